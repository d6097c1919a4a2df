/*
 * Loads recent reads since a timestamp and deletes some or all of them; read success passes the
 * whole array response wrapper, and delete success receives the ids and the isAll flag.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;

import java.util.List;

public interface RecentReadContract {

    interface RecentReadView {

        void onSuccessRecentRead(BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo> eBookInfoBaseJavaResponseArrayModel);

        void onFailRecentRead(Throwable e);

        void onFailDeleteRecent(Throwable e);

        void onSuccessDeleteRecent(List<String> eBookIdList, boolean isAll);
    }

    interface RecentReadPresenter {

        void onRequestRecentRead(long timeStamp);

        void onDeleteRecentRead(List<String> eBookIdList, boolean isAll);
    }
}
