/*
 * List item model for a note's bottom section that holds a section id and name and gives
 * DataBindingAdapter item_note_bottom_section as its layout.
 */
package io.zaltevia.valmeto.find.note.item;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.DataBindingAdapter;

public final class NoteBottomSectionItem implements DataBindingAdapter.IItem {

    /**
     * The no-argument constructor leaves sectionId at 0 and sectionName null until the setters
     * run.
     */
    public NoteBottomSectionItem() {}

    @Override
    public int getLayout() {
        return R.layout.item_note_bottom_section;
    }

    private long sectionId;

    private String sectionName;

    public long getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public NoteBottomSectionItem(long sectionId , String name) {
        this.sectionId = sectionId;
        this.sectionName = name;
    }

}
