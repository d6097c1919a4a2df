/*
 * Content of one share, with title, description, image, link and type, plus the Umeng SHARE_MEDIA
 * platform it targets.
 */
package io.zaltevia.valmeto.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareWechatBean {
    public String title; //分享标题
    public String desc; //分享描述
    public String imgUrl; //分享图url
    public String link; //分享链接
    public String type; //分享类型
    public String name;
    public String var_id;
    public String from;
    public SHARE_MEDIA shareMedia;
    public String imageData;
}
