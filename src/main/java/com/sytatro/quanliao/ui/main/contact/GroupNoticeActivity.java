/*
 * Edits a group chat's announcement and returns it to the caller. processLogic makes the title
 * bar's Save text visible and pre-fills the editor from the "context" extra. It also attaches a
 * watcher that shows the trimmed length against 500 in tvNumber as the user types. Save returns
 * the trimmed text as the "name" extra with RESULT_OK, and empty text is refused with a toast.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

public class GroupNoticeActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Announcement passed in by the caller; it is null when the extra is absent, and then the
     * editor starts blank.
     */
    String context;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群聊公告");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        context = getIntent().getStringExtra("context");
        if (!TextUtils.isEmpty(context)) {
            mEditText.setText(context);
            // The watcher is attached only after this pre-fill, so this setText does not reach
            // onTextChanged.
            mEditText.setSelection(context.length());
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the editor rather than s and trims it, so surrounding spaces are not
                // counted: "  hi " shows 2/500.
                String trim = mEditText.getText().toString().trim();
                // When the trimmed text is empty, the label is left unchanged, so clearing the
                // field keeps the last count shown.
                if (!TextUtils.isEmpty(trim)) {
                    tvNumber.setText(trim.length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @OnClick(R.id.tv_right_blue)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_blue:
                // Trimming before the empty check means only non-blank text can be saved, with its
                // surrounding spaces removed.
                String s = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort("群公告不能为空");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("name", s));
                finish();
                break;
        }
    }
}
