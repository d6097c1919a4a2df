/*
 * Runs three network calls (create a book list, create a small-target book list, fetch the tag
 * list) and relays their results to the view. Each call is an RxJava chain that moves to an IO
 * thread for the API call and returns to the main thread for results. It shows the activity's
 * loading dialog when subscribed and hides it when the chain ends. A result reaches the view only
 * while the activity is still reachable and not finishing. The activity is held weakly and the
 * view strongly. Experiment requests and reads go to a SmallTargetABTestObserver built from the
 * same view.
 */
package io.zaltevia.valmeto.book.tag;

import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.SmallTargetABTestModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewTagsPresenter implements NewTagsContract.NewTagsPresenter {

    /**
     * Weak so a pending request does not keep the activity alive; every callback re-reads get()
     * and checks isFinishing() before touching the UI.
     */
    private WeakReference<SkeletonUMBaseActivity> mRef;
    private NewTagsContract.NewTagsView mView;
    /**
     * Created in the constructor from the same view, so the experiment guards below only fail if
     * this field is later cleared.
     */
    private SmallTargetABTestObserver smallTargetABTestObserver;

    public NewTagsPresenter(NewTagsContract.NewTagsView view, SkeletonUMBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
        smallTargetABTestObserver = new SmallTargetABTestObserver(view);
    }

    @Override
    public void onCreateNewBookList(String[] tagIds) {
        // The seed value 1 is ignored; it only gives flatMap something to react to after
        // observeOn(io), so the API call is made on an IO thread instead of the caller's.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return  AppJavaApi.createNewBookList(tagIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef!=null && mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef!=null && mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel baseResponseModel) throws Exception {
                        // Results are dropped silently if the view is gone or the activity has
                        // been collected or is finishing, so no callback fires on a dead screen.
                        if (mView==null) return;
                        if (mRef==null || mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        // The response body is not inspected; any emitted response is reported as
                        // success, and only a thrown error reaches the failure callback.
                        mView.onResponseCreateNewBookListSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView==null) return;
                        if (mRef==null || mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseCreateNewBookListFailed(throwable);
                    }
                });
    }

    /**
     * Same chain as onCreateNewBookList with a different endpoint; it reports through the same two
     * view callbacks, so the view gets the same notice from both.
     */
    @Override
    public void onCreateNewSmallTargetBookList(String[] tagIds) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.createNewSmallTargetBookList(tagIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // mRef is assigned in the constructor and never reassigned, so only the
                        // referent is checked here.
                        if (mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel baseResponseModel) throws Exception {
                        if (mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseCreateNewBookListSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseCreateNewBookListFailed(throwable);
                    }
                });
    }

    @Override
    public void onRequestTagsList() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<TagModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<TagModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getTagList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get()!=null && !mRef.get().isFinishing()){
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<TagModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<TagModel>> baseResponseModel) throws Exception {
                        if (mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        // A null response gets neither callback, so the view hears nothing, though
                        // doFinally still hides the dialog.
                        if (baseResponseModel!=null){
                            mView.onResponseTagsListSuccess(baseResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get()==null || mRef.get().isFinishing()){
                            return;
                        }
                        mView.onResponseTagsListFailed(throwable);
                    }
                });
    }

    @Override
    public void requestExperiment(String experimentId) {
        // The request is handed off to the observer, which reports back to the view it was built
        // with.
        if (smallTargetABTestObserver==null) return;
        smallTargetABTestObserver.requestExperiment(experimentId);
    }

    @Override
    public SmallTargetABTestModel getExperiment() {
        // Returns whatever model the observer holds, or null when there is no observer.
        if (smallTargetABTestObserver==null){
            return null;
        }
        return smallTargetABTestObserver.getExperiment();
    }
}
