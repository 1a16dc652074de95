/*
 * Shows a group's public details and lets a non-member ask to join. processLogic binds the views,
 * keeps the group id and fetches the group info, which show puts on screen. join sends the request
 * and always shows the server's message. Only when the answer marks the user as joined does it
 * open the group chat and close this screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * 群资料: a group's public info by its chat id (extra groupId), from /Api/Group/get_group_info: logo, name, member
 * count and introduction. To one who is not a member it offers 加入群聊 (/Api/Group/joinGroup): a group that lets him
 * in at once opens its chat; one that verifies members keeps his request for its owner or admins, as the answer says.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvAbout;
    private TextView btnJoin;
    /**
     * The group's chat id from the launching intent; both requests send it as group_emchat_id.
     */
    private String groupId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_group_simle_details);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_group_title));
        ivLogo = findViewById(R.id.iv_group_logo);
        tvName = findViewById(R.id.tv_group_name);
        tvCount = findViewById(R.id.tv_member_count);
        tvAbout = findViewById(R.id.tv_group_about);
        btnJoin = findViewById(R.id.btn_add_to_group);
        groupId = getIntent().getStringExtra("groupId");
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        OkGo.<LazyResponse<AddGroupBean>>post("https://api.groupchat.example/Api/Group/get_group_info")
                .params(params)
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        show(response.body().getResult());
                    }
                });
    }

    private void show(AddGroupBean group) {
        // With no result the layout stays as inflated, and the join button keeps its layout
        // visibility.
        if (group == null) return;
        XImage.loadImageGroup(ivLogo, group.getGroup_logo());
        tvName.setText(group.getGroup_name());
        // The member count is passed into a formatted string resource.
        tvCount.setText(getString(R.string.scr_group_members, group.getMember_count()));
        // Uses the fallback text when the introduction is null or empty.
        tvAbout.setText(TextUtils.isEmpty(group.getGroup_about()) ? getString(R.string.scr_group_no_about)
                : group.getGroup_about());
        // family is the user's role in the group, empty when he is not in it
        btnJoin.setVisibility(TextUtils.isEmpty(group.getFamily()) ? View.VISIBLE : View.GONE);
    }

    private void join() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", groupId);
        OkGo.<LazyResponse<JSONObject>>post("https://api.groupchat.example/Api/Group/joinGroup")
                .params(params)
                .execute(new JsonCallback<LazyResponse<JSONObject>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<JSONObject>> response) {
                        // Shown on every successful answer, including one where the request waits
                        // for approval.
                        ToastUtils.showShort(response.body().getInfo());
                        JSONObject result = response.body().getResult();
                        // The user stays on this page unless the result has joined equal to 1. A
                        // missing key reads as 0 through getIntValue.
                        if (result == null || result.getIntValue("joined") != 1) return;
                        Intent intent = new Intent(GroupSimpleDetailActivity.this, ChatActivity.class);
                        // Opens ChatActivity with chatType 2, passing the group's chat id as
                        // userId.
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", groupId);
                        startActivity(intent);
                        // Closing this screen means pressing back from the chat does not return to
                        // the join page.
                        finish();
                    }
                });
    }
}
