/*
 * Provides the native view behind the JavaScript component RNLoadingImageView: an ImageView that
 * plays the loading_ref frame animation as soon as it is created, with no props needed.
 */
package io.zaltevia.valmeto.rn.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import io.zaltevia.valmeto.R;

public class ReactLoadingImageManager extends SimpleViewManager<ImageView> {

    @Override
    public String getName() {
        return "RNLoadingImageView";
    }

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        ImageView imageView = new ImageView(reactContext);
        imageView.setImageResource(R.drawable.loading_ref);
        // The cast needs loading_ref to be an animation-list drawable. start() runs the frames
        // immediately on creation.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        return imageView;
    }

}
