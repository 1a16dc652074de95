/*
 * Shows the details of one red packet: who sent it, its title, the viewer's own share and the list
 * of people who claimed it. processLogic relies on the views bound in loadViewLayout, reads the
 * packet id and optional group chat id from the Intent, prepares an empty list and asks
 * SendRedPackPresenter for the detail. The result comes back through the showRedDetail View
 * callback, which fills the header and replaces the list. The only shared state is the record list
 * and the two ids read from the Intent.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.mine.pay.RedRecordActivity;
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackReceviedAdapter;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：红包详情页
 */

public class RedPaketDetailActivity extends BaseActivity implements SendRedPackContract.View {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.user_head)
    RoundedImageView userHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_receive_result)
    TextView tvReceiveResult;
    @BindView(R.id.red_receive_recycle)
    RecyclerView redReceiveRecycle;
    @BindView(R.id.ll_recieved_sum_money)
    LinearLayout ll_recieved_sum_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_red_pack_detail)
    TextView btnDetail;
    /**
     * Starts empty so the adapter has a list before any data arrives; showRedDetail later points
     * this field at the bean's own child list.
     */
    private List<RedReceivedDetailBean.ChildBean> recordBeans = new ArrayList<>();
    private RedPackReceviedAdapter receviedAdapter;
    private SendRedPackContract.Presenter presenter;
    /**
     * Both are null when the Intent lacks the matching extra; group_chat_id is used only for the
     * group permission check.
     */
    private String gift_id, group_chat_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_red_paket_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // The packet id is read from the "redId" extra, while the group id uses the
        // "group_chat_id" key.
        gift_id = getIntent().getStringExtra("redId");
        group_chat_id = getIntent().getStringExtra("group_chat_id");
        redReceiveRecycle.setLayoutManager(new LinearLayoutManager(this));
        receviedAdapter = new RedPackReceviedAdapter(recordBeans);
        receviedAdapter.bindToRecyclerView(redReceiveRecycle);
        redReceiveRecycle.setAdapter(receviedAdapter);
        presenter = new SendRedPackPresenter(this, this);
        // The detail is always requested, but the power check runs only when a group id is
        // present, so a null or "" id skips it.
        presenter.getRedPackDetail(gift_id, group_chat_id);
        if (!TextUtils.isEmpty(group_chat_id)) {
            presenter.checkPower(group_chat_id);
        }
    }

    @Override
    public void sendSucess(String gift_ip, CoverBean data) {

    }

    @Override
    public void checkResult(Integer enable) {
        enable.intValue();
    }


    @Override
    public void showRedDetail(RedReceivedDetailBean bean) {

        // A null bean leaves the screen exactly as it was.
        if (bean != null) {
            recordBeans = bean.getChild();
            receviedAdapter.setNewData(recordBeans);
            // This is a string match, so only the exact text "0" turns on the best-share marker;
            // null or "00" leave it off.
            if (("0").equals(bean.getNo_get_gift())) {
                receviedAdapter.setShowBest(true);
            }
            XImage.headImage(userHead, bean.getUser_logo_thumb());
            tvRedTitle.setText(bean.getGift_title());
            // The sender's nickname gets the suffix "的红包", so a sender named Amy shows as
            // "Amy的红包".
            tvUserNickname.setText(bean.getUser_nick_name() + "的红包");
            // When the viewer's share is the string "0", the tip and the amount row are hidden.
            // Any other value is written as text, and the visibility of those rows is left
            // unchanged.
            if (("0").equals(bean.getMy_money())) {
                tv_tip.setVisibility(View.GONE);
                ll_recieved_sum_money.setVisibility(View.GONE);
            } else {
                tvRedMoney.setText(bean.getMy_money());
            }
            // For example, yes_get_gift 3, gift_quantity 5, left_money 2.50 and gift_money 10 give
            // "已领取3/5个    共2.50/10元  ". When a non-empty end time is present, it is added followed
            // by "抢完".
            if (bean.take_gift_end_time != null && !bean.take_gift_end_time.isEmpty()) {
                tvReceiveResult.setText("已领取" + bean.getYes_get_gift() + "/" + bean.getGift_quantity() + "个    共" + bean.getLeft_money() + "/" + bean.getGift_money() + "元" + "  " + bean.take_gift_end_time + "抢完");
            } else {
                tvReceiveResult.setText("已领取" + bean.getYes_get_gift() + "/" + bean.getGift_quantity() + "个    共" + bean.getLeft_money() + "/" + bean.getGift_money() + "元" + "  ");
            }

        }

    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }



    /**
     * Receives clicks from both views through the debouncing listeners set up in the view binding
     * class.
     */
    @OnClick({R.id.btn_back, R.id.btn_red_pack_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_red_pack_detail:
                // Opens the record screen with no extras, so it gets no information about this
                // packet.
                startActivity(new Intent(RedPaketDetailActivity.this, RedRecordActivity.class));
                break;
        }
    }
}
