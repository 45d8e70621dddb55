// Part of the backend stand-in (see LendingBackend): the account, bank card, money and record endpoints.
package backend;

import backend.LendingBackend.Req;
import backend.LendingBackend.Session;
import backend.State.Bid;
import backend.State.Card;
import backend.State.Loan;
import backend.State.Order;
import backend.State.Plan;
import backend.State.Tally;
import backend.State.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.LendingBackend.err;
import static backend.LendingBackend.list;
import static backend.LendingBackend.errE;
import static backend.LendingBackend.log;
import static backend.LendingBackend.obj;
import static backend.LendingBackend.ok;
import static backend.LendingBackend.smsOk;
import static backend.State.m;
import static backend.State.r2;

/** User centre of the backend stand-in: login, registration, phone, passwords, account, cards, recharge, withdraw, records. */
class UserApi {

    static final String NAME = "[A-Za-z\u4e00-\u9fa5][A-Za-z0-9_\u4e00-\u9fa5]{1,19}";
    static final String CHINESE_NAME = "[\u4e00-\u9fa5·]{2,20}";
    static final String ID_NUMBER = "\\d{17}[\\dXx]";
    static final String PHONE = "1\\d{10}";
    static final Set<String> NEED_LOGIN = new HashSet<String>(Arrays.asList(
            "LunaP2pAppActivateServlet", "LunaP2pAppPasswordServlet", "LunaP2pAppResetTradePwdServlet",
            "LunaP2pAppLockNameServlet", "LunaP2pAppIdentityServlet", "LunaP2pAppAccountServlet",
            "LunaP2pAppBankServlet", "LunaP2pAppAddBankServlet", "LunaP2pAppOnlineServlet",
            "LunaP2pAppOnlineSendSmsServlet", "LunaP2pAppOnlinePayServlet", "LunaP2pAppWithdrawServlet",
            "LunaP2pAppWithdrawFeeServlet", "LunaP2pAppDrawingServlet", "LunaP2pAppMyBidServlet",
            "LunaP2pAppReceiptListServlet", "LunaP2pAppTallyServlet"));

    private final LendingBackend b;

    UserApi(LendingBackend b) { this.b = b; }

