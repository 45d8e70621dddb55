// Part of the backend stand-in (see LendingBackend): the loan, transfer, 零钱宝 and content endpoints.
package backend;

import backend.LendingBackend.Req;
import backend.LendingBackend.Session;
import backend.State.Bid;
import backend.State.LqbJoin;
import backend.State.LqbRecord;
import backend.State.Loan;
import backend.State.Plan;
import backend.State.Product;
import backend.State.Transfer;
import backend.State.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static backend.LendingBackend.err;
import static backend.LendingBackend.list;
import static backend.LendingBackend.obj;
import static backend.LendingBackend.ok;
import static backend.LendingBackend.smsOk;
import static backend.State.m;
import static backend.State.r2;
import static backend.UserApi.amount;
import static backend.UserApi.mask;
import static backend.UserApi.page;

/** Loans of the backend stand-in: home page, loan lists and details, bidding, experience loans, transfers, 零钱宝, pages. */
class LoanApi {

    static final Set<String> NEED_LOGIN = new HashSet<String>(Arrays.asList(
            "LunaP2pAppBidServlet", "LunaP2pAppBiddingServlet", "LunaP2pAppBidTiServlet", "LunaP2pAppBiddingTiServlet",
            "LunaP2pAppTransferServlet", "LunaP2pAppTransferOKServlet", "LunaP2pAppBidCurrentAmountServlet",
            "LunaP2pAppBidCurrentBorrowServlet", "LunaP2pAppAccountCurrentServlet", "LunaP2pAppCurrentWithdrawServlet",
            "LunaP2pAppCurrentWithdrawAmountServlet", "LunaP2pAppCurrentTallyServlet"));

    private final LendingBackend b;

    LoanApi(LendingBackend b) { this.b = b; }

