/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.text.view.ZLTextPosition, a place in the text: paragraph, word (element) and character.
 */
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {

    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    @Override
    public int compareTo(ZLTextPosition other) {
        if (getParagraphIndex() != other.getParagraphIndex()) {
            return Integer.compare(getParagraphIndex(), other.getParagraphIndex());
        }
        if (getElementIndex() != other.getElementIndex()) {
            return Integer.compare(getElementIndex(), other.getElementIndex());
        }
        return Integer.compare(getCharIndex(), other.getCharIndex());
    }

    @Override
    public String toString() {
        return "[" + getParagraphIndex() + "," + getElementIndex() + "," + getCharIndex() + "]";
    }
}
