/*
 * Small dialog that, when its single layout is tapped, saves a post's text, picture or video to
 * the user's collection on the server and then closes. The type given at construction picks which
 * of the three strings is sent and under which parameter name; the other two are ignored. The
 * request runs asynchronously, so the dialog closes at once and the server's info message appears
 * as a toast when the reply arrives.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CollectionDialog extends Dialog {
    private LinearLayout layout_collect;
    /**
     * Type 1 sends text as content, type 2 sends pic as img_url, and type 3 sends video as
     * video_url.
     */
    int type;
    String text,pic,video;

    public CollectionDialog(Context context,int type,String text,String pic,String video) {
        super(context, R.style.progress_style);
        this.type = type;
        this.text = text;
        this.pic = pic;
        this.video = video;
        setCancelable(true);
        setContentView(R.layout.layout_collection);
        layout_collect = (LinearLayout)findViewById(R.id.layout_collect);
        layout_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: type 2 with a picture URL posts only token and img_url; a type outside
                // 1 to 3 posts nothing but still closes the dialog.
                if (type == 1){
                    HttpParams params = new HttpParams();
                    // The token is read at click time, so a login change made after construction
                    // is picked up.
                    params.put("token", AccountUtils.getUserToken());
                    params.put("content", text);

                    OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/addCollection")
                            .params(params)
                            .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                @Override
                                public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                    // Runs when the reply arrives, by which point the dialog has
                                    // already been dismissed; the toast text comes from the
                                    // reply's info field.
                                    ToastUtil.showToast(response.body().info);
                                }
                            });
                }else if (type == 2){
                    HttpParams params = new HttpParams();
                    params.put("token", AccountUtils.getUserToken());
                    params.put("img_url", pic);

                    OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/addCollection")
                            .params(params)
                            .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                @Override
                                public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                    ToastUtil.showToast(response.body().info);
                                }
                            });
                }else if (type == 3){
                    HttpParams params = new HttpParams();
                    params.put("token", AccountUtils.getUserToken());
                    params.put("video_url", video);

                    OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/addCollection")
                            .params(params)
                            .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                @Override
                                public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                    ToastUtil.showToast(response.body().info);
                                }
                            });
                }


                dismiss();

            }
        });
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Sets back-key and outside-touch cancelling together to the same value.
     */
    public void canceable(boolean canceable){
        setCancelable(canceable);
        setCanceledOnTouchOutside(canceable);
    }



}
