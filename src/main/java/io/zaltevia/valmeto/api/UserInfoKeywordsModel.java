/*
 * A key with an ArrayList of string values; getValues hands back the list itself.
 */
package io.zaltevia.valmeto.api;

import java.util.ArrayList;

public class UserInfoKeywordsModel {
    private String key;
    private ArrayList<String> values;

    public String getKey() {
        return key;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
