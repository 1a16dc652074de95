/*
 * Lets the user edit a group chat's name and hands the new name back to the caller as an activity
 * result. processLogic shows a Save text in the title bar and pre-fills the editor from the
 * groupName extra. It relies on the views bound in loadViewLayout, so it must run after it. Save
 * returns the trimmed text under the "name" extra with RESULT_OK, while the back arrow finishes
 * with no result.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

public class GroupNmaeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mEditText)
    EditText mEditText;
    private String groupName;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_nmae);
        // Binding has to follow setContentView, because the bound views come from the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群聊名称");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        groupName = getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            mEditText.setText(groupName);
            // Puts the cursor after the last character, for example at index 4 for a
            // four-character name, so typing appends.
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
                String s = mEditText.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is rejected with a toast
                // ("group name cannot be empty"); the screen stays open and no result is set.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort("群名称不能为空");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("name", s));
                finish();
                break;
        }
    }

}
