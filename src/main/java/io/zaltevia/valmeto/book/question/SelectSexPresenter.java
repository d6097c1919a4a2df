/*
 * Fetches the quizzes off the main thread and hands the result or the error to the view on the
 * main thread. The activity is held only weakly and is used only as an argument to the API call.
 * The presenter watches the activity's lifecycle and disposes every pending request when the
 * activity is destroyed, so no callback reaches the view afterwards.
 */
package io.zaltevia.valmeto.book.question;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.SmallTargetQuizeesModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SelectSexPresenter implements SelectSexContract.SelectSexPresenter{
  private final WeakReference<FragmentActivity> mRef;
  private final SelectSexContract.SelectSexView    mView;
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  public SelectSexPresenter(SelectSexContract.SelectSexView view, FragmentActivity activity) {
    mRef = new WeakReference<>(activity);
    mView = view;
    // Once disposed on ON_DESTROY, the CompositeDisposable also disposes any request added later
    // at once.
    activity.getLifecycle().addObserver(new LifecycleEventObserver() {
      @Override
      public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
          mDisposables.dispose();
        }
      }
    });
  }
  @Override
  public void omRequestGetQuizzes() {
    // The emitted 1 is never used; it only starts the chain so the flatMap call runs on the io
    // scheduler after observeOn.
    mDisposables.add(Observable.just(1)
            .observeOn(Schedulers.io())
            .flatMap(new Function<Integer, Observable<SmallTargetQuizeesModel>>() {
              @Override
              public Observable<SmallTargetQuizeesModel> apply(@NonNull Integer sex) throws Exception {
                // mRef.get() can return null once the activity has been collected, and that value
                // is passed on as is.
                return AppApi.getSmallTargetQuizzes(mRef.get(), UserService.getInstance().getUserBean().getToken());
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<SmallTargetQuizeesModel>() {
              @Override
              public void accept(@NonNull SmallTargetQuizeesModel smallTargetQuizeesModel) throws Exception {
                mView.onGetQuizzesSuccess(smallTargetQuizeesModel);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                mView.onGetQuizzesFail(throwable);
              }
            }));
  }
}
