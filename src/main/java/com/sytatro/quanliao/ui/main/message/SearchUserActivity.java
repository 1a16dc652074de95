/*
 * Sends one trimmed keyword to SearchInfoPresenter and shows its answer through showUserInfo,
 * onEmpty or onError. The last user found is kept in found, which the result row reads to open
 * UserInfoActivity with that user's id. showUserInfo and onEmpty each show one of the result row
 * and the empty text and hide the other.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.contract.SearchInfoContract;
import com.sytatro.quanliao.ui.main.message.presenter.SearchInfoPresenter;
import com.sytatro.quanliao.util.XImage;

/**
 * 添加朋友: finds a user by mobile number or 圈聊号 (/Api/FriendsApi/searchUser); the user found shows as a row that
 * opens the user's profile, where a stranger can be asked to be a friend.
 */
public class SearchUserActivity extends BaseActivity implements SearchInfoContract.View {
    private SearchInfoContract.Presenter presenter;
    private EditText etSearch;
    private View llResult;
    private TextView tvEmpty;
    /**
     * Set by showUserInfo; onEmpty clears it while hiding the row whose click reads it.
     */
    private FriendInfobean found;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_user);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_add_friend_title));
        // The presenter receives this activity for both of its arguments.
        presenter = new SearchInfoPresenter(this, this);
        etSearch = findViewById(R.id.et_search);
        llResult = findViewById(R.id.ll_result);
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, leaving them to the EditText's default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        llResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchUserActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", found.getUser_id());
                startActivity(intent);
            }
        });
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // A blank keyword sends nothing and keeps the last result on screen; "  138 " would be
        // sent as "138".
        if (keyword.isEmpty()) return;
        hideSoftKeyboard(etSearch);
        presenter.searchFriend(keyword);
    }

    @Override
    public void showUserInfo(FriendInfobean bean) {
        found = bean;
        tvEmpty.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        // These views are looked up on each answer instead of being kept in fields.
        XImage.headImage((ImageView) findViewById(R.id.iv_user_head), bean.getUser_logo_thumb());
        ((TextView) findViewById(R.id.tv_user_nickname)).setText(bean.getNickname());
        ((TextView) findViewById(R.id.tv_quan_num)).setText("圈聊号：" + bean.getUser_name());
    }

    /** Nobody has that number. */
    @Override
    public void onEmpty() {
        found = null;
        llResult.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the screen as it was, so a failed search keeps showing the previous result or the
     * empty text.
     */
    @Override
    public void onError() {
    }
}
