/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): the reader's view options: the colour profile and the base text style's font size (in pixels; the text view's pages follow it), kept in Config.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.text.view.ZLTextView;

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
        public final ZLIntegerRangeOption FontSizeOption = ZLTextView.FONT_SIZE;
    }

    public TextStyleCollection getTextStyleCollection() {
        return textStyleCollection;
    }
}
