/*
 * Reads FBReader's Scrolling/Horizontal option from the shared Config and reports whether page
 * turning is horizontal. It defaults to true when the option is unset or no Config instance
 * exists.
 */
package io.zaltevia.app.ebook.utils;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

public class ScrollTypeUtils {

    public static boolean isHorizontal() {
        final StringPair sp = new StringPair("Scrolling", "Horizontal");
        boolean isHorizontal = true;
        final Config config = Config.Instance();
        if (config != null) {
            isHorizontal = "true".equals(config.getValue(sp, "true"));
        }
        return isHorizontal;
    }
}
