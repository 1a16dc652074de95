/*
 * Binds each NearGroupBean to an item_neargroup row, showing the group name, the distance text and
 * the group logo as a head image.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class NearGroupAdapter extends BaseQuickAdapter<NearGroupBean, BaseViewHolder> {

    public NearGroupAdapter(List<NearGroupBean> data) {
        // The list passed in becomes the adapter's data. NearGroupActivity passes its own lists.
        super(R.layout.item_neargroup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearGroupBean item) {
        helper.setText(R.id.tv_name,item.getGroup_name());
        helper.setText(R.id.tv_content, item.getDistance());

        // The logo is loaded only for a non-null, non-empty string. Otherwise the image view is
        // left untouched.
        if (item.getGroup_logo() != null && item.getGroup_logo().length() > 0){
            XImage.headImage((ImageView) helper.getView(R.id.iv_head),item.getGroup_logo());
        }
    }
}
