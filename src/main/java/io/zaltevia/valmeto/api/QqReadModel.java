/*
 * Serializable pair of a jump URL and a show flag that defaults to false.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class QqReadModel implements Serializable {
    public String jumpUrl;
    public boolean show;
}
