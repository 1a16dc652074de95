/*
 * Shows a read-only profile of a user passed in the Intent as "friendUserInfo" and offers to send
 * that user a friend request. processLogic fills the head image, the text fields and the gender
 * icon from the bean. onViewClicked either closes the screen or opens ApplyAddFriendActivity with
 * the user's id and chat name.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.util.XImage;

/**
 * 用户资料界面
 */

public class StrangerUserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_qrcode)
    TextView tvUserQrcode;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_signature)
    TextView tvUserSignature;
    @BindView(R.id.tv_search_from)
    TextView tvSearchFrom;
    @BindView(R.id.btn_add_to_contract)
    TextView btnAddToContract;
    @BindView(R.id.btn_add_to_black)
    TextView btnAddToBlack;
    @BindView(R.id.btn_tousu)
    TextView btnTousu;
    @BindView(R.id.iv_user_gender)
    ImageView iv_user_gender;
    private FriendInfobean friendInfobean;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * One Intent is built in processLogic and reused for each add-friend launch; each click
     * overwrites its extras.
     */
    private Intent intent;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_stranger_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        intent = new Intent();
        // If the extra is missing, every view keeps its layout default and the add button does
        // nothing.
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friendUserInfo");
        if (friendInfobean != null) {
            XImage.headImage(ivUserHead, friendInfobean.getUser_logo_thumb());
            tvUserNickname.setText(friendInfobean.getNickname());
            tvUserQrcode.setText(friendInfobean.getUser_name());
            tvUserAddress.setText(friendInfobean.getUser_address());
            // Gender "0" hides the icon, while "1" and "2" pick the female and male icons and show
            // them; any other value leaves the icon as the layout set it.
            switch (friendInfobean.getGender()) {
                case "0":
                iv_user_gender.setVisibility(View.GONE);
                break;
                case "1":
                iv_user_gender.setImageResource(R.mipmap.gender_icon_female);
                iv_user_gender.setVisibility(View.VISIBLE);
                break;
                case "2":
                iv_user_gender.setImageResource(R.mipmap.gender_icon_male);
                iv_user_gender.setVisibility(View.VISIBLE);
                break;
            }
            tvUserSignature.setText(friendInfobean.getUser_signature());
            tvSearchFrom.setText(friendInfobean.getSource());
        }
    }

    @OnClick({R.id.img_back, R.id.iv_user_head, R.id.btn_add_to_contract, R.id.btn_add_to_black, R.id.btn_tousu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            finish();
            break;
            case R.id.btn_add_to_contract:
                // The null check is needed because the bean is absent when the extra was not
                // supplied.
                if (friendInfobean != null) {
                    intent.setClass(this, ApplyAddFriendActivity.class);
                    intent.putExtra("user_id", friendInfobean.getUser_id());
                    intent.putExtra("user_emchat_name",friendInfobean.getUser_emchat_name());
                    startActivity(intent);
                }
            break;
        }
    }
}
