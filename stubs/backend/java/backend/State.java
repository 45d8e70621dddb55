// Part of the backend stand-in (see LendingBackend): its in-memory state, seeded from seed.json.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory state of the lending backend stand-in, loaded from seed.json with Gson (field names
 * are the seed's keys). Money is kept in yuan as double and rounded to cents on every change.
 * Dates in the seed may be written relative to the day the seed is loaded: "today", "today-60",
 * "today+5" (optionally followed by a time, e.g. "today-3 10:00:00").
 */
public class State {

    public static class User {
        public String userId, username, password, tradePassword, phone, realName, idNumber, email, referrer;
        public String state = "normal";
        public double available, frozen, experience, fund, lqbSumInterest, lqbYesterdayInterest;
        public boolean isVip;
        public int integral;
    }

    public static class Card {
        public String id, username, bankId, accountNumber, openingBank, provinceId, cityId;
    }

    public static class Loan {
        public String id, title, borrowType, borrowTypeOther, owner, state, endBidDate, startDate;
        public String calculationType, borrowGuarantee, description, paymentSource, borrowBank, ticketCode,
                ticketAmount, factoringCompany, userCompanyName, bidPassword;
        public double amount, amountLeft, rate, rewardRate, minBid, maxBid;
        public int months;
        public boolean experience;
        public List<String> images = new ArrayList<String>();
    }

    /** A bid; {@code holder} is who receives its repayments (changes when the bid is sold as a transfer). */
    public static class Bid {
        public String id, loanId, username, holder, time, note;
        public double amount;
        public boolean experience;
    }

    public static class Transfer {
        public String eid, bidId, seller, buyer, state, createDate, describe;
        public double price;
    }

    public static class Tally {
        public String username, createDate, typeName;
        public int type;
        public double amount, balance;
    }

    public static class LqbJoin {
        public String username, createDate;
        public double amount, interest, rate;
    }

    public static class LqbRecord {
        public String username, createDate, typeName;
        public double amount, balance;
    }

    public static class Order {
        public String orderNo, username, createDate, state;
        public double amount;
        public boolean gatewayPaid;
    }

    public static class Product {
        public String title, term, interestCalculationType, incomeMode, describe, outAmountInfo, timeCount,
                feeExplain, briefing, tip1, tip2, tip3;
        public double minRate, maxRate, quota, minJoin;
    }

    public static class Banner { public String title, image, address; public int bindex; }
    public static class Announcement { public String aid, title, content, date; }
    public static class Promotion { public String image, address; }
    public static class Bank { public String bankId, name, code; }
    public static class Province { public String provinceId, name; }
    public static class City { public String cityId, provinceId, name; }

    public int bankCountMax = 3, pageSize = 5;
    public double newUserExperience;
    public Product product;
    public List<User> users = new ArrayList<User>();
    public List<Card> cards = new ArrayList<Card>();
    public List<Loan> loans = new ArrayList<Loan>();
    public List<Bid> bids = new ArrayList<Bid>();
    public List<Transfer> transfers = new ArrayList<Transfer>();
    public List<Tally> ledger = new ArrayList<Tally>();
    public List<LqbJoin> lqbJoins = new ArrayList<LqbJoin>();
    public List<LqbRecord> lqbRecords = new ArrayList<LqbRecord>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Banner> banners = new ArrayList<Banner>();
    public List<Announcement> announcements = new ArrayList<Announcement>();
    public List<Promotion> promotions = new ArrayList<Promotion>();
    public List<Bank> banks = new ArrayList<Bank>();
    public List<Province> provinces = new ArrayList<Province>();
    public List<City> cities = new ArrayList<City>();
    /** Reset tokens of the forgot-password flow: token c -> username. */
    public Map<String, String> resetTokens = new LinkedHashMap<String, String>();

    /** Replaces relative seed dates ("today-60") by real ones. */
    void resolveDates() {
        for (Loan l : loans) { l.endBidDate = date(l.endBidDate); l.startDate = date(l.startDate); }
        for (Bid b : bids) { b.time = date(b.time); if (b.holder == null) b.holder = b.username; }
        for (Transfer t : transfers) t.createDate = date(t.createDate);
        for (Tally t : ledger) t.createDate = date(t.createDate);
        for (LqbJoin j : lqbJoins) j.createDate = date(j.createDate);
        for (LqbRecord r : lqbRecords) r.createDate = date(r.createDate);
        for (Announcement a : announcements) a.date = date(a.date);
    }

