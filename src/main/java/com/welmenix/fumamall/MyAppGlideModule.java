/*
 * An empty Glide module whose annotation triggers Glide's generated app API.
 */
package com.welmenix.fumamall;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
