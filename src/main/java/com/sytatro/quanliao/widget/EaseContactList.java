package com.sytatro.quanliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.sytatro.quanliao.R;

import java.util.List;

/**
 * A list of contacts with the index sidebar beside it. init binds the list the caller keeps; after changing that
 * list, refresh shows it.
 */
public class EaseContactList extends RelativeLayout {
    private final ListView listView;
    private final EaseSidebar sidebar;
    private EaseContactAdapter adapter;

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_contact_list, this);
        listView = (ListView) findViewById(R.id.list);
        sidebar = (EaseSidebar) findViewById(R.id.sidebar);
    }

    public void init(List<EaseUser> contactList) {
        adapter = new EaseContactAdapter(getContext(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
        sidebar.setListView(listView);
    }

    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    public EaseContactAdapter getAdapter() {
        return adapter;
    }
}
