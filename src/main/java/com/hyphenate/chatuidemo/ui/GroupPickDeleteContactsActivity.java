/*
 * Shows one group's members, fetched from a server, as a sorted and searchable list in which the
 * user ticks one member to remove. processLogic reads the group id, loads the local group and
 * calls getDataFromServer. A successful reply fills alluserList, sorts it, installs a
 * PickContactAdapter and wires the search box to that adapter's filter. Checkbox clicks keep at
 * most one flagged user in the shown list. save reads that flag, asks for confirmation and
 * finishes with RESULT_OK and the chosen chat name. The group must be loaded before any owner
 * check, because getDataFromServer and every row rely on it.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSidebar2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPickDeleteContactsActivity extends BaseActivity {
    final HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    /**
     * Set by save while it scans alluserList; it becomes true once any shown user carries the
     * checked flag.
     */
    private boolean isChecked = false;
    private ListView listView;
    private PickContactAdapter contactAdapter;
    private List<String> existMembers;
    private Button btnSave;
    /**
     * These are the rows being shown. Each search replaces this list with the filter's result, so
     * it can hold only the matching subset of members.
     */
    private List<EaseUser> alluserList;
    /**
     * A full copy of the members, taken on the first search. It is an activity field, so it
     * survives when publishResults swaps in a new adapter, and clearing the search box brings back
     * every member from it.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private TextView tv_right, tv_add, tvTitle;
    /**
     * isCurrentAdmin replaces this list with the group's admin list on every call, so the
     * synchronized wrapper created here only lasts until then.
     */
    private List<String> adminList = Collections.synchronizedList(new ArrayList<String>());
    private String groupId;
    // sign of creating new group
    protected boolean isCreatingNewGroup;
    /**
     * Member records from the last successful server reply.
     */
    List<GrpupPeopleBean.DataBean> dataBeanList;
    EMGroup group;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_group_pick_contacts);
        tv_add = (TextView) findViewById(R.id.tv_add);
        btnSave = (Button) findViewById(R.id.save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Must run after loadViewLayout, since it sets text and visibility on the views found there.
     */
    @Override
    protected void processLogic() {
        groupId = getIntent().getStringExtra("groupId");
        tvTitle.setText("删除群成员");
        tv_add.setVisibility(View.GONE);
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        // isGropowner dereferences this group, so the id from the intent must match a group known
        // to the local client.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        String groupId = getIntent().getStringExtra("groupId");
        if (existMembers == null) {
            existMembers = new ArrayList<>();
        }
        // Starts empty and is filled only by a successful reply; until then save finds nothing
        // ticked and shows its prompt.
        alluserList = new ArrayList<>();
        //获取此群组的联系人列表(群成员)
        getDataFromServer(groupId);

        // The right-hand "done" label is the only control that triggers save.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Replaces any existing filters on the field. An insertion that is exactly one space or one
     * newline becomes empty, which blocks typing them; a paste such as "a b" is compared as a
     * whole and passes. Returning null keeps the input as typed.
     */
    public static void setEditTextInputSpace(EditText input) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        input.setFilters(new InputFilter[]{filter});
    }

    /**
     * type is 3 when the logged-in user owns the group and 1 otherwise. The progress dialog shown
     * here is dismissed in both onSuccess and onError.
     */
    private void getDataFromServer(String group_emchat_id) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id);
        params.put("token", AccountUtils.getUserToken());
        if (isGropowner(AccountUtils.getUser().getUser_emchat_name())) {
            params.put("type", 3);
        } else {
            params.put("type", 1);
        }
        OkGoRequest.post("https://api.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject objectResult = new JSONObject(response.body());
                    // Only status 1 counts as success; any other status shows the server's info
                    // text instead.
                    int code = objectResult.optInt("status");
                    String message = objectResult.optString("info");
                    if (code == 1) {
                        // The same body is parsed a second time into the bean, with fastjson this
                        // time.
                        GrpupPeopleBean grpupPeopleBean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        dataBeanList = grpupPeopleBean.getData();

                        // Each record becomes an EaseUser keyed by its chat name, with its
                        // nickname and thumbnail avatar.
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            String user_emchat_name = dataBeanList.get(i).getUser_emchat_name();
                            String nickname = dataBeanList.get(i).getNickname();
                            String avatar = dataBeanList.get(i).getUser_logo_thumb();
                            EaseUser easeUser = new EaseUser(user_emchat_name);
                            easeUser.setNickname(nickname);
                            easeUser.setAvatar(avatar);

                            alluserList.add(easeUser);
                        }
                        // Users with the same initial letter are ordered by nickname, and "#"
                        // always sorts after any other letter. For example, initials "#", "C" and
                        // "A" come out as A, C, #.
                        Collections.sort(alluserList, new Comparator<EaseUser>() {
                            @Override
                            public int compare(EaseUser lhs, EaseUser rhs) {
                                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                    return lhs.getNickname().compareTo(rhs.getNickname());
                                } else {
                                    if ("#".equals(lhs.getInitialLetter())) {
                                        return 1;
                                    } else if ("#".equals(rhs.getInitialLetter())) {
                                        return -1;
                                    }
                                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                                }

                            }
                        });
                        // The adapter wraps this same list, so checked flags set through it live
                        // on these EaseUser objects.
                        contactAdapter = new PickContactAdapter(GroupPickDeleteContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                        listView.setAdapter(contactAdapter);
                        EaseSidebar2 sidebar = (EaseSidebar2) findViewById(R.id.sidebar);
                        // The sidebar scrolls the list to a letter section.
                        sidebar.setListView(listView);
                        EditText etSeatch = (EditText) findViewById(R.id.query);

                        etSeatch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // contactAdapter is read again on every change, so after
                                // publishResults replaces the adapter, the new adapter's filter is
                                // the one used.
                                contactAdapter.getFilter().filter(etSeatch.getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据解析失败");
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
     * Adds a nickname search and a single-choice checkbox to each contact row.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        /**
         * ArrayFilter用途：按昵称搜索
         */
        class ArrayFilter extends Filter {
            /**
             * Runs the search through the Filter framework, so work here stays away from views and
             * only copies lists under mLock. A user matches when the lower-cased nickname contains
             * the lower-cased query, e.g. the query "An" matches "Joanna".
             */
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {//这里就好像是搜索条件啊
                FilterResults filterResults = new FilterResults();
                // The snapshot is taken only once, from whatever alluserList holds at the first
                // search. Later searches always start from that full copy rather than from the
                // earlier result.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }
                // An empty or null query returns a fresh copy of every member.
                if (prefix == null || prefix.length() == 0) {//搜索框里为空时，显示所有数据
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                } else {//否则，按条件显示数据
                    String prefixString = prefix.toString().toLowerCase();//移除大小写敏感
                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        final String valueText = value.getNickname().toString().toLowerCase();

                        if (valueText.contains(prefixString.toString())) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].indexOf(prefixString) != -1) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }

                    }
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
                return filterResults;
            }

            /**
             * Points alluserList at the result and builds a new adapter over it, so getView, the
             * click handler and save all read the filtered list. Because flags are stored on the
             * shared EaseUser objects, a tick survives a search when its user still matches.
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                alluserList = (List<EaseUser>) filterResults.values;
                for (int i = 0; i < alluserList.size(); i++) {
                    // Prints each matching nickname to standard output.
                    System.out.println(alluserList.get(i).getNickname());
                }
                if (filterResults.count > 0) {
                    contactAdapter = new PickContactAdapter(GroupPickDeleteContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(GroupPickDeleteContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }

        /**
         * Guards the copies of mOriginalValues taken in performFiltering.
         */
        private final Object mLock = new Object();
        private ArrayFilter mFilter;
        List<EaseUser> users;

        @Override
        public Filter getFilter() {
            // One filter is created lazily per adapter instance.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
            this.users = users;
        }

        /**
         * Rows are recycled, so every call resets visibility, tick state and listener. The avatar
         * is read from alluserList by position, which lines up with getItem because this adapter
         * wraps that list.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final EaseUser user = getItem(position);
            final String username = user.getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ImageView img_avtar = (ImageView) view.findViewById(R.id.avatar);
            TextView name = (TextView) view.findViewById(com.huawei.android.hms.base.R.id.name);
            name.setText(getItem(position).getNickname());
            Glide.with(GroupPickDeleteContactsActivity.this.context).load(alluserList.get(position).getAvatar()).into(img_avtar);
            // 群主不可被选中移除
            if (isGropowner(getItem(position).getUsername())) {
                checkBox.setVisibility(View.GONE);

            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The box reflects the stored flag, not the recycled view's old state.
            if (alluserList.get(position).isIschecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnClickListener(new View.OnClickListener() {

                // Clears the flag on every shown user, then sets it on this row, so only one stays
                // ticked. Ticking row 2 and then row 5 leaves only row 5 flagged, and clicking a
                // ticked box leaves it ticked.
                @Override
                public void onClick(View arg0) {
                    for (int i = 0; i < alluserList.size(); i++) {
                        alluserList.get(i).setIschecked(false);
                    }
                    alluserList.get(position).setIschecked(true);
                    notifyDataSetChanged();

                }
            });
            return view;
        }
    }

    /**
     * Does nothing when FastClickUtil reports a quick repeat click. It scans only the currently
     * shown list, so a user hidden by the search is never returned, and if several were flagged
     * the last one in list order would win.
     */
    public void save() {
        if (!FastClickUtil.isFastDoubleClick()) {
            String finalCheckedUserChatName = "";
            isChecked = false;
            for (int i = 0; i < alluserList.size(); i++) {
                if (alluserList.get(i).isIschecked()) {
                    isChecked = true;
                    finalCheckedUserChatName = alluserList.get(i).getUsername();
                }
            }
            if (isChecked) {
                // 表示选了群成员
                final String finalCheckedUserChatName2 = finalCheckedUserChatName;
                // Confirming returns the chat name under "deletemembers" and closes the screen.
                // Cancel only dismisses the dialog, leaving the tick in place.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("确定要删除群成员吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setResult(RESULT_OK, new Intent().putExtra("deletemembers", finalCheckedUserChatName2));
                                finish();
                            }
                        })
                        .setNegativeButton("取消", null).show();
            } else {
                // Shown when no shown user is ticked.
                ToastUtil.showToast("请选择要移除的成员");
            }
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    // 判断是否是群主
    public boolean isGropowner(String currentUser) {
        // Compares against the owner of the group loaded in processLogic; currentUser must not be
        // null.
        if (currentUser.equals(group.getOwner())) {
            return true;
        } else {

            return false;
        }
    }

    boolean isCurrentAdmin(String name) {
        // Fetches the admin list from the group on each call and scans it under that list's own
        // monitor, returning true only for an exact name match.
        adminList = group.getAdminList();
        synchronized (adminList) {
            for (String admin : adminList) {
                if (name.equals(admin)) {
                    return true;
                }
            }
            return false;
        }
    }
}
