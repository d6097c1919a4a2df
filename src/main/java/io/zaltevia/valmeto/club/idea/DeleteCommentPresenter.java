/*
 * Carries out the two DeleteCommentContract requests as RxJava chains. Each chain starts from a
 * dummy item, switches to the io scheduler to call the network API, then switches back to the
 * Android main thread to report to the view. A success reaches the view only when both the
 * response model and its data are non-null; otherwise no callback runs. An error from the API call
 * goes to the matching failure callback.
 */
package io.zaltevia.valmeto.club.idea;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DeleteCommentPresenter implements DeleteCommentContract.DeleteCommentPresenter{

    private final DeleteCommentContract.DeleteCommentView mView;

    public DeleteCommentPresenter(DeleteCommentContract.DeleteCommentView view) {
        this.mView = view;
    }

    @Override
    public void onRequestDeleteComment(final String ideaId, final int type) {
        // The item 1 only starts the chain and is ignored; observeOn(io) placed before flatMap
        // moves the API call off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<InspectorResultData>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<InspectorResultData>> apply(@NonNull Integer integer) throws Exception {
                        // The type is passed unchanged to the API and echoed back to the view on
                        // success, together with ideaId.
                        return AppJavaApi.deleteComment(ideaId,type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<InspectorResultData>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<InspectorResultData> responseModel) throws Exception {
                        // A null model or null data ends here without calling either view
                        // callback, so the view gets neither success nor failure.
                        if (responseModel != null){
                            if (responseModel.getData() != null){
                                // Only the boolean result field of InspectorResultData is
                                // forwarded.
                                mView.onResponseDeleteCommentByInspector(ideaId,type,responseModel.getData().result);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Runs on the main thread because observeOn precedes subscribe; it also
                        // receives any exception thrown inside apply.
                        mView.onFailDeleteCommentByInspector(throwable);
                    }
                });
    }

    @Override
    public void onRequestGetInspectorStatus() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<InspectorResultData>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<InspectorResultData>> apply(@NonNull Integer integer) throws Exception {
                        // Same chain shape as the delete request, but the status comes from
                        // ApiService rather than AppJavaApi.
                        return ApiService.getInspectorStatus();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<InspectorResultData>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<InspectorResultData> responseModel) throws Exception {
                        if (responseModel != null){
                            if (responseModel.getData() != null){
                                // Unlike the delete path, the whole InspectorResultData object is
                                // passed to the view.
                                mView.onResponseGetInspectorStatus(responseModel.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onFailGetInspectorStatus(throwable);
                    }
                });
    }
}
