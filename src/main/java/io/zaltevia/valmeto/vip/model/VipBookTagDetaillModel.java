package io.zaltevia.valmeto.vip.model;

import java.io.Serializable;

/**
 * One audio-book tag of the VIP talk tab: its id names the book list page, its name the page title.
 */
public class VipBookTagDetaillModel implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
