/*
 * Loads the book tag list by trying the network first and falling back to the local cache, and
 * delivers at most one result to the view. The view and the activity are both held weakly, and a
 * result is dropped when the activity is gone or finishing. A result that contains data is written
 * back to the cache before the view is notified; an empty or failed result is reported as false
 * with a null list.
 */
package io.zaltevia.valmeto.vip.main;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.vip.SchedulerHelper;
import io.zaltevia.valmeto.vip.model.VipBookTagModel;
import io.zaltevia.valmeto.vip.util.VipCacheUtil;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class VipPersenter implements VipContract.IPresenter {

    private final WeakReference<VipContract.IView> mView;
    private final WeakReference<AppCompatActivity> mRef;

    public VipPersenter(VipContract.IView view,AppCompatActivity ref){
        mView = new WeakReference<>(view);
        mRef = new WeakReference<>(ref);
    }

    @Override
    public void loadBookTagList() {
        Observable<VipBookTagModel> netObservable = buildNetObservable();
        Observable<VipBookTagModel> cacheObservable = VipCacheUtil.buildCategoryCacheObservable(VipCacheUtil.VIP_TAGS_CACHE_KEY);
        // concatDelayError subscribes to the cache only after the network source completes.
        // firstElement keeps the first emission, so a network result wins, and the cache is read
        // only when the network completed without emitting.
        Observable.just(1)
                .flatMap(o -> Observable.concatDelayError(Arrays.asList(netObservable,cacheObservable)))
                .compose(SchedulerHelper.rxSchedulerHelper(mView.get()))
                .firstElement()
                .subscribe(model -> handleBookTags(model),throwable -> handleLoadError(throwable));
    }

    /**
     * 构建http请求的方法
     */
    private Observable<VipBookTagModel> buildNetObservable() {
        // A network error is turned into completion rather than an error, so the concatenation
        // moves on to the cache source.
        return Observable.create(emitter -> {
            Observable.just(1)
                    .flatMap(o -> AppApi.loadVipBookTags())
                    .subscribe(model -> emitter.onNext(model.getData()), throwable -> emitter.onComplete());
        });
    }

    private void handleBookTags(VipBookTagModel model) throws Exception {
        // When nothing is cached, the cache source emits an empty model. It arrives here with null
        // data and is reported as a failure.
        if(mRef.get() != null && !mRef.get().isFinishing()) {
            if (model != null && model.getData() != null) {
                VipCacheUtil.setCache(VipCacheUtil.VIP_TAGS_CACHE_KEY,model);
                mView.get().onLoadBookTagList(true, model.getData());
            } else {
                mView.get().onLoadBookTagList(false, null);
            }
        }
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        if(mView!=null&&mView.get()!=null) {
            mView.get().onLoadBookTagList(false,null);
        }
    }


}
