/*
 * Provides the native view behind the JavaScript component RNPlayingImageView: an ImageView that
 * starts the play-icon frame animation the moment it is created.
 */
package io.zaltevia.valmeto.rn.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import io.zaltevia.valmeto.R;

public class ReactPlayLoadingImageManager extends SimpleViewManager<ImageView> {

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        ImageView imageView = new ImageView(reactContext);
        imageView.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
        // The cast requires item_daily_recommend_play_icon_animation to be an animation-list
        // drawable. Starting it here means the icon animates without any call from JavaScript.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        return imageView;
    }

    @Override
    public String getName() {
        return "RNPlayingImageView";
    }
}
