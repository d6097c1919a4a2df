/*
 * Fetches a ranking list for a type on an IO thread and sends either the data or an error message
 * to a weakly held view on the main thread. A response counts as a success only when it is
 * non-null, carries data and has status "0000". Any other response is reported as a failure, using
 * the server message when one is present. Thrown errors are reported as failures with the
 * exception message.
 */
package io.zaltevia.valmeto.read.ranking;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.RankingDetailResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class RankingDetailPresenter implements RankingDetailContract.Presenter{

    /**
     * A weak reference, so a pending request does not keep the view alive after it is gone.
     */
    private WeakReference<RankingDetailContract.IView> mViews;

    public RankingDetailPresenter(RankingDetailContract.IView view) {
        this.mViews = new WeakReference<>(view);
    }

    @Override
    public void onRequestRankingDetail(@RankingDetailContract.Type final int type) {
        // Wrapping the call in just(1).flatMap delays it until subscription, so subscribeOn(io)
        // puts the API call on the IO scheduler.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<RankingDetailResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<RankingDetailResponseModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getBookRankingList(type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<RankingDetailResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<RankingDetailResponseModel> response) throws Exception {
                        if (mViews!=null)
                        {
                            RankingDetailContract.IView rankingDetailView = mViews.get();
                            // All three checks must pass. For example, status "0000" with null
                            // data is reported as a failure.
                            if (response!=null && response.getData()!=null && "0000".equals(response.getStatus()))
                            {
                                rankingDetailView.onRequestRankingDetailSuccess(response.getData());
                            }else{
                                // This fixed message is used when the response is null or carries
                                // no message of its own.
                                String errorMsg = "请求榜单详情出错";
                                if (response!=null && response.getMsg()!=null)
                                {
                                    errorMsg = response.getMsg();
                                }
                                rankingDetailView.onRequestRankingDetailFailure(errorMsg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The view is passed the exception message only if it still exists.
                        if (mViews.get()!=null)
                        {
                            RankingDetailContract.IView rankingDetailView = mViews.get();
                            rankingDetailView.onRequestRankingDetailFailure(throwable.getMessage());
                        }
                    }
                });
    }
}
