/*
 * Renders blacklisted users as rows of avatar and nickname. The adapter keeps the list reference
 * given to addAllData, not a copy, so changes the caller makes to that list appear after the next
 * notify. A row tap opens that user's profile. The remove button forwards the row position to the
 * registered OnConsentClickListener, which is left to confirm the removal and call the server.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.ViewHolder> {

    private Context mContext;
    private List<BlackBean.DataBean> beas;
    private int index;

    public BlackAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the held list and redraws every row; passing the same list again just refreshes it.
     */
    public void addAllData(List<BlackBean.DataBean> beas) {
        this.beas = beas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.itemView.setTag(position);

        holder.tvName.setText(beas.get(position).getNickname());
        XImage.loadImage(holder.ivAvatar, beas.get(position).getUser_logo_thumb());

        holder.cl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                // The profile screen receives black_user_id under the extra key userId.
                intent.putExtra("userId", beas.get(position).getBlack_user_id());
                mContext.startActivity(intent);
            }
        });

        holder.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the remove button does nothing.
                if (null != mOnConsentClickListener) {
                    mOnConsentClickListener.onConsentCilck(position);
                }
            }
        });
    }

    public static interface OnConsentClickListener {
        void onConsentCilck(int position);
    }

    public void setOnConsentClickListener(OnConsentClickListener clickListener) {
        this.mOnConsentClickListener = clickListener;
    }

    public OnConsentClickListener mOnConsentClickListener;

    @Override
    public int getItemCount() {
        // Until the first addAllData the list is null and the adapter reports no rows, so
        // onBindViewHolder never reads a null list.
        return beas == null ? 0 : beas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_remove)
        TextView tvBtn;
        @BindView(R.id.cl_parent)
        ConstraintLayout cl_parent;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
        }
    }
}
