/*
 * Sends follow and unfollow requests and loads paged follower and following lists for a user, with
 * one RxJava chain per call. Every chain starts from Observable.just(1), builds the AppJavaApi
 * request on an io thread, then switches to the Android main thread before handing the reply to a
 * Response callback. Callers get results only through a Response held by a WeakReference, so a
 * view that has been collected receives nothing and no error. A reply counts as success only when
 * its status equals "0000" and its data is non-null. Anything else, or a thrown error, goes to the
 * matching failure callback with a message string.
 */
package io.zaltevia.valmeto.homepage.presenter;

import android.text.TextUtils;

import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.homepage.data.FollowModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unused")
public class FollowPresenter {
    /**
     * Groups the contract for a single follow or unfollow action: the caller implements Response
     * and drives it through PresenterImpl.
     */
    public static class Follow {
        public interface Presenter {
            /**
             * 关注或取消关注用户
             *
             * @param follow true-关注；false-取消关注
             * @param userId 关注或取消关注的用户ID
             */
            void follow(final boolean follow, final long userId);
        }

        /**
         * Both callbacks run on the Android main thread, and only while the Response passed to
         * PresenterImpl is still reachable.
         */
        public interface Response {
            /**
             * 关注或取消关注用户成功后的返回
             *
             * @param isSelfStatus 是否自己的关注状态
             * @param isFollow     true-关注；false-取消关注
             */
            void onFollowSuccess(final boolean isSelfStatus, final boolean isFollow);

            /**
             * 关注或取消关注用户失败后的返回
             *
             * @param throwable 错误信息
             */
            void onFollowFailed(final String throwable);
        }

        public static final class PresenterImpl implements Presenter {
            /**
             * Weak so a pending request does not keep the Response alive; once the reference is
             * cleared, the callbacks silently do nothing.
             */
            private WeakReference<Response> reference;

            public PresenterImpl(final Response response) {
                reference = new WeakReference<>(response);
            }

            @Override
            public void follow(final boolean follow, final long userId) {
                // Label used to build fallback messages: the failure text is this label plus "失败"
                // when the server gives no message, and this label plus "异常" when the request
                // throws.
                final String fst = follow ? "关注" : "取消关注";
                // The dummy item only starts the chain. observeOn(Schedulers.io()) makes the
                // flatMap below, and so the creation of the API request, run off the main thread;
                // the later observeOn moves delivery back to the main thread.
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
                            @Override
                            public Observable<BaseJavaResponseModel<Boolean>> apply(Integer integer) throws Exception {
                                return AppJavaApi.follow(follow, userId);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                            @Override
                            public void accept(BaseJavaResponseModel<Boolean> model) throws Exception {
                                // Checked first so nothing is delivered once the Response has been
                                // collected.
                                if (reference.get() == null) {
                                    return;
                                }
                                // The null-data check also protects the success branch, where the
                                // Boolean payload is unboxed into onFollowSuccess's boolean
                                // parameter. A "0000" reply without data is therefore reported as
                                // a failure.
                                if (!"0000".equals(model.getStatus()) || model.getData() == null) {
                                    // Prefers the server's message; a null or empty msg falls back
                                    // to the label, e.g. unfollowing with no msg yields "取消关注失败".
                                    reference.get().onFollowFailed(TextUtils.isEmpty(model.getMsg()) ? (fst + "失败") : model.getMsg());
                                } else {
                                    // The server's Boolean goes into isSelfStatus, while isFollow
                                    // echoes the flag the caller passed rather than anything read
                                    // from the reply.
                                    reference.get().onFollowSuccess(model.getData(), follow);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parsing errors arrive here instead of in the success
                                // consumer. The stack trace is printed before the reference check,
                                // so it is logged even when no Response is left.
                                throwable.printStackTrace();
                                if (reference.get() == null) {
                                    return;
                                }
                                // The caller gets only the fixed label-based text, never the
                                // throwable itself.
                                reference.get().onFollowFailed(fst + "异常");
                            }
                        });
            }
        }
    }

    /**
     * Same request pattern as Follow, but paged, so both callbacks carry a PageModel.
     */
    public static class FollowerList {
        public interface Presenter {
            /**
             * 获取粉丝列表
             *
             * @param self      true-自己的关注状态；false-别人的关注状态
             * @param userId    用户ID
             * @param pageModel 分页参数
             */
            void followers(final boolean self, final long userId, final PageModel pageModel);
        }

