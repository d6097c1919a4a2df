/*
 * Serializable event object carrying a single show or hide flag, isShow.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class MainHeadBgEvent implements Serializable {

    public boolean isShow;
}
