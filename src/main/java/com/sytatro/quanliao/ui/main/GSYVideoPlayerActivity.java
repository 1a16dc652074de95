/*
 * Full-screen detail screen that plays one video whose address and cover image come from the
 * intent extras "video_url" and "video_thumb". onCreate inflates the layout and hides the player's
 * title and back button. It then has the base class set up the player through
 * initVideoBuilderMode, which reads this class's option builder, and finally starts playback.
 * detailPlayer must be assigned before initVideoBuilderMode, because the base class reaches the
 * player only through getGSYVideoPlayer.
 */
package com.sytatro.quanliao.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Detail模式下播放
 */
public class GSYVideoPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    StandardGSYVideoPlayer detailPlayer;

    String video_url;
    String video_thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        detailPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);

        //隐藏title
        detailPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);

        initVideoBuilderMode();

        detailPlayer.startPlayLogic();
    }


    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Extras are read each time the builder is requested; a missing extra gives null.
        video_url = getIntent().getStringExtra("video_url");
        video_thumb = getIntent().getStringExtra("video_thumb");
        // A fresh ImageView holds the thumbnail and becomes the cover shown before playback.
        ImageView imageView = new ImageView(this);
        XImage.loadImage(imageView, video_thumb);
        // Caches while playing, starts once prepared, and allows touch gestures, with no
        // auto-rotate or landscape lock. The title is a single space, and its view is already
        // hidden.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(video_url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setStartAfterPrepared(true);
    }

    @Override
    public void clickForFullScreen() {

    }


    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning true lets the detail view rotate to landscape automatically.
        return true;
    }
}
