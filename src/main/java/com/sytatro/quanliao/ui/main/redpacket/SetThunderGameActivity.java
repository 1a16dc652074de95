/*
 * Settings form for a group game. The group id comes from the intent, and a submit tap sends the
 * two text fields to RedGamePresenter.cleanThunderGame. The screen closes only when the presenter
 * reports success through setSuccess.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.redpacket.contract.RedGameContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.RedGamePresenter;

import java.util.List;

/**
 * 扫雷
 */
public class SetThunderGameActivity extends BaseActivity implements RedGameContract.View {
    @BindView(R.id.et_thunder_num)
    EditText etThunderNum;
    @BindView(R.id.et_thunder_count)
    EditText etThunderCount;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    private RedGameContract.Presenter presenter;
    private String group_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_thunder);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("扫雷设置");
        group_id = getIntent().getStringExtra("group_id");
        presenter = new RedGamePresenter(this,this);
    }

    @Override
    public void setSuccess() {

        finish();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void showRandomMoney(List<String> strings) {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Sends both fields exactly as typed, with no check here. The count field is passed before
        // the number field, and 1 is the fixed second argument.
        presenter.cleanThunderGame(group_id,1,etThunderCount.getText().toString(),etThunderNum.getText().toString());
    }
}
