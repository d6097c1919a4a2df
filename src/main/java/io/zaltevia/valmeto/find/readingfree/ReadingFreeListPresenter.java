/*
 * Fetches one page of the free-reading book list and hands it to the view. A placeholder
 * Observable moves the work onto the RxJava io scheduler, where flatMap makes the API call with
 * the fragment's activity context. The result is then observed back on the Android main thread.
 * Success reaches the view only while the fragment is still referenced and visible and the
 * response carries data. Errors go straight to the view's failure callback.
 */
package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.BookListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReadingFreeListPresenter implements ReadingFreeListContract.ReadingFreeListPresenter {

    private final ReadingFreeListContract.ReadingFreeListView mView;
    /**
     * Held weakly so that a pending request does not keep the fragment alive. Each use calls get()
     * again, and get() returns null once the fragment has been collected.
     */
    private final WeakReference<ReadingFreeListFragment> mRef;

    public ReadingFreeListPresenter(ReadingFreeListContract.ReadingFreeListView view, ReadingFreeListFragment context) {
        mRef = new WeakReference<ReadingFreeListFragment>(context);
        mView = view;
    }

    @Override
    public void onRequestReadingFreeList(final int curPage, final int pageSize) {
        // just(1) emits a single placeholder value whose only role is to start the chain, so that
        // the flatMap below runs on the io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<BookListModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<BookListModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getBookListIndex(mRef.get().getActivityContext(), curPage, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<BookListModel>>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<List<BookListModel>> model) throws Exception {
                                   // The result is dropped silently when the fragment is gone or
                                   // hidden, or when the body has no data, so an off-screen view
                                   // is never updated.
                                   if (mRef.get() != null && mRef.get().isVisible() && model != null && model.getData() != null) {
                                       mView.onResultReadingFreeListSuccess(model.getData());
                                   }
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                mView.onResultReadingFreeListFail(e);
                            }
                        });
    }

}
