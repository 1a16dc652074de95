// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector, not on Maven Central): one picked file. This
// stand-in doesn't compress, so the compressed path is the file's own path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
