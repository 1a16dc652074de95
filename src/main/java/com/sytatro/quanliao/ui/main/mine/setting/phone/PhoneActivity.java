/*
 * Shows the mobile number of the user that AccountUtils returns. It is read once when the screen
 * opens, and nothing here refreshes it later.
 */
package com.sytatro.quanliao.ui.main.mine.setting.phone;

import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.AccountUtils;

/** 手机号码: the phone number the account is bound to. */
public class PhoneActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_phone);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("手机号码");
        ((TextView) findViewById(R.id.tv_phone)).setText(AccountUtils.getUser().getMobile());
    }
}
