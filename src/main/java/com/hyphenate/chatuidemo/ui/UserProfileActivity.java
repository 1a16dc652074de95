/*
 * Shows another user's profile card. The user_id intent extra goes to a UserInfoPresenter, which
 * calls back showUserInfo with the fetched FriendInfobean. showUserInfo fills the avatar, name and
 * number views and keeps the bean. The action button reads that kept bean on tap and opens either
 * the chat or the friend request screen. The presenter is made in processLogic and must exist
 * before onResume asks it for data, and the card is fetched again on every resume.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.ApplyAddFriendActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.contract.UserInfoContract;
import com.sytatro.quanliao.ui.main.message.presenter.UserInfoPresenter;
import com.sytatro.quanliao.util.XImage;

/**
 * 详细资料: a user's card by user_id (from a scanned code when isercode is true, which the card then says). A friend's
 * card offers 发消息 (the chat), a stranger's 添加到通讯录 (the friend request).
 */
public class UserProfileActivity extends BaseActivity implements UserInfoContract.View {
    private UserInfoContract.Presenter presenter;
    private String userId;
    /**
     * The last card received. It stays null until the first showUserInfo, so taps before then do
     * nothing.
     */
    private FriendInfobean user;
    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvNumber;
    private Button btnAction;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_profile_title));
        userId = getIntent().getStringExtra("user_id");
        ivHead = findViewById(R.id.iv_user_head);
        tvNickname = findViewById(R.id.tv_user_nickname);
        tvNumber = findViewById(R.id.tv_quan_num);
        btnAction = findViewById(R.id.btn_action);
        // The source line shows only when the caller passed isercode true; a missing extra counts
        // as false.
        findViewById(R.id.tv_source).setVisibility(
                getIntent().getBooleanExtra("isercode", false) ? View.VISIBLE : View.GONE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                Intent intent;
                // Only friend state 0 opens the chat, addressed by the chat user name. Every other
                // state, blacklisted included, goes to the friend request screen with both the
                // server id and the chat name.
                if (user.getFriend_state() == 0) {
                    intent = new Intent(UserProfileActivity.this, ChatActivity.class);
                    intent.putExtra("userId", user.getUser_emchat_name());
                } else {
                    intent = new Intent(UserProfileActivity.this, ApplyAddFriendActivity.class);
                    intent.putExtra("user_id", user.getUser_id());
                    intent.putExtra("user_emchat_name", user.getUser_emchat_name());
                }
                startActivity(intent);
            }
        });
        presenter = new UserInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the card after the user comes back from the chat or a
        // friend request, so a changed friend state updates the button.
        presenter.getUserInfo2(userId);
    }

    @Override
    public void showUserInfo(FriendInfobean bean) {
        // A null result keeps whatever the card already shows.
        if (bean == null) return;
        user = bean;
        XImage.headImage(ivHead, bean.getUser_logo_thumb());
        // A non-empty alias wins over the nickname; a null or empty alias falls back to the
        // nickname.
        tvNickname.setText(bean.getAlias() == null || bean.getAlias().isEmpty() ? bean.getNickname() : bean.getAlias());
        tvNumber.setText("圈聊号：" + bean.getUser_name());
        // friend_state: 0 friend, 1 stranger, 2 blacklisted, 3 the user's own card
        btnAction.setVisibility(bean.getFriend_state() == 3 ? View.GONE : View.VISIBLE);
        // Every state other than 0 labels the button for adding a contact.
        btnAction.setText(bean.getFriend_state() == 0 ? R.string.scr_send_message : R.string.scr_add_contact);
    }

    @Override
    public void asyncFetchUserInfo() {
        presenter.getUserInfo2(userId);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
