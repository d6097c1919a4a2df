/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.text.view.ZLTextView, the view of a text of paragraphs. The stand-in lays out no lines: every character is an element, and a page is a fixed run of characters, so page numbers and the text before a position follow from character counts.
 */
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.fbreader.util.TextSnippet;

import java.util.Collections;
import java.util.List;

public abstract class ZLTextView {
    /** The characters on one page. */
    public static final int CHARS_PER_PAGE = 800;

    /** The view of the book that is open; sizeOfTextBeforeCursor measures in it. */
    private static ZLTextView openView;

    private List<String> paragraphs = Collections.emptyList();
    private ZLTextFixedPosition start = new ZLTextFixedPosition(0, 0, 0);
    private ZLTextFixedPosition selectionStart;
    private ZLTextFixedPosition selectionEnd;

    public static final class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    /** Shows the given paragraphs from their start; this becomes the open view. */
    public void setModel(List<String> paragraphs) {
        this.paragraphs = paragraphs;
        start = new ZLTextFixedPosition(0, 0, 0);
        clearSelection();
        openView = this;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public ZLTextPosition getStartCursor() {
        return start;
    }

    public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
        start = clamp(paragraphIndex, elementIndex, charIndex);
    }

    public void gotoHome() {
        start = new ZLTextFixedPosition(0, 0, 0);
    }

    /** Goes to the start of the page with this number, from 1 (clamped to the book). */
    public void gotoPage(int page) {
        start = positionAt((Math.max(1, page) - 1) * CHARS_PER_PAGE);
    }

    /** Goes to the start of the page that holds the position; answers that page's number. */
    public int gotoPositionGetPageNumber(int paragraphIndex, int elementIndex, int charIndex) {
        int page = pageOf(sizeBefore(clamp(paragraphIndex, elementIndex, charIndex)));
        start = positionAt((page - 1) * CHARS_PER_PAGE);
        return page;
    }

    public PagePosition pagePosition() {
        return new PagePosition(pageOf(sizeBefore(start)), Math.max(1, pageOf(Math.max(0, totalSize() - 1))));
    }

    /** The text of the page that starts at the start cursor, paragraphs on lines of their own. */
    public String getPageText() {
        return textBetween(start, positionAt(sizeBefore(start) + CHARS_PER_PAGE));
    }

    public static int sizeOfTextBeforeCursor(ZLTextPosition position) {
        return openView == null ? 0 : openView.sizeBefore(position);
    }

    public void selectRange(ZLTextPosition from, ZLTextPosition to) {
        selectionStart = new ZLTextFixedPosition(from);
        selectionEnd = new ZLTextFixedPosition(to);
    }

    public void clearSelection() {
        selectionStart = null;
        selectionEnd = null;
    }

    /** The selected text, or null when nothing is selected. */
    public TextSnippet getSelectedSnippet() {
        return selectionStart == null ? null : getSelectedSnippet(selectionStart, selectionEnd);
    }

    public TextSnippet getSelectedSnippet(ZLTextPosition from, ZLTextPosition to) {
        if (from == null || to == null) {
            return null;
        }
        return new TextSnippet(from, to, textBetween(from, to));
    }

    private static int pageOf(int offset) {
        return offset / CHARS_PER_PAGE + 1;
    }

    private int totalSize() {
        int size = 0;
        for (String paragraph : paragraphs) {
            size += paragraph.length();
        }
        return size;
    }

    private int sizeBefore(ZLTextPosition position) {
        int size = 0;
        int last = Math.min(position.getParagraphIndex(), paragraphs.size());
        for (int i = 0; i < last; i++) {
            size += paragraphs.get(i).length();
        }
        return size + position.getElementIndex();
    }

    private ZLTextFixedPosition clamp(int paragraphIndex, int elementIndex, int charIndex) {
        if (paragraphs.isEmpty()) {
            return new ZLTextFixedPosition(0, 0, 0);
        }
        int paragraph = Math.max(0, Math.min(paragraphIndex, paragraphs.size() - 1));
        int element = Math.max(0, Math.min(elementIndex, paragraphs.get(paragraph).length()));
        return new ZLTextFixedPosition(paragraph, element, Math.max(0, charIndex));
    }

    private ZLTextFixedPosition positionAt(int offset) {
        int rest = Math.max(0, offset);
        for (int i = 0; i < paragraphs.size(); i++) {
            int length = paragraphs.get(i).length();
            if (rest < length) {
                return new ZLTextFixedPosition(i, rest, 0);
            }
            rest -= length;
        }
        return paragraphs.isEmpty() ? new ZLTextFixedPosition(0, 0, 0)
                : new ZLTextFixedPosition(paragraphs.size() - 1, paragraphs.get(paragraphs.size() - 1).length(), 0);
    }

    private String textBetween(ZLTextPosition from, ZLTextPosition to) {
        StringBuilder text = new StringBuilder();
        ZLTextFixedPosition a = clamp(from.getParagraphIndex(), from.getElementIndex(), 0);
        ZLTextFixedPosition b = clamp(to.getParagraphIndex(), to.getElementIndex(), 0);
        for (int i = a.ParagraphIndex; i <= b.ParagraphIndex && i < paragraphs.size(); i++) {
            String paragraph = paragraphs.get(i);
            int begin = i == a.ParagraphIndex ? a.ElementIndex : 0;
            int end = i == b.ParagraphIndex ? b.ElementIndex : paragraph.length();
            if (text.length() > 0) {
                text.append('\n');
            }
            if (begin < end) {
                text.append(paragraph, begin, end);
            }
        }
        return text.toString();
    }
}
