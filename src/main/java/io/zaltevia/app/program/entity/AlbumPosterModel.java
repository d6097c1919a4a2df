/*
 * Serializable layout holder for an album poster: image URL and size, a user name with its color
 * and size, a QR code URL and size, and three coordinate pairs for positions.
 */
package io.zaltevia.app.program.entity;

import java.io.Serializable;

public class AlbumPosterModel implements Serializable {

    public String imgUrl;
    public int width;
    public int height;
    public String userName;
    public String nameColor;
    public int nameSize;
    public String qrCodeUrl;
    public int qrCodeSize;
    public CoordinateModel namePosition;
    public CoordinateModel nameEndPosition;
    public CoordinateModel qrCodePosition;
}
