package io.zaltevia.baselibrary.bean;

import java.io.Serializable;

/**
 * A tag the user can pick (interest and note tags); isChoose marks it picked.
 */
public class TagModel implements Serializable {

    public String tagId;
    public String tag;
    public boolean isChoose;
}
