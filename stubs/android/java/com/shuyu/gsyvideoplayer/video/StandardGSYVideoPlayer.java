// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not on Maven Central), a plain one: the platform's VideoView
// under the thumbnail (shown until playback starts), with a back button and a title on top.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * setUp only stores the address and options and swaps the cover view; nothing loads until
 * startPlayLogic, which hides the cover once prepared and starts playback only if
 * startAfterPrepared was set.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private String url;
    private boolean startAfterPrepared = true;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public void setUp(String url, String videoTitle, View thumbImageView, boolean startAfterPrepared) {
        this.url = url;
        this.startAfterPrepared = startAfterPrepared;
        title.setText(videoTitle);
        thumb.removeAllViews();
        if (thumbImageView != null) thumb.addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startPlayLogic() {
        if (url == null) return;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                thumb.setVisibility(GONE);
                if (startAfterPrepared) videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    public void onVideoPause() {
        videoView.pause();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
