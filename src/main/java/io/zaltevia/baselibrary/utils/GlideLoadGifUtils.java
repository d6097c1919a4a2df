/*
 * Loads a GIF resource through Glide, sets how many times it loops once it is decoded, and can
 * report the end of playback. Both public overloads go through load. load sets the memory-cache
 * flag and attaches a RequestListener that configures the GifDrawable before Glide puts it into
 * the ImageView.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 播放资源中的 GIF 指定次数（Glide）
 */
public class GlideLoadGifUtils {

    /**
     * 播放 loopCount 次；useMemoryCache 为 false 时每次都从第一帧开始
     */
    public static void loadGif(Context context, int loopCount, int resId, ImageView imageView, boolean useMemoryCache) {
        // The flag is inverted because Glide takes a "skip" flag while the caller passes a "use"
        // flag.
        load(context, loopCount, resId, imageView, !useMemoryCache, null);
    }

    /**
     * 播放 loopCount 次，播完回调 listener
     */
    public static void loadGif(Context context, int loopCount, int resId, ImageView imageView, GifListener listener) {
        // Always skips the memory cache, so each call gets a freshly decoded drawable to register
        // the end callback on.
        load(context, loopCount, resId, imageView, true, listener);
    }

    private static void load(Context context, final int loopCount, int resId, ImageView imageView,
                             boolean skipMemoryCache, final GifListener listener) {
        Glide.with(context).asGif().load(resId).skipMemoryCache(skipMemoryCache)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling, such
                        // as showing an error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Glide accepts a positive count, where 2 plays the animation twice, or
                        // one of GifDrawable's LOOP_FOREVER and LOOP_INTRINSIC constants.
                        resource.setLoopCount(loopCount);
                        if (listener != null) {
                            // onAnimationEnd fires only after the last loop, so with a positive
                            // count the listener runs once playback stops. With LOOP_FOREVER it
                            // never runs.
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    listener.gifPlayComplete();
                                }
                            });
                        }
                        // False means this listener did not handle the resource itself, so Glide
                        // still sets it on the ImageView.
                        return false;
                    }
                }).into(imageView);
    }

    public interface GifListener {
        void gifPlayComplete();
    }
}
