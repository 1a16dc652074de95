/*
 * Shows a small menu for one comment and acts on the choice: it copies the comment's text to the
 * clipboard or asks the feed's presenter to delete the comment. The delete entry appears only when
 * the signed-in user wrote the comment, and every choice closes the dialog.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.CirclePresenter;
import com.sytatro.quanliao.util.AccountUtils;

/** The menu of one comment in the moments feed: copy its text, or delete it when it is my own. */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final CirclePresenter presenter;
    private final CircleBean.CommunityBean.Comment1 comment;
    /**
     * The moment's position in the feed, passed unchanged to deleteComment together with the
     * comment's id.
     */
    private final int circlePosition;

    public CommentDialog(Context context, CirclePresenter presenter, CircleBean.CommunityBean.Comment1 comment, int circlePosition) {
        super(context, R.style.comment_dialog);
        this.presenter = presenter;
        this.comment = comment;
        this.circlePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.copyTv).setOnClickListener(this);
        TextView deleteTv = findViewById(R.id.deleteTv);
        // For other users' comments the delete entry is GONE and takes no space, so its listener
        // can fire only on the user's own comment.
        deleteTv.setVisibility(AccountUtils.getUserId().equals(comment.getUser_id()) ? View.VISIBLE : View.GONE);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyTv) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("comment", comment.getComment_content()));
        } else if (v.getId() == R.id.deleteTv && presenter != null) {
            presenter.deleteComment(circlePosition, comment.getCommunity_comment_id());
        }
        // Runs after either choice, and also for a click on any other view.
        dismiss();
    }
}
