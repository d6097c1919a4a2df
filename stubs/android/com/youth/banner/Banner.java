// Stand-in for com.youth.banner:banner 1.4.x (not served; 2.x resolves with another API): the
// code only subclasses it and sets its click listener (a(listener) = setOnBannerListener); no
// caller gives it images, so it shows no pages of its own and reports a tap as a click on page 0.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.a.b_2;

public class Banner extends FrameLayout {
    private b_2 mListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.a(0);
            }
        });
    }

    public Banner a(b_2 listener) {
        mListener = listener;
        return this;
    }
}
