/*
 * Shows a group's members in three grids (owner, admins and ordinary members) and opens
 * UserInfoActivity for a tapped member. processLogic reads the extras, gives each grid its own
 * GroupMemberAdapter, installs the click handlers and the search listener, then loads the members.
 * Each edit of the search box calls getDataFromServer again with the current text as the keyword.
 * The response is split by each entry's type field into owners, admin2 and user2, and each list is
 * handed to its adapter. The isprotect extra gates taps on admins and members, and member taps are
 * further limited by is_anonymous and family.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupMemberAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.MyGridView;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {
    @BindView(R.id.mgv_admin)
    MyGridView mgvAdmin;
    @BindView(R.id.mgv_mem)
    MyGridView mgvMem;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(R.id.mgv_owner)
    MyGridView mgvOwner;
    String groupId;
    /**
     * These lists are cleared and refilled in place on each response; the click handlers read from
     * them by grid position.
     */
    List<EaseUser> user2 = new ArrayList<>();
    List<EaseUser> owners = new ArrayList<>();
    List<EaseUser> admin2 = new ArrayList<>();
    GroupMemberAdapter adapter;
    GroupMemberAdapter admadapter;
    //群主
    GroupMemberAdapter owneradapter;
    private String user_emchat_name;
    String isprotect;
    String family;
    int is_anonymous;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("所有群成员");
        groupId = getIntent().getStringExtra("groupId");
        isprotect = getIntent().getStringExtra("isprotect");
        family = getIntent().getStringExtra("family");
        // Defaults to 0 when the extra is absent, which never blocks member taps.
        is_anonymous = getIntent().getIntExtra("is_anonymous", 0);
        //群主
        owneradapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvOwner.setAdapter(owneradapter);
        //管理员
        admadapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvAdmin.setAdapter(admadapter);
        //普通用户
        adapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvMem.setAdapter(adapter);
        // user2 is still empty here; members arrive when the request below completes.
        adapter.addData(user2);
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends a new request; stale responses are filtered out in the
                // callback.
                getDataFromServer();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Owner taps open the profile without checking isprotect.
        mgvOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                intent.putExtra("user_emchat_name", owners.get(position).getUsername());
                startActivity(intent);
            }
        });
        mgvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isprotect must be present; only "1" lets a member tap open a profile.
                if (isprotect.equals("1")) {
                    try {
                        // With is_anonymous 1 and family null or "0", a toast is shown instead of
                        // the profile; with family "1" the profile opens.
                        if (is_anonymous == 1&&(family == null || family.equals("0"))) {
                            ToastUtils.showLong("群主关闭了群员之前查看用户详情");

                            // Any exception in this block, such as a position past the end of
                            // user2, is logged and the click does nothing.
                            return;
                        }
                        Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_emchat_name", user2.get(position).getUsername());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mgvAdmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Admin taps check only isprotect, not the anonymity settings.
                if (isprotect.equals("1")) {
                    try {
                        Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_emchat_name", admin2.get(position).getUsername());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        getDataFromServer();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    //获取群成员
    private void getDataFromServer() {
        // All three lists are emptied when the response for the current keyword arrives, so
        // results from the previous keyword are dropped.
        final String keyword = etSeach.getText().toString();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword", keyword);
        // JsonCallback parses the reply into a LazyResponse wrapping the list of member beans.
        PostRequest<LazyResponse<List<GroupMemberBean>>> request = OkGo.<LazyResponse<List<GroupMemberBean>>>post("https://im-service.example/Api/Group/getGroupMemberList").params(params);
        request.execute(new JsonCallback<LazyResponse<List<GroupMemberBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GroupMemberBean>>> response) {
                super.onSuccess(response);
                // A reply for an older keyword is ignored, so a slow earlier request cannot
                // overwrite newer results.
                if (!keyword.equals(etSeach.getText().toString())) {
                    return;
                }
                user2.clear();
                admin2.clear();
                owners.clear();
                List<GroupMemberBean> resList = response.body().getResult();
                for (int i = 0; i < resList.size(); i++) {
                    // Type "0" goes to ordinary members, "1" to admins and "2" to the owner;
                    // entries with any other type are not shown.
                    if (resList.get(i).getType().equals("0")) {
                        String USER_EMCHAT_NAME = resList.get(i).getUser_emchat_name();
                        EaseUser user = new EaseUser(USER_EMCHAT_NAME);
                        user.setNickname(resList.get(i).getNickname());
                        user.setAvatar(resList.get(i).getUser_logo_thumb());
                        user2.add(user);

                    } else if (resList.get(i).getType().equals("1")) {
                        String USER_EMCHAT_NAME = resList.get(i).getUser_emchat_name();
                        EaseUser user = new EaseUser(USER_EMCHAT_NAME);
                        user.setNickname(resList.get(i).getNickname());
                        user.setAvatar(resList.get(i).getUser_logo_thumb());
                        admin2.add(user);
                    } else if (resList.get(i).getType().equals("2")) {
                        String USER_EMCHAT_NAME = resList.get(i).getUser_emchat_name();
                        EaseUser user = new EaseUser(USER_EMCHAT_NAME);
                        user.setNickname(resList.get(i).getNickname());
                        user.setAvatar(resList.get(i).getUser_logo_thumb());
                        owners.add(user);
                    }
                }
                admadapter.addData(admin2);
                adapter.addData(user2);
                owneradapter.addData(owners);
            }
        });


    }
}
