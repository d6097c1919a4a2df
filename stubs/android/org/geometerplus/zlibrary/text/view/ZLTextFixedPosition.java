/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.text.view.ZLTextFixedPosition, a position that does not move.
 */
package org.geometerplus.zlibrary.text.view;

/**
 * Keeps a paragraph, element and character index fixed once built, or copied from another
 * position.
 */
public class ZLTextFixedPosition extends ZLTextPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }

    public ZLTextFixedPosition(ZLTextPosition position) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
    }

    @Override
    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return ElementIndex;
    }

    @Override
    public int getCharIndex() {
        return CharIndex;
    }
}
