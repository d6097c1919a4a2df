/*
 * Describes a book id and its list of fragments, each with an id and an int type, as Serializable
 * beans that can pass through Java serialization. Both classes print themselves as JSON through
 * Gson in toString, so logging an instance shows its field values.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FreeBookFragment implements Serializable{

    private long bookId;

    private List<FragmentsBean> fragments;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. A null fragments list is left out of the output, since
        // Gson skips null fields by default.
        return new Gson().toJson(this);
    }

    /**
     * Static nested, so it serializes without an enclosing FreeBookFragment instance.
     */
    public static class FragmentsBean implements Serializable {
        private long fragmentId;
        private int type;

        public long getFragmentId() {
            return fragmentId;
        }

        public void setFragmentId(long fragmentId) {
            this.fragmentId = fragmentId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
