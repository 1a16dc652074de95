/*
 * Feeds a ListView of group members with avatar, nickname and a remove icon, and passes taps on
 * that icon to a registered listener along with the row position. addData replaces the whole list
 * reference and addIndex switches a mode flag, and both redraw the list. Rows are recycled through
 * a ViewHolder that is stored as the view's tag and bound by ButterKnife.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class AdminUpAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Mode flag: 0 hides the remove icon on every row, and any other value shows it.
     */
    private int index = 0;

    private List<GrpupPeopleBean.DataBean> lists;

    public AdminUpAdapter(Context context) {
        this.mContext = context;
    }

    public void addIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void addData(List<GrpupPeopleBean.DataBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before addData the list is null, which yields zero rows, so getView is not called with a
        // null list.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {

        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_adminup, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView reuse its bound views
            // instead of binding again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row keeps whatever state it was
        // last given.
        if (index == 0) {
            viewHolder.ivRemove.setVisibility(View.GONE);
        } else {
            viewHolder.ivRemove.setVisibility(View.VISIBLE);
        }

        XImage.loadImage(viewHolder.ivHead, lists.get(position).getUser_logo_thumb());

        viewHolder.tvName.setText(lists.get(position).getNickname());

        // A fresh listener is attached on each bind so that the captured position is the row now
        // shown, not the one the recycled view showed before.
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnConsentClickListener != null) {
                    mOnConsentClickListener.onConsentCilck(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.iv_remove)
        ImageView ivRemove;

        @BindView(R.id.iv_head)
        ImageView ivHead;

        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnConsentClickListener {
        public void onConsentCilck(int position);
    }

    /**
     * Null until set; while it is null, taps on the remove icon do nothing.
     */
    public OnConsentClickListener mOnConsentClickListener;

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        mOnConsentClickListener = onConsentClickListener;
    }

}
