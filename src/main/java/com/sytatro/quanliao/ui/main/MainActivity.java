package com.sytatro.quanliao.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineFragment;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.HomeFragment;
import com.sytatro.quanliao.ui.main.contact.NewMyContactListFragment;
import com.sytatro.quanliao.ui.main.circle.CircleCircleFragment;
import com.sytatro.quanliao.ui.main.find.NewFindFragment;

/**
 * The home screen: the tab bar (messages, contacts, circles, discover, mine) over the tab's page, with the unread
 * badge on messages and the new-moments badge on discover.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    static final int[] TABS = {R.id.tab_message, R.id.tab_contact, R.id.tab_circle, R.id.tab_find, R.id.tab_mine};
    private final Fragment[] pages = new Fragment[TABS.length];
    private int current = -1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
        // Every page starts with the screen and is laid out once, so that the pagers in the pages make theirs: contacts
        // and groups are kept and the moments badge is fetched before their tab is tapped. Then, before anything is
        // drawn, 消息 shows alone.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            pages[i] = page(i);
            transaction.add(R.id.fl_content, pages[i], "tab" + i);
        }
        transaction.commitNow();
        findViewById(R.id.fl_content).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                findViewById(R.id.fl_content).getViewTreeObserver().removeOnPreDrawListener(this);
                showTab(0);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUIWithMessage();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) showTab(i);
        }
    }

    private Fragment page(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NewMyContactListFragment();
            case 2:
                return new CircleCircleFragment();
            case 3:
                return new NewFindFragment();
            default:
                return new MineFragment();
        }
    }

    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (i == index) transaction.show(pages[i]);
            else transaction.hide(pages[i]);
            findViewById(TABS[i]).setSelected(i == index);
        }
        transaction.commitNow();
        current = index;
    }

    /** The moments badge on the discover tab. */
    public void showRed(String count) {
        TextView red = findViewById(R.id.tv_find_red);
        red.setText(count);
        red.setVisibility(View.VISIBLE);
    }

    public void hideRed() {
        findViewById(R.id.tv_find_red).setVisibility(View.GONE);
    }

    /** The unread-message badge on the messages tab. */
    public void refreshUIWithMessage() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        TextView unread = findViewById(R.id.tv_unread);
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void jumpToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
