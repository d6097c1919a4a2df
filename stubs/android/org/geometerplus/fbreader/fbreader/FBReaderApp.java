/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.fbreader.FBReaderApp, the reader application: it opens a book file into its text view, keeps and restores the reading position through the book collection, and finds the contents entry of the current page.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class FBReaderApp extends ZLApplication {
    public final ViewOptions ViewOptions = new ViewOptions();
    public final FBView BookTextView = new FBView();
    public volatile BookModel Model;

    private final BookCollectionShadow collection;
    private Book book;
    /** Where the reader was before the last jump, so it can go back. */
    private ZLTextFixedPosition invisibleBookmark;

    public FBReaderApp(BookCollectionShadow collection) {
        this.collection = collection;
    }

    /** Reads the book and shows it from its stored position, or from its start. */
    public void openBook(Book book) {
        this.book = book;
        Model = BookModel.createModel(book);
        BookTextView.setModel(Model.getParagraphs());
        ZLTextPosition stored = collection.getStoredPosition(book);
        if (stored != null) {
            BookTextView.gotoPosition(stored.getParagraphIndex(), stored.getElementIndex(), stored.getCharIndex());
        }
        showBookTextView();
    }

    public FBView getTextView() {
        return BookTextView;
    }

    public void showBookTextView() {
        getViewWidget().reset();
        getViewWidget().repaint();
    }

    public void storePosition() {
        if (book != null) {
            collection.storePosition(book, BookTextView.getStartCursor());
        }
    }

    public void addInvisibleBookmark() {
        invisibleBookmark = new ZLTextFixedPosition(BookTextView.getStartCursor());
    }

    public ZLTextFixedPosition getInvisibleBookmark() {
        return invisibleBookmark;
    }

    public void clearTextCaches() {
        getViewWidget().reset();
    }

    /** The deepest contents entry that starts at or before the current page; null without one. */
    public TOCTree getCurrentTOCElement() {
        if (Model == null) {
            return null;
        }
        int paragraph = BookTextView.getStartCursor().getParagraphIndex();
        TOCTree current = null;
        TOCTree level = Model.TOCTree;
        while (level != null) {
            TOCTree next = null;
            for (TOCTree entry : level.subtrees()) {
                if (entry.getReference() == null || entry.getReference().ParagraphIndex > paragraph) {
                    break;
                }
                next = entry;
            }
            if (next == null) {
                break;
            }
            current = next;
            level = next;
        }
        return current;
    }
}
