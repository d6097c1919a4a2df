package io.zaltevia.valmeto.api;

import java.util.List;

public class UserInfoKeywordsModel {
    private String key;
    private List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
