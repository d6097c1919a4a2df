/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.ReadableArray, a JS array handed to Java.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    ArrayList<Object> toArrayList();
}
