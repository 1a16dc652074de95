/*
 * Binds each LotteryTiketBean to an item_lottery_tiket_layout card: issue and time, an image, the
 * drawn numbers in a nested horizontal list, and a detail area that can be expanded. An add button
 * appears only when interest is "0". Three child views are registered as click targets, and
 * LotteryTicketFragment handles them by view id to toggle expansion, open statistics or add the
 * ticket.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.Arrays;
import java.util.List;

public class LotteryTicketAdapter  extends BaseQuickAdapter<LotteryTiketBean, BaseViewHolder> {
    public LotteryTicketAdapter(@Nullable List<LotteryTiketBean> data) {
        super(R.layout.item_lottery_tiket_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LotteryTiketBean item) {
        LinearLayout llShowInfo = holder.getView(R.id.ll_show_info);
        ImageView ivHandleImg = holder.getView(R.id.iv_handle_img);
        ImageView ivLotteryTicket = holder.getView(R.id.iv_lottery_ticket);
        // opening_number is split on commas. Example: "3,15,22" gives three entries, and each
        // becomes one cell of the nested list.
        List<String> stringList = Arrays.asList(item.getOpening_number().split(","));
        RecyclerView ticketNumRecycle = holder.getView(R.id.ticket_num_recycle);
        // A fresh layout manager and TicketnumAdapter are created on every bind, so a recycled
        // card shows only the numbers of its current item.
        ticketNumRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TicketnumAdapter ticketAdapter = new TicketnumAdapter(stringList);
        ticketAdapter.bindToRecyclerView(ticketNumRecycle);
        ticketNumRecycle.setAdapter(ticketAdapter);
        TextView btnAddTo = holder.getView(R.id.btn_add_to);
        // "0" shows the add button and "1" hides it; LotteryTicketFragment sets "1" after a
        // successful add.
        switch (item.getInterest()) {
            case "0":
                btnAddTo.setVisibility(View.VISIBLE);
                break;
            case "1":
                btnAddTo.setVisibility(View.GONE);
                break;
        }
        // A fixed suffix is appended to the issue, and setText returns the holder, which lets the
        // two calls chain.
        holder.setText(R.id.tv_number_periods, item.getIssue() + "期").setText(R.id.tv_time, item.getAdd_time());
        // isOpen starts as true in the bean, so cards begin expanded with the down icon; each
        // toggle flips both the icon and the detail visibility.
        if (item.isOpen()) {
            ivHandleImg.setImageResource(R.mipmap.cp_down);
            llShowInfo.setVisibility(View.VISIBLE);
        } else {
            ivHandleImg.setImageResource(R.mipmap.cp_up);
            llShowInfo.setVisibility(View.GONE);
        }
        XImage.loadImage(ivLotteryTicket, item.getImg_file());
        // Each registered id reaches the fragment's OnItemChildClickListener, which tells them
        // apart with view.getId().
        holder.addOnClickListener(R.id.iv_handle_img).addOnClickListener(R.id.btn_see_statistics).addOnClickListener(R.id.btn_add_to);
    }
}
