/*
 * Edits the user's nickname within one group. The current name and the group's id come in as
 * intent extras, and the name prefills the edit box. Tapping save sends the trimmed text to
 * UserNamePresenter.exitNickName. The presenter replies through onExitNickName, which closes the
 * screen; the back icon also closes it.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.contract.UserNameContract;
import com.sytatro.quanliao.ui.main.contact.presenter.UserNamePresenter;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * @description 群昵称
 */
public class UserNameActivity extends BaseActivity implements UserNameContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mEditText)
    EditText mEditText;

    /**
     * Nickname passed in the "name" extra; it is used only to prefill the edit box.
     */
    private String groupName;
    private String group_emchat_id;
    private UserNameContract.Presenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_nmae);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("我的群昵称");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        groupName = getIntent().getStringExtra("name");
        group_emchat_id = getIntent().getStringExtra("group_emchat_id");
        mPresenter = new UserNamePresenter(this, this);
        if (!TextUtils.isEmpty(groupName)) {
            mEditText.setText(groupName);
            // Places the cursor after the prefilled text.
            mEditText.setSelection(groupName.length());
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_blue:
                // Shadows the field. This is the trimmed edited text, so input made only of spaces
                // counts as empty.
                String groupName = mEditText.getText().toString().trim();
                // Empty input is refused with a toast and nothing is sent to the presenter.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showShort("群聊名称不能为空");
                } else {
                    mPresenter.exitNickName(group_emchat_id,groupName);
                }
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onExitNickName() {
        finish();
    }
}
