/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.book.Book, a book file.
 */
package org.geometerplus.fbreader.book;

import java.io.File;

public class Book {
    private final File file;

    public Book(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** The file name without its extension. */
    public String getTitle() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
