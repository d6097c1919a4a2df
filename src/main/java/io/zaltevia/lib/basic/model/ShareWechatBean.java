/*
 * Public-field holder for share content: texts, identifiers, a link, an image URL, a target
 * SHARE_MEDIA and an optional base64 image payload.
 */
package io.zaltevia.lib.basic.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Title: ShareWechatBean
 * @Package io.zaltevia.lib.basic.model
 */

public class ShareWechatBean {
    public String title;
    public String desc;
    public String var_id;
    public String type;
    public String from;
    public String name;
    public String link;
    public String imgUrl;
    public SHARE_MEDIA shareMedia;

    public String imageData;//base64编码的图片压缩包
}
