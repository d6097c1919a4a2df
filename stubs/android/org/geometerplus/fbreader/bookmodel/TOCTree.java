/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.fbreader.bookmodel.TOCTree, a table-of-contents entry: its text, the paragraph it points to and that paragraph's page.
 */
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TOCTree extends ZLTree<TOCTree> {
    private String text;
    private Reference reference;
    private int pageNumber;

    public static final class Reference {
        public final int ParagraphIndex;

        public Reference(int paragraphIndex) {
            ParagraphIndex = paragraphIndex;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The paragraph this entry points to; null for an entry built without a book. */
    public Reference getReference() {
        return reference;
    }

    void setReference(int paragraphIndex, int pageNumber) {
        this.reference = new Reference(paragraphIndex);
        this.pageNumber = pageNumber;
    }

    /** The page the entry's paragraph starts on, from 1; 0 without a reference. */
    public int getPageNumber() {
        return pageNumber;
    }
}
