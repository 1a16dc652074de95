/*
 * Binds each CircleBean.CommunityBean.Like1 in a BaseQuickAdapter list to an item_user_avatar row
 * by passing the item's user_logo and the row's iv_img ImageView to XImage.loadImage.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class UserAvatarAdapter extends BaseQuickAdapter<CircleBean.CommunityBean.Like1, BaseViewHolder> {

    public UserAvatarAdapter(List<CircleBean.CommunityBean.Like1> lists) {
        super(R.layout.item_user_avatar, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.CommunityBean.Like1 item) {
        // The cast assumes iv_img in item_user_avatar is an ImageView; any other view type throws
        // ClassCastException at bind time.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_img), item.user_logo);
    }

}
