/*
 * Sets out how the reading-free detail page's presenter and view talk: the presenter loads a book
 * list, adds or removes a favorite and claims a trial membership, and each request answers through
 * a matching view callback.
 */
package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.valmeto.api.BookListModel;

public class ReadingFreeDetailContract {

  public interface ReadingFreeDetailView {

    /**
     * 请求数据成功
     *
     * @param bookListModel
     */
    void onResultReadingFreeDetailSuccess(BookListModel bookListModel);

    /**
     * 请求数据失败
     */
    void onResultReadingFreeDetailFail();

    //收藏资源成功
    void onResultFavoriteSuccess();

    //取消收藏成功
    void onResultUnFavoriteSuccess();

    //领取体验会员成功的回调
    void onResultGetSevenDaysVipSuccess();
  }

  public interface ReadingFreeDetailPresenter {

    /**
     * 加载具体视听列表数据
     */
    void onRequestReadingFreeDetail(String bookListId, boolean isFromCollect);

    //收藏资源
    void onRequestFavorite(int sourceType, int resourceType, String resourceId);

    //取消收藏
    void onRequestUnFavorite(int sourceType, int resourceType, String resourceId);

    //领取体验会员
    void onRequestGetSevenDaysVip();
  }

}