    static String date(String s) {
        if (s == null || !s.startsWith("today")) return s;
        String rest = s.substring(5), time = "";
        int sp = rest.indexOf(' ');
        if (sp >= 0) { time = rest.substring(sp); rest = rest.substring(0, sp); }
        Calendar c = Calendar.getInstance();
        if (!rest.isEmpty()) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(rest.replace("+", "")));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()) + time;
    }

    // ---- look-ups ----

    public User user(String name) {
        for (User u : users) if (u.username.equals(name)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public Loan loan(String id) {
        for (Loan l : loans) if (l.id.equals(id)) return l;
        return null;
    }

    public Bid bid(String id) {
        for (Bid b : bids) if (b.id.equals(id)) return b;
        return null;
    }

    public Transfer transfer(String eid) {
        for (Transfer t : transfers) if (t.eid.equals(eid)) return t;
        return null;
    }

    public Order order(String no) {
        for (Order o : orders) if (o.orderNo.equals(no)) return o;
        return null;
    }

    public Bank bank(String id) {
        for (Bank b : banks) if (b.bankId.equals(id)) return b;
        return null;
    }

    public String provinceName(String id) {
        for (Province p : provinces) if (p.provinceId.equals(id)) return p.name;
        return null;
    }

    public String cityName(String id) {
        for (City c : cities) if (c.cityId.equals(id)) return c.name;
        return null;
    }

    public List<Card> cardsOf(String username) {
        List<Card> r = new ArrayList<Card>();
        for (Card c : cards) if (c.username.equals(username)) r.add(c);
        return r;
    }

    public List<Bid> bidsOf(Loan l) {
        List<Bid> r = new ArrayList<Bid>();
        for (Bid b : bids) if (b.loanId.equals(l.id)) r.add(0, b);
        return r;
    }

    // ---- money ----

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String m(double v) { return String.format(Locale.ROOT, "%.2f", r2(v)); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    static String today() { return now().substring(0, 10); }

    /** Adds a ledger row for a change of the user's available balance (already applied). */
    public void tally(User u, int type, String typeName, double amount) {
        Tally t = new Tally();
        t.username = u.username; t.type = type; t.typeName = typeName; t.amount = r2(amount);
        t.balance = u.available; t.createDate = now();
        ledger.add(t);
    }

    public void lqbRecord(User u, String typeName, double amount) {
        LqbRecord r = new LqbRecord();
        r.username = u.username; r.typeName = typeName; r.amount = r2(amount); r.balance = u.fund; r.createDate = now();
        lqbRecords.add(r);
    }

    // ---- repayment plans (derived from loans and bids) ----

    /** One repayment period of a loan or of a bid. */
    public static class Plan {
        public int index;
        public String expireDate;
        public double capital, interest;
        public boolean paid;
    }

    /** Plan of {@code capital} lent on loan l: monthly interest, capital back with the last period. */
    public List<Plan> plan(Loan l, double capital, boolean interestOnly) {
        List<Plan> r = new ArrayList<Plan>();
        String start = l.startDate != null ? l.startDate : l.endBidDate;
        if (start == null) start = today();
        String today = today();
        for (int i = 1; i <= l.months; i++) {
            Plan p = new Plan();
            p.index = i;
            p.expireDate = addMonths(start.substring(0, 10), i);
            p.interest = r2(capital * l.rate / 100 / 12);
            p.capital = i == l.months && !interestOnly ? capital : 0;
            p.paid = "已还清".equals(l.state)
                    || (("还款中".equals(l.state) || "逾期".equals(l.state)) && p.expireDate.compareTo(today) < 0);
            r.add(p);
        }
        return r;
    }

    public List<Plan> plan(Bid b) {
        return plan(loan(b.loanId), b.amount, b.experience);
    }

    static String addMonths(String ymd, int months) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(ymd));
            c.add(Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (Exception e) {
            return ymd;
        }
    }

    /** Pending capital + interest the user will receive. */
    public double pendingReceipts(String username) {
        double s = 0;
        for (Bid b : bids) if (b.holder.equals(username)) for (Plan p : plan(b)) if (!p.paid) s += p.capital + p.interest;
        return r2(s);
    }

    public double receivedInterest(String username) {
        double s = 0;
        for (Bid b : bids) if (b.holder.equals(username)) for (Plan p : plan(b)) if (p.paid) s += p.interest;
        return r2(s);
    }

    public String nextReceiptDate(String username) {
        String best = "";
        for (Bid b : bids)
            if (b.holder.equals(username))
                for (Plan p : plan(b)) if (!p.paid && (best.isEmpty() || p.expireDate.compareTo(best) < 0)) best = p.expireDate;
        return best;
    }
}
