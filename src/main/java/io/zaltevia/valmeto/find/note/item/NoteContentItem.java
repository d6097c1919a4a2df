/*
 * Holds a note's title and text for a list row whose layout, item_note_content, getLayout reports
 * to DataBindingAdapter. Both values are fixed when the row is built.
 */
package io.zaltevia.valmeto.find.note.item;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.DataBindingAdapter;

/**
 * List row for DataBindingAdapter that renders item_note_content: a note's title and text.
 */
public final class NoteContentItem implements DataBindingAdapter.IItem {

    private final String title;

    private final String content;

    public NoteContentItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayout() {
        return R.layout.item_note_content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
