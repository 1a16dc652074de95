// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector, not on Maven Central): a gallery pick through
// the system's picker (ACTION_GET_CONTENT), and the picked files read back from its answer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Fragment fragment;
    private final Activity activity;

    private PictureSelector(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment, null);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(null, activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, activity, mimeType);
    }

    /** The files in a picker's answer: one (getData) or several (getClipData); file: addresses as paths. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) result.add(media(clip.getItemAt(i).getUri()));
        } else if (data.getData() != null) {
            result.add(media(data.getData()));
        }
        return result;
    }

    private static LocalMedia media(Uri uri) {
        return new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }
}
