/*
 * Settings form for a group game. It has an exclude-number field and a radio group that sets
 * tail_control to 1, 2 or 3. Both are submitted through RedGamePresenter.veryHappyGame together
 * with the group id from the intent, and the screen finishes only when the presenter calls
 * setSuccess.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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
 * 快乐十分
 */
public class VeryHappyGameActivity extends BaseActivity implements RedGameContract.View {


    @BindView(R.id.et_exclude_num)
    EditText et_exclude_num;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rg_group)
    RadioGroup rg_group;
    private String group_id;
    private RedGameContract.Presenter presenter;
    /**
     * Stays 0 until a radio button is checked, so submitting without a choice sends 0.
     */
    private int tail_control = 0;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_very_happy_game);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("快乐十分");
        group_id = getIntent().getStringExtra("group_id");
        presenter = new RedGamePresenter(this,this);
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to 1, 2 or 3; any other id leaves the previous value.
                switch (i) {
                    case R.id.single_tail:
                        tail_control=1;
                        break;
                    case R.id.double_tail:
                        tail_control=2;
                        break;
                    case R.id.three_tail:
                        tail_control=3;
                        break;
                }
            }
        });
    }

    @Override
    public void setSuccess() {
        // Closes the form once the presenter reports success; the empty and error callbacks leave
        // it open.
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
        // Passes the exclude text as typed, with a fixed 4 as the second argument.
        presenter.veryHappyGame(group_id,4,et_exclude_num.getText().toString(),tail_control);
    }
}
