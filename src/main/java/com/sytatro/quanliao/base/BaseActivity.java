/*
 * Shared base for the app's screens. onCreate runs a fixed sequence of hooks that subclasses fill
 * in. The class also has helpers for the title bar, navigation, delayed closing and the soft
 * keyboard. The progress dialog exists before any hook runs, and onDestroy dismisses it if it is
 * still up.
 */
package com.sytatro.quanliao.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatro.quanliao.R;

/**
 * Base screen: onCreate sets the layout (loadViewLayout), reads the intent (initData), builds the screen
 * (processLogic), wires the listeners (setListener) and makes the first requests (getNetData).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime class name of the concrete screen, such as GreetActivity rather than
     * BaseActivity, because getClass() is evaluated on the instance.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Made before the hooks, so any of them, from loadViewLayout on, may show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        // The order matters. The layout must be set before processLogic and setListener look up
        // views, and getNetData runs last, once the screen is built.
        loadViewLayout();
        initData();
        processLogic();
        setListener();
        getNetData();
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    protected void initData() {
    }

    protected void setListener() {
    }

    protected void getNetData() {
    }

    /** The title of the shared title bar (title_bar.xml), where the layout has one. */
    public void setActivityTitle(String title) {
        TextView titleView = findViewById(R.id.tv_title_name);
        if (titleView != null) titleView.setText(title);
    }

    /** onClick="back" of the title bar's back button. */
    public void back(View view) {
        finish();
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpToActivityAndClearTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so the
        // started screen becomes the only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void delayFinish(long delayMillis) {
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread; finish then runs there after delayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) hideSoftKeyboard(focus);
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left showing on a window that is
        // going away.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
