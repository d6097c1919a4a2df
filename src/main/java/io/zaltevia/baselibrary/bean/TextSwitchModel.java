package io.zaltevia.baselibrary.bean;

import java.io.Serializable;

/**
 * One line of a rotating text (search hints): its words and the page it opens, if any.
 */
public class TextSwitchModel implements Serializable {

    private String name;
    private String url;

    public TextSwitchModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
