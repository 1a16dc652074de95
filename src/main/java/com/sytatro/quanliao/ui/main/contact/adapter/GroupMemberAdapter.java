/*
 * Lists group members (EaseUser) with avatar and nickname, and filters them by nickname text
 * through getFilter. addData sets the shown list and drops the saved copy. The first filter pass
 * after that copies the current list into mOriginalValues. Every pass filters that copy and swaps
 * the result into alluserList, which getCount, getItem and getView read. Calling addData again
 * restarts the cycle with the new list.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter implements Filterable{

    /**
     * Holds the list currently shown; after filtering it holds the filter result rather than the
     * full member list.
     */
    private List<EaseUser> alluserList;

    private Context mContext;

    /**
     * Snapshot of the full list, taken on the first filter pass after addData; null means no
     * snapshot has been taken yet.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private ArrayFilter mFilter;
    /**
     * Guards the copies of mOriginalValues, because performFiltering runs on the Filter's worker
     * thread while the UI thread reads the adapter.
     */
    private final Object mLock = new Object();

    public GroupMemberAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<EaseUser> lists){
        this.alluserList = lists;
        // Clearing the snapshot makes the next filter pass copy this new list; otherwise queries
        // would keep matching against the previous members.
        mOriginalValues = null;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alluserList == null? 0 : alluserList.size();
    }

    @Override
    public EaseUser getItem(int position) {
        return alluserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder vh = null;
        if(convertView == null){
            vh = new Holder();
            convertView = View.inflate(mContext, R.layout.list_item_member,null);
            vh.ivHead = (ImageView) convertView.findViewById(R.id.tv_head);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        }else {
            vh = (Holder) convertView.getTag();
        }

        // getItem reads alluserList, so after filtering the position refers to the filtered list,
        // not the full one.
        vh.tvName.setText(getItem(position).getNickname());

        XImage.loadImage(vh.ivHead,getItem(position).getAvatar());

        return convertView;
    }

    class Holder{
        ImageView ivHead;
        TextView tvName;
    }



    /**
     * 自定义过滤器
     *
     */
    class ArrayFilter extends Filter {
        /**
         * Works only on copies of mOriginalValues, so the shown list stays unchanged until
         * publishResults swaps in the result on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // 创建一个结果对象
            FilterResults results = new FilterResults();
            // 如果原始数据为null，先保存一份
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<EaseUser>(alluserList);
                }
            }
            // 如果过滤字段为空
            if (prefix == null || prefix.length() == 0) {
                // An empty or null query returns a copy of the whole snapshot, which restores
                // every member.
                ArrayList<EaseUser> list;
                synchronized (mLock) {
                    list = new ArrayList<EaseUser>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // 如果过滤字段不为空，需要对当前数据进行过滤
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<EaseUser> values;
                synchronized (mLock) {
                    // 原始数据
                    values = new ArrayList<EaseUser>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();
                for (int i = 0; i < count; i++) {
                    final EaseUser user = values.get(i);
                    // Matching ignores case because both the nickname and the query are
                    // lower-cased: query "AN" becomes "an" and matches the nickname "Anna" through
                    // contains.
                    final String name = (user.getNickname()).toString().toLowerCase();
                    // 昵称包含过滤字段
                    if (name.contains(prefixString.toString())) {
                        newValues.add(user);
                    } else {
                        // 按空格分隔的各字符串包含过滤字段
                        final String[] words = name.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].indexOf(prefixString) != -1) {
                                newValues.add(user);
                                break;
                            }
                        }
                    }
                }
               results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        /**
         * 在publishResults方法中告诉适配器更新
         */
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // 重新赋值
            alluserList = (List<EaseUser>) results.values;
            // The list was already replaced above, so the adapter redraws with the matching
            // members, or with no rows when nothing matched.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // 没有这个数据，刷新
                notifyDataSetChanged();
            }

        }
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first use and reused for every later query.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

}
