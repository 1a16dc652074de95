// Stand-in for the app's server: the user's wallet as the 我的 tab and the wallet screen show it (/Api/UserApi/myWallet),
// the balance the pay dialog shows, and the pay password that red packets are paid with.
package stubserver;

/*
 * JSON shapes (the app's beans read them): myWallet {"user_balance"} (WalletInfoBean), accoount_withdraw {"money"}
 * (WithdrawalBean), both the balance (User.balance) as a plain number.
 * Pay password: six digits. UserApi/editPayPwd (pay_pwd) sets the first one; changing it takes the SMS code of
 * SendSms/set_password_sms, sent with Ext/set_pay_password (code, new_password).
 */
public final class Wallet {
    /** The SMS code type under which set_password_sms keeps its codes (StubServer.lastSmsCode). */
    public static final String SMS_PAY_PASSWORD = "set_pay_password";

    private final StubServer s;

    Wallet(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/myWallet", this::myWallet);
        s.route("/Api/UserApi/accoount_withdraw", this::balance);
        s.route("/Api/UserApi/editPayPwd", this::editPayPwd);
        s.route("/Api/SendSms/set_password_sms", this::payPasswordSms);
        s.route("/Api/Ext/set_pay_password", this::setPayPassword);
    }

    Reply myWallet(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", Json.obj("user_balance", u.balance.toPlainString()));
    }

    Reply balance(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", Json.obj("money", RedPackets.money(u.balance)));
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
        String code = s.randomDigits(6);
        s.smsCodes.put(u.mobile + "|" + SMS_PAY_PASSWORD, code);
        System.out.println("SMS " + u.mobile + " " + code);
        System.out.flush();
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