    /** Answers the request, or null when the path is not one of this area's. */
    Object handle(Req q) {
        State st = b.st();
        Session s = q.s;
        User u = q.u;
        if (NEED_LOGIN.contains(q.name) && u == null) return err("noLogin");
        switch (q.name) {
            case "login.do": {
                if (s.failedLogins >= LendingBackend.FAILS_BEFORE_CAPTCHA && !LendingBackend.captchaOk(s, q.get("vcodeImage")))
                    return err("BadVcode");
                User x = st.user(q.get("username").trim());
                if (x == null || !x.password.equals(q.get("password").trim())) {
                    s.failedLogins++;
                    return err(x == null ? "SystemExpection" : "BadPassword");
                }
                if ("locked".equals(x.state)) return err("UserLocked");
                if ("disabled".equals(x.state)) return err("UserDisabled");
                s.failedLogins = 0;
                b.setUser(s, x.username);
                return ok("isNeedToActivated", x.phone == null);
            }
            case "logout.do":
                b.setUser(s, null);
                return ok("logoutJump", "/");
            case "LunaP2pAppRegisterServlet": {
                if (!LendingBackend.captchaOk(s, q.get("vcodeImage"))) return err("vcodeError");
                String name = q.get("username").trim(), pw = q.get("originalPassowrd").trim();
                String ref = q.get("referrerByInput").trim();
                if (!name.matches(NAME)) return err("usernameIllegal");
                if (st.user(name) != null) return err("usernameExisted");
                User referrer = ref.isEmpty() ? null : st.user(ref) != null ? st.user(ref) : st.userByPhone(ref);
                if (!ref.isEmpty() && referrer == null) return err("referrerError");
                if (pw.length() < 6 || pw.length() > 20 || !pw.equals(q.get("confirmPassowrd").trim())) return err("passwordIllegal");
                User n = new User();
                n.userId = String.valueOf(10001 + st.users.size());
                n.username = name;
                n.password = pw;
                n.referrer = referrer == null ? null : referrer.username;
                n.experience = st.newUserExperience;
                st.users.add(n);
                b.setUser(s, name);
                return ok();
            }
            case "luna_ajax.do": {
                String type = q.get("type"), key, phone;
                if (type.equals("2")) {
                    phone = q.get("phone").trim();
                    if (!phone.matches(PHONE)) return err("-88");
                    if (st.userByPhone(phone) != null) return err("-66");
                    key = "2:" + phone;
                } else if (type.equals("1")) {
                    if (u == null || u.phone == null) return err("-88");
                    phone = u.phone;
                    key = "1";
                } else if (type.equals("4")) {
                    User x = st.user(st.resetTokens.get(q.get("c")));
                    if (x == null || x.phone == null) return err("-88");
                    phone = x.phone;
                    key = "4:" + q.get("c");
                } else {
                    return err("-1");
                }
                if (b.sendSms(s, key, phone) == null) return err("1");
                return ok("vcodePhone", "验证码已发送至" + maskPhone(phone));
            }
            case "LunaP2pAppActivateServlet": {
                String phone = q.get("userPhone").trim();
                if (!smsOk(s, "2:" + phone, q.get("vcodePhone"))) return err("vcodePhoneFailed");
                User other = st.userByPhone(phone);
                if (other != null && other != u) return err("phoneBandAnotherId");
                u.phone = phone;
                s.codes.remove("2:" + phone);
                return ok();
            }
            case "LunaP2pAppMitUserServlet": {
                if (!LendingBackend.captchaOk(s, q.get("vcodeImage"))) return err("vcodeError");
                User x = st.user(q.get("username").trim());
                if (x == null || x.phone == null || !x.phone.equals(q.get("userPhone").trim())) return err("idPhoneMismatch");
                String c = b.token();
                st.resetTokens.put(c, x.username);
                return ok("c", c);
            }
            case "LunaP2pAppMitCodeServlet": {
                String c = q.get("c");
                User x = st.user(st.resetTokens.get(c));
                if (x == null) return err("tokenError");
                if (!smsOk(s, "4:" + c, q.get("vcodePhone"))) return err("vcodePhoneFailed");
                x.password = b.random("abcdefghjkmnpqrstuvwxyz23456789", 8);
                log("new login password of " + x.username + " sent by SMS to " + x.phone + ": " + x.password);
                st.resetTokens.remove(c);
                s.codes.remove("4:" + c);
                return ok();
            }
            case "LunaP2pAppResetTradePwdServlet":
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                u.tradePassword = u.password;
                s.codes.remove("1");
                return ok();
            case "LunaP2pAppPasswordServlet": {
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                boolean login = "true".equals(q.get("isLoginPassword"));
                String old = login || u.tradePassword == null ? u.password : u.tradePassword;
                if (!old.equals(q.get("originalPassowrd").trim())) return err("originalPassowrdIncorrect");
                String pw = q.get("newPassowrd").trim();
                if (pw.length() < 6 || pw.length() > 20 || !pw.equals(q.get("confirmPassowrd").trim())) return err("newPassowrdIllegal");
                if (login) u.password = pw; else u.tradePassword = pw;
                s.codes.remove("1");
                return ok();
            }
            case "LunaP2pAppLockNameServlet": {
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                String name = q.get("realName").trim();
                if (!name.matches(CHINESE_NAME)) return err("realNameNotChinese2_20");
                u.realName = name;
                s.codes.remove("1");
                return ok();
            }
            case "LunaP2pAppIdentityServlet": {
                String name = q.get("realName").trim(), id = q.get("idNumber").trim().toUpperCase();
                if (!name.matches(CHINESE_NAME)) return err("realNameNotChinese2_20");
                if (!id.matches(ID_NUMBER)) return err("identityFaild");
                if (idTaken(st, u, id)) return err("idNumberMustUnique");
                u.realName = name;
                u.idNumber = id;
                return ok();
            }
            case "LunaP2pAppAccountServlet":
                return ok("isNeedToActivated", u.phone == null, "items", list(account(st, u)));
            case "LunaP2pAppReferrerServlet":
                if (u == null) return errE("noLogin");
                return ok("referrerUrl", "http://www.site.example/register.htm?referrer=" + u.username);

            // ---- bank cards ----
            case "LunaP2pAppBankServlet": {
                List<Object> items = new ArrayList<Object>();
                for (Card c : st.cardsOf(u.username)) items.add(card(st, u, c));
                return ok("bankCountMax", st.bankCountMax, "canWithdrawAmount", m(u.available), "items", items);
            }
            case "LunaP2pAppBankTypeServlet": {
                List<Object> items = new ArrayList<Object>();
                for (State.Bank k : st.banks)
                    items.add(obj("bankId", k.bankId, "bankType", k.name, "bankCode", k.code, "bankIcon", icon(k),
                            "bankTypeInt", Integer.parseInt(k.bankId)));
                return ok("bankCountMax", st.bankCountMax, "items", items);
            }
            case "LunaP2pAppProvinceServlet": {
                List<Object> items = new ArrayList<Object>();
                for (State.Province p : st.provinces) items.add(obj("provinceId", p.provinceId, "provinceType", p.name));
                return ok("items", items);
            }
            case "LunaP2pAppCityServlet": {
                String pid = q.get("province");
                if (st.provinceName(pid) == null) return err("provinceError");
                List<Object> items = new ArrayList<Object>();
                for (State.City c : st.cities) if (c.provinceId.equals(pid)) items.add(obj("cityId", c.cityId, "cityType", c.name));
                return ok("items", items);
            }
            case "LunaP2pAppAddBankServlet": {
                if (!"true".equals(q.get("add"))) return err("unknownRequest");
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                if (st.cardsOf(u.username).size() >= st.bankCountMax) return err("bankCountLimitError");
                String name = q.get("realName").trim(), id = q.get("idNumber").trim().toUpperCase();
                if (name.isEmpty()) name = u.realName;
                if (id.isEmpty()) id = u.idNumber;
                if (u.realName == null) return err("mustLockNameFirst");
                if (!u.realName.equals(name) || (u.idNumber != null && !u.idNumber.equals(id))
                        || !name.matches(CHINESE_NAME) || id == null || !id.matches(ID_NUMBER) || idTaken(st, u, id))
                    return err("identityFaild");
                String acc = q.get("accountNumber").replace(" ", ""), bank = q.get("openingBank").trim();
                if (st.bank(q.get("bankId")) == null || !acc.matches("\\d{10,30}") || bank.length() < 4 || bank.length() > 50
                        || st.provinceName(q.get("provinceId")) == null || st.cityName(q.get("cityId")) == null)
                    return err("bankInfoError");
                Card c = new Card();
                c.id = "C" + (st.cards.size() + 1);
                c.username = u.username;
                c.bankId = q.get("bankId");
                c.accountNumber = acc;
                c.openingBank = bank;
                c.provinceId = q.get("provinceId");
                c.cityId = q.get("cityId");
                st.cards.add(c);
                u.idNumber = id;
                s.codes.remove("1");
                return ok();
            }

            // ---- recharge ----
            case "LunaP2pAppOnlineServlet": {
                double a = amount(q.get("rechargeAmount"));
                if (!(a > 0)) return err("rechargeAmountError");
                if (st.cardsOf(u.username).isEmpty()) return err("noBankError");
                Order o = new Order();
                o.orderNo = b.nextOrderNo();
                o.username = u.username;
                o.amount = r2(a);
                o.state = "pending";
                o.createDate = State.now();
                st.orders.add(o);
                b.sendSms(s, "pay:" + o.orderNo, u.phone);
                return ok("orderNo", o.orderNo);
            }
            case "LunaP2pAppOnlineSendSmsServlet": {
                Order o = pendingOrder(st, u, q.get("orderNo"));
                if (o == null) return err("orderNoError");
                if (b.sendSms(s, "pay:" + o.orderNo, u.phone) == null) return err("smsLimitError");
                return ok();
            }
            case "LunaP2pAppOnlinePayServlet": {
                if (q.get("checkCode").trim().isEmpty()) return err("checkCodeIsNotNull");
                Order o = pendingOrder(st, u, q.get("orderNo"));
                if (o == null) return err("orderNoError");
                if (!smsOk(s, "pay:" + o.orderNo, q.get("checkCode"))) return err("验证码错误");
                if (!o.gatewayPaid) return err("支付未完成");
                o.state = "paid";
                u.available = r2(u.available + o.amount);
                st.tally(u, 2, "线上充值", o.amount);
                s.codes.remove("pay:" + o.orderNo);
                return ok();
            }

            // ---- withdraw ----
            case "LunaP2pAppWithdrawServlet": {
                List<Object> items = new ArrayList<Object>();
                for (Card c : st.cardsOf(u.username))
                    items.add(obj("accountNumber", tail(c.accountNumber), "bandId", c.id, "bandType", st.bank(c.bankId).name,
                            "city", st.cityName(c.cityId), "openingBank", c.openingBank, "province", st.provinceName(c.provinceId)));
                return ok("availableAmount", m(u.available), "items", items);
            }
            case "LunaP2pAppWithdrawFeeServlet": {
                double a = amount(q.get("withdrawAmount"));
                if (!(a > 0) || a > u.available) return err("withdrawAmountError");
                return ok("fee", m(0));
            }
            case "LunaP2pAppDrawingServlet": {
                double a = amount(q.get("withdrawAmount"));
                if (!(a > 0)) return err("withdrawAmountError");
                if (a < 100) return err("withdrawAmountTooSmall");
                if (!smsOk(s, "1", q.get("vcodePhone"))) return err("vcodePhoneFailed");
                String pw = q.p.containsKey("safePassowrd") ? q.get("safePassowrd") : q.get("safePassword");
                if (!tradePasswordOk(u, pw)) return err("safePassowrdIncorrect");
                Card c = null;
                for (Card x : st.cardsOf(u.username)) if (x.id.equals(q.get("withdrawBankId"))) c = x;
                if (c == null) return err("withdrawBankError");
                if (a > u.available) return err("withdrawAmountError");
                u.available = r2(u.available - a);
                u.frozen = r2(u.frozen + a);
                st.tally(u, 3, "提现", -a);
                s.codes.remove("1");
                return ok("fee", m(0));
            }

            // ---- records ----
            case "LunaP2pAppMyBidServlet": {
                String bstate = q.get("bstate");
                List<Object> rows = new ArrayList<Object>();
                for (Bid x : st.bids) {
                    Loan l = st.loan(x.loanId);
                    if (x.username.equals(u.username) && (bstate.isEmpty() || bstate.equals(stateCode(l.state))))
                        rows.add(0, obj("borrowState", l.state, "borrowTitle", l.title, "amount", m(x.amount), "createDate", x.time));
                }
                return page(st, q, rows);
            }
            case "LunaP2pAppReceiptListServlet": {
                boolean paid = "2".equals(q.get("state"));
                List<Object[]> rows = new ArrayList<Object[]>();
                for (Bid x : st.bids) {
                    if (!x.holder.equals(u.username)) continue;
                    Loan l = st.loan(x.loanId);
                    for (Plan p : st.plan(x))
                        if (p.paid == paid)
                            rows.add(new Object[]{p.expireDate, obj("borrowType", l.borrowType, "borrowTypeOther", l.borrowTypeOther,
                                    "capital", m(p.capital), "interest", m(p.interest), "capitalInterest", m(p.capital + p.interest),
                                    "expireDate", p.expireDate, "name", mask(l.owner), "planIndex", String.valueOf(p.index),
                                    "title", l.title)});
                }
                Collections.sort(rows, (x, y) -> paid ? ((String) y[0]).compareTo((String) x[0]) : ((String) x[0]).compareTo((String) y[0]));
                List<Object> items = new ArrayList<Object>();
                for (Object[] r : rows) items.add(r[1]);
                Map<String, Object> reply = page(st, q, items);
                reply.remove("index");
                return reply;
            }
            case "LunaP2pAppTallyServlet": {
                String ptype = q.get("ptype");
                List<Object> rows = new ArrayList<Object>();
                for (Tally t : st.ledger)
                    if (t.username.equals(u.username) && (ptype.isEmpty() || ptype.equals(String.valueOf(t.type))))
                        rows.add(0, obj("balance", m(t.balance), "createDate", t.createDate,
                                "incomeAmount", (t.amount >= 0 ? "+" : "") + m(t.amount), "isIncome", t.amount >= 0,
                                "tallyType", t.typeName));
                return page(st, q, rows);
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    static Map<String, Object> account(State st, User u) {
        double receipts = st.pendingReceipts(u.username);
        int cards = st.cardsOf(u.username).size();
        return obj("userId", u.userId, "username", u.username, "userImage", "http://www.p2p-lending.example/images/user_" + u.userId + ".png",
                "accountTotalAmount", m(u.available + u.frozen + receipts + u.fund), "availableAmount", m(u.available),
                "frozenAmount", m(u.frozen), "experienceAmount", m(u.experience), "currentFundAmount", m(u.fund),
                "latestReceipt", m(receipts), "latestReceiptDateDay", st.nextReceiptDate(u.username),
                "interestDone", m(st.receivedInterest(u.username) + u.lqbSumInterest),
                "userBankSize", cards, "isLockedBank", cards > 0,
                "isLockedRealName", u.realName != null, "isIdentity", u.idNumber != null,
                "realName", u.realName == null ? "" : u.realName.charAt(0) + "**", "realNameFull", u.realName == null ? "" : u.realName,
                "idNumberFull", u.idNumber == null ? "" : u.idNumber,
                "phone", u.phone == null ? "" : u.phone.substring(7), "phoneFull", u.phone == null ? "" : u.phone,
                "email", u.email == null ? "" : u.email, "ishasEmail", u.email != null,
                "isHasTradePassword", u.tradePassword != null, "isVip", u.isVip, "myIntegral", u.integral,
                "isAutoBidEnable", false, "isCanSwitchServiceByUserItself", false, "isSufficient2PayVip", u.available >= 100,
                "isRenewalCountLimitOK", true, "isRenewalTimeOK", true, "ServiceName", "在线客服",
                "sysGreet", greet(), "vipBeginDate", "", "vipEndDate", "");
    }

    static Map<String, Object> card(State st, User u, Card c) {
        State.Bank k = st.bank(c.bankId);
        return obj("bankId", c.id, "bankType", k.name, "bankTypeInt", Integer.parseInt(k.bankId), "bankCode", k.code,
                "bankIcon", icon(k), "accountNumber", tail(c.accountNumber), "accountNumberFull", c.accountNumber,
                "openingBank", c.openingBank, "province", st.provinceName(c.provinceId), "city", st.cityName(c.cityId),
                "realNameFull", u.realName, "idNumberFull", u.idNumber, "phoneFull", u.phone);
    }

    static String icon(State.Bank k) { return "http://www.p2p-lending.example/images/bank_" + k.code + ".png"; }

    static String greet() {
        int h = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return h < 12 ? "上午好" : h < 18 ? "下午好" : "晚上好";
    }

    static boolean idTaken(State st, User u, String id) {
        for (User x : st.users) if (x != u && id.equalsIgnoreCase(x.idNumber)) return true;
        return false;
    }

    static boolean tradePasswordOk(User u, String pw) {
        return pw != null && (u.tradePassword != null ? u.tradePassword : u.password).equals(pw.trim());
    }

    static Order pendingOrder(State st, User u, String no) {
        Order o = st.order(no);
        return o != null && o.username.equals(u.username) && "pending".equals(o.state) ? o : null;
    }

    /** Bid state filter codes of the records screen. */
    static String stateCode(String loanState) {
        switch (loanState) {
            case "招标中": case "满标": return "23";
            case "已撤销": return "24";
            case "流标": return "25";
            case "还款中": return "26";
            case "已还清": return "27";
            case "逾期": return "28";
            default: return "29";
        }
    }

    /** Page {@code index} (1-based, default 1) of rows, with the counters of the paged entities. */
    static Map<String, Object> page(State st, Req q, List<Object> rows) {
        int index = 1;
        try {
            index = Math.max(1, Integer.parseInt(q.get("index").trim()));
        } catch (NumberFormatException ignored) {
        }
        int size = st.pageSize, pages = (rows.size() + size - 1) / size;
        int from = Math.min(rows.size(), (index - 1) * size), to = Math.min(rows.size(), from + size);
        return ok("index", index, "pageCount", pages, "totalCount", rows.size(), "items", new ArrayList<Object>(rows.subList(from, to)));
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String tail(String acc) { return acc.substring(Math.max(0, acc.length() - 4)); }

    static String maskPhone(String p) { return p.length() < 11 ? p : p.substring(0, 3) + "****" + p.substring(7); }

    static String mask(String name) {
        if (name == null || name.isEmpty()) return "";
        return name.length() <= 2 ? name.charAt(0) + "*" : name.substring(0, 2) + "***";
    }
}
