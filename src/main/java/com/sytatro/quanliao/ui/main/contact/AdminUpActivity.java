/*
 * Shows one user's avatar and nickname above a group member list fetched with type 2, and lets a
 * listed member be removed as administrator after a confirm dialog. processLogic reads groupId and
 * user_emchat_name from the Intent, registers on EventBus, attaches AdminUpAdapter and starts both
 * requests. A successful removal and any EventBus message with code 5 both re-run
 * getDataFromServer2, so the list reloads from the server. The title-bar button's own text (编辑 or
 * 完成) serves as the edit-mode flag that onViewClicked reads.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.contact.adapter.AdminUpAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.UserInfoBean;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminUpActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(com.vector.update_app_kotlin.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Created in processLogic before either request starts, so the network callbacks can use it
     * without a null check.
     */
    AdminUpAdapter adapter;
    /**
     * Comes from the "groupId" extra; it is sent as group_emchat_id in both group requests and
     * passed on to GroupMember2Activity.
     */
    String groupId;
    /**
     * Comes from the Intent and is read only by getDataFromServer to fetch the header user's
     * profile.
     */
    String user_emchat_name;
    /**
     * Holds the latest member list from getDataFromServer2; the confirm dialog resolves the tapped
     * position through it, both for the nickname it shows and for the name it removes.
     */
    private List<GrpupPeopleBean.DataBean> dataBeanList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_admin_up);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // If an extra is absent, getStringExtra yields null, and the "" + concatenation in
        // getDataFromServer then sends the text "null".
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        groupId = getIntent().getStringExtra("groupId");
        tvTitle.setText("设置管理员");
        tvRightBlue.setText("编辑");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        // The subscriber must be registered before a code-5 event is posted for onEvent to reload;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        adapter = new AdminUpAdapter(this);
        mListView.setAdapter(adapter);
        // The two requests run independently, and neither reads the other's result.
        getDataFromServer();
        getDataFromServer2();
    }

    /**
     * Posts the token and user_emchat_name and fills ivHead and tvName from the reply. A status
     * other than 1 toasts the server's info text, and an unparsable body is only logged.
     */
    public void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", "" + user_emchat_name);
        OkGoRequest.post("https://app.chatservice.example/Api/UserApi/getInfo", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        // The body is parsed twice: org.json reads status and info, then fastjson
                        // maps the whole body into UserInfoBean for the typed fields.
                        UserInfoBean bean = JSON.parseObject(response.body(), UserInfoBean.class);

                        XImage.loadImage(ivHead, bean.getData().getUser_logo_thumb());
                        tvName.setText(bean.getData().getNickname());
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误");
            }

        });
    }

    /**
     * Loads the member list behind progressDialog; onSuccess and onError both dismiss it, so the
     * dialog never stays up after a reply.
     */
    public void getDataFromServer2() {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        params.put("type", "2");
        OkGoRequest.post("https://app.chatservice.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        GrpupPeopleBean bean = JSON.parseObject(response.body(), GrpupPeopleBean.class);

                        // The field keeps this response's list so that the dialog below can map a
                        // tapped position to a member.
                        dataBeanList = bean.getData();
                        adapter.addData(dataBeanList);
                        // A row's click opens a confirm dialog, and only 确定 calls adminDelOrAdd
                        // with that member's user_emchat_name; 取消 just closes it.
                        adapter.setOnConsentClickListener(new AdminUpAdapter.OnConsentClickListener() {
                            @Override
                            public void onConsentCilck(int position) {
                                new AlertDialog.Builder(AdminUpActivity.this)
                                        .setTitle("提示")
                                        .setMessage("删除" + dataBeanList.get(position).getNickname() + "的管理员吗?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // position is looked up again when 确定 is pressed, so
                                                // it reads whatever dataBeanList holds at that
                                                // moment.
                                                adminDelOrAdd(dataBeanList.get(position).getUser_emchat_name());
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        });
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("网络错误");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }

        });
    }

    /**
     * Posts the chosen member's user_emchat_name with type 2 to addDelManager. On status 1 it
     * reloads the list, and whenever the body parses it toasts the server's info.
     */
    private void adminDelOrAdd(String name) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("user_emchat_name", name);
        params.put("type", "2");
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://app.chatservice.example/Api/Group/addDelManager", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        // getDataFromServer2 shows progressDialog again right after it was
                        // dismissed above, so the spinner also covers the reload.
                        getDataFromServer2();
                    }
                    ToastUtils.showShort(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }

        });
    }

    @OnClick({R.id.img_back, R.id.tv_right_blue, R.id.ll_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right_blue:
                // 编辑 means edit mode is off. For example, the first tap calls addIndex(1), sets 完成
                // and the _n add icon; a second tap calls addIndex(0) and restores 编辑 and the
                // normal icon.
                if (tvRightBlue.getText().equals("编辑")) {
                    adapter.addIndex(1);
                    tvRightBlue.setText("完成");
                    ivAdd.setImageResource(R.drawable.administration_btn_add_n);
                } else {
                    adapter.addIndex(0);
                    tvRightBlue.setText("编辑");
                    ivAdd.setImageResource(R.drawable.administration_btn_add);
                }

                break;
            case R.id.ll_1:
                // GroupMember2Activity (type 1) opens only outside edit mode, while the button
                // still reads 编辑; in edit mode the tap does nothing.
                if (tvRightBlue.getText().equals("编辑")) {
                    Intent intent = new Intent(this, GroupMember2Activity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("type", "1");
                    startActivity(intent);

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in processLogic, so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        // Only code 5 triggers a list reload on the main thread; every other code is ignored.
        if (event.getCode() == 5) {
            getDataFromServer2();
        }

    }
}
