package io.zaltevia.baselibrary.utils.imageloader.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp, GlideRequests and
 * GlideRequest beside it, which GlideImageDelegate loads its images through.
 */
@GlideModule
public final class ImageLoaderGlideModule extends AppGlideModule {
}
