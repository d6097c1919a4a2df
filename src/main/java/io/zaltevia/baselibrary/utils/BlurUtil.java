package io.zaltevia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtil {


    public static final String BYTE_ARRAY = "BYTE_ARRAY";

    /**
     * Returns the blurred bitmap at the scaled size, not the source size. For example, a 1000x600
     * source with scale 0.25 gives a 250x150 result. ScriptIntrinsicBlur accepts a radius only in
     * (0, 25]; values outside throw. A null context or source returns null.
     */
    public static Bitmap rsBlur(Context context, Bitmap source,
                                int radius, float scale) {
        if (context == null) return null;
        if (source == null) return null;
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        // false disables filtering when scaling down, which is cheaper; the blur hides the rougher
        // edges.
        Bitmap inputBmp = Bitmap.createScaledBitmap(source, width, height, false);
        android.renderscript.RenderScript rs = android.renderscript.RenderScript.create(context);
        android.renderscript.Allocation input = android.renderscript.Allocation.createFromBitmap(rs, inputBmp);
        android.renderscript.Allocation output = android.renderscript.Allocation.createTyped(rs, input.getType());
        android.renderscript.ScriptIntrinsicBlur script = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(inputBmp);
        // Destroyed only after copyTo, because the allocations belong to this RenderScript
        // context.
        rs.destroy();
        return inputBmp;
    }

    /**
     * Apply blur effect to an image.
     *
     * @param ctx           the context.
     * @param imgBmp        the image bitmap.
     * @param blurIntensity how intense the blur is.
     * @return the blurred image. The image which had the effect have been applied to.
     */
    @SuppressLint("NewApi")
    public static Bitmap fastblur(Context ctx, Bitmap imgBmp, int blurIntensity) {

        // The blur writes into a mutable copy, so imgBmp itself is left unchanged. The U8_4
        // element requires an ARGB_8888 bitmap, and blurIntensity must be in (0, 25].
        if (imgBmp == null) return null;
        //create a copy of the image which had the effect have been applied to
        final Bitmap bmpWithBlur = imgBmp.copy(
                imgBmp.getConfig(), true);

        final RenderScript rs = RenderScript.create(ctx);
        final Allocation input = Allocation.createFromBitmap(rs, imgBmp,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        script.setRadius(blurIntensity);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bmpWithBlur);
        rs.destroy();

        return bmpWithBlur;
    }
}
