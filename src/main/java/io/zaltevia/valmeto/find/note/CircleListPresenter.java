/*
 * Fetches the circle list on the io scheduler and gives the view, on the main thread, a list that
 * always starts with one placeholder item flagged as non-select. The fetched circles follow it,
 * with the one matching circleId marked selected. A finishing or collected activity suppresses the
 * callback. An error still yields a list containing just the placeholder.
 */
package io.zaltevia.valmeto.find.note;

import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CircleListPresenter implements CircleListContract.CircleListPresenter {
    private final WeakReference<SkeletonBaseActivity> mRef;
    private final CircleListContract.CircleListView mView;

    public CircleListPresenter(CircleListContract.CircleListView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;

    }

    @Override
    public void onGetCircleList(long circleId) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<List<TopicCircleInfoModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaPageResponseModel<List<TopicCircleInfoModel>>> apply(Integer integer) throws Exception {
                        // circleId is not sent to the server; it is used only afterwards to mark
                        // the selection.
                        return AppJavaApi.getCircleList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<TopicCircleInfoModel>>>() {
                    @Override
                    public void accept(
                            BaseJavaPageResponseModel<List<TopicCircleInfoModel>> listBaseJavaResponseArrayModel
                    ) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView != null) {
                            List<TopicCircleInfoModel> topicCircleInfoModels = getTopicCircleInfoModels();
                            // Null or empty data returns the placeholder alone, without passing it
                            // through bindSelectStatus.
                            if (listBaseJavaResponseArrayModel == null ||
                                    listBaseJavaResponseArrayModel.getData() == null
                                    || listBaseJavaResponseArrayModel.getData().isEmpty()) {
                                mView.onResultCircleList(topicCircleInfoModels);
                                return;
                            }
                            // Fetched items are appended after the placeholder, so the placeholder
                            // stays at index 0.
                            topicCircleInfoModels.addAll(listBaseJavaResponseArrayModel.getData());
                            List<TopicCircleInfoModel> modelList = bindSelectStatus(topicCircleInfoModels, circleId);
                            mView.onResultCircleList(modelList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView != null) {
                            List<TopicCircleInfoModel> topicCircleInfoModels = getTopicCircleInfoModels();
                            // On failure the placeholder is still run through bindSelectStatus, so
                            // its select flag depends on how its own id compares with circleId.
                            List<TopicCircleInfoModel> modelList = bindSelectStatus(topicCircleInfoModels, circleId);
                            mView.onResultCircleList(modelList);
                        }
                    }
                });
    }

    /**
     * Sets select on each item, in place, to whether its id equals circleId, and returns the same
     * list. For example, circleId 7 over ids 3, 7, 9 gives false, true, false. Every item with
     * that id is selected, and null or empty input comes back unchanged.
     */
    @NotNull
    private List<TopicCircleInfoModel> bindSelectStatus(List<TopicCircleInfoModel> topicCircleInfoModels, long circleId) {
        if (topicCircleInfoModels == null || topicCircleInfoModels.isEmpty()) {
            return topicCircleInfoModels;
        }
        for (Iterator<TopicCircleInfoModel> iterator = topicCircleInfoModels.iterator(); iterator.hasNext(); ) {
            TopicCircleInfoModel infoModel = iterator.next();
            infoModel.setSelect(infoModel.getId() == circleId);
        }
        return topicCircleInfoModels;
    }

    /**
     * Builds a new mutable list holding a single new item with setNonSelectItem(true). Callers add
     * to this list, so a fresh one is made on each call.
     */
    @NotNull
    private List<TopicCircleInfoModel> getTopicCircleInfoModels() {
        List<TopicCircleInfoModel> topicCircleInfoModels = new ArrayList<>();
        TopicCircleInfoModel infoModel = new TopicCircleInfoModel();
        infoModel.setNonSelectItem(true);
        topicCircleInfoModels.add(infoModel);
        return topicCircleInfoModels;
    }
}
