/*
 * Loads three pieces of data for the find screen, each through its own RxJava chain: greetings,
 * the recommended overview, and whether to show the note publish button. Each chain starts from a
 * dummy item, moves to the IO scheduler for the API call, switches back to the Android main
 * thread, and reports to the view only while the weakly held activity is still alive and not
 * finishing. The overview chain also drops modules not flagged visible, clears a per-user
 * preference flag and caches the filtered overview as JSON before notifying the view. The activity
 * reference and the view are the only state, and they are shared by all three requests.
 */
package io.zaltevia.valmeto.find;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.valmeto.api.FindTabListModel;
import io.zaltevia.valmeto.api.GreetingsModel;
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

public class FindPresenter implements FindContract.FindPresenter{

    /**
     * Held weakly so a pending request does not keep a closed activity alive. Every callback
     * rechecks get() for null or isFinishing before touching the view, and the same reference
     * supplies the Context for API calls and preferences.
     */
    private WeakReference<BaseActivity> mRef;
    /**
     * Held strongly; only the publish-button callbacks null-check it before use.
     */
    private FindContract.IFindView mView;

    public FindPresenter(FindContract.IFindView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestFindGreetings() {

        // The emitted 1 is ignored: just(1) only gives the chain a first item, so
        // observeOn(Schedulers.io()) moves the API call in flatMap off the calling thread. A null
        // response or null data ends the chain with neither the result nor the failure callback.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GreetingsModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<GreetingsModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getGreetings((Context) mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<GreetingsModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<GreetingsModel> receiveModel) throws Exception {
                        if (receiveModel == null || receiveModel.getData() == null) {
                            return;
                        }
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResultFindGreetings(receiveModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onFailFindGreetings(throwable);
                    }
                });


    }

    @Override
    public void onRequestFindOverView() {

        // Same threading as the greetings request, with 0L passed to the overview API and an extra
        // map step on the IO thread that filters the module list before the result reaches the
        // main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FindOverViewModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FindOverViewModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getFindRecOverView((Context) mRef.get(), 0L);
                    }
                })
                .map(new Function<BaseJavaResponseModel<FindOverViewModel>, BaseJavaResponseModel<FindOverViewModel>>() {
                    @Override
                    public BaseJavaResponseModel<FindOverViewModel> apply(BaseJavaResponseModel<FindOverViewModel> model) throws Exception {
                        // A null model, null data or a null or empty module list is passed through
                        // unchanged.
                        if(model != null && model.getData() != null) {
                            FindOverViewModel data = model.getData();
                            List<FindTabListModel> list = data.recommendModuleQueryResultVos;
                            if(list == null || list.isEmpty()){
                                return model;
                            }
                            //copy visibleList to new list
                            ArrayList<FindTabListModel> visibleList = new ArrayList<>(); //可见的list
                            // Keeps order and skips null entries and entries whose view flag is
                            // false; for example [A(true), null, B(false), C(true)] becomes [A,
                            // C].
                            for (FindTabListModel itemModel: list) {
                                if (itemModel != null && itemModel.isViewFlag()) {
                                    visibleList.add(itemModel);
                                }
                            }
                            // Replaces the list on the response's own data object, so the cache
                            // written on success and the view both receive only the visible
                            // modules.
                            data.recommendModuleQueryResultVos = visibleList; //set value

                        }
                        return model;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FindOverViewModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FindOverViewModel> receiveModel) throws Exception {
                        if (receiveModel == null || receiveModel.getData() == null) {
                            return;
                        }
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        //请求成功，清掉当前用户的标志位
                        SharePreferencesUtil.getInstance().put((Context) mRef.get(), "zaltevia_normal", "SP_19_" + UserService.getInstance().getUserBean().getUid(), false);
                        // Runs after the preference write and before the view callback, and stores
                        // the overview as already filtered by the map step.
                        setOverviewCache(receiveModel.getData());
                        mView.onResultFindOverViewSuccess(receiveModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResultFindOverViewFail(throwable);
                    }
                });
    }

    @Override
    public void onRequestIsShowNotePublishButton() {
       // Unlike the other two requests, every outcome that reaches the view produces a value: the
       // server's Boolean when the response and its data are present, otherwise false, including
       // on error.
       Observable.just(1)
            .observeOn(Schedulers.io())
            .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
                @Override
                public Observable<BaseJavaResponseModel<Boolean>> apply(@NonNull Integer integer) throws Exception {
                    // Takes no Context, so this call does not depend on the activity reference.
                    return AppJavaApi.getIsShowNotePublishButton();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                @Override
                public void accept(BaseJavaResponseModel<Boolean> receiveModel) throws Exception {
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    if(mView != null) {
                        if(receiveModel != null && receiveModel.getData() != null) {
                            mView.onResultIsShowNotePublishButton(receiveModel.getData());
                        } else {
                            mView.onResultIsShowNotePublishButton(false);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    if(mView != null) {
                        mView.onResultIsShowNotePublishButton(false);
                    }
                }
            });
    }

    /**
     * Serializes the whole overview with Gson into a Json record, tagged with the fixed data type
     * string and the current time in milliseconds as its creation time, and hands it to
     * JsonDaoHelper for storage.
     */
    private void setOverviewCache(FindOverViewModel model){
        Json json = new Json();
        json.setData_type("FIND_RECOMMEND_OVERVIEW_NEW_V1");
        Gson gson = new Gson();
        json.setData(gson.toJson(model));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
}
