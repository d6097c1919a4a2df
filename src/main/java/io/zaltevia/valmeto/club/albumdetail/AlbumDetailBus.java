/*
 * Fans one album detail request out to every view registered for an activity. subscribe adds a
 * view to a static map keyed by activity and binds to that activity's lifecycle, so its entry is
 * removed on destroy. refresh loads the album on the io scheduler with the user's token, then
 * calls each registered view's success or failure method on the main thread. A result for an
 * activity with no registered views is dropped.
 */
package io.zaltevia.valmeto.club.albumdetail;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专辑界面通知管理者
 */
public class AlbumDetailBus {

    /**
     * The private constructor leaves only static use.
     */
    private AlbumDetailBus() {
    }

    /**
     * Shared across all activities; an entry lives until its activity's destroy callback removes
     * it.
     */
    private static HashMap<AppCompatActivity, List<IAlbumDetailView>> mViews = new HashMap<>();

    /**
     * The views are looked up when the result arrives rather than when the request starts, so a
     * view registered in between also receives it.
     */
    public static void refresh(final AppCompatActivity activity, long id) {
        Observable
                .just(id)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<AlbumDetailResponseModel>>() {
                    @Override
                    public ObservableSource<AlbumDetailResponseModel> apply(@NonNull Long aLong) throws Exception {
                        return AppApi.getAlbumDetail(MainApplication.getApplication(), UserService.getInstance().getUserBean().getToken(), aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumDetailResponseModel>() {
                    @Override
                    public void accept(@NonNull AlbumDetailResponseModel result) throws Exception {
                        List<IAlbumDetailView> views = mViews.get(activity);
                        if (null == views) {
                            return;
                        }

                        for (IAlbumDetailView view : views) {
                            view.onGetAlbumDetailSuccess(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        List<IAlbumDetailView> views = mViews.get(activity);
                        if (null == views) {
                            return;
                        }

                        for (IAlbumDetailView view : views) {
                            view.onGetAlbumDetailFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Nothing checks for duplicates, so the same view subscribed twice is called twice, and every
     * call binds another lifecycle listener.
     */
    public static void subscribe(final AppCompatActivity activity, IAlbumDetailView view) {
        List<IAlbumDetailView> views = mViews.get(activity);
        if (null == views) {
            views = new ArrayList<>();
        }
        views.add(view);
        mViews.put(activity, views);

        LifecycleUtil.bindToLifecycle(activity, new LifecycleUtil.LifecycleListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
                // Removes the activity's whole view list at once.
                mViews.remove(activity);
            }
        });
    }
}
