// Stand-in for the app's server: the user's wallet: balance, its movements, withdrawals (to Alipay, or to a bound bank
// card with the pay password), bank cards, recharge orders that the payment side never pays, and the pay password
// that red packets are paid with.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * JSON shapes, as the app's beans read them:
 * - myWallet: {"user_balance", "describe"}, the balance (User.balance) as a plain number and the note on withdrawing.
 * - getAccoountDetails (p, type "" all / "1" income / "2" expense / "3" withdrawal, year, month; "" for any) ->
 *   BalanceBean: list (type 1 recharge, 2 red packet share taken, 3 withdrawal, 4 red packet sent; is_add "1"/"0";
 *   amount signed; desc; add_time; ext the packet's id; group_emchat_id its group's chat id), expend_total,
 *   amount_income_total (the sums of all rows matching the filters), newest first, 10 a page. Red packet rows come
 *   from RedPackets.
 * - TransferAccounts/get_current_rate -> RateBean {rate "0.6%", msg}; the fee is that share of the amount, rounded
 *   half up to the cent, and is taken from the balance besides the amount.
 * - Ext/get_history_accounts -> [{payee, true_name}], the Alipay accounts withdrawn to, the latest first, each once.
 * - api/TransferAccounts/transfer_accounts (payee_no, payee_name, amount, code: the SMS code of type 3): withdraws.
 * - UserApi/accoount_withdraw -> WithdrawalBean {money: the balance (the pay dialog shows it too), fee: the rate in
 *   percent, and the first bound card's id, bank_name, account (its last four digits), logo; bank_name null when
 *   none}.
 * - UserApi/getUserAccoount (type 2: bank cards) -> [ExtractAccountBean {id, account_type, account, name, bank_name,
 *   logo}]; editUserAccoount (type, openid, account, name, bank_id) binds a card; delAccoount (id); bank_list ->
 *   [BankBean {id, name}]; withdrawCash (apply_money, number_id, user_pay_pwd) withdraws to a bound card.
 * - Goods/get_money_good -> RechargeBean {list: [{id, money}]}; api/pay/alipay (money) -> the order string;
 *   WxappPay/wxpay (amount) -> WXBean {appid, partnerid, prepayid, package, noncestr, timestamp, sign}. Both store an
 *   unpaid order; no payment ever arrives, so the balance does not grow.
 * Pay password: six digits. UserApi/editPayPwd (pay_pwd) sets the first one; changing it takes the SMS code of
 * SendSms/set_password_sms, sent with Ext/set_pay_password (code, new_password).
 */
public final class Wallet {
    /** Percent of a withdrawal taken as its fee. */
    static final BigDecimal RATE = new BigDecimal("0.6");
    static final String TYPE_WITHDRAW_CODE = "3";
    static final String[] RECHARGE_AMOUNTS = {"10.00", "50.00", "100.00", "200.00", "500.00"};
    static final String[] BANKS = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行"};
    /** The SMS code type under which set_password_sms keeps its codes (StubServer.lastSmsCode). */
    public static final String SMS_PAY_PASSWORD = "set_pay_password";

    /** One withdrawal: to an Alipay account (payee) or to a bound card (accountId). */
    public static final class Withdrawal {
        public BigDecimal amount;
        public BigDecimal fee;
        public String payee = "";
        public String payeeName = "";
        public String accountId = "";
        public long at = System.currentTimeMillis();
    }

    /** A bank card bound for withdrawal. */
    public static final class Account {
        public String id;
        public String bankId;
        public String account;
        public String name;
    }

    /** A recharge order; paid stays false (no payment service here). */
    public static final class Order {
        public String id;
        public String way;
        public BigDecimal money;
        public boolean paid;
        public long at = System.currentTimeMillis();
    }

    private final StubServer s;
    private int nextId = 70001;