    Object handle(Req q) {
        State st = b.st();
        Session s = q.s;
        User u = q.u;
        if (NEED_LOGIN.contains(q.name) && u == null) return err("noLogin");
        Loan l = st.loan(q.get("brid"));
        switch (q.name) {
            case "LunaP2pAppBannerServlet": {
                List<Object> loans = new ArrayList<Object>(), banners = new ArrayList<Object>(), news = new ArrayList<Object>();
                loans.add(lqbRow(st));
                double raised = 0, interest = 0;
                for (Loan x : st.loans) {
                    if (x.experience) continue;
                    if (loans.size() < 4 && "招标中".equals(x.state)) loans.add(row(x));
                    raised += x.amount - x.amountLeft;
                }
                for (Bid x : st.bids) if (!x.experience) for (Plan p : st.plan(x)) interest += p.interest;
                for (State.Banner x : st.banners)
                    banners.add(obj("address", x.address, "bindex", x.bindex, "title", x.title,
                            "imagesUrl", "http://www.p2p.example/images/" + x.image + ".png?v=" + x.bindex));
                for (State.Announcement a : st.announcements) news.add(obj("aid", a.aid, "title", a.title, "date", a.date));
                return ok("borrowItems", loans, "items", banners, "announcementItems", news,
                        "borrowSize", st.loans.size(), "userCount", st.users.size(), "systemUserCount", String.valueOf(st.users.size()),
                        "systemAllAmountY", m(raised), "systemAllAmountW", m(raised / 10000),
                        "systemAllProfitY", m(interest), "systemAllProfitW", m(interest / 10000), "totalInterest", (int) interest);
            }
            case "LunaP2pAppBorrowListServlet":
            case "LunaP2pAppBorrowTiListServlet": {
                boolean ti = q.name.equals("LunaP2pAppBorrowTiListServlet");
                List<Object> rows = new ArrayList<Object>();
                for (Loan x : st.loans) if (x.experience == ti) rows.add(row(x));
                Map<String, Object> reply = page(st, q, rows);
                boolean first = Integer.valueOf(1).equals(reply.get("index"));
                reply.put("currentItems", first && !ti ? list(lqbRow(st)) : list());
                reply.remove("totalCount");
                return reply;
            }
            case "LunaP2pAppBorrowServlet":
            case "LunaP2pAppBorrowTiServlet":
                if (l == null) return err("borrowNotExist");
                return ok("items", list(detail(st, l)));
            case "LunaP2pAppBidServlet": {
                if (l == null || l.experience) return err("borrowNotExist");
                double max = Math.min(l.amountLeft, u.available);
                if (l.maxBid > 0) max = Math.min(max, l.maxBid);
                return ok("isNeedToActivated", u.phone == null, "items", list(obj(
                        "hasPassword", l.bidPassword != null && !l.bidPassword.isEmpty(), "completePercent", percent(l),
                        "title", l.title, "borrowType", l.borrowType, "canBidMinAmount", m(Math.min(l.minBid, l.amountLeft)),
                        "canBidMaxAmount", m(Math.floor(max)), "availableAmount", m(u.available))));
            }
            case "LunaP2pAppBiddingServlet": {
                if (l == null || l.experience) return err("borrowNotExist");
                double a = amount(q.get("bidAmount"));
                if (!(a > 0)) return err("bidAmountLessThanZero");
                if (!"招标中".equals(l.state)) return err("borrowNotBidding");
                if (l.owner.equals(u.username)) return err("cannotBidItself");
                if (l.bidPassword != null && !l.bidPassword.isEmpty() && !l.bidPassword.equals(q.get("bidPassword").trim()))
                    return err("badBidPassword");
                if (a > l.amountLeft) return err("bidAmountLargerThanAmountLeft");
                if (a < l.minBid && a < l.amountLeft) return err("lessThanMinBidAmount");
                if (l.maxBid > 0 && a > l.maxBid) return err("largerThanMaxBidAmount");
                if (a > u.available) return err("largerThanAvailableAmount");
                u.available = r2(u.available - a);
                bid(st, l, u, a, "手机投标", false);
                st.tally(u, 5, "投标成功", -a);
                return ok();
            }
            case "LunaP2pAppBidTiServlet":
                if (l == null || !l.experience) return err("borrowNotExist");
                return ok("isNeedToActivated", u.phone == null, "items", list(obj("amountLeft", m(l.amountLeft),
                        "completePercent", percent(l), "title", l.title, "borrowType", l.borrowType, "experienceAmount", m(u.experience))));
            case "LunaP2pAppBiddingTiServlet": {
                if (l == null || !l.experience) return err("borrowNotExist");
                if (!"招标中".equals(l.state)) return err("borrowNotBidding");
                if (!(u.experience > 0)) return err("largerThanAvailableAmount");
                if (u.experience > l.amountLeft) return err("bidAmountLargerThanAmountLeft");
                bid(st, l, u, u.experience, "体验金", true);
                u.experience = 0;
                return ok();
            }

            // ---- transfers ----
            case "LunaP2pAppTransferListServlet": {
                List<Object> rows = new ArrayList<Object>();
                for (Transfer t : st.transfers) if ("onSale".equals(t.state)) rows.add(transferRow(st, t));
                Map<String, Object> reply = page(st, q, rows);
                reply.remove("totalCount");
                return reply;
            }
            case "LunaP2pAppTransferringServlet": {
                Transfer t = st.transfer(q.get("eid"));
                if (t == null) return err("noTransferError");
                Map<String, Object> reply = transferDetail(st, t);
                reply.put("success", true);
                return reply;
            }
            case "LunaP2pAppTransferServlet": {
                Transfer t = st.transfer(q.get("eid"));
                if (t == null) return err("noTransferError");
                if (t.seller.equals(u.username)) return err("canotYourSelf");
                Map<String, Object> reply = obj("availableAmountD", m(u.available), "calculatedSuccessAmountD", m(t.price));
                String e = !"onSale".equals(t.state) ? "tansferNotNormal" : u.available < t.price ? "largerThanAvailableAmount" : null;
                reply.put("success", e == null);
                if (e != null) reply.put("errorlog", e);
                return reply;
            }
            case "LunaP2pAppTransferOKServlet": {
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                String pw = q.p.containsKey("safePassword") ? q.get("safePassword") : q.get("safePassowrd");
                if (!UserApi.tradePasswordOk(u, pw)) return err("safePassowrdIncorrect");
                Transfer t = st.transfer(q.get("eid"));
                if (t == null) return err("noTransferError");
                if (!"onSale".equals(t.state)) return err("tansferNotNormal");
                if (t.seller.equals(u.username)) return err("cannotTradeItselfTransfer");
                Bid x = st.bid(t.bidId);
                if ("招标中".equals(st.loan(x.loanId).state)) return err("cannotMakeTransferBidding");
                if (u.available < t.price) return err("largerThanAvailableAmount");
                User seller = st.user(t.seller);
                u.available = r2(u.available - t.price);
                st.tally(u, 21, "购买债权", -t.price);
                seller.available = r2(seller.available + t.price);
                st.tally(seller, 20, "债权转让", t.price);
                x.holder = u.username;
                t.state = "sold";
                t.buyer = u.username;
                s.codes.remove("1");
                return ok();
            }

            // ---- 零钱宝 ----
            case "LunaP2pAppCurrentBorrowServlet": {
                Product p = st.product;
                double funds = funds(st);
                return ok("items", list(obj("title", p.title, "availableAmount", m(p.quota - funds),
                        "fundAmount", m(funds), "term", p.term, "interestCalculationType", p.interestCalculationType,
                        "incomeMode", p.incomeMode, "describe", p.describe, "outAmountInfo", p.outAmountInfo,
                        "midBidAmount", String.valueOf((int) p.minJoin), "timeCount", p.timeCount,
                        "minRate", String.format(Locale.ROOT, "%.2f%%", p.minRate), "maxRate", String.format(Locale.ROOT, "%.2f%%", p.maxRate),
                        "feeExplain", p.feeExplain, "briefing", p.briefing)));
            }
            case "LunaP2pAppBidCurrentAmountServlet": {
                double max = Math.floor(Math.min(u.available, st.product.quota - funds(st)));
                return ok("isNeedToActivated", u.phone == null, "items", list(obj("availableAmount", m(u.available),
                        "fundAmount", m(u.fund), "canBidMinAmount", String.valueOf((int) st.product.minJoin),
                        "canBidMaxAmount", String.valueOf((long) Math.max(0, max)))));
            }
            case "LunaP2pAppBidCurrentBorrowServlet": {
                int a;
                try {
                    a = Integer.parseInt(q.get("joinAmount").trim());
                } catch (NumberFormatException e) {
                    return err("joinAmountError");
                }
                if (a < st.product.minJoin || a > u.available || a > st.product.quota - funds(st)) return err("joinAmountError");
                u.available = r2(u.available - a);
                u.fund = r2(u.fund + a);
                LqbJoin j = new LqbJoin();
                j.username = u.username;
                j.amount = a;
                j.rate = st.product.minRate;
                j.createDate = State.now();
                st.lqbJoins.add(j);
                st.tally(u, 48, "加入零钱宝", -a);
                st.lqbRecord(u, "转入", a);
                return ok();
            }
            case "LunaP2pAppAccountCurrentServlet": {
                List<Object> joins = new ArrayList<Object>();
                double wait = 0, total = 0;
                for (LqbJoin j : st.lqbJoins) {
                    if (!j.username.equals(u.username)) continue;
                    joins.add(0, obj("amount", m(j.amount), "actualAmount", m(j.amount + j.interest), "createDate", j.createDate,
                            "interest", j.interest, "rate", j.rate));
                    total += j.amount;
                    if (j.createDate.startsWith(State.today())) wait += j.amount;
                }
                return ok("index", 1, "pageCount", 1, "totalCount", joins.size(), "joinItems", joins,
                        "items", list(obj("fundAmount", m(u.fund), "sumInterest", m(u.lqbSumInterest),
                                "sumActualAmount", m(total), "waitAmount", m(Math.min(wait, u.fund)),
                                "interestAmount", m(u.lqbYesterdayInterest), "lastAmount", m(Math.max(0, u.fund - wait)))));
            }
            case "LunaP2pAppCurrentWithdrawServlet":
                return ok("isNeedToActivated", u.phone == null, "items", list(obj("fundAmount", m(u.fund),
                        "availableAmount", m(u.available), "canBidMinAmount", "1", "canBidMaxAmount", m(u.fund))));
            case "LunaP2pAppCurrentWithdrawAmountServlet": {
                double a = amount(q.get("redeemAmount"));
                if (!(a > 0) || a > u.fund) return err("redeemAmountError");
                u.fund = r2(u.fund - a);
                u.available = r2(u.available + a);
                st.tally(u, 49, "零钱宝提现", a);
                st.lqbRecord(u, "转出", -a);
                return ok();
            }
            case "LunaP2pAppCurrentTallyServlet": {
                List<Object> rows = new ArrayList<Object>();
                for (LqbRecord r : st.lqbRecords)
                    if (r.username.equals(u.username))
                        rows.add(0, obj("balance", m(r.balance), "createDate", r.createDate, "tallyType", r.typeName,
                                "incomeAmount", (r.amount >= 0 ? "+" : "") + m(r.amount), "isIncome", r.amount >= 0));
                return page(st, q, rows);
            }

            // ---- promotions ----
            case "LunaP2pAppActivityServlet": {
                List<Object> items = new ArrayList<Object>();
                for (State.Promotion p : st.promotions)
                    items.add(obj("imageAddress", p.address, "imageUrl", "http://www.lending.example/images/" + p.image + ".png"));
                return ok("items", items);
            }
            default:
                return null;
        }
    }

