/*
 * Holds three arrays of book ids, each with its own free-access category, and prints itself as
 * JSON.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class LimitOpenBookModel implements Serializable{
    /**
     * 限时不收费的书籍编号
     */
    public int[] limitedBookIds;


    /**
     * 永久不收费的书籍编号
     */
    public int[] permanentBookIds;

    /**
     * 雅典娜书籍编号
     */
    public int[] athenaBookIds;

    @Override
    public String toString() {
        // Gson leaves null arrays out by default, so limitedBookIds {1,2} with the others null
        // prints {"limitedBookIds":[1,2]}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
