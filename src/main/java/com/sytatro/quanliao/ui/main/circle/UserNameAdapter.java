/*
 * Binds each CircleBean.CommunityBean.Like1 to an item_user_name row that shows its nickname, with
 * the same layout and binding as UserAvatar2Adapter but over CircleBean data.
 */
package com.sytatro.quanliao.ui.main.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;

import java.util.List;

public class UserNameAdapter extends BaseQuickAdapter<CircleBean.CommunityBean.Like1, BaseViewHolder> {

    public UserNameAdapter(List<CircleBean.CommunityBean.Like1> lists) {
        super(R.layout.item_user_name, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.CommunityBean.Like1 item) {     
        // Each bind sets only tv_name, so nothing else in the row changes per item.
        helper.setText(R.id.tv_name,item.getNickname());
        
    }

}
