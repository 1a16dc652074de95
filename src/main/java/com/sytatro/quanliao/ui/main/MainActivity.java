package com.sytatro.quanliao.ui.main;

import android.content.Intent;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/** The home screen: hosts the app's tabs. */
public class MainActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
    }

    /** The moments badge on the discover tab. */
    public void showRed(String count) {
    }

    public void hideRed() {
    }

    /** The unread-message badge on the messages tab. */
    public void refreshUIWithMessage() {
    }

    public void jumpToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
