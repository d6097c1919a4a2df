/*
 * A stateless singleton whose one instance is created through a nested holder class on the first
 * call to getInstance.
 */
package io.zaltevia.valmeto.module.base;

/**
 * 分享传感器事件管理者;
 */
public class ShareSensorManager {

    /**
     * The JVM initializes this holder class only when getInstance first reads INSTANCE, so
     * creation is lazy and needs no explicit locking.
     */
    private static class Holder {
        private static final ShareSensorManager INSTANCE = new ShareSensorManager();
    }

    public static ShareSensorManager getInstance() {
        return Holder.INSTANCE;
    }

    private ShareSensorManager() {
    }

}
