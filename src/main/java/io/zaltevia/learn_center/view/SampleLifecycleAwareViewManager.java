package io.zaltevia.learn_center.view;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Native "SampleLifecycleAwareView": a plain view that JS places in the learning center's layout.
 */
public class SampleLifecycleAwareViewManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "SampleLifecycleAwareView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
