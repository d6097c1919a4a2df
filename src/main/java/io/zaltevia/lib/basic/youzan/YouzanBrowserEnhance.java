/*
 * Youzan browser view that, on API levels 21 and 22, builds itself on a context created with an
 * empty Configuration instead of the caller's context. All three constructors pass their context
 * through getFixedContext.
 */
package io.zaltevia.lib.basic.youzan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.youzan.androidsdkx5.YouzanBrowser;

public class YouzanBrowserEnhance extends YouzanBrowser {

    public YouzanBrowserEnhance(Context context) {
        super(getFixedContext(context));
    }

    public YouzanBrowserEnhance(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public YouzanBrowserEnhance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * 在5.0-6.0之间用空的Configuration创建Context
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Context getFixedContext(Context context) {
        // LOLLIPOP is inclusive and M exclusive, so only levels 21 and 22 get the new context; a
        // device on 20 or 23 gets the original one back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

}
