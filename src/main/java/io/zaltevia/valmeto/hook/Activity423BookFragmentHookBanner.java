/*
 * Wraps every listener passed to the banner's a(b_2) method in PageChangeDelegate. Each a(int)
 * callback then reports to EventTracker.onBannerPageChanged before it reaches the original
 * listener, which may be null.
 */
package io.zaltevia.valmeto.hook;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;
import com.youth.banner.a.b_2;

import io.zaltevia.valmeto.EventTracker;

public class Activity423BookFragmentHookBanner extends Banner {
    public Activity423BookFragmentHookBanner(Context context) {
        super(context);
    }

    public Activity423BookFragmentHookBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity423BookFragmentHookBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Banner a(b_2 listener) {
        // The wrapper is created even when listener is null, so tracking still runs when no
        // listener was supplied.
        return super.a(new PageChangeDelegate(listener));
    }

    private static class PageChangeDelegate implements b_2 {

        private final b_2 delegate;

        public PageChangeDelegate(b_2 listener) {
            this.delegate = listener;
        }

        @Override
        public void a(int position) {
            EventTracker.onBannerPageChanged();
            // Tracking has already happened at this point; a null original listener is simply
            // skipped.
            if (delegate != null) {
                delegate.a(position);
            }
        }
    }
}
