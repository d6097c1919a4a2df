/*
 * Serializable entry holding a title, cover image, intro, a count and an isSelected flag.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class CreateBookListModel implements Serializable {
    public Long id;
    public String title;
    public String coverImage;
    public String intro;
    public int num;
    public boolean isSelected;
}
