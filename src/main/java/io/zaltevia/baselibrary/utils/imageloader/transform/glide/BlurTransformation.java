/*
 * Glide bitmap transformation that blurs through BlurUtil. Input is first brought to ARGB_8888,
 * then type 1 goes to rsBlur with the scale and any other type goes to fastblur. equals, hashCode
 * and the disk cache key are all built from radius, type and scale, which lets Glide reuse cached
 * results for equal settings and keep different settings apart.
 */
package io.zaltevia.baselibrary.utils.imageloader.transform.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import io.zaltevia.baselibrary.utils.BlurUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 模糊变换：类型 1 用 RenderScript 先按 scale 缩小再模糊，其它类型在原尺寸上模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "io.zaltevia.baselibrary.utils.imageloader.transform.glide.BlurTransformation";
    private final Context context;
    private final int radius;
    private final int type;
    private final float scale;

    /**
     * @param radius 模糊半径（1-25）
     * @param type   1：缩小后模糊；其它：原尺寸模糊
     * @param scale  类型 1 的缩放比例（0-1]
     */
    public BlurTransformation(Context context, int radius, int type, float scale) {
        // The application context is kept, so a transformation held in a cache does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
        // The radius is clamped to 1–25: 40 becomes 25, and 0 becomes 1.
        this.radius = Math.max(1, Math.min(25, radius));
        this.type = type;
        // A scale outside (0, 1], such as 0 or 1.5, falls back to 1, meaning no shrinking.
        this.scale = scale > 0 && scale <= 1 ? scale : 1f;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Other configs are copied to an immutable ARGB_8888 bitmap, so the blur helpers always
        // receive that config; outWidth and outHeight are not used.
        Bitmap source = toTransform.getConfig() == Bitmap.Config.ARGB_8888
                ? toTransform : toTransform.copy(Bitmap.Config.ARGB_8888, false);
        if (type == 1) {
            return BlurUtil.rsBlur(context, source, radius, scale);
        }
        return BlurUtil.fastblur(context, source, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string changes with each parameter, so radius 10 with type 1 and radius 10 with
        // type 2 are cached separately.
        messageDigest.update((ID + radius + "_" + type + "_" + scale).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlurTransformation)) {
            return false;
        }
        BlurTransformation other = (BlurTransformation) o;
        // The context is left out of equality, so two instances with the same settings are
        // interchangeable for Glide.
        return radius == other.radius && type == other.type && scale == other.scale;
    }

    @Override
    public int hashCode() {
        return (ID + radius + "_" + type + "_" + scale).hashCode();
    }
}
