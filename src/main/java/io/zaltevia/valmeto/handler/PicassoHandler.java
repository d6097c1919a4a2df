/*
 * Thin wrappers around the global Picasso instance for building image load requests.
 */
package io.zaltevia.valmeto.handler;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.zaltevia.baselibrary.utils.StringUtil;

public class PicassoHandler {

    static volatile PicassoHandler singleton = null;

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

    /**
     * Builds a request for imagePath when it is non-empty, otherwise for the drawable resource
     * defDrawable. The caller still has to call into() or fetch() on the returned RequestCreator
     * before anything loads.
     */
    public RequestCreator load(Context context, String imagePath, int defDrawable) {
        if (StringUtil.isNotEmpty(imagePath)) {
            return Picasso.get().load(imagePath);
        } else {
            return Picasso.get().load(defDrawable);
        }
    }
}
