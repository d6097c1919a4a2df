/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): the reader's view options: the colour profile and the base text style's font size, kept in Config.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

public class ViewOptions {
    public final ZLStringOption ColorProfileName = new ZLStringOption("Colors", "ColorProfile", "defaultLight");
    private final TextStyleCollection textStyleCollection = new TextStyleCollection();

    public static final class TextStyleCollection {
        private final BaseStyle baseStyle = new BaseStyle();

        public BaseStyle getBaseStyle() {
            return baseStyle;
        }
    }

    public static final class BaseStyle {
        public final ZLIntegerRangeOption FontSizeOption = new ZLIntegerRangeOption("Style", "Base:fontSize", 5, 72, 18);
    }

    public TextStyleCollection getTextStyleCollection() {
        return textStyleCollection;
    }
}
