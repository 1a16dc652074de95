/*
 * Shows each user in the list as an avatar only, loaded from the item's avatar field into a
 * circular image view. No text or click handling is bound.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CircleImageView;

import java.util.List;

public class RecieveUserAdapter extends BaseQuickAdapter<CanRecieveUserInfo, BaseViewHolder> {

    public RecieveUserAdapter(@Nullable List<CanRecieveUserInfo> data) {
        super(R.layout.item_recieve_red_user_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CanRecieveUserInfo item) {

        // The cast fixes the view type, so the layout's user_img view must be a CircleImageView or
        // binding throws ClassCastException.
        CircleImageView userImg = (CircleImageView) helper.getView(R.id.user_img);

        XImage.headImage(userImg, item.getAvatar());
    }


}
