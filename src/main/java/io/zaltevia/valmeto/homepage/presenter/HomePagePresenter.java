/*
 * Loads a user's profile page data and, separately, the user's opus data, each as its own RxJava
 * request. Each request is built on an io thread through AppJavaApi, and its outcome is delivered
 * on the main thread to a Response kept in a WeakReference. Unlike the other presenters in this
 * package, failures reach the caller as Throwable objects rather than message strings. The two
 * calls share only the reference, so they may be made in any order or at the same time.
 */
package io.zaltevia.valmeto.homepage.presenter;

import android.text.TextUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.homepage.data.HomePageModel;
import io.zaltevia.valmeto.homepage.data.HomePageOpusModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class HomePagePresenter {
    /**
     * Each method here is called on the Android main thread, and only while the Response given to
     * PresenterImpl is still reachable.
     */
    public interface Response {
        void onGetHomePageFailed(final Throwable throwable);

        void onGetHomePageSuccess(final HomePageModel homePageModel);

        void onGetOpusFail(final Throwable throwable);

        void onGetOpusSuccess(final HomePageOpusModel model);
    }

    /**
     * The two methods take the same two values in opposite order: homePage(self, userId) and
     * getHomePageOpus(userId, self).
     */
    public interface Presenter {
        /**
         * 获取个人主页信息
         *
         * @param self   true-自己的主页；false-别人的主页
         * @param userId 用户ID
         */
        void homePage(boolean self, long userId);

        /**
         * 获取用户头部信息
         */
        void getHomePageOpus(final long userId, final boolean self);
    }

    public static final class PresenterImpl implements Presenter {
        /**
         * Shared by both requests; if the Response has been collected, both results are dropped
         * silently.
         */
        private WeakReference<Response> reference;

        public PresenterImpl(final Response response) {
            reference = new WeakReference<>(response);
        }

        @Override
        public void homePage(final boolean self, final long userId) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<HomePageModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<HomePageModel>> apply(Integer integer) throws Exception {
                            return AppJavaApi.homePage(self, userId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<HomePageModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<HomePageModel> model) throws Exception {
                            if (reference.get() == null) {
                                return;
                            }
                            // Success needs status "0000" and non-null data; any other reply
                            // becomes a failure.
                            if ("0000".equals(model.getStatus()) && model.getData() != null) {
                                reference.get().onGetHomePageSuccess(model.getData());
                            } else {
                                // Uses the server message if present, else a fixed text. It is
                                // wrapped in a plain Exception so that both failure paths hand the
                                // caller a Throwable.
                                String msg = TextUtils.isEmpty(model.getMsg()) ? "获取个人主页信息失败" : model.getMsg();
                                reference.get().onGetHomePageFailed(new Exception(msg));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            if (reference.get() == null) {
                                return;
                            }
                            // The original throwable is passed through, so callers can inspect its
                            // type, e.g. to tell a network error from the server rejection wrapped
                            // above.
                            reference.get().onGetHomePageFailed(throwable);
                        }
                    });
        }

        @Override
        public void getHomePageOpus(final long userId, final boolean self) {

            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<HomePageOpusModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<HomePageOpusModel>> apply(Integer integer) throws Exception {
                            return AppJavaApi.getHomePageOpus(userId, self);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<HomePageOpusModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<HomePageOpusModel> model) throws Exception {
                            // Reads the reference once into a local, so the null check and the
                            // callback use the same object.
                            Response response = reference.get();
                            if (response == null) {
                                return;
                            }
                            // Only the presence of data picks the branch here. A missing payload
                            // is reported as a NullPointerException carrying a fixed message.
                            if (model.getData() == null) {
                                response.onGetOpusFail(new NullPointerException("获取个人主页信息失败"));
                            } else {
                                response.onGetOpusSuccess(model.getData());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (reference.get() == null) {
                                return;
                            }
                            reference.get().onGetOpusFail(throwable);
                        }
                    });
        }
    }
}
