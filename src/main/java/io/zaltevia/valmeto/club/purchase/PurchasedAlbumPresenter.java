/*
 * Loads the user's purchased albums from the server and reports them to the view as one flat list.
 * onRequestUpDate builds a chain that checks login and context on an IO thread, calls the purchase
 * API, then switches to the main thread with an optional loading dialog. On success it flattens
 * every category's albums into view items. A missing token, a released context, a network error or
 * a status other than 1 all reach the view through onResultUpDateFailure.
 */
package io.zaltevia.valmeto.club.purchase;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.app.program.expose.entity.AlbumCategoryModel;
import io.zaltevia.app.program.expose.entity.AlbumInfoModel;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.MyPurchaseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PurchasedAlbumPresenter extends SkeletonBasePresenterImpl implements PurchasedAlbumContract.MyPurchasePresenter{

    /**
     * Held weakly so a pending request does not keep the activity alive; a cleared reference makes
     * the request fail before the API is called.
     */
    private final WeakReference<Context> mActivityRef;
    private final PurchasedAlbumContract.MyPurchaseView mMyPurchaseView;

    public PurchasedAlbumPresenter(Context activity, PurchasedAlbumContract.MyPurchaseView purchaseView) {
        this.mActivityRef = new WeakReference<>(activity);
        mMyPurchaseView = purchaseView;
    }

    @Override
    public void onRequestUpDate(final boolean showLoadingDialog) {
        // The token is read once on the calling thread, so the request uses the login state from
        // the moment it was made.
        final String userToken = UserService.getInstance().getUserBean().getToken();
        Observable<MyPurchaseModel> myPurchaseModel = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        // Exceptions thrown here skip flatMap and go straight to the error
                        // consumer, so an empty token shows the login message as a toast.
                        if(StringUtil.isNullOrEmpty(userToken)){
                            throw  new NullPointerException("请先登录");
                        }
                        Context context = mActivityRef.get();
                        if(context == null){
                            throw  new NullPointerException();
                        }
                    }
                }).flatMap(new Function<Integer, Observable<MyPurchaseModel>>() {
                    @Override
                    public Observable<MyPurchaseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getMyPurchaseList(userToken);
                    }
                });

        // addDisposable registers the subscription with the base presenter so it can be disposed
        // with it; observeOn runs the callbacks and the loading transformer on the main thread.
        addDisposable(myPurchaseModel.observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<MyPurchaseModel>() {
                    @Override
                    public Context getContext() {
                        return mActivityRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<MyPurchaseModel>() {
                    @Override
                    public void accept(@NonNull MyPurchaseModel ret) throws Exception {
                        // Status 1 counts as success; categories are flattened in order, so two
                        // categories of 3 and 2 albums give a list of 5, and null categories give
                        // an empty list, which the view shows as empty.
                        if(ret != null && ret.getStatus() == 1){
                            List<KnowledgeBoughtCourseVo> albumList = new ArrayList<>();
                            List<AlbumCategoryModel> categories = ret.categories;
                            if(categories != null){
                                for (AlbumCategoryModel category : categories){
                                    List<AlbumInfoModel> albums = category.albums;
                                    for (AlbumInfoModel album : albums){
                                        albumList.add(KnowledgeBoughtCourseVo.myPurchasedConvert(album));
                                    }
                                }
                            }
                            mMyPurchaseView.onResultUpDate(albumList);
                        }else{
                            // Other statuses or a null body report the server message, or an empty
                            // string if there is none.
                            mMyPurchaseView.onResultUpDateFailure(new RuntimeException(ret != null && !TextUtils.isEmpty(ret.getMessage()) ?ret.getMessage() :""));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mMyPurchaseView.onResultUpDateFailure(throwable);
                    }
                }));
    }
}