        public interface Response {
            /**
             * 获取粉丝列表成功的返回
             *
             * @param list      粉丝列表
             * @param pageModel 分页信息
             */
            void onGetFollowersSuccess(final List<FollowModel> list, final PageModel pageModel);

            /**
             * 获取粉丝列表失败的返回
             *
             * @param throwable 错误信息
             * @param pageModel 分页信息
             */
            void onGetFollowersFailed(final String throwable, final PageModel pageModel);
        }

        public static final class PresenterImpl implements Presenter {
            private WeakReference<Response> reference;

            public PresenterImpl(final Response response) {
                reference = new WeakReference<>(response);
            }

            @Override
            public void followers(final boolean self, final long userId, final PageModel pageModel) {
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<List<FollowModel>>>>() {
                            @Override
                            public Observable<BaseJavaPageResponseModel<List<FollowModel>>> apply(Integer integer) throws Exception {
                                return AppJavaApi.followers(self, userId, pageModel);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaPageResponseModel<List<FollowModel>>>() {
                            @Override
                            public void accept(BaseJavaPageResponseModel<List<FollowModel>> model) throws Exception {
                                if (reference.get() == null) {
                                    return;
                                }
                                if (!"0000".equals(model.getStatus()) || model.getData() == null) {
                                    // On failure the caller's own request pageModel is returned
                                    // unchanged, so the caller can tell which page failed and
                                    // retry it.
                                    reference.get().onGetFollowersFailed(TextUtils.isEmpty(model.getMsg()) ? "获取粉丝列表失败" : model.getMsg(), pageModel);
                                } else {
                                    // On success the page info comes from the server reply via
                                    // getPage(), not from the requested pageModel.
                                    reference.get().onGetFollowersSuccess(model.getData(), model.getPage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (reference.get() == null) {
                                    return;
                                }
                                // Thrown errors also echo the requested pageModel, matching the
                                // server-failure branch.
                                reference.get().onGetFollowersFailed("获取粉丝列表异常", pageModel);
                            }
                        });
            }
        }
    }

    /**
     * Mirrors FollowerList step for step, differing only in the API call, the callback names and
     * the fallback texts.
     */
    public static class FollowingList {
        public interface Presenter {
            /**
             * 获取关注列表
             *
             * @param self      true-自己的关注状态；false-别人的关注状态
             * @param userId    用户ID
             * @param pageModel 分页参数
             */
            void followings(final boolean self, final long userId, final PageModel pageModel);
        }

        public interface Response {
            /**
             * 获取关注列表成功后的返回
             *
             * @param list      关注列表
             * @param pageModel 分页信息
             */
            void onGetFollowingsSuccess(final List<FollowModel> list, final PageModel pageModel);

            /**
             * 获取关注列表失败后的返回
             *
             * @param throwable 错误信息
             * @param pageModel 分页信息
             */
            void onGetFollowingFailed(final String throwable, final PageModel pageModel);
        }

        public static final class PresenterImpl implements Presenter {
            private WeakReference<Response> reference;

            public PresenterImpl(final Response response) {
                reference = new WeakReference<>(response);
            }

            @Override
            public void followings(final boolean self, final long userId, final PageModel pageModel) {
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<List<FollowModel>>>>() {
                            @Override
                            public Observable<BaseJavaPageResponseModel<List<FollowModel>>> apply(Integer integer) throws Exception {
                                return AppJavaApi.followings(self, userId, pageModel);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaPageResponseModel<List<FollowModel>>>() {
                            @Override
                            public void accept(BaseJavaPageResponseModel<List<FollowModel>> model) throws Exception {
                                if (reference.get() == null) {
                                    return;
                                }
                                if (!"0000".equals(model.getStatus()) || model.getData() == null) {
                                    // The failure callback name is singular (onGetFollowingFailed)
                                    // while the success one is plural, so check both names when
                                    // implementing Response.
                                    reference.get().onGetFollowingFailed(TextUtils.isEmpty(model.getMsg()) ? "获取关注列表失败" : model.getMsg(), pageModel);
                                } else {
                                    reference.get().onGetFollowingsSuccess(model.getData(), model.getPage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (reference.get() == null) {
                                    return;
                                }
                                reference.get().onGetFollowingFailed("获取关注列表异常", pageModel);
                            }
                        });
            }
        }
    }
}
