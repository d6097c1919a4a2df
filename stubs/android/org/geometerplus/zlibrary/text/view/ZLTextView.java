/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.text.view.ZLTextView, the view of a text of paragraphs. The stand-in lays out no lines: every character is an element, and a page is a run of characters (fewer for a larger base font size), so page numbers and the text before a position follow from character counts. It keeps a selection and the highlighted ranges.
 */
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ZLTextView {
    /** The characters on one page at a base font size of 36. */
    public static final int CHARS_PER_PAGE = 800;
    /** The base font size in pixels, kept in Config as the reader's view options keep it; by default the first size the reader's tools offer. */
    public static final ZLIntegerRangeOption FONT_SIZE = new ZLIntegerRangeOption("Style", "Base:fontSize", 5, 72, 50);

    /** The view of the book that is open; sizeOfTextBeforeCursor measures in it. */
    private static ZLTextView openView;

    private List<String> paragraphs = Collections.emptyList();
    private ZLTextFixedPosition start = new ZLTextFixedPosition(0, 0, 0);
    private ZLTextFixedPosition selectionStart;
    private ZLTextFixedPosition selectionEnd;
    private final List<ZLTextFixedPosition[]> highlights = new ArrayList<>();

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
        start = positionAt((Math.max(1, page) - 1) * charsPerPage());
    }

    /** Goes to the position itself, as gotoPosition does; answers the number of the page shown from there, as pagePosition counts it. */
    public int gotoPositionGetPageNumber(int paragraphIndex, int elementIndex, int charIndex) {
        gotoPosition(paragraphIndex, elementIndex, charIndex);
        return pagePosition().Current;
    }

    public PagePosition pagePosition() {
        return new PagePosition(pageOf(sizeBefore(start)), Math.max(1, pageOf(Math.max(0, totalSize() - 1))));
    }

    /** The text of the page that starts at the start cursor, paragraphs on lines of their own. */
    public String getPageText() {
        return textBetween(start, pageEnd());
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
        return offset / charsPerPage() + 1;
    }

    /** The characters on one page: fewer as the base font size grows, by the area a character takes. */
    public static int charsPerPage() {
        int size = FONT_SIZE.getValue();
        return Math.max(50, CHARS_PER_PAGE * 36 * 36 / (size * size));
    }

    /** Whether the page shown is the book's last. */
    public boolean isLastPage() {
        PagePosition position = pagePosition();
        return position.Current >= position.Total;
    }

    /** The position after the last character of the page shown. */
    public ZLTextPosition pageEnd() {
        return positionAt(sizeBefore(start) + charsPerPage());
    }

    /**
     * Selects the sentence at this offset of the page's text (as getPageText gives it): from the
     * end of the sentence before it to its own end mark, or to the paragraph's end. False when the
     * offset holds no text.
     */
    public boolean selectSentenceAt(int pageOffset) {
        ZLTextPosition at = positionInPage(pageOffset);
        if (at == null) {
            return false;
        }
        String paragraph = paragraphs.get(at.getParagraphIndex());
        int from = at.getElementIndex();
        while (from > 0 && ".!?。！？".indexOf(paragraph.charAt(from - 1)) < 0) {
            from--;
        }
        while (from < paragraph.length() && paragraph.charAt(from) == ' ') {
            from++;
        }
        int to = at.getElementIndex();
        while (to < paragraph.length() && ".!?。！？".indexOf(paragraph.charAt(to)) < 0) {
            to++;
        }
        to = Math.min(paragraph.length(), to + 1);
        if (from >= to) {
            return false;
        }
        selectRange(new ZLTextFixedPosition(at.getParagraphIndex(), from, 0), new ZLTextFixedPosition(at.getParagraphIndex(), to, 0));
        return true;
    }

    /** The selection's start and end as offsets of the page's text; null without a selection on this page. */
    public int[] getSelectionInPage() {
        return selectionStart == null ? null : new int[]{pageOffset(selectionStart), pageOffset(selectionEnd)};
    }

    public void addHighlight(ZLTextPosition from, ZLTextPosition to) {
        highlights.add(new ZLTextFixedPosition[]{new ZLTextFixedPosition(from), new ZLTextFixedPosition(to)});
    }

    public void removeHighlight(ZLTextPosition from, ZLTextPosition to) {
        highlights.removeIf(h -> sizeBefore(h[0]) == sizeBefore(from) && sizeBefore(h[1]) == sizeBefore(to));
    }

    /** The highlighted ranges that reach into the page shown, as offsets of the page's text. */
    public List<int[]> getHighlightsInPage() {
        List<int[]> inPage = new ArrayList<>();
        int length = getPageText().length();
        for (ZLTextFixedPosition[] h : highlights) {
            int from = Math.max(0, pageOffset(h[0]));
            int to = Math.min(length, pageOffset(h[1]));
            if (from < to) {
                inPage.add(new int[]{from, to});
            }
        }
        return inPage;
    }

    /** The offset of a position in the page's text (paragraphs joined by a line break); may lie outside it. */
    private int pageOffset(ZLTextPosition position) {
        int offset = sizeBefore(position) - sizeBefore(start);
        int from = Math.min(position.getParagraphIndex(), start.getParagraphIndex());
        int to = Math.max(position.getParagraphIndex(), start.getParagraphIndex());
        int breaks = Math.min(to, paragraphs.size()) - from;
        return offset + (position.getParagraphIndex() >= start.getParagraphIndex() ? breaks : -breaks);
    }

    private ZLTextPosition positionInPage(int pageOffset) {
        int rest = pageOffset;
        int end = sizeBefore(pageEnd());
        for (int i = start.getParagraphIndex(); i < paragraphs.size(); i++) {
            int begin = i == start.getParagraphIndex() ? start.getElementIndex() : 0;
            int length = paragraphs.get(i).length() - begin;
            if (rest < length) {
                ZLTextFixedPosition at = new ZLTextFixedPosition(i, begin + rest, 0);
                return sizeBefore(at) < end ? at : null;
            }
            rest -= length + 1;
            if (rest < 0) {
                return null;
            }
        }
        return null;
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
            if (i > a.ParagraphIndex) {
                text.append('\n');
            }
            if (begin < end) {
                text.append(paragraph, begin, end);
            }
        }
        return text.toString();
    }
}
