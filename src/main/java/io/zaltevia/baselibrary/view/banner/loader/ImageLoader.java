package io.zaltevia.baselibrary.view.banner.loader;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Loads one banner picture (a URL or any model the caller's image library takes) into its page.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, AppCompatImageView imageView);

    public AppCompatImageView createImageView(Context context) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(AppCompatImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
