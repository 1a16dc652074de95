// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector, not on Maven Central): the kinds of media a
// gallery pick asks for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    /** The MIME type the system's picker is asked for. */
    public static String mimeOf(int type) {
        return type == TYPE_VIDEO ? "video/*" : "image/*";
    }
}
