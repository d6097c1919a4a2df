/*
 * Pairs the liked-books page's view callbacks with its presenter requests: the presenter fetches
 * one page of liked books or claims a trial membership, and reports back through the matching view
 * callback.
 */
package io.zaltevia.valmeto.find.readingfree;

public class MyLikeBookDetailContract {

    public interface MyLikeBookDetailView {
        /**
         * 请求我喜欢的列表成功
         * @param bookDataModel 请求数据成功后返回的数据
         */
        void onResultMyLikeBookListSuccess(MyLikeBookListDataModel bookDataModel);
        //请求我喜欢的列表失败
        void onResultMyLikeBookListFail();
        //领取体验会员成功的回调
        void onResultGetSevenDaysVipSuccess();

    }

    public interface MyLikeBookDetailPresenter {
        //请求我喜欢列表
        void onRequestMyLikeBookList(int pageNo, int pageSize);
        //领取体验会员
        void onRequestGetSevenDaysVip();
    }

}
