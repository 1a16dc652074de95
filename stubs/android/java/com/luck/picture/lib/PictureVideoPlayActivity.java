// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector, not on Maven Central): the library's video screen,
// playing the extra "video_path" (a file path or a URL) full screen with the platform's VideoView and its controls.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            video.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
            video.start();
        }
    }
}
