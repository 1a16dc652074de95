// Stand-in for the app's server: the user's wallet as the 我的 tab and the wallet screen show it (/Api/UserApi/myWallet).
package stubserver;

/*
 * JSON shape (the app's WalletInfoBean reads it): {"user_balance"}, the balance (User.balance) as a plain number.
 */
public final class Wallet {
    private final StubServer s;

    Wallet(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/myWallet", this::myWallet);
    }

    Reply myWallet(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", Json.obj("user_balance", u.balance.toPlainString()));
    }
}
