/*
 * Shows the signed-in user's profile tab and opens other screens from its rows. On every onResume
 * the fragment asks the presenter for profile, wallet and collection data over the network. The
 * profile reply reaches refreshData, which copies the new values into the user cached by
 * AccountUtils and updates the labels. getLayout binds the views with ButterKnife and
 * onDestroyView releases them, so a reply that arrives after the view is gone finds tvName null
 * and is dropped. Taps on the ten bound views all arrive in onClick, which picks the screen to
 * open by view id.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.friendcircle.FriendCircleActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.collect.CollectActivity;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.myinfo.MyInfoActivity;
import com.sytatro.quanliao.ui.main.mine.pay.WalletActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.photo.PhotoActivity;
import com.sytatro.quanliao.ui.main.mine.qrcode.MyQRCodeActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;
import com.sytatro.quanliao.ui.main.mine.verify.RealVerifyActivity;
import com.sytatro.quanliao.ui.main.web.InnerWebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements MineContract.View {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;
    @BindView(R.id.iv_ercode)
    ImageView iv_ercode;
    @BindView(R.id.tv_real_verify)
    TextView tvRealVerify;
    @BindView(R.id.iv_real_verify)
    ImageView ivRealVerify;
    /**
     * Set in getLayout and cleared in onDestroyView, so null means no binding is live.
     */
    Unbinder unbinder;
    /**
     * Built with this fragment as its view, so every reply is delivered back to this instance.
     */
    MinePresenter mPresenter = new MinePresenter(getActivity(), this);

    @Override
    protected void processLogic() {
        getDataFromServer();
    }

    private void getDataFromServer() {

    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Binding happens before the view is returned, so the @BindView fields and click handlers
        // exist as soon as the fragment shows the layout.
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after the first unbind matters because the binding throws IllegalStateException
        // on a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so data is fetched again each time the user comes back from a
        // screen opened here. The three requests are sent one after another without waiting, so
        // their replies may arrive in any order.
        mPresenter.getMineData();
        mPresenter.getWalletInfo();
        mPresenter.getCollectInfo();
    }

    @OnClick({R.id.cl_MyInfo, R.id.txt_setting, R.id.cl_real_verify,R.id.iv_ercode, R.id.layout_my_money, R.id.cl_collection, R.id.txt_photo, R.id.txt_expression,R.id.layout_moment,R.id.txt_ql_service})
    public void onClick(View view) {
        // The cases must match the ids listed in @OnClick. An id that has no case falls to the
        // empty default and does nothing.
        switch (view.getId()) {
            case R.id.cl_MyInfo:
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(MyInfoActivity.class);
                break;
            case R.id.iv_ercode:
                // The QR screen gets the cached user's QR code, avatar thumbnail, nickname and
                // account name under these extra keys.
                Intent intent = new Intent(getActivity(), MyQRCodeActivity.class);
                intent.putExtra("qrCode", AccountUtils.getUser().getQr_code());
                intent.putExtra("userLogoThumb", AccountUtils.getUser().getUser_logo_thumb());
                intent.putExtra("nickname", AccountUtils.getUser().getNickname());
                intent.putExtra("account", AccountUtils.getUser().getUser_name());
                getActivity().startActivity(intent);
                break;
            case R.id.cl_real_verify:
                Intent intent0 = new Intent(getActivity(), RealVerifyActivity.class);
                // Passes the cached is_authentication value as "type". refreshData treats the
                // value 1 as verified.
                intent0.putExtra("type", AccountUtils.getUser().is_authentication);
                getActivity().startActivity(intent0);
                break;
            case R.id.layout_my_money://钱包
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(WalletActivity.class);
                break;
            case R.id.layout_moment://圈聊圈
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(FriendCircleActivity.class);
                break;
            case R.id.txt_photo://我的相册
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(PhotoActivity.class);
                break;
            case R.id.txt_expression://我的表情
                // The expressions entry is a web page, whose address InnerWebViewActivity receives
                // in the url extra.
                Intent intentWEB = new Intent(getActivity(), InnerWebViewActivity.class);
                intentWEB.putExtra("url", "http://ask.chatapp.example/#/");
                startActivity(intentWEB);
                break;
            case R.id.cl_collection: //收藏
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(CollectActivity.class);
                break;
            case R.id.txt_setting://设置
                // Unlike the MainActivity jumps, settings is started directly from this fragment.
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.txt_ql_service://在线客服
                // The service chat's peer comes from the fixed userId extra, and its title is the
                // service label.
                Intent intent2 = new Intent(getActivity(), ChatActivity.class);
                intent2.putExtra("userId", "20210430_192219_523118");
                intent2.putExtra("title", "在线客服");
                startActivity(intent2);
                break;
            default:
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void refreshData(MineBean mineBean) {
        // Replies can land after onDestroyView has nulled the bound fields. A null tvName
        // therefore skips the whole update, including the cache write.
        if (tvName == null) {
            return;
        }
        // User name and address are not among the copied fields, so the labels below show whatever
        // the cache already held for them.
        LoginBean user = AccountUtils.getUser();
        user.setNickname(mineBean.getNickname());
        user.setUser_logo(mineBean.getUser_logo());
        user.setUser_logo_thumb(mineBean.user_logo_thumb);
        user.setNickname(mineBean.getNickname());
        user.setShare_url(mineBean.getShare_url());
        user.setPay_pwd(mineBean.pay_pwd);
        user.setShare_title(mineBean.getShare_title());
        user.setShare_content(mineBean.getShare_content());
        user.is_authentication = mineBean.is_authentication;
        tvName.setText(mineBean.getNickname());
        AccountUtils.saveUserCache(user);
        XImage.loadImage(ivHeader, user.getUser_logo_thumb());
        // If the cached user name is null or empty, the account label is left as it was
        // (TextUtils.isEmpty covers both cases).
        if (!TextUtils.isEmpty(AccountUtils.getUser().getUser_name()))
            tvAccount.setText("圈聊号：" + AccountUtils.getUser().getUser_name());
        // A null address and an empty address both show the dash placeholder.
        if (AccountUtils.getUser().getUser_address() != null && !AccountUtils.getUser().getUser_address().isEmpty()) {
            tvArea.setText("地区：" + AccountUtils.getUser().getUser_address());
        } else {
            tvArea.setText("地区：- -");
        }
        // Any value other than 1, for example 0 or 2, shows the unverified text and icon.
        if (AccountUtils.getUser().is_authentication == 1) {
            tvRealVerify.setText("已认证");
            ivRealVerify.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mine_real_verify));
        } else {
            tvRealVerify.setText("未认证");
            ivRealVerify.setImageDrawable(getResources().getDrawable(R.mipmap.ic_mine_un_real_verify));
        }

    }

    @Override
    public void showWalletInfo(WalletInfoBean walletInfoBean) {

    }

    @Override
    public void showCollectInfo(CollectBean collectBean) {
    }
}
