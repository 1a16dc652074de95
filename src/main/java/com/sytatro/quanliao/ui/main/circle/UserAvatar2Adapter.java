/*
 * Binds each NearDynamicBean.Like1 in a BaseQuickAdapter list to an item_user_name row, and shows
 * only the item's nickname in tv_name.
 */
package com.sytatro.quanliao.ui.main.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.dorromex.quanliao.ui.main.find.neardynamic.NearDynamicBean;

import java.util.List;

public class UserAvatar2Adapter extends BaseQuickAdapter<NearDynamicBean.Like1, BaseViewHolder> {

    public UserAvatar2Adapter(List<NearDynamicBean.Like1> lists) {
        // The list becomes the base adapter's data, and every row inflates item_user_name.
        super(R.layout.item_user_name, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearDynamicBean.Like1 item) {     
        helper.setText(R.id.tv_name,item.getNickname());
        
    }

}
