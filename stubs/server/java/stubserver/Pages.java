// Stand-in for the app's server: the web pages the app opens in its WebView.
package stubserver;

final class Pages {
    void routes(StubServer s) {
        s.route("/home/index/register", r -> Reply.html("用户协议",
                "欢迎使用本应用。注册即表示你同意遵守本协议：请文明聊天，不得发布违法违规内容，并妥善保管自己的账号和密码。"));
        s.route("/home/index/privacy", r -> Reply.html("隐私政策",
                "我们仅收集提供服务所需的信息（手机号、昵称、位置），不会向第三方出售你的个人信息。"));
        s.route("/home/index/share", r -> Reply.html("邀请你加入",
                "你的好友邀请你一起聊天，下载应用并用手机号注册即可加入。"));
        s.route("/home/index/about", r -> Reply.html("关于我们",
                "本应用是一款聊天应用：和好友单聊、建群聊天、发红包，在朋友圈和附近认识新朋友。"));
        s.route("/", r -> Reply.html("帮助中心",
                "常见问题：忘记密码可在登录页用短信验证码找回；添加好友请在通讯录的新的朋友里搜索手机号。"));
    }
}
