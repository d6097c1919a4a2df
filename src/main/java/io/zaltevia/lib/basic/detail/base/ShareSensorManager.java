/*
 * Lazy singleton: getInstance returns the one instance held by Holder, which is built when Holder
 * is first loaded.
 */
package io.zaltevia.lib.basic.detail.base;

public class ShareSensorManager {

    public static ShareSensorManager getInstance() {
        return Holder.INSTANCE;
    }

    private ShareSensorManager() {
    }

    public static class Holder {
        private final static ShareSensorManager INSTANCE = new ShareSensorManager();

        private Holder() {
        }
    }

}
