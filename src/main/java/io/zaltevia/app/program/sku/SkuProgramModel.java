/*
 * Fetches one page of SKU courses through ProgramApiService, with the request built on the IO
 * scheduler and results delivered on the Android main thread.
 */
package io.zaltevia.app.program.sku;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SkuProgramModel {

    public Observable<BaseJavaResponseArrayModel<KnowledgeBoughtCourseVo>> getProgramSkuList(final int pageSize,
                                                                                              final int pageNo,
                                                                                              final int viewType,
                                                                                              final int[] skuIds) {
        // just(1) is only a trigger. The observeOn(io) before flatMap makes the API Observable get
        // created on an IO thread, and the final observeOn moves its emissions back to the main
        // thread for the view.
        return Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> ProgramApiService.getProgramSkuList(pageSize, pageNo, viewType, skuIds))
                .observeOn(AndroidSchedulers.mainThread());

    }
}
