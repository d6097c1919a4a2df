/*
 * Wraps the camp list API call in an Observable whose request runs on the RxJava io scheduler and
 * whose result is delivered on the Android main thread.
 */
package io.zaltevia.app.camp.sku;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SkuCampModel {


    public Observable<BaseJavaResponseArrayModel<CampMainListModel>> getCampSkuList(int pageSize,
                                                                                        int pageNo,
                                                                                        int viewType,
                                                                                        int[] categoryIds) {
        // Starting from just(1) and switching schedulers before flatMap moves the API call itself
        // onto an io thread; the emitted 1 is ignored.
        return Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> CampApiService.getCampSkuList(pageSize, pageNo, viewType, categoryIds))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
