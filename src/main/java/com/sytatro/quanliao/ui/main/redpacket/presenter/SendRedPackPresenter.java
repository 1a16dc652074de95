/*
 * Posts the requests of one red packet and routes each answer. getRedPackDetail passes the parsed
 * detail to showRedDetail, and checkPower passes the server's integer to checkResult; both call
 * onError on failure. sendRedPack never calls the view on success. Instead it posts event 32 on
 * the event bus with the returned result, and subscribers carry on from there. Each request
 * carries the token of the stored login.
 */
package com.sytatro.quanliao.ui.main.redpacket.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;

/**
 * Requests for one red packet: sending it (/Api/GiftApi/give_gift; when paid, event 32 carries its id, as the pay
 * dialogs post it), its detail (/Api/GiftApi/gift_detail) and the user's right in its group
 * (/Api/GiftApi/check_power). Answers go to the view given here.
 */
public class SendRedPackPresenter implements SendRedPackContract.Presenter {
    /**
     * Passed to each JsonCallback the presenter builds.
     */
    Context context;
    /**
     * Receives the detail, the power check and errors; set once by the constructor.
     */
    SendRedPackContract.View mView;

    public SendRedPackPresenter(Context context, SendRedPackContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getRedPackDetail(String gift_id, String group_chat_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", gift_id);
        params.put("group_chat_id", group_chat_id);
        // The callback parses the answer's result into a RedReceivedDetailBean before onSuccess
        // sees it.
        OkGo.<LazyResponse<RedReceivedDetailBean>>post("https://www.app.example/Api/GiftApi/gift_detail")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RedReceivedDetailBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RedReceivedDetailBean>> response) {
                        super.onSuccess(response);
                        mView.showRedDetail(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RedReceivedDetailBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void checkPower(String group_chat_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_chat_id", group_chat_id);
        OkGo.<LazyResponse<Integer>>post("https://www.app.example/Api/GiftApi/check_power")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Integer>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Integer>> response) {
                        super.onSuccess(response);
                        // The Integer result goes to the view unchanged.
                        mView.checkResult(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<Integer>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void sendRedPack(String quantity, String title, String money, String pay_pwd, String allow_get_user_id,
                            String group_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("quantity", quantity);
        params.put("title", title);
        params.put("money", money);
        params.put("pay_pwd", pay_pwd);
        params.put("allow_get_user_id", allow_get_user_id);
        // group_id is sent only when non-empty, so a packet with no group carries no group_id
        // field at all instead of an empty one.
        if (group_id != null && !group_id.isEmpty()) {
            params.put("group_id", group_id);
        }
        OkGo.<LazyResponse<String>>post("https://www.app.example/Api/GiftApi/give_gift")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The event's data is the answer's result string, the gift id of the
                        // packet just sent.
                        EventBusUtils.post(new EventBusUtils.EventMessage<>(32, response.body().getResult()));
                    }
                });
    }
}
