/*
 * Loads a group's member list from the server, lets the user search it by nickname, set an amount
 * for each member through ChangeMoneyDialog, and check members whose amount is positive. The
 * checked members are then submitted to the presenter as user-id/amount pairs. dataBeanList holds
 * every member and filterList holds the current search hits, and isfilter says which of the two
 * the member list shows, so each click handler reads its position from that list. checkedUserList
 * holds the same member objects, is shown in a five-column grid, and its size is echoed in the
 * right title button.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.ui.main.redpacket.adapter.CheckedUserAdapter;
import com.sytatro.quanliao.ui.main.redpacket.adapter.NiuGameUserAdapter;
import com.sytatro.quanliao.ui.main.redpacket.contract.RedGameContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.RedGamePresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.ChangeMoneyDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuNiuGameActivity extends BaseActivity implements RedGameContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.member_recycle)
    RecyclerView memberRecycle;
    @BindView(R.id.checked_recycle)
    RecyclerView checkedRecycle;
    @BindView(R.id.et_seach)
    EditText etSeach;

    private NiuGameUserAdapter userAdapter;
    /**
     * Replaced by the parsed server list in getDataFromServer; filterList and checkedUserList take
     * their member objects from here.
     */
    private List<GrpupPeopleBean.DataBean> dataBeanList = new ArrayList<>();
    private List<GrpupPeopleBean.DataBean> checkedUserList = new ArrayList<>();
    /**
     * Reused for every query; it is cleared before each search so it holds only the current hits.
     */
    private List<GrpupPeopleBean.DataBean> filterList = new ArrayList<>();
    private CheckedUserAdapter checkedUserAdapter;

    private RedGameContract.Presenter presenter;
    /**
     * Two intent extras: group_id goes to the presenter on submit, while groupId is sent to the
     * member-list request.
     */
    private String group_id;
    private String groupId;
    /**
     * Set when the current query matches at least one member; it decides whether the list is
     * emptied after the scan.
     */
    private boolean isHaveFitInfo = false;
    private boolean isfilter = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.niu_niu_game_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("牛牛玩法");
        group_id = getIntent().getStringExtra("group_id");
        groupId = getIntent().getStringExtra("groupId");
        presenter = new RedGamePresenter(this, this);

        memberRecycle.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new NiuGameUserAdapter(dataBeanList);
        userAdapter.bindToRecyclerView(memberRecycle);
        memberRecycle.setAdapter(userAdapter);

        checkedRecycle.setLayoutManager(new GridLayoutManager(this, 5));
        checkedUserAdapter = new CheckedUserAdapter(checkedUserList);
        checkedUserAdapter.bindToRecyclerView(checkedRecycle);
        checkedRecycle.setAdapter(checkedUserAdapter);

        getDataFromServer(groupId);

        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query turns filtering off and shows the full member list again.
                if (TextUtils.isEmpty(s.toString())) {
                    isfilter = false;
                    userAdapter.setNewData(dataBeanList);
                } else {
                    isfilter = true;
                    isHaveFitInfo = false;
                    filterList.clear();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        // The match is a case-insensitive substring test, so the query "ab"
                        // matches the nickname "xAby".
                        if (dataBeanList.get(i).getNickname().toLowerCase().contains(s.toString().toLowerCase())) {
                            isHaveFitInfo = true;
                            filterList.add(dataBeanList.get(i));
                            // The adapter is rebound on each hit, so by the end of the scan it
                            // shows every hit.
                            userAdapter.setNewData(filterList);
                        }
                        // On the last member, when nothing has matched, the list is set to null so
                        // that no stale rows stay on screen.
                        if (i == dataBeanList.size() - 1) {
                            if (!isHaveFitInfo) {
                                //没有找到
                                userAdapter.setNewData(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position refers to whichever list is on screen, so isfilter selects the list to
                // read the amount from.
                String userMoney;
                if (isfilter) {
                    userMoney = filterList.get(position).getUser_money();
                } else {
                    userMoney = dataBeanList.get(position).getUser_money();
                }
                new ChangeMoneyDialog(NiuNiuGameActivity.this, userMoney) {
                    @Override
                    public void getMoney(String money) {
                        super.getMoney(money);
                        // The matching checked entry is found by user id, and only the first one
                        // with that id is updated.
                        if (checkedUserList.size() > 0) {
                            for (int i = 0; i < checkedUserList.size(); i++) {
                                if (isfilter) {
                                    if (String.valueOf(checkedUserList.get(i).getUser_id()).equals(String.valueOf(filterList.get(position).getUser_id()))) {
                                        checkedUserList.get(i).setUser_money(money);
                                        break;
                                    }
                                } else {
                                    if (String.valueOf(checkedUserList.get(i).getUser_id()).equals(String.valueOf(dataBeanList.get(position).getUser_id()))) {
                                        checkedUserList.get(i).setUser_money(money);
                                        break;
                                    }
                                }
                            }
                            // The checked grid is refreshed only when it has entries, because only
                            // then could an amount in it have changed.
                            checkedUserAdapter.notifyDataSetChanged();
                        }
                        // filterList holds the same objects as dataBeanList, so setting the amount
                        // here also updates the full list.
                        if (isfilter) {
                            filterList.get(position).setUser_money(money);
                            userAdapter.setNewData(filterList);
                        } else {
                            dataBeanList.get(position).setUser_money(money);
                            userAdapter.setNewData(dataBeanList);
                        }
                    }
                }.show();
            }
        });

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_checked:
                        boolean ischecked;
                        if (isfilter) {
                            ischecked = filterList.get(position).isIschecked();
                        } else {
                            ischecked = dataBeanList.get(position).isIschecked();
                        }

                        // A member can be checked only with a non-empty amount above zero; "" or
                        // "0" shows a toast and returns before the checked flag is flipped.
                        if (!ischecked) {
                            if (isfilter) {
                                if (!TextUtils.isEmpty(filterList.get(position).getUser_money()) && Double.valueOf(filterList.get(position).getUser_money()) > 0) {
                                    checkedUserList.add(filterList.get(position));
                                    tvRight.setText("完成(" + checkedUserList.size() + ")");
                                } else {
                                    ToastUtils.showShort("请填写金额");
                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(dataBeanList.get(position).getUser_money()) && Double.valueOf(dataBeanList.get(position).getUser_money()) > 0) {
                                    checkedUserList.add(dataBeanList.get(position));
                                    tvRight.setText("完成(" + checkedUserList.size() + ")");
                                } else {
                                    ToastUtils.showShort("请填写金额");
                                    return;
                                }
                            }

                        } else {
                            // Unchecking removes the member by equality from the checked list and
                            // updates the count shown in the title button.
                            checkedUserList.remove(isfilter ? filterList.get(position) : dataBeanList.get(position));
                            tvRight.setText("完成(" + checkedUserList.size() + ")");
                        }
                        // The flag is flipped only after the add or remove has gone through, so
                        // the flag and checkedUserList stay in step.
                        if (isfilter) {
                            filterList.get(position).setIschecked(!ischecked);
                            userAdapter.setNewData(filterList);
                        } else {
                            dataBeanList.get(position).setIschecked(!ischecked);
                            userAdapter.setNewData(dataBeanList);
                        }

                        checkedUserAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });


    }

    /**
     * The parameter shadows the group_id field; processLogic calls this with groupId.
     */
    private void getDataFromServer(String group_id) {
        // The progress dialog is dismissed in both onSuccess and onError.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_id);
        params.put("token", AccountUtils.getUserToken());

        OkGoRequest.post("https://www.app.example/Api/Group/getGroupMemberList", this,
                params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 1 counts as success; any other status shows the server's
                            // info text instead.
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                // The body is parsed twice: org.json reads status and info, and
                                // fastjson maps the whole body to GrpupPeopleBean.
                                GrpupPeopleBean peopleBean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                                dataBeanList = peopleBean.getData();
                                userAdapter.setNewData(dataBeanList);
                                // Re-run the current query so the shown list matches isfilter.
                                etSeach.setText(etSeach.getText().toString());
                                // Moves the cursor to the end after the text is reset.
                                etSeach.setSelection(etSeach.length());
                            } else {
                                ToastUtils.showShort(info);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the dialog has already been
                            // dismissed at this point.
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


    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // At least one checked member is required before submitting.
        if (checkedUserList.size() == 0) {
            ToastUtils.showShort("请设置领取人员");
            return;
        }

        StringBuffer buffer = new StringBuffer();

        // Builds "id-amount" pairs joined by commas: members 7 with 2.5 and 9 with 1 give
        // "7-2.5,9-1,", which is trimmed to "7-2.5,9-1"; a single member gets no comma at all.
        if (checkedUserList.size() == 1) {
            buffer.append(checkedUserList.get(0).getUser_id())
                    .append("-").append(checkedUserList.get(0).getUser_money());
        } else {
            for (int i = 0; i < checkedUserList.size(); i++) {
                buffer.append(checkedUserList.get(i).getUser_id());
                buffer.append("-");
                buffer.append(checkedUserList.get(i).getUser_money());
                buffer.append(",");
            }
        }

        String user_arr;
        if (checkedUserList.size() == 1) {
            user_arr = buffer.toString();
        } else {
            user_arr = buffer.toString().substring(0, buffer.toString().length() - 1);
        }
        // Sends group_id, the fixed value 3 and the pair string to the presenter.
        presenter.niuniuGame(group_id, 3, user_arr);
    }

    @Override
    public void showRandomMoney(List<String> listMoney) {

    }

    @Override
    public void setSuccess() {
        // Closes the screen once the presenter reports success.
        finish();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
