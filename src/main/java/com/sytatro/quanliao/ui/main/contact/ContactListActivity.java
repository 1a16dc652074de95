/*
 * Lets the user pick one friend from a searchable, alphabetically sorted list. Depending on the
 * launch extra "type", the pick either forwards a message to that friend's chat or returns the
 * friend to the caller. The presenter fetches the friend list once. showFriendData turns each bean
 * into an EaseUser in alluserList and installs a PickContactAdapter, and the search box then runs
 * that adapter's filter. Filtering snapshots the full list into mOriginalValues on first use, then
 * replaces alluserList and the adapter with each result, so click positions always index the rows
 * currently shown.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListActivity extends BaseActivity implements ContectContract.View {

    private ListView listView;

    private ContectContract.Presenter presenter;
    /**
     * Read from the launch intent with default 0; only 1 and 2 give clicks an effect, and any
     * other value leaves a tap doing nothing.
     */
    private int type; // 1 转发消息，2 选择联系人并返回结果
    /**
     * Only set when type is 1; it is handed on unchanged to the chat screen that carries out the
     * forward.
     */
    private String forward_msg_id;
    private List<ContactFriendBean> beans;
    private PickContactAdapter contactAdapter;
    /**
     * Rows currently shown in the list view; the click handler indexes it by position, so it is
     * swapped together with the adapter after every filter.
     */
    private List<EaseUser> alluserList;
    /**
     * Copied from alluserList the first time a filter runs and kept on the activity, so it
     * survives the adapter being rebuilt after each filter.
     */
    private ArrayList<EaseUser> mOriginalValues; // 所有的Item
    private List<String> existMembers;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        listView = findViewById(R.id.list);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("选择联系人");
        beans = new ArrayList<>();
        // The activity is both context and view, so the presenter's replies come back to
        // showFriendData here.
        presenter = new ContectPresenter(this, this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) { // 转发时接收消息ID
            forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        }
        // An empty keyword is sent; the reply arrives later through the callback, so until then no
        // adapter exists and the search box does nothing.
        presenter.getMyFriendList("");
        // Created after the request is started, which works because the reply is only delivered
        // later through the asynchronous callback.
        alluserList = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type == 1) { // 转发到单聊
                    // The user is captured now so the confirm button acts on the tapped row even
                    // if a filter replaces alluserList before the dialog is answered.
                    final EaseUser selectUser = (EaseUser) alluserList.get(i);
                    new CircleDialog.Builder(ContactListActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要转发到" + alluserList.get(i).getNickname() + "?")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (selectUser == null) {
                                        return;
                                    }
                                    // Any open chat screen is closed first so only the new one
                                    // remains; an exception from this is ignored so the forward
                                    // still goes ahead.
                                    try {
                                        ChatActivity.activityInstance.finish();
                                    } catch (Exception e) {
                                    }
                                    Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                                    // The chat screen receives the friend's chat account name and
                                    // the pending message ID, and this picker then closes.
                                    intent.putExtra("userId", selectUser.getName());
                                    intent.putExtra("forward_msg_id", forward_msg_id);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                } else if (type == 2) { // 返回所选联系人
                    // Picker mode: the caller receives real_nickname as "name", the avatar URL as
                    // "head" and the account name as "id", with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("name", alluserList.get(i).real_nickname);
                    intent.putExtra("head", alluserList.get(i).getAvatar());
                    intent.putExtra("id", alluserList.get(i).getUsername());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        final EditText etSeatch = (EditText) findViewById(R.id.et_search);
        etSeatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 好友列表未加载时没有可过滤的适配器
                if (contactAdapter == null) {
                    return;
                }
                // The whole current text is the constraint, and the filter always starts from the
                // full snapshot, so deleting characters brings rows back.
                contactAdapter.getFilter().filter(etSeatch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) { // 好友列表
        // If the list is null or empty, no adapter or sidebar is installed, so search stays
        // inactive.
        this.beans = beans;
        if (this.beans != null && this.beans.size() > 0) {
            // 把好友信息转换成EaseUser，供列表显示头像和昵称
            for (int i = 0; i < this.beans.size(); i++) {
                // The chat account name serves as both username and name; the click handlers read
                // these back as the returned ID and the chat target.
                EaseUser useInfo = new EaseUser(this.beans.get(i).getUser_emchat_name());
                useInfo.setNickname(this.beans.get(i).getNickname());
                useInfo.setRemarkName(this.beans.get(i).getAlias());
                useInfo.real_nickname = this.beans.get(i).real_nickname;
                // Thumbnail values that already start with "http" are kept as they are; any other
                // value is treated as a path and prefixed with the server's base address.
                if (this.beans.get(i).getUser_logo_thumb().startsWith("http")) {
                    useInfo.setAvatar(this.beans.get(i).getUser_logo_thumb());
                } else {
                    useInfo.setAvatar("https://chat.example" + this.beans.get(i).getUser_logo_thumb());
                }
                useInfo.setName(this.beans.get(i).getUser_emchat_name());
                // Rows are appended to whatever alluserList already holds rather than replacing
                // it.
                alluserList.add(useInfo);
            }
            // Sorts by initial letter with "#" always last, and by nickname within a letter; for
            // example, initials A, #, B come out as A, B, #, and two A entries are ordered by
            // nickname.
            Collections.sort(alluserList, new Comparator<EaseUser>() {
                @Override
                public int compare(EaseUser easeUser, EaseUser easeUser1) {
                    if (easeUser.getInitialLetter().equals(easeUser1.getInitialLetter())) {
                        return easeUser.getNickname().compareTo(easeUser1.getNickname());
                    } else {
                        if ("#".equals(easeUser.getInitialLetter())) {
                            return 1;
                        } else if ("#".equals(easeUser1.getInitialLetter())) {
                            return -1;
                        }
                        return easeUser.getInitialLetter()
                                .compareTo(easeUser1.getInitialLetter());
                    }

                }
            });
            // The row layout contains a checkbox, which getView hides because a single tap makes
            // the choice.
            contactAdapter = new PickContactAdapter(this, R.layout.em_row_contact_with_checkbox, alluserList);
            listView.setAdapter(contactAdapter);
            final EaseSidebar sidebar = (EaseSidebar) findViewById(R.id.sidebar);
            // The sidebar is attached to the list view only once there are rows to show.
            sidebar.setListView(listView);
        }
    }

    /**
     * Only friends are requested here, so this and the other unused view callbacks, including
     * onError, do nothing.
     */
    @Override
    public void showNewfriendData(List<NewfriendBean> beans) { // 申请列表

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> beans) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void aggreeSuccess() {

    }

    /**
     * A contact adapter whose filter searches nicknames; each published filter result builds a
     * fresh instance of this class over the filtered list.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {
        private PickContactAdapter.ArrayFilter mFilter;
        /**
         * Guards the copies taken from mOriginalValues, since performFiltering runs on a worker
         * thread while results are published on the main thread.
         */
        private final Object mLock = new Object();
        @Override
        public Filter getFilter() {
            // Created on first request and then reused for the lifetime of this adapter instance.
            if (mFilter == null) {
                mFilter = new PickContactAdapter.ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final String username = getItem(position).getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ImageView ivAvetar = (ImageView) view.findViewById(R.id.avatar);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            // Only the base row is used; the checkbox is hidden because a tap on the row selects
            // the contact.
            checkBox.setVisibility(View.GONE);
            return view;
        }
        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // The first run snapshots the full list; later runs reuse that snapshot, because
                // by then alluserList holds only the last result.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }
                // A null or empty query returns a copy of the full snapshot, which restores every
                // row.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching is a case-insensitive substring test on the nickname; for example,
                    // the query "An" becomes "an", so the nickname "Joanna" matches.
                    String prefixString = prefix.toString().toLowerCase();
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
                            // As a fallback, each space-separated word of the lowercased nickname
                            // is checked for the query.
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
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // alluserList becomes the result so that item clicks map onto the shown rows.
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {
                }
                if (results.count > 0) {
                    // The new adapter is stored in contactAdapter so the next keystroke calls its
                    // filter.
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {//没找到任何东西
                    // With zero matches the adapter is built over the empty result, so the list
                    // shows no rows.
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }
}
