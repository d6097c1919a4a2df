/*
 * Pairs an integer status with one Note, the same shape as CheckNote, and leaves the note null
 * until set.
 */
package io.zaltevia.valmeto.bean;

public class NoteContent {

    private int status;
    private Note note;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public Note getNote() {
        return note;
    }
}
