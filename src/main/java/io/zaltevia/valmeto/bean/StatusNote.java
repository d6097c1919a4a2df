/*
 * Holds a status code, a collected count, a total count and a list of note entries. Each entry
 * carries its id, a creation time, a reply status, its own status and an optional nested reply
 * with its own id and time. All values are plain fields set and read through accessors, and lists
 * and nested objects are returned as stored.
 */
package io.zaltevia.valmeto.bean;

import java.util.List;

public class StatusNote {

    /**
     * Kept apart from totalCount and from the notes list's size; nothing here keeps these values
     * in step.
     */
    private int collectedCount;
    private int status;
    private int totalCount;

    /**
     * Null until setNotes is called; getNotes returns the stored list itself.
     */
    private List<NotesEntity> notes;

    public void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setNotes(List<NotesEntity> notes) {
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

    public List<NotesEntity> getNotes() {
        return notes;
    }

    /**
     * Static nested class, so it can be created on its own. replyNote stays null unless set, so
     * callers must check it before reading reply fields.
     */
    public static class NotesEntity {
        private int id;
        private long createTime;
        private int replyStatus;

        /**
         * Separate from replyStatus; nothing here ties the presence of a reply to that status
         * value.
         */
        private ReplyNoteEntity replyNote;
        private int status;

        public void setId(int id) {
            this.id = id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setReplyNote(ReplyNoteEntity replyNote) {
            this.replyNote = replyNote;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public ReplyNoteEntity getReplyNote() {
            return replyNote;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Static nested class with only an id and a reply time. replyTime is a long like
         * createTime.
         */
        public static class ReplyNoteEntity {
            private int id;
            private long replyTime;

            public void setId(int id) {
                this.id = id;
            }

            public void setReplyTime(long replyTime) {
                this.replyTime = replyTime;
            }

            public int getId() {
                return id;
            }

            public long getReplyTime() {
                return replyTime;
            }
        }
    }
}
