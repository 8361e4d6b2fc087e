/* Stand-in for PictureSelector 2.0.x (not served in this API): config.PictureConfig, the request
 * code of the picker and its selection modes. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
