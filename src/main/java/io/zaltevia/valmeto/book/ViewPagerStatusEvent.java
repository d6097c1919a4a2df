/*
 * Serializable event carrying an isScroll flag for a view pager.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class ViewPagerStatusEvent implements Serializable{
    public boolean isScroll;
}
