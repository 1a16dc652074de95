package com.hyphenate.chatuidemo.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 群资料: a group's public info by its chat id (extra groupId), from /Api/Group/get_group_info: logo, name, member
 * count and introduction.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvAbout;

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

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", getIntent().getStringExtra("groupId"));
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
        if (group == null) return;
        XImage.loadImageGroup(ivLogo, group.getGroup_logo());
        tvName.setText(group.getGroup_name());
        tvCount.setText(getString(R.string.scr_group_members, group.getMember_count()));
        tvAbout.setText(TextUtils.isEmpty(group.getGroup_about()) ? getString(R.string.scr_group_no_about)
                : group.getGroup_about());
    }
}
