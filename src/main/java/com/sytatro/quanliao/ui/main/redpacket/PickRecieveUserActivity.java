/*
 * Lets the user choose which group members may take a red packet. processLogic first seeds the
 * checked set from the canreceiveUsers extra, builds the adapter over members, and wires row taps
 * and the confirm button; only then does it call getMembers, which refills members and refreshes
 * the adapter. Checked state lives only in the id set, not in the rows, so it survives the reload
 * and each bind redraws from it. On confirm, the checked ids are mapped back to loaded member
 * objects in list order and returned with result code 22.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 谁可以领: the group's members (/Api/Group/getGroupMemberList, extra groupId: the group's chat id), each with a check
 * box; the members of the extra canreceiveUsers start checked. 确定 returns result 22 with checkedUsers, the checked
 * members in the list's order.
 */
public class PickRecieveUserActivity extends BaseActivity {
    /**
     * Rows of the list, in the server's order; the adapter is built on this same list and
     * getMembers refills it in place.
     */
    private final List<CanRecieveUserInfo> members = new ArrayList<>();
    /** The user ids checked. */
    private final Set<String> checked = new LinkedHashSet<>();
    /**
     * Created in processLogic before getMembers starts, so the request callback always has an
     * adapter to refresh.
     */
    private BaseQuickAdapter<CanRecieveUserInfo, BaseViewHolder> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pick_recieve_user);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("谁可以领");
        // Only the user ids of the previous pick are kept, so a preselected id that is not in the
        // loaded member list drops out of the result on confirm.
        List<CanRecieveUserInfo> before = (List<CanRecieveUserInfo>) getIntent().getSerializableExtra("canreceiveUsers");
        if (before != null) {
            for (CanRecieveUserInfo user : before) checked.add(user.getUserId());
        }
        RecyclerView list = findViewById(R.id.member_recycle);
        list.setLayoutManager(new LinearLayoutManager(this));
        // convert runs on every bind and reads the box's state from checked, so a recycled row
        // never keeps another member's tick.
        adapter = new BaseQuickAdapter<CanRecieveUserInfo, BaseViewHolder>(R.layout.item_pick_recieve_user, members) {
            @Override
            protected void convert(BaseViewHolder helper, CanRecieveUserInfo item) {
                XImage.headImage((ImageView) helper.getView(R.id.user_img), item.getAvatar());
                helper.setText(R.id.name, item.getNickname());
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(checked.contains(item.getUserId()));
            }
        };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String id = members.get(position).getUserId();
                // Toggles the member: remove returns false when the id was not checked, and then
                // it is added. Tapping a checked member removes its id; a second tap adds it back.
                if (!checked.remove(id)) checked.add(id);
                // Only the tapped row is rebound to redraw its box.
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks members rather than checked, so the result follows the list's order and
                // holds only members that were loaded.
                ArrayList<CanRecieveUserInfo> picked = new ArrayList<>();
                for (CanRecieveUserInfo user : members) {
                    if (checked.contains(user.getUserId())) picked.add(user);
                }
                Intent data = new Intent();
                // Both ArrayList and CanRecieveUserInfo are Serializable, so the whole pick
                // travels as one extra.
                data.putExtra("checkedUsers", (Serializable) picked);
                setResult(22, data);
                finish();
            }
        });
        // Runs last, once the adapter and listeners exist.
        getMembers();
    }

    private void getMembers() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The group is named by its chat id, taken from the groupId extra.
        params.put("group_emchat_id", getIntent().getStringExtra("groupId"));
        OkGoRequest.post("https://www.app.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Any status other than 1 shows the server's info text and leaves the rows
                    // already shown untouched.
                    if (json.optInt("status") != 1) {
                        ToastUtils.showShort(json.optString("info"));
                        return;
                    }
                    // getJSONArray throws when data is missing or is not an array, which ends in
                    // the catch below with a toast.
                    JSONArray data = json.getJSONArray("data");
                    // Cleared only after the status check has passed, so a refused answer keeps
                    // the current rows.
                    members.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject member = data.getJSONObject(i);
                        // optString gives an empty string for a missing field, so a member without
                        // a logo gets an empty avatar rather than null.
                        members.add(new CanRecieveUserInfo(member.optString("user_id"), member.optString("nickname"),
                                member.optString("user_logo_thumb")));
                    }
                    adapter.setNewData(members);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("网络错误");
                }
            }
        });
    }
}
