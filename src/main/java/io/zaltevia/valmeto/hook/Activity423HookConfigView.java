/*
 * A View whose four constructors each call AppConfig.init with the view's context. Inflating it
 * from a layout therefore initializes AppConfig as a side effect, whichever constructor the
 * inflater uses.
 */
package io.zaltevia.valmeto.hook;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import io.zaltevia.valmeto.AppConfig;

public class Activity423HookConfigView extends View {
    public Activity423HookConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppConfig.init(getContext());
    }

    public Activity423HookConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppConfig.init(getContext());
    }

    public Activity423HookConfigView(Context context) {
        super(context);
        AppConfig.init(getContext());
    }

    /**
     * Because of the API level annotation, this constructor is meant only for Lollipop and later;
     * the other three cover older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Activity423HookConfigView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AppConfig.init(getContext());
    }
}
