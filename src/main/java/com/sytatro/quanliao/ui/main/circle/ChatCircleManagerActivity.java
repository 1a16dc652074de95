/*
 * Shows the user's friend list as a checkable, alphabetically sorted list for editing a chat
 * circle, and keeps two selection lists (chat usernames and server user ids) in step with each
 * row's checked flag. processLogic reads an optional group id from the intent and gathers the
 * group's members, owner and admins. It then calls getDataFromServer, which fetches friends,
 * builds EaseUser rows and installs PickContactAdapter. Row clicks and checkbox clicks both update
 * alluserList and the selection lists. AddGuoup sends the selected usernames to an invite
 * endpoint, and creatGroup posts the selected ids and opens the group chat.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.message.bean.AddressBookBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatCircleManagerActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.list)
    ListView listView;


    private PickContactAdapter contactAdapter;
    private String groupId;
    private String type;
    final HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    /**
     * Rows shown by the list, indexed by adapter position in getView and both click handlers, so
     * it must stay the same list the current adapter holds; it is filled by getDataFromServer and
     * replaced by the filter's result.
     */
    private List<EaseUser> alluserList;
    /**
     * Copy of alluserList taken on the first filter call; every later filter starts from this
     * copy, so an earlier narrow search does not shrink what a later one can find.
     */
    private ArrayList<EaseUser> mOriginalValues;
    List<String> groupMember;
    int positionFinal = -1;
    /**
     * Server user ids of checked rows, with no duplicates; comma-joined as the ids parameter of
     * creatGroup.
     */
    private List<String> checkeUserIdList = new ArrayList<>();
    private List<AddressBookBean.DataBean> bean;
    /**
     * Chat usernames of checked rows, with no duplicates; comma-joined as the ids parameter of
     * AddGuoup.
     */
    private List<String> checkeUserChatnamList = new ArrayList<>();
    EMGroup group;

    /**
     * Replaced by the group's admin list on each isCurrentAdmin call.
     */
    private List<String> adminList = Collections.synchronizedList(new ArrayList<String>());
    private String OwnerId;

    /**
     * True when the intent carries no groupId extra.
     */
    protected boolean isCreatingNewGroup;
    private List<String> existMembers;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat_circle_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("圈圈编辑");
        tvRight.setText("完成");
        tvRight.setTextColor(Color.parseColor("#0DD18E"));
        tvRight.setVisibility(View.VISIBLE);

        group = EMClient.getInstance().groupManager().getGroup(groupId);
        String groupid = getIntent().getStringExtra("groupId");
        if (existMembers == null) {
            existMembers = new ArrayList<String>();
        }

        // Without a groupId extra the screen is in create mode and existMembers stays empty;
        // otherwise it is filled from the local group object.
        if (groupid == null) {
            isCreatingNewGroup = true;

        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupid);
            // The owner and admins are appended to the member list, so existMembers covers
            // everyone in the group.
            existMembers = group.getMembers();
            existMembers.add(group.getOwner());
            existMembers.addAll(group.getAdminList());
            //群主的id
            OwnerId = group.getOwner();
        }

        // Reset before the request so the success callback appends onto an empty list.
        alluserList = new ArrayList<>();
        getDataFromServer();

    }

    /**
     * Posts the user's token to the friend-list endpoint. On status 1 it maps each entry to an
     * EaseUser, using the chat name as the username along with the nickname, user id and avatar.
     * It then sorts the rows and installs the adapter and the row click handler. Other statuses
     * and JSON errors leave the list empty.
     */
    public void getDataFromServer() {

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://api.example/Api/FriendsApi/getUserFriendList", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when status is absent, which falls through like any failure
                    // status.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("info");
                    if (status == 1) {
                        AddressBookBean addressBookBean = JSON.parseObject(response.body(), AddressBookBean.class);
                        bean = addressBookBean.getData();
                        for (int i = 0; i < bean.size(); i++) {
                            //环信id
                            String hxIds = bean.get(i).getUser_emchat_name();
                            String userId = bean.get(i).getUser_id();
                            //昵称
                            String nickName = bean.get(i).getNickname();
                            //图像
                            String userLogo = bean.get(i).getUser_logo_thumb();
                            EaseUser user = new EaseUser(hxIds);
                            user.setNickname(nickName);
                            user.setUser_id(userId);
                            user.setAvatar(userLogo);
                            alluserList.add(user);
                        }
                        // Sorts by initial letter with "#" always last, then by nickname within
                        // one letter; e.g. initials B, #, A sort as A, B, #. Nicknames must be
                        // non-null when two rows share an initial.
                        Collections.sort(alluserList, new Comparator<EaseUser>() {
                            public int compare(EaseUser o1, EaseUser o2) {
                                if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
                                    return o1.getNickname().compareTo(o2.getNickname());
                                } else {
                                    if ("#".equals(o1.getInitialLetter())) {
                                        return 1;
                                    } else if ("#".equals(o2.getInitialLetter())) {
                                        return -1;
                                    }
                                    return o1.getInitialLetter().compareTo(o2.getInitialLetter());
                                }

                            }
                        });

                        contactAdapter = new PickContactAdapter(ChatCircleManagerActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);

                        listView.setAdapter(contactAdapter);
                        // Toggles the row's checkbox and stores the new state in its EaseUser so
                        // getView can redraw it after views are recycled. It then adds or removes
                        // the username and user id, and the contains checks keep a row checked
                        // twice from being listed twice.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                                checkBox.setChecked(!checkBox.isChecked());
                                //改变的时候设置状态
                                alluserList.get(position).setIschecked(checkBox.isChecked());
                                contactAdapter.notifyDataSetChanged();
                                if (checkBox.isChecked()) {
                                    if (!checkeUserChatnamList.contains(alluserList.get(position).getUsername())) {
                                        checkeUserChatnamList.add(alluserList.get(position).getUsername());
                                    }
                                    if (!checkeUserIdList.contains(alluserList.get(position).getUser_id())) {
                                        checkeUserIdList.add(alluserList.get(position).getUser_id());
                                    }
                                } else {
                                    checkeUserChatnamList.remove(alluserList.get(position).getUsername());
                                    checkeUserIdList.remove(alluserList.get(position).getUser_id());
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invites are sent only for this exact pair of request and result codes, and only then is
        // the GroupId extra read.
        if (requestCode == 0x14 && resultCode == 0x1e) {
            String GroupId = data.getStringExtra("GroupId");
            AddGuoup(GroupId);

        }
    }

    /**
     * Comma-joins checkeUserChatnamList, e.g. [a, b] gives "a,b", and posts it with the group id
     * and token to the invite endpoint. The progress dialog is shown first and dismissed in both
     * the success and error callbacks. The server's info text is toasted for any response that
     * parses.
     */
    public void AddGuoup(String groupid) {
        StringBuffer gCheckedId = new StringBuffer();
        List<String> gCheckedId1 = checkeUserChatnamList;
        for (int i = 0; i < gCheckedId1.size(); i++) {
            // The comma goes before every name but the first, so there is no leading or trailing
            // separator; an empty selection sends an empty string.
            if (gCheckedId.length() != 0) {
                gCheckedId.append(",");
            }
            gCheckedId.append(gCheckedId1.get(i));
        }
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupid);
        params.put("token", AccountUtils.getUserToken());
        params.put("ids", gCheckedId.toString());
        OkGoRequest.post("https://api.example/Api/Group/inviteFriends", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        new Thread(new Runnable() {
                            public void run() {
                            }
                        }).start();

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

    /**
     * Posts the checked user ids (comma-joined the same way as in AddGuoup), the chat group id
     * passed as username, and the lat and lng strings from the default MMKV store. On status 1 it
     * opens ChatActivity as a group chat (chatType 2) with the returned data as count, then closes
     * this screen.
     */
    public void creatGroup(final String username) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        List<String> gCheckedId = this.checkeUserIdList;
        StringBuffer gCheckedId1 = new StringBuffer();
        for (int i = 0; i < gCheckedId.size(); i++) {
            if (gCheckedId1.length() != 0) {
                gCheckedId1.append(",");
            }
            gCheckedId1.append(gCheckedId.get(i));
        }
        params.put("ids", gCheckedId1.toString());
        params.put("group_emchat_id", username);
        params.put("group_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("group_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGoRequest.post("https://api.example/Api/Group/post_uppdate", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        // getString throws if data is missing; the catch then skips both the
                        // navigation and the toast.
                        String data = jsonObject.getString("data");
                        Intent intent = new Intent(ChatCircleManagerActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", username);
                        intent.putExtra("count", data);
                        startActivityForResult(intent, 0);
                        finish();
                    }
                    ToastUtils.showShort(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        save();
    }

    public void save() {
        // Drops the tap when FastClickUtil reports a repeat within its interval.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

    }

    @Override
    public void back(View view) {
        finish();
    }


    /**
     * Contact adapter that adds a checkbox to each row. Rows read their checked state and avatar
     * from alluserList by position but their nickname from getItem, so the list given to the
     * constructor must be the current alluserList.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        /**
         * Guards the copies of mOriginalValues made inside the filter.
         */
        private final Object mLock = new Object();
        List<EaseUser> users;


        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
            users = objects;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The base adapter builds the row, then the nickname replaces the name text it set.
            View view = super.getView(position, convertView, parent);

            final String username = getItem(position).getUsername();

            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ImageView avitarview = (ImageView) view.findViewById(R.id.avatar);
            TextView nametext = (TextView) view.findViewById(R.id.name);
            nametext.setText(getItem(position).getNickname());

            //群聊选人的checkbox

            if (alluserList.get(position).isIschecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            Glide.with(ChatCircleManagerActivity.this.context).load(alluserList.get(position).getAvatar()).into(avitarview);


            // When type is set, checkboxes are hidden for users who cannot be picked: those
            // already in the group in addMembersToGroup mode, otherwise the admins and the owner.
            if (type != null) {

                if(type.equals("addMembersToGroup")){
                    //添加群成员
                    if (isInGroup(getItem(position).getUsername())) {
                        checkBox.setVisibility(View.INVISIBLE);
                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (!isCurrentAdmin(getItem(position).getUsername()) && !isGropowner(getItem(position).getUsername())) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Unlike the row click, the checkbox has already toggled itself, so its state is
            // copied as is; each bind sets a new listener tied to this position.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //改变的时候设置状态
                    alluserList.get(position).setIschecked(checkBox.isChecked());
                    PickContactAdapter.this.notifyDataSetChanged();
                    if (checkBox.isChecked()) {

                        if (!checkeUserChatnamList.contains(alluserList.get(position).getUsername())) {
                            checkeUserChatnamList.add(alluserList.get(position).getUsername());
                        }
                        if (!checkeUserIdList.contains(alluserList.get(position).getUser_id())) {
                            checkeUserIdList.add(alluserList.get(position).getUser_id());
                        }
                    } else {
                        checkeUserChatnamList.remove(alluserList.get(position).getUsername());
                        checkeUserIdList.remove(alluserList.get(position).getUser_id());
                    }
                }
            });
            return view;
        }

        //群聊选人筛选
        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // The snapshot lives on the activity, so it survives the new adapters that
                // publishResults creates.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        // A null nickname here throws inside the filter.
                        final String valueText = value.getNickname().toString().toLowerCase();
                        if (valueText.contains(prefixString.toString())) {
                            newValues.add(value);
                            continue;
                        }
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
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
                // Makes the filtered list the new alluserList and builds a fresh adapter on it, so
                // positions in getView and the click handlers index the filtered rows.
                // contactAdapter then refers to the new adapter.
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {
                    System.out.println(alluserList.get(i).getNickname());
                }
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(ChatCircleManagerActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);

                    listView.setAdapter(contactAdapter);

                } else {
                    contactAdapter = new PickContactAdapter(ChatCircleManagerActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);

                    listView.setAdapter(contactAdapter);

                }

            }

        }

        /**
         * Creates one ArrayFilter per adapter on first use and reuses it afterwards.
         */
        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private ArrayFilter mFilter;

    }

    /**
     * Compares a chat username with the group's owner; a null userId throws.
     */
    public boolean isGropowner(String userId) {
        if (userId.equals(group.getOwner())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches a chat username against groupMember.
     */
    public boolean isInGroup(String userId) {
        //判断环信的id
        if (groupMember.contains(userId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads adminList from the group on each call and scans it under its lock for an exact
     * match.
     */
    boolean isCurrentAdmin(String userId) {
        adminList = group.getAdminList();
        synchronized (adminList) {
            for (String admin : adminList) {
                if (userId.equals(admin)) {
                    return true;
                }
            }
        }
        return false;
    }


}
