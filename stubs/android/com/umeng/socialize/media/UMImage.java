/* Stand-in for U-Share's com.umeng.socialize.media.UMImage (a share thumbnail). Nothing is sent
 * anywhere, so it keeps only the compress style the app sets. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    public UMImage(Context context, int resId) {
    }
}
