package io.zaltevia.valmeto.utils.view;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * Rolls the texts through the switcher, one every delayTime ms (2000 by default), the next one
 * sliding up from below while the shown one slides out at the top; the text counterpart of
 * ImageSwitcherAnimation. Construct it on a thread with a Looper (the main thread).
 */
public class TextSwitcherAnimation {

    private static final int DURATION = 1000;
    private final TextSwitcher textSwitcher;
    private final List<String> texts;
    private final Handler handler = new Handler();
    private final int delayTime = 2000;
    private int marker;

    public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
        this.textSwitcher = textSwitcher;
        this.texts = texts;
    }

    /**
     * Shows the first text at once, then rolls the others in a loop until stop().
     */
    public void create() {
        marker = 0;
        if (textSwitcher == null || texts == null || texts.isEmpty()) {
            return;
        }
        textSwitcher.setCurrentText(texts.get(marker));
        textSwitcher.setInAnimation(slide(1f, 0f, 0f, 1f));
        textSwitcher.setOutAnimation(slide(0f, -1f, 1f, 0f));
        stop();
        handler.postDelayed(task, delayTime);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.setDuration(DURATION);
        return set;
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            marker = (marker + 1) % texts.size();
            textSwitcher.setText(texts.get(marker));
            handler.postDelayed(task, delayTime);
        }
    };
}
