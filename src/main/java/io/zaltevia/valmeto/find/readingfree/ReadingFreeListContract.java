/*
 * Sets out the reading-free list screen's contract: the presenter is asked for one page by page
 * number and size, and the view receives either that page's book lists or the error that stopped
 * the load.
 */
package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.valmeto.api.BookListModel;

import java.util.List;

public class ReadingFreeListContract {

    public interface ReadingFreeListView {
        /**
         * 跟新列表信息
         *
         * @param bookLists 数据列表
         */
        void onResultReadingFreeListSuccess(List<BookListModel> bookLists);

        void onResultReadingFreeListFail(Throwable throwable);
    }

    public interface ReadingFreeListPresenter {
        /**
         * 根据页面传递的页号，以及请求数量，获取对应列表数据
         *
         * @param pageNo   页号
         * @param pageSize 请求数量
         */
        void onRequestReadingFreeList(int pageNo, int pageSize);
    }
}
