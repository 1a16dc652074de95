/*
 * Screen for sending a friend request with a greeting message. The target user's ids arrive as
 * Intent extras, and the text box is pre-filled with a greeting built from the current user's
 * nickname. Tapping the right-hand title button passes the text and both ids to an
 * OperateUserPresenter. The screen closes only when the presenter reports success.
 */
package com.sytatro.quanliao.ui.main.message;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.contract.OperateUserContract;
import com.sytatro.quanliao.ui.main.message.presenter.OperateUserPresenter;
import com.sytatro.quanliao.util.AccountUtils;

public class ApplyAddFriendActivity extends BaseActivity implements OperateUserContract.View {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_hello)
    EditText etHello;
    @BindView(R.id.v_et_line)
    View vEtLine;
    /**
     * Read from the Intent in processLogic and passed unchanged to the presenter; they are null if
     * the launching Intent lacks them.
     */
    private String user_id;
    private String user_emchat_name;
    private OperateUserContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apply_add_friend);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("朋友验证");
        tvRight.setText("发送");
        tvRight.setVisibility(View.VISIBLE);
        // The listener ignores hasFocus, so after the first focus change the underline keeps the
        // accent colour.
        etHello.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                vEtLine.setBackgroundColor(Color.parseColor("#0DD18E"));
            }
        });
        user_id = getIntent().getStringExtra("user_id");
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        presenter = new OperateUserPresenter(this, this);
        // The greeting is a fixed prefix plus the stored nickname; setSelection puts the cursor
        // after the last character, e.g. index 5 for a 5-character text.
        etHello.setText("我是"+ AccountUtils.getUser().getNickname());
        etHello.setSelection(etHello.getText().toString().length());
    }



    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Sends whatever the box holds at tap time, including an empty string.
                presenter.applyAddFriend(etHello.getText().toString(),user_id,user_emchat_name);
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Only a successful request closes the screen; onEmpty and onError leave it open with no
     * feedback.
     */
    @Override
    public void applySuccess() {
        finish();
    }
}
