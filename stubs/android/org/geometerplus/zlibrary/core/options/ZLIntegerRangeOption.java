/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption, a number option within bounds, kept as text by ZLStringOption.
 */
package org.geometerplus.zlibrary.core.options;

public class ZLIntegerRangeOption {
    public final int MinValue;
    public final int MaxValue;
    private final int defaultValue;
    private final ZLStringOption text;

    public ZLIntegerRangeOption(String group, String name, int minValue, int maxValue, int defaultValue) {
        MinValue = minValue;
        MaxValue = maxValue;
        this.defaultValue = defaultValue;
        this.text = new ZLStringOption(group, name, String.valueOf(defaultValue));
    }

    public int getValue() {
        try {
            return Math.max(MinValue, Math.min(MaxValue, Integer.parseInt(text.getValue())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setValue(int value) {
        text.setValue(String.valueOf(Math.max(MinValue, Math.min(MaxValue, value))));
    }
}
