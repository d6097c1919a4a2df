package io.zaltevia.valmeto.api;

/**
 * A list element. It carries both a content id and a fragmentId, which must not be swapped. It is
 * not a BaseResponseModel and arrives inside FragmentListResponseModel.
 */
public class FragmentModel {

    public String authorName;//：碎片作者或书籍名称
    public String authorAvatar;//：碎片作者头像, 如果有作者头像, 就用作者的头像
    public String titleImageUrl;//：碎片标题背景图
    public long id;//：内容id
    public long fragmentId;//：碎片id
    public int type;//：碎片类型,1-文字,2-音频,3-视频,4-标题
    public String title;//：碎片标题
    public String summary;//：碎片内容简介
    public String iconUrl;//：小图标地址
    public int likeCount;//：点赞数
    public int commentCount;//：评论数
    public int sourceType;//：碎片所属书籍的类型（sourceType=5的音频，碎片为果壳）
    public boolean isFavorite;//：用户是否已收藏过
    public boolean isLiked;//：用户是否已点赞过
    public boolean topmost;//：是否置顶,0-否,1-是
    public long publishTime;//：发布时间戳
    public String mediaImageUrl;//：碎片封面图，目前只有音频有值(待定)
    public String resourceId;//：音频对应专辑id(待定：传给H5，用于打开专辑页)
    public String categoryName;//：分类名称(待定)
}
