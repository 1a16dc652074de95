/*
 * Binds a list of avatar strings to a BaseQuickAdapter. Each row inflates red_user_head_layout,
 * and convert hands that row's string to XImage.headImage, which shows it in the circular
 * iv_user_head view.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CircleImageView;

import java.util.List;

public class CanRecieveUserAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public CanRecieveUserAdapter(@Nullable List<String> data) {
        super(R.layout.red_user_head_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CircleImageView mCircleImageView = helper.getView(R.id.iv_user_head);
        XImage.headImage(mCircleImageView, item);
    }
}
