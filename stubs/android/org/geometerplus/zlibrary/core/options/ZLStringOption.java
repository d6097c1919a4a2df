/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.options.ZLStringOption, a text option kept in Config (its default while there is none).
 */
package org.geometerplus.zlibrary.core.options;

public class ZLStringOption {
    private final StringPair id;
    private final String defaultValue;
    private String value;

    public ZLStringOption(String group, String name, String defaultValue) {
        this.id = new StringPair(group, name);
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        Config config = Config.Instance();
        if (config != null) {
            return config.getValue(id, defaultValue);
        }
        return value != null ? value : defaultValue;
    }

    public void setValue(String value) {
        Config config = Config.Instance();
        if (config != null) {
            config.setValue(id, value);
        } else {
            this.value = value;
        }
    }
}
