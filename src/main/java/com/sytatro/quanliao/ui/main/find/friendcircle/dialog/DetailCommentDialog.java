/*
 * Action dialog for a single comment on a circle detail screen, offering copy to anyone and delete
 * only to the comment's own author. It is sized and centred when created, then both text views are
 * wired to its onClick. Copy puts the comment text on the clipboard and delete hands the comment
 * id to the presenter; either way the dialog then closes.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.mine.photo.circledetail.CircleDetailPresenter;
import com.sytatro.quanliao.util.AccountUtils;

public class DetailCommentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private CircleDetailPresenter mPresenter;
    private CircleBean.CommunityBean.Comment1 mCommentItem;

    public DetailCommentDialog(Context context, CircleDetailPresenter presenter, CircleBean.CommunityBean.Comment1 item) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.mPresenter = presenter;
        this.mCommentItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its text views, or findViewById would
        // return null.
        setContentView(R.layout.dialog_comment);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = this.getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 65% of the display width, for example 1080 px gives 702 px; the height is left
        // as the layout sets it.
        p.width = (int) (d.getWidth() * 0.65);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
    }

    private void initView() {
        TextView copyTv = (TextView) findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);

        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        // Delete shows only when the logged-in user's id equals the comment's user_id; with no
        // comment item it stays hidden.
        if (null != mCommentItem && AccountUtils.getUserId().equals(mCommentItem.getUser_id())) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copyTv:
                if (null != mCommentItem) {
                    // A null comment leaves the clipboard untouched, but the dialog still closes.
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(mCommentItem.getComment_content());
                }
                dismiss();

                break;

            case R.id.deleteTv:
                if (null != mPresenter && null != mCommentItem) {
                    mPresenter.deleteComment(mCommentItem.getCommunity_comment_id());
                }
                dismiss();

                break;

        }
    }
}
