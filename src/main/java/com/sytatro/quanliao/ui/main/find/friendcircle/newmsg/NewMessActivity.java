/*
 * Lists notices about the user's moments in a RecyclerView and loads them from the server.
 * processLogic builds the adapter over the notices list; getNetData later replaces that list's
 * contents and refreshes the adapter, so both share one list object that is never swapped.
 * onSuccess uses adapter, so the adapter must exist before the answer arrives. Each row shows the
 * sender, then either a fixed like text or the comment, then the moment it concerns, as its
 * picture when there is one and as its text otherwise.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.newmsg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息: the likes and comments others gave my moments (and their replies to my comments), newest first, from
 * Community/noticeList; reading them marks them seen, so the 发现 badge (Community/notice) clears.
 */
public class NewMessActivity extends BaseActivity {
    /**
     * Final and shared with the adapter: a refresh changes its contents in place, because the
     * adapter keeps this same list.
     */
    private final List<NewMessBean> notices = new ArrayList<>();
    private BaseQuickAdapter<NewMessBean, BaseViewHolder> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_mess);
        setActivityTitle("新消息");
    }

    @Override
    protected void processLogic() {
        RecyclerView list = findViewById(R.id.rv_new_mess);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<NewMessBean, BaseViewHolder>(R.layout.item_new_mess, notices) {
            @Override
            protected void convert(BaseViewHolder helper, NewMessBean item) {
                XImage.loadImage((ImageView) helper.getView(R.id.iv_avatar), item.getUser_logo());
                helper.setText(R.id.tv_name, item.getNickname());
                // type "1" marks a like and gets fixed text; any other type is treated as a
                // comment and shows its content.
                helper.setText(R.id.tv_content, "1".equals(item.getType()) ? "赞了你的动态" : item.getComment_content());
                helper.setText(R.id.tv_time, item.getCreate_time());
                ImageView picture = helper.getView(R.id.iv_moment);
                View text = helper.getView(R.id.tv_moment);
                // Both branches set the visibility of both views, because rows are recycled and a
                // row could otherwise keep the state of an earlier item.
                if (TextUtils.isEmpty(item.getCommunity_img())) {
                    picture.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_moment, item.getCommunity_content());
                } else {
                    text.setVisibility(View.GONE);
                    picture.setVisibility(View.VISIBLE);
                    XImage.loadImage(picture, item.getCommunity_img());
                }
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<NewMessBean>>>post("https://www.chatapp.example/Api/Community/noticeList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NewMessBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NewMessBean>>> response) {
                        // Clears before adding, so a repeated load replaces the rows instead of
                        // appending duplicates.
                        notices.clear();
                        // data must not be null, since addAll throws on a null collection.
                        notices.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                        // Decided after the list is filled, so the empty view shows only when the
                        // server returned no notices.
                        findViewById(R.id.tv_empty).setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
