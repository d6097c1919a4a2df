/*
 * One stamp with a name, an image URL and an id, all public fields.
 */
package io.zaltevia.valmeto.api;

public class StampModel {

    public String name;
    public String imageUrl;
    public long id;
}
