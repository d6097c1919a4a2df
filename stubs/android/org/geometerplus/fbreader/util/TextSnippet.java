/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.util.TextSnippet, a stretch of text between two positions.
 */
package org.geometerplus.fbreader.util;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class TextSnippet {
    private final ZLTextPosition start;
    private final ZLTextPosition end;
    private final String text;

    public TextSnippet(ZLTextPosition start, ZLTextPosition end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public ZLTextPosition getStart() {
        return start;
    }

    public ZLTextPosition getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
