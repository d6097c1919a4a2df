/*
 * Provides a lazily created shared instance through double-checked locking on the class, with the
 * volatile field letting other threads see the finished object, and builds requests on the global
 * Picasso.get() instance.
 */
package io.zaltevia.lib.basic.util;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.zaltevia.baselibrary.utils.StringUtil;

public class PicassoHandler {
  public static volatile PicassoHandler singleton = null;

  public static PicassoHandler getInstance() {
    if (singleton == null) {
      synchronized (PicassoHandler.class) {
        if (singleton == null) {
          singleton = new PicassoHandler();
        }
      }
    }
    return singleton;
  }

  public static Picasso getParamInstance() {
    return Picasso.get();
  }

//图片加载方式
  public RequestCreator load(Context context, String imageUrl, int resId) {
    // A non-empty URL wins; otherwise the drawable resource id is loaded, so resId acts as the
    // fallback image.
    if (StringUtil.isNotEmpty(imageUrl)) {
      return getParamInstance().load(imageUrl);
    } else {
      return getParamInstance().load(resId);
    }
  }

}