    Wallet(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/myWallet", this::myWallet);
        s.route("/Api/UserApi/getAccoountDetails", this::details);
        s.route("/Api/TransferAccounts/get_current_rate", this::rate);
        s.route("/Api/Ext/get_history_accounts", this::historyAccounts);
        s.route("/api/TransferAccounts/transfer_accounts", this::transfer);
        s.route("/Api/UserApi/accoount_withdraw", this::accountWithdraw);
        s.route("/Api/UserApi/getUserAccoount", this::accounts);
        s.route("/Api/UserApi/editUserAccoount", this::addAccount);
        s.route("/Api/UserApi/delAccoount", this::deleteAccount);
        s.route("/Api/UserApi/bank_list", this::banks);
        s.route("/Api/UserApi/withdrawCash", this::withdrawCash);
        s.route("/Api/Goods/get_money_good", this::goods);
        s.route("/api/pay/alipay", this::alipay);
        s.route("/Api/WxappPay/wxpay", this::wxpay);
        s.route("/Api/UserApi/editPayPwd", this::editPayPwd);
        s.route("/Api/SendSms/set_password_sms", this::payPasswordSms);
        s.route("/Api/Ext/set_pay_password", this::setPayPassword);
    }

    Reply myWallet(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", Json.obj("user_balance", u.balance.toPlainString(),
                "describe", "每笔提现收取" + RATE.toPlainString() + "%手续费，从零钱中另行扣除"));
    }

    static String month(long at) {
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(at));
    }

    /** One movement of the balance, for the details list. */
    private static final class Movement {
        int type;
        BigDecimal amount;
        boolean in;
        String desc;
        long at;
        String ext = "";
        String group = "";
    }

    /** Every movement of the user's balance, newest first: red packets sent and shares taken, withdrawals. */
    List<Movement> movements(User u) {
        List<Movement> all = new ArrayList<Movement>();
        for (RedPackets.Packet p : s.redPackets.packets.values()) {
            if (p.senderId.equals(u.id)) {
                all.add(movement(4, p.total, false, "发出红包", p.createdAt, p));
            }
            for (RedPackets.Grab g : p.grabs) {
                if (g.userId.equals(u.id)) all.add(movement(2, g.amount, true, "收到红包", g.at, p));
            }
        }
        for (Withdrawal w : u.withdrawals) {
            String to = w.payee.isEmpty() ? "银行卡" : "支付宝 " + w.payee;
            all.add(movement(3, w.amount.add(w.fee), false, "提现到" + to + "（手续费" + RedPackets.money(w.fee) + "）",
                    w.at, null));
        }
        for (Order o : u.rechargeOrders) {
            if (o.paid) all.add(movement(1, o.money, true, "充值", o.at, null));
        }
        all.sort((a, b) -> Long.compare(b.at, a.at));
        return all;
    }

    private Movement movement(int type, BigDecimal amount, boolean in, String desc, long at, RedPackets.Packet p) {
        Movement m = new Movement();
        m.type = type;
        m.amount = amount;
        m.in = in;
        m.desc = desc;
        m.at = at;
        if (p != null) {
            m.ext = p.id;
            Group group = s.redPackets.group(p.groupId);
            m.group = group == null ? "" : group.emchatId;
        }
        return m;
    }

    Reply details(Request r) {
        User u = s.requireUser(r);
        String type = r.p("type");
        String year = r.p("year");
        String month = r.p("month");
        String when = year.isEmpty() ? "" : month.isEmpty() ? year : year + "-" + month;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        BigDecimal out = BigDecimal.ZERO;
        BigDecimal in = BigDecimal.ZERO;
        for (Movement m : movements(u)) {
            if (!month(m.at).startsWith(when)) continue;
            if ("1".equals(type) && !m.in) continue;
            if ("2".equals(type) && (m.in || m.type == 3)) continue;
            if ("3".equals(type) && m.type != 3) continue;
            if (m.in) in = in.add(m.amount);
            else out = out.add(m.amount);
            rows.add(Json.obj("type", m.type, "is_add", m.in ? "1" : "0",
                    "amount", (m.in ? "+" : "-") + RedPackets.money(m.amount), "desc", m.desc,
                    "add_time", RedPackets.time(m.at), "ext", m.ext, "group_emchat_id", m.group));
        }
        return Reply.ok("获取成功", Json.obj("list", Nearby.page(rows, r),
                "expend_total", RedPackets.money(out), "amount_income_total", RedPackets.money(in)));
    }

    Reply rate(Request r) {
        return Reply.ok("获取成功", Json.obj("rate", RATE.toPlainString() + "%",
                "msg", "每笔提现收取" + RATE.toPlainString() + "%手续费，从零钱中另行扣除"));
    }

    static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(RATE).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    /** The amount asked for, at most to the cent and above 0; else refuses. */
    static BigDecimal amount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal("请输入提现金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) throw new Refusal("请输入正确的提现金额");
        return amount.setScale(2);
    }

    /** Takes the amount and its fee from the balance and keeps the withdrawal. */
    static Withdrawal withdraw(User u, BigDecimal amount) {
        BigDecimal fee = fee(amount);
        if (u.balance.compareTo(amount.add(fee)) < 0) {
            throw new Refusal("余额不足，提现" + RedPackets.money(amount) + "元需另付手续费" + RedPackets.money(fee) + "元");
        }
        u.balance = u.balance.subtract(amount.add(fee));
        Withdrawal w = new Withdrawal();
        w.amount = amount;
        w.fee = fee;
        u.withdrawals.add(w);
        return w;
    }

    Reply historyAccounts(Request r) {
        User u = s.requireUser(r);
        Map<String, Map<String, Object>> seen = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = u.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = u.withdrawals.get(i);
            if (w.payee.isEmpty() || seen.containsKey(w.payee + "|" + w.payeeName)) continue;
            seen.put(w.payee + "|" + w.payeeName, Json.obj("payee", w.payee, "true_name", w.payeeName));
        }
        return Reply.ok("获取成功", new ArrayList<Object>(seen.values()));
    }

    Reply transfer(Request r) {
        User u = s.requireUser(r);
        String code = r.p("code");
        if (code.isEmpty() || !code.equals(s.lastSmsCode(u.mobile, TYPE_WITHDRAW_CODE))) return Reply.refuse("验证码错误");
        if (r.p("payee_no").isEmpty()) return Reply.refuse("请输入提现账号");
        if (r.p("payee_name").isEmpty()) return Reply.refuse("请输入提现人姓名");
        Withdrawal w = withdraw(u, amount(r.p("amount")));
        w.payee = r.p("payee_no");
        w.payeeName = r.p("payee_name");
        s.smsCodes.remove(u.mobile + "|" + TYPE_WITHDRAW_CODE);
        return Reply.ok("提现成功，" + RedPackets.money(w.amount) + "元已转入支付宝账户", null);
    }

    static String bankName(Account a) {
        return BANKS[Integer.parseInt(a.bankId) - 1];
    }

    Reply accountWithdraw(Request r) {
        User u = s.requireUser(r);
        Map<String, Object> data = Json.obj("money", RedPackets.money(u.balance), "fee", RATE.toPlainString(),
                "id", null, "bank_name", null, "account", null, "logo", "");
        if (!u.withdrawAccounts.isEmpty()) {
            Account a = u.withdrawAccounts.get(0);
            data.put("id", a.id);
            data.put("bank_name", bankName(a));
            data.put("account", a.account.substring(Math.max(0, a.account.length() - 4)));
        }
        return Reply.ok("获取成功", data);
    }

    Reply accounts(Request r) {
        User u = s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Account a : u.withdrawAccounts) {
            list.add(Json.obj("id", a.id, "account_type", "2", "account", a.account, "name", a.name,
                    "bank_name", bankName(a), "logo", ""));
        }
        return Reply.ok("获取成功", list);
    }

    Reply addAccount(Request r) {
        User u = s.requireUser(r);
        if (!"2".equals(r.p("type"))) return Reply.refuse("账户类型错误");
        if (!r.p("account").matches("\\d{12,19}")) return Reply.refuse("请输入正确的银行卡号");
        if (r.p("name").isEmpty()) return Reply.refuse("请填写账号所属人");
        int bank;
        try {
            bank = Integer.parseInt(r.p("bank_id"));
        } catch (NumberFormatException e) {
            bank = 0;
        }
        if (bank < 1 || bank > BANKS.length) return Reply.refuse("请选择银行");
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.bankId = String.valueOf(bank);
        a.account = r.p("account");
        a.name = r.p("name");
        u.withdrawAccounts.add(a);
        return Reply.ok("添加成功", null);
    }

    Reply deleteAccount(Request r) {
        User u = s.requireUser(r);
        if (!u.withdrawAccounts.removeIf(a -> a.id.equals(r.p("id")))) return Reply.refuse("账户不存在");
        return Reply.ok("删除成功", null);
    }

    Reply banks(Request r) {
        s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < BANKS.length; i++) list.add(Json.obj("id", String.valueOf(i + 1), "name", BANKS[i]));
        return Reply.ok("获取成功", list);
    }

    Reply withdrawCash(Request r) {
        User u = s.requireUser(r);
        if (u.payPwd == null) return Reply.refuse("请先设置支付密码");
        if (!u.payPwd.equals(r.p("user_pay_pwd"))) return Reply.refuse("支付密码错误");
        Account to = null;
        for (Account a : u.withdrawAccounts) {
            if (a.id.equals(r.p("number_id"))) to = a;
        }
        if (to == null) return Reply.refuse("提现账户不存在");
        Withdrawal w = withdraw(u, amount(r.p("apply_money")));
        w.accountId = to.id;
        return Reply.ok("提现申请已提交", null);
    }

    Reply goods(Request r) {
        s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < RECHARGE_AMOUNTS.length; i++) {
            list.add(Json.obj("id", String.valueOf(i + 1), "money", RECHARGE_AMOUNTS[i]));
        }
        return Reply.ok("获取成功", Json.obj("list", list));
    }

    /** A new unpaid order for one of the recharge amounts. */
    Order order(User u, String way, String money) {
        BigDecimal m;
        try {
            m = new BigDecimal(money).setScale(2, RoundingMode.UNNECESSARY);
        } catch (RuntimeException e) {
            throw new Refusal("请选择充值金额");
        }
        if (!java.util.Arrays.asList(RECHARGE_AMOUNTS).contains(m.toPlainString())) throw new Refusal("请选择充值金额");
        Order o = new Order();
        o.id = "R" + (nextId++);
        o.way = way;
        o.money = m;
        u.rechargeOrders.add(o);
        return o;
    }

    Reply alipay(Request r) {
        User u = s.requireUser(r);
        Order o = order(u, "alipay", r.p("money"));
        return Reply.ok("下单成功", "out_trade_no=" + o.id + "&total_amount=" + o.money.toPlainString()
                + "&subject=零钱充值&sign=" + s.randomHex(32));
    }

    Reply wxpay(Request r) {
        User u = s.requireUser(r);
        Order o = order(u, "wxpay", r.p("amount"));
        return Reply.ok("下单成功", Json.obj("appid", "WECHAT_APP_ID_PLACEHOLDER", "partnerid", "1900000109",
                "prepayid", "wx" + o.id, "package", "Sign=WXPay", "noncestr", s.randomHex(16),
                "timestamp", String.valueOf(o.at / 1000), "sign", s.randomHex(32)));
    }

    static boolean validPayPwd(String pwd) {
        return pwd.matches("\\d{6}");
    }

    /** The first pay password; once one is set it changes only with an SMS code. */
    Reply editPayPwd(Request r) {
        User u = s.requireUser(r);
        String pwd = r.p("pay_pwd");
        if (!validPayPwd(pwd)) return Reply.refuse("请输入6位数字支付密码");
        if (u.payPwd != null) return Reply.refuse("支付密码已设置，请通过短信验证修改");
        u.payPwd = pwd;
        return Reply.ok("支付密码设置成功", null);
    }

    Reply payPasswordSms(Request r) {
        User u = s.requireUser(r);
        s.sendSmsCode(u.mobile, SMS_PAY_PASSWORD);
        return Reply.ok("验证码已发送", null);
    }

    Reply setPayPassword(Request r) {
        User u = s.requireUser(r);
        String code = r.p("code");
        if (code.isEmpty() || !code.equals(s.lastSmsCode(u.mobile, SMS_PAY_PASSWORD))) return Reply.refuse("验证码错误");
        String pwd = r.p("new_password");
        if (!validPayPwd(pwd)) return Reply.refuse("请输入6位数字支付密码");
        u.payPwd = pwd;
        s.smsCodes.remove(u.mobile + "|" + SMS_PAY_PASSWORD);
        return Reply.ok("支付密码修改成功", null);
    }
}
