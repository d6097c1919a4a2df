/*
 * Response model gathering the book overview page's sections in one object: banners, several book
 * lists, recent, hot and ranking sections, categories, an activity, a liked-books group, editor
 * picks, an exclusive book, a small-target block and main-business entries. modules carries module
 * configuration strings.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.book.ThemeBookListModel;

import java.util.List;

public class BookOverviewResponseModel extends BaseResponseModel {

    public List<BannerResponseModel> banners;
    public List<BookModel> newBooks;//历史
    public List<BookModel> freeBooks;
    public List<ThemeBookListModel> bookList;

    public BookCategoryResponseModel recentNewBooks;// 近期
    public BookHotModel hotBook;// 推荐
    public BookRankingModel bookRanking;// 排名

    public List<BookCategoryResponseModel> categories;
    public BookDoubleElevenActivityModel doubleElevenEvent;

    public BookRandomLikeResponseModel likedBookGroup;//你是否喜欢列表
    public List<String> modules;//模块配置
    public ExclusiveBookModel exclusiveBook;//独家着作
    public List<EditorRecommendModel> editorRecommend;//编辑推荐

    public BookSmallTargetInfoModel smallTargetInfo;

    public List<BookMainBusinessModel> mainBusiness;
}
