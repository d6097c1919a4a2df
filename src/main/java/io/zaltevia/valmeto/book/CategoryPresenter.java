/*
 * Loads the book category model over the network, hands it to the view and caches it per user.
 * onRequestCategory runs the API call on an io thread and returns to the main thread. There, the
 * success path notifies the view first and then writes the cache. Failures only reach the view's
 * failure callback.
 */
package io.zaltevia.valmeto.book;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.model.CategoryModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CategoryPresenter extends SkeletonBasePresenterImpl implements CategoryContract.CategoryPresenter {

    /**
     * Both the activity and the view are held weakly, but only the view reference is ever read
     * back with get().
     */
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<CategoryContract.CategoryView> mView;

    public CategoryPresenter(CategoryContract.CategoryView view, AppCompatActivity activity){
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestCategory() {
        // just(1) emits on the calling thread, and observeOn(Schedulers.io()) then moves the
        // flatMap, and with it the getCategory call, onto an io thread. The subscription is kept
        // through addDisposable.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CategoryModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<CategoryModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getCategory();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<CategoryModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CategoryModel> categoryModel) throws Exception {
                        handleCategorySuccess(categoryModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleCategoryFailure(throwable);
                    }
                })
        );
    }

    private void handleCategorySuccess(BaseJavaResponseModel categoryModel) throws Exception {
        // Requires non-null data. The cache is still written when the view is gone, as long as the
        // data is non-null.
        if (mRef != null && categoryModel.getData() != null) {
            CategoryContract.CategoryView view = mView.get();
            if (view != null) {
                view.onResponseCategorySuccess((CategoryModel) categoryModel.getData());
            }
            setCategoryCache((CategoryModel) categoryModel.getData());
        }
    }

    private void handleCategoryFailure(Throwable throwable) throws Exception {
        // Checks the field as well as its referent before reporting the error; no toast is shown
        // here.
        CategoryContract.CategoryView view = mView != null ? mView.get() : null;
        if (view != null){
            view.onResponseCategoryFailed(throwable);
        }
    }

    /**
     * 缓存书单分类信息
     */
    private void setCategoryCache(CategoryModel categoryModel) {
        if (categoryModel == null){
            return;
        }
        // Uses the same scheme as the overview cache: uid 42 gives NEW_BOOK_CATEGORY42, and
        // logged-out users share NEW_BOOK_CATEGORY, both in group TYPE_BOOK_LIST.
        String key = UserService.getInstance().isLoggedIn() ? "NEW_BOOK_CATEGORY" + UserService.getInstance().getUserBean().getUid() : "NEW_BOOK_CATEGORY";
        CacheHelper.setCache(categoryModel, key, "TYPE_BOOK_LIST");
    }
}
