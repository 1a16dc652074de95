/*
 * Full-screen video screen that reads a video URL and a thumbnail URL from the launching intent
 * and starts playback at once. initVideoBuilderMode comes from the base class and applies the
 * options from getGSYVideoOptionBuilder to the player returned by getGSYVideoPlayer.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.R;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 */

public class GSYVideoPlayer2Activity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    StandardGSYVideoPlayer detailPlayer;
    String video_url,video_thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        detailPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //初始化视频配置
        initVideoBuilderMode();
        // Playback starts only once the URL and options are in place.
        detailPlayer.startPlayLogic();
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The extras are read here rather than in onCreate; a missing extra gives null.
        video_url = getIntent().getStringExtra("video_url");
        video_thumb = getIntent().getStringExtra("video_thumb");
        ImageView imageView = new ImageView(this);
        RequestOptions options = new RequestOptions();
            // Glide loads the thumbnail asynchronously into a new ImageView, which becomes the
            // player's cover image.
            Glide.with(this).load(video_thumb).apply(options).into(imageView);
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

    /**
     * Because the body is empty, this override adds nothing when full screen is clicked.
     */
    @Override
    public void clickForFullScreen() {

    }

    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

}
