/*
 * Loads an image URL into a Bitmap with Glide and, for saving, writes that bitmap to the media
 * store, then shows a toast with the saved path. getBitmap starts the request, and saveImage
 * passes a listener whose success callback does the save.
 */
package io.zaltevia.app.camp;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.img.ImageUtil;

public final class GlideLoadUtil {


  /**
   * A base listener that handles only failure, so subclasses need to supply just onResourceReady.
   */
  public static abstract class DefaultShareListener implements RequestListener<Bitmap> {
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
      // Returning false lets Glide go on with its normal failure handling. Nothing is saved and no
      // toast appears on failure.
      return false;
    }
  }

  public static void getBitmap(Activity context, String url, @NonNull RequestListener<Bitmap> listener) {
      // submit() loads without a view target and the returned future is dropped, so the listener
      // is the only place the bitmap arrives.
      Glide.with(context).asBitmap().load(url).addListener(listener).submit();
  }

  public static void saveImage(Activity context, String url, String name) {
    getBitmap(context, url, new DefaultShareListener() {
      @Override
      public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
         // The name is passed straight through as the saved image's name, and the returned path
         // goes into the toast.
         String path = ImageUtil.saveBitmapToMediaStore(context, resource, name);
         ShowToast.Short(context, "图片已保存至：" + path);
        // Returning false lets Glide still hand the bitmap on to the request's own target.
        return false;
      }
    });
  }



}
