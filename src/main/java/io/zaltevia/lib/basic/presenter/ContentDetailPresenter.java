/*
 * Loads the detail of one piece of content and hands it to ContentDetailView, whatever kind of
 * content it is. The projectType in ProjectResourceIdModel picks one of four sources, and each
 * runs on the IO scheduler. Each result is turned into a common ContentDetailModel by
 * DetailModelConvertHelper, and requireFound makes a null result fail with the "not found"
 * message. On the main thread a success sets up play progress through PlayPercentUtils and then
 * goes to the view. Errors are sorted into "empty/removed" or "failed" by their message text.
 * Callbacks are dropped once the activity is closing, if the presenter was built to check its
 * lifecycle.
 */
package io.zaltevia.lib.basic.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.ContentDetailContract;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.ubt.PlayPercentUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 详情
 * </pre>
 */

public class ContentDetailPresenter implements ContentDetailContract.ContentDetailPresenter {

    /**
     * Weak, so a finished activity can be collected while a request is still running.
     */
    private WeakReference<Activity> mRef;
    /**
     * Strong reference: the view stays reachable for as long as this presenter is.
     */
    private ContentDetailContract.ContentDetailView mView;
    /**
     * When false, activityHasClose always returns false and callbacks reach the view even after
     * the activity is gone.
     */
    private boolean mNeedActivityLife;//是否检测activity的生命周期

