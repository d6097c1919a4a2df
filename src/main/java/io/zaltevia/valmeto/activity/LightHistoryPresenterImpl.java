/*
 * Both public calls go through request, which fetches one page of 20 on the io scheduler, turns
 * missing data into an empty list and delivers the result on the main thread. The caller's choice
 * of method picks which pair of view callbacks receives it.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.api.ActivityApi;
import io.zaltevia.valmeto.api.LightsHistoryDataModel;

import java.util.Collections;
import java.util.List;

/**
 * Loads pages of the user's light history (ActivityApi.getLightsHistory) for a LightHistoryView.
 * getLightsHistory answers showRecords/showError; loadLightsHistory answers
 * showLightsHistory/onLightsHistoryFailure.
 */
public class LightHistoryPresenterImpl implements LightHistoryContract.LightHistoryPresenter {

    /**
     * Sent as a string, as ActivityApi takes it.
     */
    private static final String PAGE_SIZE = "20";

    private final Context context;
    private final LightHistoryContract.LightHistoryView view;

    public LightHistoryPresenterImpl(Context context, LightHistoryContract.LightHistoryView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getLightsHistory(String token, String pageNo) {
        // These method references are bound to the final view field, so results go to the view
        // given at construction.
        request(token, pageNo, view::showRecords, view::showError);
    }

    /**
     * This method is not on the presenter interface, so callers need the concrete type to reach
     * it.
     */
    public void loadLightsHistory(String token, String pageNo) {
        request(token, pageNo, view::showLightsHistory, view::onLightsHistoryFailure);
    }

    private void request(String token, String pageNo,
                         Consumer<List<LightsHistoryDataModel.LightsHistoryList>> onRecords,
                         Consumer<Throwable> onError) {
        // The map never yields null, because RxJava 2 turns a null from map into an error. A page
        // without data therefore reaches onRecords as an empty list, not as a failure.
        ActivityApi.getLightsHistory(context, token, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .map(model -> model.getData() == null
                        ? Collections.<LightsHistoryDataModel.LightsHistoryList>emptyList() : model.getData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onRecords, onError);
    }
}
