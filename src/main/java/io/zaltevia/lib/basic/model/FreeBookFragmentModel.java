/*
 * Serializable bean pairing a book id with a list of fragment entries, each holding a fragment id
 * and an int type. Both classes build their toString output as JSON through Gson, so logging an
 * instance prints its field values.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FreeBookFragmentModel implements Serializable {

    private long bookId;
    /**
     * Can be null; getFragments returns it without a fallback.
     */
    private List<FragmentsBean> fragments;

    public long getBookId() {
        return bookId;
    }

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call; by default Gson leaves out null fields, so a null
        // fragments list does not appear.
        return new Gson().toJson(this);
    }

    public static class FragmentsBean implements Serializable {
        private long fragmentId;
        /**
         * Stored as given; no codes are defined for it here.
         */
        private int type;

        public long getFragmentId() {
            return fragmentId;
        }

        public int getType() {
            return type;
        }

        public void setFragmentId(long fragmentId) {
            this.fragmentId = fragmentId;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Same JSON rendering as the outer class, for a single entry.
            return new Gson().toJson(this);
        }
    }
}
