/*
 * Fetches pages of reward fund records and reports each page back to the records screen. A request
 * moves to an RxJava io thread and calls AppApi with the token from UserService's user bean. On
 * the main thread it then copies the page's records, adds them to a running total and decides
 * whether more pages remain, before handing the list to the activity if it still exists. Errors
 * show the throwable's message as a toast. The running total is kept across calls and reset only
 * by a request for page 1.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import android.app.ProgressDialog;
import android.content.Context;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.RewardFundRecordModel;
import io.zaltevia.valmeto.api.RewardFundRecordsListModel;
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

public class RewardFundRecordsPresenter implements RewardFundRecordsContract.RewardFundRecordsPresenter {

    public RewardFundRecordsPresenter(WeakReference<RewardFundRecordsActivity> weakReference) {
        mRef = weakReference;
    }

    private ProgressDialog mSpinner;
    private final WeakReference<RewardFundRecordsActivity> mRef;

    /**
     * Records received since the last page-1 request; this is compared with the server's
     * totalCount.
     */
    private int mListCount;
    private boolean mCanLoadMore = true;


    @Override
    public void onRequestRecords(int page, int pageSize) {

        // A page-1 request starts a fresh count, so a refresh does not add to the totals of the
        // previous list.
        if(page==1){
            mListCount = 0;
        }

        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<RewardFundRecordsListModel>>() {
                    @Override
                    public Observable<RewardFundRecordsListModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getRewardFundRecords((Context) mRef.get(), UserService.getInstance().getUserBean().getToken(), page, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<RewardFundRecordsListModel, List<RewardFundRecordModel>>() {
                    @Override
                    public List<RewardFundRecordModel> apply(@NonNull RewardFundRecordsListModel model) throws Exception {
                        int totalCount = model.totalCount;
                        List<RewardFundRecordModel> list = new ArrayList<>();
                        if(model.bonusList!=null) list.addAll(model.bonusList);
                        mListCount += list.size();
                        // More pages are reported only while the received total is below
                        // totalCount and this page was full. With totalCount 25 and pageSize 10,
                        // the flag after pages 1, 2 and 3 is true, true, false. A null bonusList
                        // counts as an empty page.
                        mCanLoadMore = mListCount < totalCount && list.size() == pageSize;
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RewardFundRecordModel>>() {
                    @Override
                    public void accept(@NonNull List<RewardFundRecordModel> list) throws Exception {
                        RewardFundRecordsActivity view = mRef.get();
                        // If the activity has been collected, the result is simply dropped.
                        if (view != null) view.onResultGetRecordsSuccess(list, mCanLoadMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors only show a toast; onResultGetRecordsSuccess is not called, so
                        // mPage on the screen does not advance.
                        ShowToast.Short((Context) mRef.get(), throwable.getMessage());
                    }
                });
    }
}
