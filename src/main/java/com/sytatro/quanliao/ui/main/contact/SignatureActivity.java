/*
 * A signature screen whose two buttons only show a short toast with the on_update string. Unlike
 * the other activities here, it sets its layout and binds its views in its own onCreate. It then
 * turns the right-hand title text into a visible button.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * @description 个性签名
 */
public class SignatureActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_create_new)
    TextView btnCreateNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        tvRight.setText("新建");
        tvRight.setTextColor(getResources().getColor(R.color.black_deep));
        tvRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.btn_create_new, R.id.tv_right})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Both ids share one branch, so either view gives the same toast.
        if (i == R.id.tv_right || i == R.id.btn_create_new) {
            ToastUtils.showShort(getString(R.string.on_update));
        }
    }
}
