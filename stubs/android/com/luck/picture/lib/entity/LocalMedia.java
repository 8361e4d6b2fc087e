/* Stand-in for PictureSelector 2.0.x (not served in this API): entity.LocalMedia, one picked image:
 * its file path and, when the picker compressed it, the compressed copy. The stand-in picker does not
 * crop, so isCut() is false and getCutPath() null. */
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressed = !TextUtils.isEmpty(compressPath);
        this.compressPath = compressed ? compressPath : null;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }
}
