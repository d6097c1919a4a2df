/*
 * Serializable page of notes with a status code, a total count, a collected count and a message.
 * CollectFragment fills it from a whole JSON response with Gson, so field names must match the
 * response keys. It reads only the notes list, which stays null when that key is absent.
 */
package io.zaltevia.valmeto.bean;

import java.io.Serializable;
import java.util.List;

public class NoteDetails implements Serializable {
	private int status;
	private int totalCount;
	private int collectedCount;
	private List<Note> notes;

    private String message;

	public void setCollectedCount(int collectedCount) {
		this.collectedCount = collectedCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}

	public int getCollectedCount() {
		return collectedCount;
	}

	public int getStatus() {
		return status;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<Note> getNotes() {
		return notes;
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
