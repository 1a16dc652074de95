/*
 * Screen for composing and sending a red packet. It collects the amount, the message, the packet
 * count (group chats only), optional receivers and an optional cover, then opens a
 * PayDialogFragment carrying those values. The fields quality, redTitle and userIds are filled
 * from the inputs when the send button is tapped, while tvInputMoney mirrors the amount and is the
 * value actually handed on. Receivers come back from PickRecieveUserActivity through
 * onActivityResult. Cover choice and completion arrive as EventBus messages, so the activity
 * registers in processLogic and unregisters in onDestroy; on completion it posts event 20 and
 * finishes.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.contact.PayDialogFragment;
import com.sytatro.quanliao.ui.main.mine.pay.SetPayPwdActivity;
import com.sytatro.quanliao.ui.main.redpacket.adapter.RecieveUserAdapter;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.SizeUtils;
import com.sytatro.quanliao.widget.CashierInputFilter;
import com.sytatro.quanliao.widget.paydialog.DialogWidget;
import com.sytatro.quanliao.widget.paydialog.PayPasswordView;
import com.hyphenate.easeui.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**发红包
 */

public class SendRedpackActivity extends BaseActivity implements SendRedPackContract.View {
    @BindView(R.id.et_red_content)
    EditText etRedContent;
    @BindView(R.id.et_red_count)
    EditText etRedCount;
    @BindView(R.id.et_red_money)
    EditText etRedMoney;
    @BindView(R.id.tv_check_user)
    TextView tvCheckUser;
    @BindView(R.id.user_recycle)
    RecyclerView userRecycle;
    @BindView(R.id.ll_can_receive_user)
    LinearLayout llCanReceiveUser;
    @BindView(R.id.tv_input_money)
    TextView tvInputMoney;
    @BindView(R.id.send_red_packet)
    TextView sendRedPacket;
    @BindView(R.id.ll_red_count)
    LinearLayout ll_red_count;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.sv)
    NestedScrollView sv;
    /**
     * Receivers picked for the packet. The same list instance backs the adapter, is joined into
     * userIds on send and supplies the avatars in sendSucess.
     */
    private List<CanRecieveUserInfo> easeUsers = new ArrayList<>();
    private SendRedPackContract.Presenter presenter;
    /**
     * Passed to the receiver picker under the "groupId" key.
     */
    private String toChatUsername;//对方账号
    private DialogWidget mDialogWidget;
    private RecieveUserAdapter recieveUserAdapter;
    private int chatType;
    private String local_group_id;
    private String userIds;
    private String redTitle;
    /**
     * Cover picked through event 25. It is null until then, and an empty one is created if the
     * completion event arrives without a cover.
     */
    private CoverBean curBean;
    /**
     * Packet count handed to the pay dialog. It stays "1" outside chatType 2 and is re-read from
     * etRedCount on each send tap in that case.
     */
    private String quality = "1";
    /**
     * Id of the chosen cover, taken from the cover event; it remains 0 when no cover was picked.
     */
    private int skin_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_send_redpack);
        ButterKnife.bind(this);
        setActivityTitle("发群红包");
    }

    @Override
    protected void processLogic() {
        // Registered here and unregistered in onDestroy, so cover and completion events reach
        // onEvent only while this screen exists.
        EventBus.getDefault().register(this);
        etRedMoney.requestFocus();
        presenter = new SendRedPackPresenter(this, this);
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        chatType = getIntent().getIntExtra("chatType", 0);
        local_group_id = getIntent().getStringExtra("local_group_id");
        // The amount field is filtered by CashierInputFilter before the watcher below sees the
        // text.
        etRedMoney.setFilters(new InputFilter[]{new CashierInputFilter()});

        userRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userRecycle.setNestedScrollingEnabled(false);
        // The adapter holds easeUsers itself, so clearing and refilling that list in
        // onActivityResult changes what it shows.
        recieveUserAdapter = new RecieveUserAdapter(easeUsers);
        recieveUserAdapter.bindToRecyclerView(userRecycle);
        userRecycle.setAdapter(recieveUserAdapter);
        // 群聊才显示红包个数
        if (chatType == 2) {
            ll_red_count.setVisibility(View.VISIBLE);
        } else {
            ll_red_count.setVisibility(View.GONE);
        }
        etRedCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//true 有焦点
                    // Scrolls the form by 100dp when the count field gains focus; losing focus
                    // does nothing.
                    sv.smoothScrollTo(0, SizeUtils.dp2px(100));
                }
            }
        });
        etRedMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tvInputMoney mirrors the amount. Empty input shows "0", and a trailing decimal
                // point gets "00" appended: "12." becomes "12.00", while "12.5" and "12" are
                // copied as typed.
                if (!TextUtils.isEmpty(s.toString())) {
                    String str = s.toString();
                    if (str.contains(".")) {//包含。
                        String strs = str.substring(str.indexOf(".") + 1, str.length());
                        if (TextUtils.isEmpty(strs)) {
                            tvInputMoney.setText(s.toString() + "00");
                        } else {
                            tvInputMoney.setText(s.toString());
                        }
                    } else {
                        tvInputMoney.setText(s.toString());
                    }
                } else {
                    tvInputMoney.setText("0");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * All four clickable areas are routed here and told apart by view id.
     */
    @OnClick({R.id.close, R.id.ll_can_receive_user, R.id.ll_red_pack_type, R.id.send_red_packet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.ll_can_receive_user:
                Intent intent = new Intent(this, PickRecieveUserActivity.class);
                intent.putExtra("groupId", toChatUsername);
                // Any earlier selection is passed to the picker; an empty list adds no extra.
                if (easeUsers.size() > 0) {
                    intent.putExtra("canreceiveUsers", (Serializable) easeUsers);
                }
                // Request code 21 is matched, together with result code 22, in onActivityResult.
                startActivityForResult(intent, 21);
                break;
            case R.id.ll_red_pack_type:
                gotoActivity(SetRedPacketTypeActivity.class);
                break;
            case R.id.send_red_packet:
                // Only emptiness is checked here; the amount sent later is read from tvInputMoney,
                // not from this field.
                if (TextUtils.isEmpty(etRedMoney.getText().toString())) {
                    ToastUtil.showToast("请输入红包金额");
                    return;
                }
                // chatType 2 takes the count from etRedCount and stops if it is blank; other chat
                // types always send one packet.
                if (chatType == 2) {
                    quality = etRedCount.getText().toString();
                    if (TextUtils.isEmpty(quality)) {
                        ToastUtil.showToast("请输入红包个数");
                        return;
                    }
                } else {
                    quality = "1";
                }
                // A blank message falls back to the default greeting.
                redTitle = etRedContent.getText().toString();
                if (TextUtils.isEmpty(redTitle)) {
                    redTitle = "恭喜发财，大吉大利";
                }
                // Receiver ids are joined with commas, so ids 7, 9 and 12 give "7,9,12". With no
                // receivers, userIds is an empty string.
                StringBuffer sb = new StringBuffer();
                if (easeUsers != null && easeUsers.size() > 0) {
                    if (easeUsers.size() == 1) {
                        sb.append(easeUsers.get(0).getUserId());
                    } else {
                        for (int i = 0; i < easeUsers.size(); i++) {
                            sb.append(easeUsers.get(i).getUserId());
                            if (i != easeUsers.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }


                }
                userIds = sb.toString();
                // The payment dialog opens only when pay_pwd is "1". Otherwise the user is sent to
                // set a payment password and nothing is sent.
                if ("1".equals(AccountUtils.getUser().getPay_pwd())) {
                    showDealDialog();
                } else {
                    ToastUtil.showToast("支付密码未设置");
                    startActivity(new Intent(this, SetPayPwdActivity.class));
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with code 22 is accepted, and a missing Intent leaves the current
        // selection untouched.
        if (requestCode == 21 && resultCode == 22) {
            if (data != null) {
                easeUsers.clear();
                List<CanRecieveUserInfo> totleUser = (List<CanRecieveUserInfo>) data.getSerializableExtra("checkedUsers");
                // The whole selection is replaced, not merged.
                easeUsers.addAll(totleUser);
                recieveUserAdapter.setNewData(easeUsers);
                // Either the placeholder text or the avatar list is visible, never both.
                if (easeUsers.size() > 0) {
                    tvCheckUser.setVisibility(View.GONE);
                    userRecycle.setVisibility(View.VISIBLE);
                } else {
                    tvCheckUser.setVisibility(View.VISIBLE);
                    userRecycle.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void checkResult(Integer s) {


    }

    @Override
    public void sendSucess(String s, CoverBean bean) {
        // Avatars are joined with ";" and the trailing separator is cut off, so "a.png;b.png;"
        // becomes "a.png;b.png". With no receivers, user_img stays empty.
        StringBuffer sb = new StringBuffer();
        String user_img = "";
        if (easeUsers != null && easeUsers.size() > 0) {
            for (int i = 0; i < easeUsers.size(); i++) {
                sb.append(easeUsers.get(i).getAvatar());
                sb.append(";");
            }
            user_img = sb.toString().substring(0, sb.toString().length() - 1);
        }
        // Posts event 20 carrying s, the avatars, the message and the cover, then closes the
        // screen.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(20, s, user_img, redTitle, bean));
        finish();
    }


    @Override
    public void showRedDetail(RedReceivedDetailBean detailBean) {

    }
    /**
     * Builds the password entry view. Confirming closes the dialog and asks the presenter to send
     * using the current count, message, displayed amount, password, receiver ids and group id;
     * cancelling only closes the dialog.
     */
    protected View getDecorViewDialog() {
        //当前界面是activity
        //构造PayPasswordView模块需要传入activity作为上下文
        PayPasswordView payPasswordView = PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                //在这里 dialog消失 可以继续操作
                mDialogWidget.dismiss();
                mDialogWidget = null;
                presenter.sendRedPack(quality, redTitle, tvInputMoney.getText().toString(), password, userIds, local_group_id);

            }

            @Override
            public void onCancelPay() {
                //在这里 dialog消失 可以继续操作
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        });

        return payPasswordView.getView();
    }

    public void showDealDialog() {
        // Hands the values gathered in onViewClicked to PayDialogFragment, including skin_id,
        // which is 0 when no cover was chosen.
        PayDialogFragment.Companion.newInstance(quality, redTitle, tvInputMoney.getText().toString(), userIds, local_group_id, skin_id).show(getSupportFragmentManager(), "myAlert");
    }

    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 25:
                // 选择了红包封面
                curBean = (CoverBean) eventMessage.getData();
                skin_id = curBean.id;
                // Stores the amount shown at the moment the cover is picked.
                curBean.gift_money = tvInputMoney.getText().toString();
                tvCover.setText(curBean.describe);
                break;
            case 32:
                // Without a chosen cover, an empty CoverBean is sent along; either way it holds the
                // amount paid, which may have changed since the cover was chosen.
                if (curBean == null) {
                    curBean = new CoverBean();
                }
                curBean.gift_money = tvInputMoney.getText().toString();
                // The event payload's string form becomes s in sendSucess, which posts event 20
                // and finishes.
                sendSucess(eventMessage.getData().toString(), curBean);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in processLogic.
        EventBus.getDefault().unregister(this);
    }
}
