/*
 * Inflates the screenshot panel into itself, shows the image decoded from the given path, and
 * passes each of three taps to the callback along with that path. The callback is optional: taps
 * before setCallback, or with none set, do nothing.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import io.zaltevia.baselibrary.databinding.ViewScreenShotBinding;

/**
 * The overlay shown after a screenshot: the shot as a thumbnail, with "feedback" and "share"
 * actions. A touch beside the panel tells the callback to close it.
 */
public class ScreenShotShowView extends FrameLayout {

    public interface ScreenShotViewCallback {
        void onClickFeedback(String imagePath);

        void onClickShare(String imagePath);

        void onOutsideTouch();
    }

    private final String mImagePath;
    private ScreenShotViewCallback mCallback;

    public ScreenShotShowView(Context context, String imagePath) {
        super(context);
        mImagePath = imagePath;
        ViewScreenShotBinding binding = ViewScreenShotBinding.inflate(LayoutInflater.from(context), this, true);
        // Decodes the whole file at once on the calling thread; when decoding fails decodeFile
        // returns null and the thumbnail stays empty.
        binding.screenShotView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        binding.funcFeedback.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClickFeedback(mImagePath);
            }
        });
        binding.funcShare.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClickShare(mImagePath);
            }
        });
        // The background view is the area beside the panel, so a tap there reports an outside
        // touch.
        binding.bgView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onOutsideTouch();
            }
        });
    }

    public void setCallback(ScreenShotViewCallback callback) {
        mCallback = callback;
    }
}
