/*
 * Pairs the login screen with its presenter: phone, WeChat-code or QQ login requests, answered
 * through loginSuccess.
 */
package com.sytatro.quanliao.ui.main.login;

import com.sytatro.quanliao.base.BaseView;

public class LoginContract {
    public interface View extends BaseView {
        void loginSuccess(LoginBean loginBean);
    }

    public interface Presenter {
        void startLogin(String usertel, String password);

        void loginByWx(String wxcode);

        void loginByQQ(String data);
    }
}
