/*
 * Gathers every section of a book overview response in one object: categories, new and recent
 * books, rankings, themed lists, free books, banners, recommendations, main business slots,
 * modules, a new-user list, advert banners, a theme, an exclusive book, a liked group,
 * small-target data and card task info. All fields are public, and a section that was never set
 * stays null.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookOverviewResponseModel extends BaseResponseModel {

	public List<BookCategoryResponseModel> categories;

	public NewBookModel newBooks;
	public BookCategoryResponseModel recentNewBooks;
	public List<BookRankingModel> rankingGroups;
	public List<ThemeBookListModel> bookList;
	public List<BookModel> freeBooks;
	public List<BannerResponseModel> banners;
	public List<EditorRecommendModel> editorRecommend;
	public List<CourseRecommendModel> courseRecommend;
	public List<BookMainBusinessModel> mainBusiness;
	public List<ModuleModel> moduleList;

	public NewUserBookListModel newUserBookList;

	public List<AdvertBannersModel> advertBanners;

	public HomePageThemeModel theme;

	public ExclusiveBookModel exclusiveBook;

	public BookRandomLikeResponseModel likedBookGroup;
	/**
	 * 小目标相关数据
	 */
	public BookSmallTargetInfoModel smallTargetInfo;

	public NewTargetBookModel cardTaskInfoResp;


}