    // ---- pages ----

    Object aboutPage() {
        State st = b.st();
        return LendingBackend.html("关于我们", "<p>" + st.product.title + "与网络借贷信息中介服务。</p><p>注册用户 "
                + st.users.size() + " 人,发布借款 " + st.loans.size() + " 笔。</p><p>客服电话 4000000000</p>");
    }

    Object announcePage(String aid) {
        for (State.Announcement a : b.st().announcements)
            if (a.aid.equals(aid)) return LendingBackend.html(a.title, "<p>" + a.date + "</p><p>" + a.content + "</p>");
        return LendingBackend.html("公告不存在", "<p>没有编号为 " + aid + " 的公告。</p>");
    }

    // ---- helpers ----

    private static void bid(State st, Loan l, User u, double a, String note, boolean experience) {
        Bid x = new Bid();
        x.id = "B" + (st.bids.size() + 1);
        x.loanId = l.id;
        x.username = x.holder = u.username;
        x.amount = r2(a);
        x.time = State.now();
        x.note = note;
        x.experience = experience;
        st.bids.add(x);
        l.amountLeft = r2(l.amountLeft - a);
        if (l.amountLeft <= 0) {
            l.amountLeft = 0;
            l.state = "满标";
            l.startDate = State.today();
        }
    }

