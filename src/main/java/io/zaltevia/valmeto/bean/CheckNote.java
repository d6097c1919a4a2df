/*
 * Pairs an integer status with one Note, as a plain mutable holder whose note stays null until
 * set.
 */
package io.zaltevia.valmeto.bean;

public class CheckNote {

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
