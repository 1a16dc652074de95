/*
 * Lets the user pick friends to add to a group. The friend list is fetched once, members already
 * in the group are dropped, and the rest are sorted into the friends list. Every search keystroke
 * rebuilds shown from friends. A pick is kept as the checked flag on the shared EaseUser object,
 * so it survives re-filtering. save reads the flags from friends, not from shown, so a pick hidden
 * by the current search still counts.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSidebar2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 添加群成员: the user's friends who are not in the group yet (extra group_member: the members' chat names), by index
 * letter, each with a check box; tapping a row picks or unpicks it, the search box narrows the list by shown name.
 * 完成 returns the picked friends' chat names as the "addmembers" extra with RESULT_OK.
 */
public class GroupPickContactsActivity extends BaseActivity {
    private ListView listView;
    private EditText query;
    private TextView tvRight;
    /**
     * Chat names of the group's current members; processLogic makes it non-null, so getFriends can
     * call contains on it without a check.
     */
    private List<String> existMembers;
    /** The friends that can be added, sorted; the rows show those matching the search box. */
    private final List<EaseUser> friends = new ArrayList<>();
    /**
     * The list handed to the current adapter; a click position indexes into it, so it must always
     * be the same list the adapter holds.
     */
    private final List<EaseUser> shown = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_group_pick_contacts);
        listView = (ListView) findViewById(R.id.list);
        query = (EditText) findViewById(R.id.query);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processLogic() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.grp_pick_title);
        findViewById(R.id.tv_add).setVisibility(View.GONE);
        tvRight.setText(R.string.grp_done);
        tvRight.setVisibility(View.VISIBLE);
        // The cast is unchecked. A missing extra becomes an empty list, so no friend is filtered
        // out.
        existMembers = (List<String>) getIntent().getSerializableExtra("group_member");
        if (existMembers == null) {
            existMembers = new ArrayList<>();
        }
        ((EaseSidebar2) findViewById(R.id.sidebar)).setListView(listView);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the flag on the object shared with friends keeps the pick when the
                // search changes. Toggling the row's check box directly updates the screen without
                // rebuilding the adapter.
                EaseUser user = shown.get(position);
                user.setIschecked(!user.isIschecked());
                ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(user.isIschecked());
            }
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the rows. Before the friends arrive, friends is empty,
                // so nothing shows.
                show(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The request is asynchronous and goes out last, after the listeners that its result
        // relies on are in place.
        getFriends();
    }

    /** The user's friends (/Api/FriendsApi/getUserFriendList), less the group's members. */
    private void getFriends() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword", "");
        OkGo.<LazyResponse<List<ContactFriendBean>>>post("https://chat.example/Api/FriendsApi/getUserFriendList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ContactFriendBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ContactFriendBean>>> response) {
                        // The result may be null; friends is still cleared, so an empty list
                        // shows.
                        List<ContactFriendBean> beans = response.body().getResult();
                        friends.clear();
                        if (beans != null) {
                            for (ContactFriendBean bean : beans) {
                                // Friends are matched to members by chat name: with members [a, b]
                                // and friends a and c, only c is offered.
                                if (existMembers.contains(bean.getUser_emchat_name())) continue;
                                EaseUser user = new EaseUser(bean.getUser_emchat_name());
                                user.setNickname(bean.getNickname());
                                user.setRemarkName(bean.getAlias());
                                user.setAvatar(bean.getUser_logo_thumb());
                                friends.add(user);
                            }
                        }
                        // Users with the same initial letter are sorted by shown name. "#" goes
                        // after every letter, and other letters keep their natural order, so
                        // initials B, #, A sort as A, B, #.
                        Collections.sort(friends, new Comparator<EaseUser>() {
                            @Override
                            public int compare(EaseUser lhs, EaseUser rhs) {
                                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                    return EaseCommonUtils.getDisplayName(lhs).compareTo(EaseCommonUtils.getDisplayName(rhs));
                                }
                                if ("#".equals(lhs.getInitialLetter())) return 1;
                                if ("#".equals(rhs.getInitialLetter())) return -1;
                                return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                            }
                        });
                        // Re-applies any search text typed while the request was running.
                        show(query.getText().toString());
                    }
                });
    }

    /** Shows the friends whose shown name holds the keyword (all for none), keeping what is picked. */
    private void show(String keyword) {
        shown.clear();
        // Matching ignores case and outer spaces, so " an" matches "Ann". An empty key matches
        // everyone, because contains("") is true.
        String key = keyword.trim().toLowerCase();
        for (EaseUser user : friends) {
            if (EaseCommonUtils.getDisplayName(user).toLowerCase().contains(key)) shown.add(user);
        }
        listView.setAdapter(new PickContactAdapter(this, shown));
    }

    private void save() {
        List<String> picked = new ArrayList<>();
        // Scans friends rather than shown, so picks outside the current filter are included.
        for (EaseUser user : friends) {
            if (user.isIschecked()) picked.add(user.getUsername());
        }
        // With nothing picked, the screen stays open with a hint instead of returning an empty
        // result.
        if (picked.isEmpty()) {
            ToastUtil.showToast(getString(R.string.grp_pick_none));
            return;
        }
        // The result holds the picked friends' chat names as a String array.
        setResult(RESULT_OK, new Intent().putExtra("addmembers", picked.toArray(new String[0])));
        finish();
    }

    /** The contact rows with the check box showing whether the friend is picked. */
    private static class PickContactAdapter extends EaseContactAdapter {
        PickContactAdapter(Context context, List<EaseUser> users) {
            super(context, R.layout.em_row_contact_with_checkbox, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows would keep a previous friend's check state, so the box is set from the
            // flag on every bind.
            View view = super.getView(position, convertView, parent);
            ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(getItem(position).isIschecked());
            return view;
        }
    }
}
