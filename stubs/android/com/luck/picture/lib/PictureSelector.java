/* Stand-in for PictureSelector 2.0.x (not served in this API): PictureSelector.create(activity)
 * .openGallery(...)...forResult(code) opens the stand-in picker PictureSelectorActivity, and
 * obtainMultipleResult(data) reads the picked images out of its result Intent. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only PictureMimeType.ofImage() is asked for: the picker lists image files. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /** The picked images in tap order (a new, changeable list; empty when there is no data). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT_PATHS);
        ArrayList<String> compressPaths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT_COMPRESS_PATHS);
        if (paths == null) {
            return result;
        }
        for (int i = 0; i < paths.size(); i++) {
            String compressPath = compressPaths != null && i < compressPaths.size() ? compressPaths.get(i) : null;
            result.add(new LocalMedia(paths.get(i), compressPath));
        }
        return result;
    }
}
