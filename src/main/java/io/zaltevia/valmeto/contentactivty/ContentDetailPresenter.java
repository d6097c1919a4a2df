/*
 * Loads the detail of one content item and the user's gift card count, and reports both to a
 * ContentDetailView. A detail request picks one of four backend calls by project type and runs it
 * on the IO scheduler. It converts the typed response into a common ContentDetailModel and returns
 * it on the main thread, with an optional loading dialog around the request. The activity is held
 * weakly, and detail results are dropped once activityHasClose reports it gone. Returned
 * disposables are not kept, so a started request cannot be cancelled from here.
 */
package io.zaltevia.valmeto.contentactivty;

import android.annotation.SuppressLint;
import android.os.Build;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.base.detail.helper.DetailModelConvertHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.find.model.FindDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.ubt.PlayPercentUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ContentDetailPresenter implements ContentDetailContract.ContentDetailPresenter{
    /**
     * Held weakly so an in-flight request does not keep a closed activity alive; any get() may
     * return null once the activity is collected.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private ContentDetailContract.ContentDetailView mView;
    //是否进行数据请求时显示加载框
    private boolean mShowDialog;
    //是否判断activity已经关闭
    private boolean mNeedActivityLife;

    public ContentDetailPresenter(ContentDetailContract.ContentDetailView contentDetailView, SkeletonBaseActivity activity, boolean showDialog, boolean needActivityLife) {
        mRef = new WeakReference<>(activity);
        mView = contentDetailView;
        mShowDialog = showDialog;
        mNeedActivityLife = needActivityLife;
    }

    /**
     * Reports whether detail callbacks should be skipped. With the lifecycle check off it always
     * answers false. Below API 17, where Activity.isDestroyed is unavailable, it also answers
     * false, so only newer devices detect a destroyed or finishing activity.
     */
    private boolean activityHasClose(){
        if(mNeedActivityLife == false){
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing() ){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }
    }

    /**
     * Turns a null conversion result into an exception carrying the not-found message. The error
     * handler in onRequestContentDetail matches that message to report an empty result instead of
     * a failure.
     */
    private static ContentDetailModel requireFound(ContentDetailModel model) throws Exception {
        if (model == null) {
            throw new Exception("未找到指定的内容");
        }
        return model;
    }

    /**
     * Builds the request for the given project type without subscribing to it; each branch
     * subscribes on the IO scheduler and maps through requireFound. Knowledge uses the album,
     * program and fragment ids, find uses resourceId and feifan uses fragmentId. Any other type
     * falls to the book request with fragmentId.
     */
    private Observable<ContentDetailModel> getContentDetailModelObservable(ProjectResourceIdModel projectResourceIdModel){
        switch (projectResourceIdModel.projectType) {
            //知识超市
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                return AppApi.getProgramDetail(mRef.get(), projectResourceIdModel.albumId, projectResourceIdModel.programId, projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io())
                        .map(new Function<BaseJavaResponseModel<ProgramDetailModel>, ContentDetailModel>() {
                            @Override
                            public ContentDetailModel apply(BaseJavaResponseModel<ProgramDetailModel> programDetailModelBaseJavaResponseModel) throws Exception {
                                // The knowledge and book converters receive the whole response,
                                // while find and feifan get only getData().
                                return requireFound(DetailModelConvertHelper.convertProgramToContent(programDetailModelBaseJavaResponseModel));
                            }
                        });
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                return AppJavaApi.getFindDetail(mRef.get(), projectResourceIdModel.resourceId).subscribeOn(Schedulers.io())
                        .map(new Function<BaseJavaResponseModel<FindDetailModel>, ContentDetailModel>() {
                            @Override
                            public ContentDetailModel apply(BaseJavaResponseModel<FindDetailModel> model) throws Exception {
                                return requireFound(DetailModelConvertHelper.convertFindToContent(model.getData()));
                            }
                        });
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                return FeifanApi.getFeifanDetail(mRef.get(), projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io())
                        .map(new Function<BaseJavaResponseModel<FeifanDetailModel>, ContentDetailModel>() {
                            @Override
                            public ContentDetailModel apply(BaseJavaResponseModel<FeifanDetailModel> feifanDetailModelBaseJavaResponseModel) throws Exception {
                                return requireFound(DetailModelConvertHelper.convertFeifanToContent(feifanDetailModelBaseJavaResponseModel.getData()));
                            }
                        });
            default:
                return AppApi.getBookDetail(mRef.get(), projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io())
                        .map(new Function<BaseJavaResponseModel<BookDetailModel>, ContentDetailModel>() {
                            @Override
                            public ContentDetailModel apply(BaseJavaResponseModel<BookDetailModel> bookDetailModelBaseJavaResponseModel) throws Exception {
                                return requireFound(DetailModelConvertHelper.convertBookToContent(bookDetailModelBaseJavaResponseModel));
                            }
                        });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestContentDetail(ProjectResourceIdModel projectResourceIdModel) {
        // Wrapping the request in just(1).flatMap defers choosing and building it until
        // subscription. doOnSubscribe runs on the subscribing thread. doFinally sits after
        // observeOn, so it runs on the main thread after success or error, and also on disposal.
        // The dialog shown at the start is therefore hidden again whenever the activity is still
        // open.
        Observable.just(1)
            .flatMap(i -> getContentDetailModelObservable(projectResourceIdModel))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(d -> {
                if(mShowDialog && !activityHasClose()){
                    mRef.get().showLoadingDialog();
                }
            })
            .doFinally(() -> {
                if(mShowDialog && !activityHasClose()){
                    mRef.get().hideLoadingDialog();
                }
            })
            .subscribe(contentDetailModel -> {
                    if(activityHasClose()){
                        return;
                    }

                    mRef.get().hideLoadingDialog();
                    if (contentDetailModel == null) {
                        // An exception thrown in this consumer is routed by RxJava to the error
                        // consumer below, where its message classes it as empty.
                        throw new Exception("未找到指定的内容");
                    }

                    //初始化内容的已播放百分比
                    PlayPercentUtils.initAndUpdatePlayRateTB(contentDetailModel);

                    mView.onResultContentDetailSuccess(contentDetailModel);
                }, e -> {
                    if(activityHasClose()){
                        return;
                    }

                    // An error whose message contains either fixed phrase, such as the one from
                    // requireFound, goes to the empty callback. Everything else, including errors
                    // with no message, goes to the failure callback.
                    if(mView != null && e != null && e.getMessage() != null && (e.getMessage().contains("未找到指定的内容") ||e.getMessage().contains("系统没有找到您需要的数据"))){
                        mView.onResultContentDetailEmpty(e);
                        return;
                    }

                    if(mView != null){
                        mView.onResultContentDetailFailed(e);
                    }
                }
        );
    }

    @Override
    public void onRequestUserGiftCardCount() {

        // observeOn(io) before flatMap makes the gift card API call get created on an IO thread;
        // results come back on the main thread, and no loading dialog is shown.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<UserGiftCardCountModel>>>() {
                @Override
                public Observable<BaseJavaResponseModel<UserGiftCardCountModel>> apply(@NonNull Integer integer) throws Exception {
                    return AppJavaApi.getUserGiftCardCount(mRef.get());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseJavaResponseModel<UserGiftCardCountModel>>() {
                @Override
                public void accept(BaseJavaResponseModel<UserGiftCardCountModel> model) throws Exception {
                    // Success is dropped when the activity is gone or finishing, and a response
                    // with null data produces no callback at all.
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    if (model.getData() != null) {
                        mView.onResultUserGiftCardCountSuccess(model.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    mView.onResultUserGiftCardCountFail(throwable);
                }
            });
    }
}
