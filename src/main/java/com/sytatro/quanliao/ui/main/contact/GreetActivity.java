/*
 * Edits a friend's remark. processLogic fills the field from the greet extra and wires the save
 * button. save posts the trimmed text together with the user's token and the friend's id. Only a
 * successful answer sets the result and closes the screen. On a failed answer, JsonCallback shows
 * the server's info, and since onError is not overridden here, the screen stays open.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * 设置备注: the remark (alias) the user gives a friend. Extras: user_id (the friend), greet (the remark now). Saving
 * sends it to the server (/Api/FriendsApi/setFriendsRemark) and, once taken, returns result code 16 with the new
 * remark under remark_name.
 */
public class GreetActivity extends BaseActivity {
    /** The result code the profile screens look for. */
    private static final int RESULT_REMARK = 16;

    private EditText etRemark;
    private String userId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_greet);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_remark_title));
        userId = getIntent().getStringExtra("user_id");
        etRemark = findViewById(R.id.et_remark);
        String greet = getIntent().getStringExtra("greet");
        if (greet != null) {
            etRemark.setText(greet);
            // Puts the cursor after the existing text, for example at index 3 for a 3-character
            // remark, so typing continues it.
            etRemark.setSelection(greet.length());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a remark of only spaces goes to the server as an empty
                // string.
                save(etRemark.getText().toString().trim());
            }
        });
    }

    private void save(final String remark) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id", userId);
        params.put("remark_name", remark);
        OkGo.<LazyResponse<Void>>post("https://www.app.chat.example/Api/FriendsApi/setFriendsRemark")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        Intent data = new Intent();
                        data.putExtra("remark_name", remark);
                        // The caller gets remark_name in onActivityResult under code 16, not
                        // RESULT_OK, so it must check for that code.
                        setResult(RESULT_REMARK, data);
                        finish();
                    }
                });
    }
}
