/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.Promise, the answer a module method gives JS.
 */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
