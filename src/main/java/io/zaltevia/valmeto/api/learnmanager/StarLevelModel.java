package io.zaltevia.valmeto.api.learnmanager;

import java.util.List;

/**
 * A level title with its list of option strings, both read-only; options is null until filled.
 */
public class StarLevelModel {
    private String title;
    private List<String> options;

    public String getTitle() {
        return title;
    }

    public List<String> getOptions() {
        return options;
    }
}
