/*
 * Serializable poster layout: canvas size, background image URL, user name text with its size and
 * color, and a QR code with size and URL, placed by coordinate models.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class AlbumPosterModel implements Serializable {

    public int height;
    public int width;
    public String imgUrl;
    public String userName;
    public int nameSize;
    public String nameColor;
    public int qrCodeSize;
    public String qrCodeUrl;
    public CoordinateModel namePosition;//海报文字位置
    public CoordinateModel nameEndPosition;// 海报文字结束坐标
    public CoordinateModel qrCodePosition;//海报二维码位置

}
