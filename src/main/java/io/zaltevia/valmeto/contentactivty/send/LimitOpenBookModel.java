/*
 * Serializable holder of three int arrays of book ids, whose toString renders the object as JSON
 * through Gson.
 */
package io.zaltevia.valmeto.contentactivty.send;

import com.google.gson.Gson;

import java.io.Serializable;

public class LimitOpenBookModel implements Serializable {

    public int[] limitedBookIds;

    public int[] permanentBookIds;

    public int[] athenaBookIds;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
