/* Stand-in for PictureSelector 2.0.x (not served in this API): the chained options of
 * PictureSelector.openGallery and forResult, which starts the stand-in PictureSelectorActivity.
 * The stand-in picker has no camera, crop, preview, zoom animation, click sound or Glide sizing, so
 * the options for those are taken and have nothing to act on. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity mActivity;
    private int mThemeStyleId;
    private int mImageSpanCount = 4;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;
    private boolean mCompress;
    private boolean mGif;
    private List<LocalMedia> mSelectionMedia;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        mThemeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mImageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        mGif = gif;
        return this;
    }

    /** Images picked before; those still listed start out selected. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelectionMedia = selectionMedia;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<String> selected = new ArrayList<>();
        if (mSelectionMedia != null) {
            for (LocalMedia media : mSelectionMedia) {
                selected.add(media.getPath());
            }
        }
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_THEME, mThemeStyleId)
                .putExtra(PictureSelectorActivity.EXTRA_SPAN_COUNT, mImageSpanCount)
                .putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, mSelectionMode)
                .putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, mMaxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress)
                .putExtra(PictureSelectorActivity.EXTRA_GIF, mGif)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED_PATHS, selected);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
