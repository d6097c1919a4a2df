/*
 * Carries the targets a jump can point to (book, category, album, fragment, program, article,
 * event or web URL) and its share texts. All fields are public, and the numbers are boxed, so keys
 * missing from the input stay null.
 */
package io.zaltevia.valmeto.api;

public class JumpUtilData{

    // 书籍
    public Integer bookId;

    // 专栏
    public Integer categoryId;

    // 专辑
    public Long albumId;

    // 节目
    public Long fragmentId;
    public Long programId;

    // 文章
    public Integer id;
    public String eventId;

    // H5页面地址
    public String url;

    // 分享参数
    public String shareTitle;
    public String shareDescription;
    public String shareLink;
    public String shareImage;

    /**
     * Integer rather than boolean, so readers must compare values and handle null.
     */
    public Integer isShare;             //是否有分享功能

    public Integer isNeedLogin;         //是否需要登录

}
