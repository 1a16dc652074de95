/*
 * Fills a grid with group member avatars, capped at 46 members, followed by up to two action
 * cells: an add icon at index min(size, 46) and a delete icon one after it. The caller sets how
 * many action cells appear through intex. Members whose type is "2" or "1" get a badge drawn over
 * their avatar.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {

    private Context mContext;

    private List<AddGroupBean.HeadSculptureBean> lists;

    /**
     * Number of action cells appended after the members: 1 adds the add cell, and 2 also adds the
     * delete cell.
     */
    private int intex;


    public GroupDetailAdapter(Context mContext, List<AddGroupBean.HeadSculptureBean> list) {
        this.mContext = mContext;
        this.lists = list;
    }

    /**
     * There is no notifyDataSetChanged here, so the new count appears only on the next redraw.
     */
    public void setIntex(int intex) {
        this.intex = intex;
    }

    @Override
    public int getCount() {
        // With 50 members and intex 2 the count is 48: cells 0 to 45 are members, 46 is add and 47
        // is delete. With 10 members and intex 1 the count is 11.
        if (lists.size() > 46) {
            return lists != null ? (46 + intex) : 0;
        } else {
            return (lists != null ? lists.size() + intex : 0);
        }

    }

    @Override
    public Object getItem(int i) {
        // Indexes at or past the list size return null.
        if (i < lists.size()) {
            return lists.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_img, null);
        }
        RoundedImageView ivHead = convertView.findViewById(R.id.iv_head);
        ImageView ivHeadTop = convertView.findViewById(R.id.iv_head_top);
        TextView tvGroupName = convertView.findViewById(R.id.tv_name);
        // The first index after the shown members is the add cell. Its name and badge are cleared
        // because the view may be recycled from a member cell.
        if (i == Math.min(lists.size(), 46)) {
            tvGroupName.setText("");
            ivHeadTop.setVisibility(View.GONE);
            XImage.loadLoacalImage(ivHead, R.mipmap.ic_group_add);
        } else if (i == Math.min(lists.size(), 46) + 1) {
            tvGroupName.setText("");
            ivHeadTop.setVisibility(View.GONE);
            XImage.loadLoacalImage(ivHead, R.mipmap.ic_group_delete);
        } else {
            tvGroupName.setText(lists.get(i).getNickname());
            XImage.loadImage(ivHead, lists.get(i).getUser_logo_thumb());
            // Type "2" shows the ic_group_own badge, "1" shows the ic_group_manager badge, and any
            // other type hides the badge.
            if (lists.get(i).type.equals("2")) {
                ivHeadTop.setVisibility(View.VISIBLE);
                ivHeadTop.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_group_own));
            } else if (lists.get(i).type.equals("1")) {
                ivHeadTop.setVisibility(View.VISIBLE);
                ivHeadTop.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_group_manager));
            } else {
                ivHeadTop.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
