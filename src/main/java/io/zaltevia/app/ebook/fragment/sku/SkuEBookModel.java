/*
 * Wraps the e-book SKU list API call in an Observable that starts the call on the io scheduler and
 * delivers its response on the Android main thread.
 */
package io.zaltevia.app.ebook.fragment.sku;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SkuEBookModel {

    public Observable<BaseJavaResponseArrayModel<SkulistBookBean>> getProgramSkuList(int pageSize, int pageNo, int source, int[] skuIds) {
        // Observable.just(1) only seeds the chain, so flatMap invokes the API after the switch to
        // Schedulers.io().
        return Observable.just(1).observeOn(Schedulers.io())
                .flatMap(integer -> EBookApi.getEbookSkuList(pageSize, pageNo, source, skuIds))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
