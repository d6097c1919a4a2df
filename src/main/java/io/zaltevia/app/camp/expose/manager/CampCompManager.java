/*
 * Static entry point that hands out the four camp provider interfaces. Each getter passes its
 * interface class to the inherited create method and returns the result unchanged, so callers
 * never name an implementation class.
 */
package io.zaltevia.app.camp.expose.manager;

import io.zaltevia.app.camp.expose.data.ICampDataProvider;
import io.zaltevia.app.camp.expose.jump.ICampJumpProvider;
import io.zaltevia.app.camp.expose.listener.ICampListenerProvider;
import io.zaltevia.app.camp.expose.method.ICampMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public final class CampCompManager extends BaseIProvider {
    public static ICampDataProvider getCampDataProvider() {
        // The same create call serves all four getters; only the interface class argument differs.
        return create(ICampDataProvider.class);
    }

    public static ICampJumpProvider getCampJumpProvider() {
        return create(ICampJumpProvider.class);
    }
    public static ICampMethodProvider getCampMethodProvider() {
        return create(ICampMethodProvider.class);
    }
    public static ICampListenerProvider getCampListenerProvider() {
        return create(ICampListenerProvider.class);
    }
}
