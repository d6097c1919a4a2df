/*
 * Sends a follow or unfollow request for a user through the app data provider and reports the
 * outcome to a Response on the main thread. PresenterImpl holds the Response only weakly, so a
 * screen that has gone away is not kept alive and its result is dropped. Success needs status
 * "0000" and non-null data. Any other reply or an error becomes a failure message built from the
 * action label.
 */
package io.zaltevia.app.search.user.presenter;

import android.text.TextUtils;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 关注逻辑
 */
public class SearchFollowPresenter {
  public static class Follow {

    /** 关注功能 */
    public interface Presenter {
      /**
       * 设置关注
       *
       * @param follow
       * @param userId
       */
      void setFollowStatus(final boolean follow, final long userId);
    }
    /** 关注回调 */
    public interface Response {
      /**
       * 关注成功
       *
       * @param followed
       * @param myFollow
       */
      void onFollowSuccess(final boolean followed, final boolean myFollow);
      /**
       * 关注失败
       *
       * @param message
       */
      void onFollowFailed(final String message);
    }

    /** 实现关注功能 */
    public static final class PresenterImpl implements Presenter {
      private WeakReference<Response> reference;

      public PresenterImpl(final Response response) {
        reference = new WeakReference<>(response);
      }

      @Override
      public void setFollowStatus(final boolean follow, final long userId) {
        // The action label is used in fallback messages. For example, follow=false gives 取消关注, so
        // a failed reply without msg reports 取消关注失败.
        final String followV = follow ? "关注" : "取消关注";
        // observeOn(io) before flatMap moves the provider call onto an io thread; the later
        // observeOn(mainThread) returns delivery to the UI thread.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .flatMap(
                new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
                  @Override
                  public Observable<BaseJavaResponseModel<Boolean>> apply(Integer integer) throws Exception {
                    return AppProviderManager.getAppDatadProvider().setFollowStatus(follow,userId);
                  }
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<BaseJavaResponseModel<Boolean>>() {
                  @Override
                  public void accept(BaseJavaResponseModel<Boolean> model) throws Exception {
                    if (reference.get() != null) {
                      if ("0000".equals(model.getStatus())
                          && model.getData() != null) {
                        // The server's boolean is passed as followed, and the requested action is
                        // passed as myFollow.
                        reference.get().onFollowSuccess(model.getData(), follow);
                      } else {
                        // The server's msg is preferred; the fallback is used only when msg is
                        // null or empty.
                        reference
                            .get()
                            .onFollowFailed(
                                TextUtils.isEmpty(model.getMsg())
                                    ? followV + "失败" : model.getMsg());
                      }
                    }
                  }
                },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable e) throws Exception {
                    // Errors print their trace and report the label plus 异常, never the exception
                    // text.
                    e.printStackTrace();
                    if (reference.get() != null) {
                      reference.get().onFollowFailed(followV + "异常");
                    }
                  }
                });
      }
    }
  }
}
