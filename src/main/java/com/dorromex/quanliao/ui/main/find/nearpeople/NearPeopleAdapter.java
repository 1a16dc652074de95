/*
 * Binds each NearPeopleBean to an item_nearpeople row, showing the nickname, the distance text,
 * the avatar and a gender icon.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class NearPeopleAdapter extends BaseQuickAdapter<NearPeopleBean, BaseViewHolder> {

    public NearPeopleAdapter(List<NearPeopleBean> data) {
        super(R.layout.item_nearpeople, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearPeopleBean item) {
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_content, item.getDistance());
        // The avatar is loaded only when the logo string is non-null and non-empty.
        if (item.getUser_logo()!=null && item.getUser_logo().length()>0){
            XImage.headImage((ImageView) helper.getView(R.id.iv_head),item.getUser_logo());
        }
        // Gender "1" shows the male icon, "2" shows the female icon, and any other value hides the
        // view. Both shown branches set VISIBLE again because a recycled row may have been hidden
        // by the last branch.
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        if (item.getGender().equals("1")){
            iv_sex.setImageResource(R.mipmap.gender_icon_male);
            iv_sex.setVisibility(View.VISIBLE);
        }else if (item.getGender().equals("2")){
            iv_sex.setImageResource(R.mipmap.gender_icon_female);
            iv_sex.setVisibility(View.VISIBLE);
        }else{
            iv_sex.setVisibility(View.GONE);
        }
    }
}
