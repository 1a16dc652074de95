// Stand-in for PhotoView (com.bm.library, not on Maven Central): an ImageView for a full-screen picture; enable()
// would turn on pinch zoom, which a host without touch gestures does not need, so it shows the picture as it is.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
    }
}
