/* Stand-in for banner 1.4.x (com.youth.banner.loader.ImageLoader), not served in this API: an
 * image loader whose pages are plain ImageViews; the app says how to load each image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
