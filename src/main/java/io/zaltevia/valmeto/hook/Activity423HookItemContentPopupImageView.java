/*
 * An ImageView that wraps every non-null click listener in ClickDelegate, so
 * EventTracker.trackImageClick runs just before the listener's own onClick. Passing null still
 * clears the listener as usual.
 */
package io.zaltevia.valmeto.hook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import io.zaltevia.valmeto.EventTracker;

@SuppressLint("AppCompatCustomView")
public class Activity423HookItemContentPopupImageView extends ImageView {
    public Activity423HookItemContentPopupImageView(Context context) {
        super(context);
    }

    public Activity423HookItemContentPopupImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity423HookItemContentPopupImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Because null is passed straight through, ClickDelegate only ever holds a real listener
        // and needs no null check when it forwards.
        super.setOnClickListener(listener == null ? null : new ClickDelegate(listener));
    }

    private static class ClickDelegate implements View.OnClickListener {

        private final View.OnClickListener delegate;

        public ClickDelegate(View.OnClickListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onClick(View view) {
            // Tracking is recorded first, so if the wrapped listener throws, the click has still
            // been counted.
            EventTracker.trackImageClick();
            delegate.onClick(view);
        }
    }
}
