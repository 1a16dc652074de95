/*
 * Settings screen with three message switches: notifications, sound and vibrate. onCreate reads
 * each switch state from the chat helper's settings model. Each row tap flips its switch and
 * writes the new value back to that model. The sound and vibrate rows and tv1 are shown only while
 * notifications are on, so the notification switch sets their visibility both at start and on
 * toggle. loadViewLayout and processLogic are left empty, and layout and binding happen in
 * onCreate instead.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.DemoModel;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class MessageActivity extends BaseActivity {
    /**
     * Settings store obtained from DemoHelper; every switch on this screen reads from it and
     * writes to it.
     */
    private DemoModel settingsModel;
    @BindView(R.id.switch_notification)
    EaseSwitchButton notifySwitch;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.sw_voice)
    EaseSwitchButton ivVoice;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.sw_shake)
    EaseSwitchButton ivShake;
    @BindView(R.id.rl_shake)
    RelativeLayout rlShake;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        settingsModel = DemoHelper.getInstance().getModel();
        // Turning notifications off hides the sound and vibrate rows but leaves their stored
        // values untouched, so they reappear as they were.
        if (settingsModel.getSettingMsgNotification()) {
            notifySwitch.openSwitch();
            rlShake.setVisibility(View.VISIBLE);
            rlVoice.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
        } else {
            notifySwitch.closeSwitch();
            rlShake.setVisibility(View.GONE);
            rlVoice.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
        }
        if (settingsModel.getSettingMsgVibrate()) {
            ivShake.openSwitch();
        } else {
            ivShake.closeSwitch();
        }

        if (settingsModel.getSettingMsgSound()) {
            ivVoice.openSwitch();
        } else {
            ivVoice.closeSwitch();
        }
    }

    /**
     * Taps arrive on the rows rather than on the switches themselves; back just finishes the
     * activity.
     */
    @OnClick({R.id.back, R.id.rl_notification, R.id.rl_voice, R.id.rl_shake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_notification:
                // The switch's current state, not the model, decides which way each toggle goes,
                // so both branches update the switch and the stored value together to keep them in
                // step.
                if (notifySwitch.isSwitchOpen()) {
                    notifySwitch.closeSwitch();
                    rlShake.setVisibility(View.GONE);
                    rlVoice.setVisibility(View.GONE);
                    tv1.setVisibility(View.GONE);
                    settingsModel.setSettingMsgNotification(false);
                } else {
                    notifySwitch.openSwitch();
                    rlShake.setVisibility(View.VISIBLE);
                    rlVoice.setVisibility(View.VISIBLE);
                    tv1.setVisibility(View.VISIBLE);
                    settingsModel.setSettingMsgNotification(true);
                }
                break;
            case R.id.rl_voice:
                if (ivVoice.isSwitchOpen()) {
                    ivVoice.closeSwitch();
                    settingsModel.setSettingMsgSound(false);
                } else {
                    ivVoice.openSwitch();
                    settingsModel.setSettingMsgSound(true);
                }
                break;
            case R.id.rl_shake:
                if (ivShake.isSwitchOpen()) {
                    ivShake.closeSwitch();
                    settingsModel.setSettingMsgVibrate(false);
                } else {
                    ivShake.openSwitch();
                    settingsModel.setSettingMsgVibrate(true);
                }
                break;
        }
    }

}
