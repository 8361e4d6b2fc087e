/* Stand-in for PictureSelector 2.0.x (not served in this API): config.PictureMimeType, the kind of
 * media openGallery lists. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