    public ContentDetailPresenter(ContentDetailContract.ContentDetailView view, Activity activity, boolean imIntegrated, boolean needActivityLife) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
        this.mNeedActivityLife = needActivityLife;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onRequestContentDetail(ProjectResourceIdModel projectResourceIdModel) {
        // No subscribeOn here; each branch of getContentDetailModelObservable subscribes on io
        // itself.
        Observable.just(1)
                .flatMap(integer -> {
                    //内容详情
                    return fetchContentDetailSource(projectResourceIdModel, integer);
                })
                //主线程返回数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentDetailBean -> {
                    handleContentDetailSuccess(contentDetailBean);
                }, e -> {
                    handleContentDetailError(e);
                });
    }


    private ObservableSource<ContentDetailModel> fetchContentDetailSource(ProjectResourceIdModel projectResourceIdModel, Integer integer) throws Exception {
        return getContentDetailModelObservable(projectResourceIdModel);
    }


    /**
     * 判断Activity是否已关闭
     *
     * @return
     */
    private boolean activityHasClose() {
        // Both handleContentDetailSuccess and handleContentDetailError call this first.
        if (!mNeedActivityLife) {
            return false;
        }
        // A null reference (activity collected), a destroyed activity or a finishing one all count
        // as closed.
        return (mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing()) ? true : false;
    }

    private void handleContentDetailSuccess(ContentDetailModel response) throws Exception {
        if (activityHasClose()) {
            return;
        }
        // An exception thrown in the success consumer goes to the error consumer. Its message then
        // matches the first substring there, so the view gets the empty callback.
        if (response == null) {
            throw new Exception("未找到指定的内容");

        } else {
            //初始化完成进度，请求网络
            PlayPercentUtils.initAndUpdatePlayRateTB(response);
            //设置给View
            mView.onResultContentDetailSuccess(response);
        }
    }

    private void handleContentDetailError(Throwable throwable) throws Exception {
        if (activityHasClose()) {
            return;
        }
        // Matched by message substrings: "未找到指定的内容" from requireFound, any text containing "下架",
        // or "系统没有找到您需要的数据". A null throwable or message falls through to the failed callback.
        if (null != this.mView && throwable != null && throwable.getMessage() != null && (throwable.getMessage().contains("未找到指定的内容") || throwable.getMessage().contains("下架") || throwable.getMessage().contains("系统没有找到您需要的数据"))) {
            //提示内容被下架了
            mView.onResultContentDetailEmpty(throwable);
        } else {
            if (mView != null) {
                //内容详情信息请求失败
                mView.onResultContentDetailFailed(throwable);
            }
        }
    }

    /**
     * Turns a null conversion result into the same "not found" exception, so the error handler
     * treats it as empty content.
     */
    private static ContentDetailModel requireFound(ContentDetailModel model) throws Exception {
        if (model == null) {
            throw new Exception("未找到指定的内容");
        }
        return model;
    }

    private Observable<ContentDetailModel> getContentDetailModelObservable(ProjectResourceIdModel projectResourceIdModel) {
        // Each type reads different id fields. KNOWLEDGE uses album, program and fragment ids;
        // FIND uses resourceId; FEIFAN uses fragmentId; any other value, including unknown ones,
        // is treated as an audiobook and uses fragmentId.
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: //精品课
                return ProgramProviderManager.getprogramMethondProvider().getProgramDetail(mRef.get(), projectResourceIdModel.albumId, projectResourceIdModel.programId, projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io()).map(new Function<BaseJavaResponseModel<ProgramDetailModel>, ContentDetailModel>() {
                    @Override
                    public ContentDetailModel apply(BaseJavaResponseModel<ProgramDetailModel> programDetailModelBaseJavaResponseModel) throws Exception {
                        // The program and book converters receive the whole response; the find and
                        // feifan converters receive only getData().
                        return requireFound(DetailModelConvertHelper.convertProgramToContent(programDetailModelBaseJavaResponseModel));
                    }
                });
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                return ApiService.getFindDetail(mRef.get(), projectResourceIdModel.resourceId).subscribeOn(Schedulers.io()).map(new Function<BaseJavaResponseModel<FindDetailModel>, ContentDetailModel>() {
                    @Override
                    public ContentDetailModel apply(BaseJavaResponseModel<FindDetailModel> findDetailModelBaseJavaResponseModel) throws Exception {
                        return requireFound(DetailModelConvertHelper.convertFindToContent(findDetailModelBaseJavaResponseModel.getData()));
                    }
                });
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                return FeifanProviderManager.getFeifanMethondProvider().getFeifanDetail(mRef.get(), projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io()).map(new Function<BaseJavaResponseModel<FeifanDetailModel>, ContentDetailModel>() {
                    @Override
                    public ContentDetailModel apply(BaseJavaResponseModel<FeifanDetailModel> feifanDetailModelBaseJavaResponseModel) throws Exception {
                        return requireFound(DetailModelConvertHelper.convertFeifanToContent(feifanDetailModelBaseJavaResponseModel.getData()));
                    }
                });
            default: //有声书
                return ApiService.getBookDetail(mRef.get(), projectResourceIdModel.fragmentId).subscribeOn(Schedulers.io()).map(new Function<BaseJavaResponseModel<BookDetailModel>, ContentDetailModel>() {
                    @Override
                    public ContentDetailModel apply(BaseJavaResponseModel<BookDetailModel> bookDetailModelBaseJavaResponseModel) throws Exception {
                        return requireFound(DetailModelConvertHelper.convertBookToContent(bookDetailModelBaseJavaResponseModel));
                    }
                });
        }
    }

    /**
     * 用户礼品卡
     */
    @Override
    public void onRequestUserGiftCardCount() {
        // observeOn(io) placed before flatMap runs the request on an IO thread, even though there
        // is no subscribeOn.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<UserGiftCardCountModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<UserGiftCardCountModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getUserGiftCardCount(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<UserGiftCardCountModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<UserGiftCardCountModel> responseModel) throws Exception {
                        // This check looks only at whether the activity is finishing and ignores
                        // mNeedActivityLife; a response without data is dropped silently.
                        if (null != mRef.get() && !mRef.get().isFinishing() && null != responseModel.getData()) {
                            mView.onResultUserGiftCardCountSuccess(responseModel.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Every failure goes straight to the view, with no activity check.
                        mView.onResultUserGiftCardCountFail(throwable);
                    }
                });
    }
}
