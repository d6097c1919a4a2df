/*
 * Serializable pair of an ebook id and the code of the page it was opened from.
 */
package io.zaltevia.app.ebook.expose.entity;

import java.io.Serializable;

public class ReloadEBook implements Serializable{

    public String eBookId;

    public int fromPage;
}