    static String percent(Loan l) {
        return l.amount <= 0 ? "0" : String.format(Locale.ROOT, "%.2f", Math.floor((l.amount - l.amountLeft) * 10000 / l.amount) / 100);
    }

    static String rate(double r) { return String.format(Locale.ROOT, "%.2f%%", r); }

    /** A list row (BorrowEntity and BorrowItemsBean); maxBidAmount carries what is left, as the lists show it. */
    static Map<String, Object> row(Loan l) {
        return obj("lunaP2pBorrowId", l.id, "title", l.title, "borrowType", l.borrowType, "borrowTypeOther", l.borrowTypeOther,
                "borrowState", l.state, "amount", m(l.amount), "amountW", m(l.amount / 10000), "amountLeft", m(l.amountLeft),
                "maxBidAmount", m(l.amountLeft), "minBidAmount", m(l.minBid), "completePercent", percent(l),
                "rate", rate(l.rate), "rewardrate", rate(l.rewardRate), "timeCount", l.months + "个月",
                "currentTip1", "", "currentTip2", "", "currentTip3", "");
    }

    static double funds(State st) {
        double s = 0;
        for (User u : st.users) s += u.fund;
        return r2(s);
    }

    /** The 零钱宝 product as a list row. */
    static Map<String, Object> lqbRow(State st) {
        Product p = st.product;
        double funds = funds(st);
        return obj("lunaP2pBorrowId", "0", "title", p.title, "borrowType", "零钱宝", "borrowTypeOther", "零钱宝", "borrowState", "招标中",
                "amount", m(p.quota), "amountW", m(p.quota / 10000), "amountLeft", m(p.quota - funds), "maxBidAmount", m(p.quota - funds),
                "minBidAmount", m(p.minJoin), "completePercent", String.format(Locale.ROOT, "%.2f", funds * 100 / p.quota),
                "rate", rate(p.minRate) + "~" + rate(p.maxRate), "rewardrate", rate(0), "timeCount", p.timeCount,
                "currentTip1", p.tip1, "currentTip2", p.tip2, "currentTip3", p.tip3);
    }

