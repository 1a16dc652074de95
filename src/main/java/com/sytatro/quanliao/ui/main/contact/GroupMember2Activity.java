/*
 * Shows the members of one group in a sorted, searchable list so one member can be picked for the
 * action named by the "type" extra: "1" adds an admin, "2" sets the tipping person and "3"
 * transfers group ownership. processLogic reads the extras and calls getDataFromServer. That
 * method fetches the members, fills alluserList, builds PickContactAdapter, and wires the sidebar,
 * the item clicks and the search box. A tap asks for confirmation, then adminDelOrAdd or
 * groupTransfer posts the change; on success it posts event bus messages and closes the screen.
 * Search text goes through the adapter's filter, which swaps in a new alluserList and adapter,
 * while mOriginalValues keeps the full list.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//群里面选择群成员
public class GroupMember2Activity extends BaseActivity {
    private String groupId;
    private Button btnSave;
    private ListView listView;
    private List<String> existMembers;
    /**
     * Members currently on screen: first the full sorted list, then replaced by each filter
     * result, so click positions index the visible rows.
     */
    private List<EaseUser> alluserList;
    private PickContactAdapter contactAdapter;
    private String type;
    //添加支持过滤的属性
    private ArrayList<EaseUser> mOriginalValues; // Original Values
    private TextView tvTitle;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_member2);
        btnSave = (Button) findViewById(R.id.btn_save);
        tvTitle =findViewById(R.id.tv_title);

        listView = findViewById(R.id.list);
    }

    @Override
    protected void processLogic() {
        groupId = getIntent().getStringExtra("groupId");
        // The type extra is dereferenced here and in the request and click handlers, so it must be
        // present; a value other than "1", "2" or "3" leaves the default title and makes taps do
        // nothing.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            tvTitle.setText("添加管理员");
        }else if (type.equals("2")) {
            tvTitle.setText("指定打赏人");
        }else if (type.equals("3")) {
            tvTitle.setText("群主转让");
        }
        // Must exist before the response arrives, because the success callback appends to it.
        alluserList = new ArrayList<>();
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The dialog is dismissed in both onSuccess and onError, so every finished request hides
        // it.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        params.put("token", AccountUtils.getUserToken());
        // A type field is sent only for "1" and "3"; for "2" the request carries just the group id
        // and token.
        if (type.equals("1")) {
            params.put("type", "1");
        }else if (type.equals("3")) {
            params.put("type", "3");
        }
        OkGoRequest.post("https://im-service.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when status is missing, which takes the else branch and
                    // toasts the server's info text.
                    final int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        // The body is parsed twice: once with org.json for status and info, then
                        // again with fastjson into the member bean.
                        GrpupPeopleBean groupbean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        List<GrpupPeopleBean.DataBean> mrankbeanlist = groupbean.getData();

                        for (int i = 0; i < mrankbeanlist.size(); i++) {
                            final String USER_EMCHAT_NAME = mrankbeanlist.get(i).getUser_emchat_name();
                            final String nickname = mrankbeanlist.get(i).getNickname();
                            final String user_logo_thumb = mrankbeanlist.get(i).getUser_logo_thumb();
                            // Each server entry becomes an EaseUser carrying the server nickname
                            // and thumbnail for display.
                            EaseUser easeUser = new EaseUser(USER_EMCHAT_NAME);
                            easeUser.setNickname(nickname);
                            easeUser.setAvatar(user_logo_thumb);
                            GroupMember2Activity. this.alluserList.add(easeUser);
                            // Members with no stored user info, or stored info with an empty
                            // avatar, are saved through DemoHelper with the server nickname and
                            // avatar. Members already stored with an avatar are left as they are.
                            EaseUser user = DemoHelper.getInstance().getUserInfo(mrankbeanlist.get(i).getUser_emchat_name());
                            if (user == null||TextUtils.isEmpty(user.getAvatar())) {
                                EaseUser easeUser1 = new EaseUser(USER_EMCHAT_NAME);
                                easeUser1.setNickname(nickname);
                                easeUser1.setAvatar(user_logo_thumb);
                                DemoHelper.getInstance().saveContact(easeUser1);
                            }

                        }
                        // Members with the same initial are ordered by nickname, and "#" goes
                        // after every other initial; for initials A, #, B the order becomes A, B,
                        // #.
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

                        // The adapter and the click handler both read alluserList, which keeps
                        // tapped positions and displayed rows in step.
                        contactAdapter =new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                        listView.setAdapter(contactAdapter);

                        EaseSidebar sidebar= findViewById(R.id.sidebar);
                        // Connects the sidebar to this list view so it can drive the list's
                        // scrolling.
                        sidebar.setListView(listView);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes alluserList, which after a search holds only
                                // the matches, so the tapped row's user is the one acted on.
                                final String User_Name = alluserList.get(position).getUsername();
                                String nickname = alluserList.get(position).getNickname();
                                if (type.equals("1")){
                                    //管理员
                                    new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("添加"+nickname+"为管理员吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            adminDelOrAdd(User_Name, "1");
                                        }
                                    }).setNegativeButton("取消", null).show();
                                }else if (type.equals("2")){
                                    //打赏人
                                    new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("指定"+nickname+"为打赏人吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing the tipping person goes through the admin
                                            // endpoint with action type "3", not "2".
                                            adminDelOrAdd(User_Name, "3");

                                        }
                                    }).setNegativeButton("取消", null).show();
                                }else if (type.equals("3")){
                                    //群主转让
                                    new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("确定转让群聊给" + nickname + "吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            groupTransfer(User_Name);
                                        }
                                    }).setNegativeButton("取消", null).show();
                                }

                            }
                        });
                        final EditText etSeatch = (EditText) findViewById(R.id.et_seach);
                        etSeatch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each keystroke re-filters. Android's Filter runs
                                // performFiltering on a worker thread and publishResults on the UI
                                // thread.
                                contactAdapter.getFilter().filter(etSeatch.getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged and reported as a network error; the
                    // dialog has already been dismissed above.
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
     * Row adapter for the member list: shows each member's nickname with the checkbox hidden, and
     * supplies a substring filter over nicknames.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable{
        /**
         * Guards the copies of mOriginalValues, because performFiltering runs off the UI thread.
         */
        private final Object mLock = new Object();
        private PickContactAdapter.ArrayFilter mFilter;
        private boolean[] isCheckedArray;

        @Override
        public Filter getFilter() {
            // One filter is created lazily per adapter instance; publishResults replaces the
            // adapter, so the next keystroke creates a fresh filter on the new adapter.
            if (mFilter == null) {
                mFilter = new PickContactAdapter.ArrayFilter();
            }
            return mFilter;
        }


        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
            isCheckedArray = new boolean[users.size()];
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row comes from the parent adapter; its name text is then overwritten with the
            // nickname and its checkbox hidden, so no selection state is shown.
            View view = super.getView(position, convertView, parent);
            final String username = getItem(position).getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            //设置nick
            TextView nameTextview = (TextView) view.findViewById(R.id.name);
            nameTextview.setText(getItem(position).getNickname());
            checkBox.setVisibility(View.GONE);
            return view;
        }

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // On the first pass alluserList is still the full sorted list, because no result
                // has replaced it yet, so the snapshot holds every member.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // A null or empty query returns a copy of the full list, undoing any earlier
                // filtering.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Query and nickname are both lowercased, so matching ignores case; "LI"
                    // matches the nickname "Xiao Li".
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        // Filtering works on a copy, so mOriginalValues itself is never changed.
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        // Calls getNickname on every member, so each member needs a non-null
                        // nickname here.
                        final String valueText = value.getNickname().toString().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.contains(prefixString.toString())) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case valueText starts with
                            // space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].indexOf(prefixString) != -1) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                alluserList = (List<EaseUser>) results.values;
                // Both branches build a fresh adapter over the result; an empty result shows an
                // empty list.
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }

    }

    /**
     * Posts the group id, the member's chat name, the action type and the user token. On status 1
     * it posts event messages 1 and 5 and finishes the activity. The server's info text is toasted
     * whatever the status, and a malformed body is only logged.
     */
    private void adminDelOrAdd(String user_emchat_name, String type) {
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("group_emchat_id",groupId);
        httpParams.put("user_emchat_name",user_emchat_name);
        httpParams.put("type",type);
        httpParams.put("token",AccountUtils.getUserToken());

        OkGoRequest.post("https://im-service.example/Api/Group/addDelManager", this, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");

                    if (status==1){
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(1));
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(5));
                        GroupMember2Activity.this.finish();
                    }
                    // Shown for both success and failure, so the server's own message tells the
                    // user what happened.
                    ToastUtil.showToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtil.showToast("网络错误");
            }
        });
    }
    /**
     * Posts the group id, the chosen new owner's chat name and the token. On status 1 it posts
     * event message 1 and closes the screen; info is toasted in either case, and JSON errors are
     * only logged.
     */
    private void groupTransfer(String newGroupOwner) {
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("group_emchat_id",groupId);
        httpParams.put("user_emchat_name",newGroupOwner);
        httpParams.put("token",AccountUtils.getUserToken());

        OkGoRequest.post("https://im-service.example/Api/Group/groupTransfer", this, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");

                    if (status==1){
                        // Unlike adminDelOrAdd, only message 1 is posted here.
                        EventBusUtils.post(new EventBusUtils.EventMessage<Integer>(1));
                        GroupMember2Activity.this.finish();
                    }
                    ToastUtil.showToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtil.showToast("网络错误");
            }
        });
    }

}
