/*
 * Keeps a static registry of album detail views per activity and broadcasts one album detail fetch
 * to them. subscribe adds a view under its activity and hooks that activity's lifecycle so the
 * whole entry is dropped on destroy. refresh loads the album on the IO scheduler through
 * ProgramApiService.getAlbumDetail, then on the main thread hands the result or the error to every
 * view registered for that activity at that moment. A view must be subscribed before the response
 * arrives to receive it.
 */
package io.zaltevia.app.program.api;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.program.contract.IAlbumDetailView;
import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.UserService;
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

public class AlbumDetailBus {

    /**
     * Not instantiable; all access goes through the static methods.
     */
    private AlbumDetailBus() {
    }

    /**
     * Maps each activity to its registered views; an activity stays here only from its first
     * subscribe until its onDestroy. A view subscribed twice is stored twice and notified twice.
     */
    private static HashMap<AppCompatActivity, List<IAlbumDetailView>> mViews = new HashMap<>();

    public static void refresh(final AppCompatActivity activity, long albumId) {
        Observable
                .just(albumId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<AlbumDetailResponseModel>>() {
                    @Override
                    public ObservableSource<AlbumDetailResponseModel> apply(@NonNull Long aLong) throws Exception {
                        // The token is read from UserService when the IO thread runs this, not
                        // when refresh is called.
                        return ProgramApiService.getAlbumDetail(activity,UserService.getInstance().getUserBean().getToken(),  aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumDetailResponseModel>() {
                    @Override
                    public void accept(@NonNull AlbumDetailResponseModel albumDetailResponseModel) throws Exception {
                        // Views are looked up at delivery time, so an activity with no
                        // subscribers, or one already destroyed and removed, simply drops the
                        // result.
                        List<IAlbumDetailView> views = mViews.get(activity);
                        if (views == null) {
                            return;
                        }
                        for (IAlbumDetailView view : views) {
                            view.onGetAlbumDetailSuccess(albumDetailResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // With no registered views the failure is silently dropped.
                        List<IAlbumDetailView> views = mViews.get(activity);
                        if (views == null) {
                            return;
                        }
                        for (IAlbumDetailView view : views) {
                            view.onGetAlbumDetailFailure(throwable);
                        }
                    }
                });

    }

    public static void subscribe(final AppCompatActivity activity, IAlbumDetailView view) {
        List<IAlbumDetailView> views = mViews.get(activity);
        if (null == views) {
            // The first view for this activity gets a new list, and the put below stores it;
            // putting an existing list again does no harm.
            views = new ArrayList<>();
        }
        views.add(view);
        mViews.put(activity, views);
        // Each subscribe call binds another listener. Every one of them removes the same entry, so
        // repeated removal does nothing.
        LifecycleUtil.bindToLifecycle(activity, new LifecycleUtil.LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                // Drops all views of this activity, not only the one passed to this subscribe
                // call.
                mViews.remove(activity);
            }
        });
    }

}
