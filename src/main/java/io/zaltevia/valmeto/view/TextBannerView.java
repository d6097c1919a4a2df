/*
 * A one-line-at-a-time keyword banner built on ViewFlipper. setDatas turns each model's name into
 * a single-line grey 13sp TextView child. startViewAnimator and stopViewAnimator switch the
 * automatic flip every 3000 ms on and off. On each switch, by timer or through transNextPosition,
 * the incoming line slides up from below while the outgoing one slides up and out, both over 500
 * ms.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import io.zaltevia.baselibrary.bean.TextSwitchModel;

/**
 * The search box's rolling prompt: one line per keyword, and while animating the next line
 * slides up every three seconds.
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;
    private static final int SLIDE_MS = 500;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        // Starts one full own height below (Y delta 1) and ends at 0, so the next line enters from
        // underneath.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(SLIDE_MS);
        // Goes from 0 to one own height up (-1), so the old line leaves through the top while the
        // new one rises.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(SLIDE_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows these keywords from the first one.
     */
    public void setDatas(List<TextSwitchModel> datas) {
        // Clears the old lines so repeated calls replace the keywords instead of appending to
        // them; datas must not be null.
        removeAllViews();
        for (TextSwitchModel model : datas) {
            TextView text = new TextView(getContext());
            text.setText(model.getName());
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(Color.GRAY);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startViewAnimator() {
        startFlipping();
    }

    public void stopViewAnimator() {
        stopFlipping();
    }

    /**
     * Index of the keyword in view.
     */
    public int getCurrentPosition() {
        return getDisplayedChild();
    }

    public void transNextPosition() {
        // With one child or none there is no other line to slide to, so a manual advance does
        // nothing.
        if (getChildCount() > 1) {
            showNext();
        }
    }
}
