/*
 * Holds one book list's id, title, intro, cover image, num value and isSelected flag.
 */
package io.zaltevia.valmeto.club.collect;

import java.io.Serializable;

public class CreateBookListModel implements Serializable {
    public String coverImage;
    public Long id;
    public String intro;
    public boolean isSelected;
    public int num;
    public String title;
}
