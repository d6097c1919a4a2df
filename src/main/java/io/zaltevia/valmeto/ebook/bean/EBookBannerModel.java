/*
 * A banner's image, jump URL and id, marked Serializable; EBookMainModel holds a list of them in
 * banners.
 */
package io.zaltevia.valmeto.ebook.bean;

import java.io.Serializable;

public class EBookBannerModel implements Serializable {
    public String image;
    public String jumpUrl;
    public String id;
}
