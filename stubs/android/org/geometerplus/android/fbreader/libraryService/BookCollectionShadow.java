/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.android.fbreader.libraryService.BookCollectionShadow, the app's view of the book library. The library service is not rebuilt: binding runs its callback at once; a book is found by its file, and a reading position is kept per file for the app's run.
 */
package org.geometerplus.android.fbreader.libraryService;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BookCollectionShadow {
    private static final Map<String, ZLTextFixedPosition> POSITIONS = new HashMap<>();

    public synchronized boolean bindToService(Context context, Runnable onBindAction) {
        if (onBindAction != null) {
            onBindAction.run();
        }
        return true;
    }

    public synchronized void unbind() {
    }

    /** The book in the file, or null when there is no such file. */
    public Book getBookByFile(String path) {
        File file = new File(path);
        return file.isFile() ? new Book(file) : null;
    }

    public ZLTextPosition getStoredPosition(Book book) {
        synchronized (POSITIONS) {
            return POSITIONS.get(book.getFile().getAbsolutePath());
        }
    }

    public void storePosition(Book book, ZLTextPosition position) {
        synchronized (POSITIONS) {
            POSITIONS.put(book.getFile().getAbsolutePath(), new ZLTextFixedPosition(position));
        }
    }
}
