/*
 * Fetches one page of feifan books as a cold Observable: nothing runs until something subscribes.
 * observeOn(Schedulers.io()) makes the flatMap, and so the API call, run on the IO scheduler. The
 * result arrives on the Android main thread, so subscribers can update views directly.
 */
package io.zaltevia.app.feifan.sku;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SkuFeifanModel {

    public Observable<BaseJavaResponseArrayModel<FeifanBookListItemModel>> getFeifanSkuList(int pageSize, int pageNo, int viewType, int[] categoryIds) {
        return Observable.just(1).observeOn(Schedulers.io())
                .flatMap(v -> FeifanApiService.getFeifanSkuList(pageSize, pageNo, viewType, categoryIds))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