    /** Loan detail (NewBorrowDetailEntity.ItemsBean, a superset of BorrowDetailEntity.ItemsEntity). */
    static Map<String, Object> detail(State st, Loan l) {
        Map<String, Object> d = row(l);
        d.put("maxBidAmount", m(l.maxBid > 0 ? l.maxBid : l.amount));
        d.put("borrowUserName", mask(l.owner));
        d.put("endBidDate", l.endBidDate);
        for (String[] kv : new String[][]{{"calculationType", l.calculationType}, {"borrowGuarantee", l.borrowGuarantee},
                {"description", l.description}, {"paymentSource", l.paymentSource}, {"borrowBank", l.borrowBank},
                {"ticketCode", l.ticketCode}, {"ticketAmount", l.ticketAmount}, {"factoringCompany", l.factoringCompany},
                {"userCompanyName", l.userCompanyName}})
            d.put(kv[0], kv[1] == null ? "" : kv[1]);
        List<Object> bids = new ArrayList<Object>(), plans = new ArrayList<Object>(), images = new ArrayList<Object>();
        for (Bid x : st.bidsOf(l))
            bids.add(obj("usernameMask", mask(x.username), "bidAmount", m(x.amount), "bidTime", x.time, "bidNote", x.note == null ? "" : x.note));
        for (Plan p : st.plan(l, l.experience ? l.amount - l.amountLeft : l.amount, l.experience))
            plans.add(obj("planIndex", String.valueOf(p.index), "interest", m(p.interest), "capital", m(p.capital),
                    "repaySumAmount", m(p.capital + p.interest), "expireDate", p.expireDate, "planState", p.paid ? "已还" : "待还",
                    "lateFee", m(0)));
        for (String img : l.images) images.add(obj("borrowImageUrl", "http://www.p2p.example/images/" + img + ".png"));
        d.put("bids", bids);
        d.put("repaymentPlans", plans);
        d.put("borrowImages", images);
        return d;
    }

    /** Pending periods of the transfer's bid: [capital, interest, next, last]. */
    private static Object[] remaining(State st, Transfer t) {
        double capital = 0, interest = 0;
        Plan next = null, last = null;
        for (Plan p : st.plan(st.bid(t.bidId))) {
            last = p;
            if (p.paid) continue;
            capital += p.capital;
            interest += p.interest;
            if (next == null) next = p;
        }
        return new Object[]{r2(capital), r2(interest), next == null ? last : next, last};
    }

    static long daysUntil(String ymd) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long ms = f.parse(ymd).getTime() - f.parse(State.today()).getTime();
            return Math.max(0, TimeUnit.MILLISECONDS.toDays(ms));
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> transferRow(State st, Transfer t) {
        Loan l = st.loan(st.bid(t.bidId).loanId);
        Object[] r = remaining(st, t);
        Plan next = (Plan) r[2], last = (Plan) r[3];
        return obj("eid", t.eid, "brid", l.id, "title", l.title, "transferAmount", m((Double) r[0]),
                "calculatedSuccessAmountD", m(t.price), "calculatedProfitAmountD", m((Double) r[0] + (Double) r[1] - t.price),
                "profitRateDNoPercentSign", String.format(Locale.ROOT, "%.2f", l.rate),
                "daysLeft2Receipt", String.valueOf(daysUntil(next.expireDate)), "expireDate", last.expireDate);
    }

    static Map<String, Object> transferDetail(State st, Transfer t) {
        Loan l = st.loan(st.bid(t.bidId).loanId);
        Object[] r = remaining(st, t);
        double capital = (Double) r[0], interest = (Double) r[1];
        Plan next = (Plan) r[2], last = (Plan) r[3];
        return obj("borrowTitle", l.title, "borrowAmount", m(l.amount), "borrowTimeCount", l.months + "个月",
                "interestType", l.calculationType, "amountD", m(capital + interest), "transferAmountD", m(capital),
                "price", m(t.price), "priceNote", "转让价格" + m(t.price) + "元,待收本息" + m(capital + interest) + "元",
                "profitNote", m(capital + interest - t.price), "profitRateDNoPercentSign", String.format(Locale.ROOT, "%.2f", l.rate),
                "daysNote", String.valueOf(daysUntil(next.expireDate)), "planIndex", String.valueOf(next.index),
                "totalPlanCount", String.valueOf(l.months), "expireDate", next.expireDate, "endExpireDate", last.expireDate,
                "DateFull", t.createDate, "usernameMask", mask(t.seller), "transferDescribe", t.describe == null ? "" : t.describe);
    }
}
