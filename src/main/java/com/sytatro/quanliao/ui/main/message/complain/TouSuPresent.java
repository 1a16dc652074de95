/*
 * Submits a complaint by posting the stored user token, the target user id, the content and, when
 * given, the uploaded photo key through OkGo. When the response arrives, it shows the server's
 * info text and closes the screen only if status equals 1.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class TouSuPresent implements TouSuContract.Present {
    Context context;
    TouSuContract.View mView;

    public TouSuPresent(Context context, TouSuContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void addComplaint(String user_id, String content, String photo_path) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("to_user_id", user_id);
        // A null or empty photo_path leaves the field out, so a text-only complaint still posts.
        if (!TextUtils.isEmpty(photo_path)) {
            params.put("photo_path", photo_path);
        }
        params.put("content", content);
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chatservice.example/Api/UserApi/report")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Any status other than 1 leaves the screen open for another attempt. The
                        // toast below is shown in every case.
                        if (response.body().status == 1) {
                            mView.finishActivity();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
