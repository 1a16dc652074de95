/*
 * Screen where the user enters an amount and an optional greeting for a single red packet to one
 * chat partner, then pays through a password dialog. processLogic reads the chat partner from the
 * intent, registers for EventBus, mirrors the typed amount into tvPrice and loads the wallet
 * balance. Pressing btn_1 fixes price and title, then opens PayDialogFragment if a pay password
 * exists. Results come back as EventBus events: code 25 picks a cover, code 32 ends in sendSucess
 * posting code 20, and RedEvent index 3 calls sendRed. Registration in processLogic must stay
 * paired with the unregister in onDestroy.
 */
package com.sytatro.quanliao.ui.main.contact.red;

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
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.contact.PayDialogFragment;
import com.sytatro.quanliao.ui.main.mine.pay.SetPayPwdActivity;
import com.sytatro.quanliao.ui.main.redpacket.SetRedPacketTypeActivity;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.AmountEditText;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 文件名：SingleRedActivity
*/
public class SingleRedActivity extends BaseActivity implements SendRedPackContract.View {
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.et_price)
    AmountEditText etPrice;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Copied from tvPrice when btn_1 is pressed, so it stays null until then; sent by sendRed and
     * alipay and copied into the cover's gift_money.
     */
    private String price;
    private String context;
    private String toChatUsername;
    private String nickName;
    /**
     * Starts empty; Wechatpay and alipay replace it with the server's info string on success, and
     * sendRed sends whatever it holds at that moment.
     */
    private String order_sn="";
    /**
     * Passed as the first argument to PayDialogFragment; nothing in this class changes it.
     */
    private String quality = "1";
    private SendRedPackContract.Presenter presenter;

    /**
     * Stays null until a code 25 event delivers a chosen cover.
     */
    private CoverBean curBean;//当前选中的
    @BindView(R.id.tv_to_user)
    TextView tvToUser;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    /**
     * Filled by getMineData from data.user_balance when the wallet request succeeds.
     */
    private String user_balance;
    private String userIds;
    private String local_group_id;
    /**
     * Zero until a cover is picked; sent as icon_id and passed to the pay dialog.
     */
    private int skin_id;

    private String redTitle;

    /**
     * Recipients whose ids are joined into userIds and whose avatars are joined into groupAvatar;
     * starts empty.
     */
    private List<CanRecieveUserInfo> easeUsers = new ArrayList<>();
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_single_red);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        presenter = new SendRedPackPresenter(this, this);
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        local_group_id = getIntent().getStringExtra("local_group_id");
        nickName = getIntent().getStringExtra("nickName");
        // Needed for both onEvent handlers to receive anything; onDestroy undoes it.
        EventBus.getDefault().register(this);
        tvToUser.setText("-- 给"+nickName+"的红包 --");

        // Keeps tvPrice in step with the typed amount, because btn_1 reads the amount from tvPrice
        // and not from etPrice.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s.toString())){
                    String price = s.toString();
                    //小数点后面为空时补"00"
                    if (price.contains(".")) {
                        // Takes the text after the first dot; it is empty only when the dot is the
                        // last character. For example, "5." is shown as "5.00", "5.5" stays "5.5",
                        // and "5" stays "5".
                        String price_sub = price.substring(price.indexOf(".")+1,price.length());
                        if(TextUtils.isEmpty(price_sub)){
                            tvPrice.setText(s.toString()+"00");
                        }else {
                            tvPrice.setText(s.toString());
                        }
                    }else {
                        tvPrice.setText(s.toString());
                    }
                }else {
                    // An empty field shows "0" rather than blank text.
                    tvPrice.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs the wallet request once, when the screen starts.
        getMineData();
    }



    /**
     * Posts the user token to the wallet endpoint. A status of 1 stores data.user_balance; any
     * other status toasts the server's info text. A body that is not JSON, or one with no data
     * object, only prints the exception and leaves user_balance unchanged.
     */
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://server.example/Api/UserApi/myWallet ", this, params, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                try {
                    JSONObject js1 = new JSONObject(result);
                    int status = js1.optInt("status");
                    String info = js1.optString("info");
                    if (status == 1) {
                        JSONObject jsonObject0 = js1.getJSONObject("data");
                        user_balance = jsonObject0.optString("user_balance");
                    } else {
                        ToastUtil.showToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // Only the default handling runs here; unlike the other requests, no toast is
                // shown on a network error.
                super.onError(response);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.btn_1,R.id.ll_red_pack_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_1:
                // Only an empty input is rejected here; the value itself is not checked on this
                // screen.
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    ToastUtil.showToast("请输入红包金额");
                    return;
                }
                redTitle = etContext.getText().toString();
                if (TextUtils.isEmpty(redTitle)) {
                    // The default greeting means redTitle and context are never empty once this
                    // branch has run.
                    redTitle = "恭喜发财，大吉大利";
                }
                // Reading tvPrice rather than etPrice picks up the "00" padding, so an entry of
                // "5." is sent as "5.00".
                price = tvPrice.getText().toString();
                context = redTitle;
                StringBuffer userid = new StringBuffer();
                // Joins the user ids with commas: ids 7 and 9 give "7,9", a single id 7 gives "7",
                // and an empty list gives "". The one-element branch gives the same result as the
                // loop would.
                if (easeUsers != null && easeUsers.size() > 0) {
                    if(easeUsers.size()==1){

                            userid.append(easeUsers.get(0).getUserId());

                    }else {
                        for (int i = 0; i < easeUsers.size(); i++) {
                            userid.append(easeUsers.get(i).getUserId());
                            if (i != easeUsers.size() - 1) {
                                userid.append(",");
                            }
                        }
                    }
                }
                userIds = userid.toString();
                 // The user's pay_pwd value "1" is treated as a flag meaning a password exists.
                 // Any other value sends the user to SetPayPwdActivity, and no dialog opens.
                 if ("1".equals(AccountUtils.getUser().getPay_pwd())) {
                     showDealDialog();
                 } else {
                     ToastUtil.showToast("支付密码未设置");
                     startActivity(new Intent(this, SetPayPwdActivity.class));
                 }
                break;
            case R.id.ll_red_pack_type://红包类型
                gotoActivity(SetRedPacketTypeActivity.class);
                break;
        }
    }
    /**
     * Posts the gift with type 0 and quantity 1, plus the amount, title, current order_sn and
     * skin_id as icon_id. The progress dialog opens before the request and is dismissed in both
     * callbacks. On status 1 the response's data string becomes the packet id in a SendRedEvent,
     * and the screen closes; any other status shows the server's info text.
     */
    public void sendRed(String pay_pwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("pay_pwd",""+pay_pwd);
        params.put("type","0");
        params.put("money",price);//金额
        params.put("quantity","1");//数量
        params.put("title",context);//标题
        params.put("order_sn",order_sn);//订单
        params.put("icon_id",skin_id);
        progressDialog.show();
        OkGoRequest.post("https://server.example/Api/GiftApi/give_gift", this, params, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                progressDialog.dismiss();
                try {
                    JSONObject js1 = new JSONObject(result);
                    int status = js1.optInt("status");
                    String info = js1.optString("info");
                    if (status == 1) {
                        // Throws if data is missing; the catch below only prints it, so the screen
                        // stays open with the dialog already dismissed.
                        String bmid = js1.getString("data");
                        // context is null if btn_1 was never pressed, and TextUtils.isEmpty treats
                        // null as empty, so "恭喜发财" is used then.
                        if(TextUtils.isEmpty(context)){
                            EventBus.getDefault().post(new SendRedEvent("" + bmid, "恭喜发财",price));
                        }else {
                            EventBus.getDefault().post(new SendRedEvent("" + bmid, context,price));
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }
    /**
     * Requests a payment order of type 2 for the given amount; on status 1 the info string is kept
     * as order_sn for a later sendRed.
     */
    public void Wechatpay(final String money) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + money);
        params.put("type", "2");
        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://server.example/Api/Wxpay/dopay", this, params, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                progressDialog.dismiss();
                try {
                    JSONObject js1 = new JSONObject(result);
                    int status = js1.optInt("status");
                    String info = js1.optString("info");
                    if (status == 1) {
                        order_sn = info;
                        JSONObject jsonObject0 = js1.optJSONObject("data");
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    /**
     * Sends the order amount together with the gift details (type 0, quantity 1, title, price and
     * the chat partner's name read again from the intent). On status 1 the info string is kept as
     * order_sn and the data string is read as order info.
     */
    public void alipay(final String money) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + money);
        params.put("type", "2");
        params.put("user_type","1");
        params.put("gift_type","0");
        params.put("quantity","1");
        params.put("title", "" + context);
        params.put("money", "" + price);//支付价格
        params.put("emchat_name",getIntent().getStringExtra("toChatUsername"));

        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://server.example/Api/Alipay/doalipay", this, params, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                progressDialog.dismiss();
                try {
                    JSONObject js1 = new JSONObject(result);
                    int status = js1.optInt("status");
                    String info = js1.optString("info");
                    if (status == 1) {
                        order_sn = info;
                        final String orderInfo = js1.optString("data");   // 订单信息
                        try {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEvent event) {
        // Only index 3 is handled; other indexes are ignored.
        if (event.getIndex() == 3) {
            sendRed(price);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the closed activity and keep calling its
        // handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendSucess(String id,CoverBean coverBean) {
        // Joins the avatars with ";" and drops the last character, so "a.png;" and "b.png;" become
        // "a.png;b.png". This runs only for a non-empty list, so the substring end is never
        // negative; with no users, groupAvatar stays "".
        StringBuffer easeAvatar = new StringBuffer();
        String groupAvatar = ""; //群红包头像拼接
        if(easeUsers != null && easeUsers.size() >0){
            for (int i = 0; i < easeUsers.size(); i++) {
               easeAvatar.append(easeUsers.get(i).getAvatar());
                easeAvatar.append(";");
            }
            groupAvatar = easeAvatar.toString().substring(0,easeAvatar.toString().length()-1);
        }
        // Code 20 carries the packet id, joined avatars, title and cover to other subscribers
        // before this screen closes.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(20, id, groupAvatar, redTitle,coverBean));
        finish();
    }

    public void showDealDialog() {
        // Passes the amount as shown in tvPrice, which matches price as just read in
        // onViewClicked, along with the chat target, group id and cover id; "myAlert" is the
        // fragment tag.
        PayDialogFragment alertFragment = PayDialogFragment.Companion.newInstance(quality, redTitle, tvPrice.getText().toString(),toChatUsername,local_group_id,skin_id);
        alertFragment.show(getSupportFragmentManager(), "myAlert");
    }

    @Override
    public void showRedDetail(RedReceivedDetailBean redReceivedDetailBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage message) {
        if (message.getCode() == 25) {
            // Code 25 carries the chosen cover. Its id becomes the icon_id for sendRed, and its
            // description replaces the cover label.
            curBean = (CoverBean) message.getData();
            skin_id = curBean.id;
            // price is still null here if btn_1 has not been pressed yet; code 32 sets it again
            // before sendSucess.
            curBean.gift_money = price;
            tvCover.setText(curBean.describe);
        }
        else if (message.getCode() == 32) {
            // No cover was picked, so an empty CoverBean is made here, and sendSucess never
            // receives null. Either way it holds the amount paid.
            if(curBean == null){
                curBean = new CoverBean();
            }
            curBean.gift_money = price;
            sendSucess(message.getData().toString(),curBean);
        }
    }

    /**
     * The presenter callbacks below have empty bodies, so they leave the screen unchanged.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void checkResult(Integer position) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
