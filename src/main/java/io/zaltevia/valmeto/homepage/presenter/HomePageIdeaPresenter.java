/*
 * Deletes a user's idea post and likes or unlikes it; each action has its own Presenter, Response
 * and Impl. Impl builds the AppJavaApi request from the post's note id on an io thread, then
 * switches to the main thread to report back. The Response is held weakly, and each callback hands
 * back the same FocusListModel that was passed in, so the caller can update the matching list
 * item. Success needs a non-null reply whose status is "0000". Otherwise the server message, or a
 * fixed fallback text, goes to the failure callback.
 */
package io.zaltevia.valmeto.homepage.presenter;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 主页想法的presenter
 */
@SuppressWarnings("unused")
public class HomePageIdeaPresenter {

    /**
     * Groups the delete contract; the FocusListModel passed to delete is returned in either
     * callback, on success or failure.
     */
    public static class Delete {
        public interface Presenter {
            /**
             * 删除一条动态
             *
             * @param ideaModel 想法列表的实体数据
             */
            void delete(final FocusListModel ideaModel);
        }

        public interface Response {
            /**
             * 删除成功后的返回
             *
             * @param ideaModel 想法列表的实体数据
             */
            void onDeleteSuccess(final FocusListModel ideaModel);

            /**
             * 删除失败后的返回
             *
             * @param ideaModel 想法列表的数据
             * @param throwable 错误信息
             */
            void onDeleteFailed(final FocusListModel ideaModel, final String throwable);
        }

        public static final class Impl implements Presenter {
            /**
             * Weak so an in-flight request does not keep the Response alive; once it is collected,
             * results are dropped without any callback.
             */
            private WeakReference<Response> reference;

            public Impl(final Response response) {
                reference = new WeakReference<Response>(response);
            }

            @Override
            public void delete(FocusListModel ideaModel) {
                // The just(1) item only triggers the chain. The note id is read inside flatMap on
                // the io thread, so ideaModel.getData() is called there rather than on the
                // caller's thread.
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                            @Override
                            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                                return AppJavaApi.deleteMyIdea(ideaModel.getData().getNoteId());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaResponseModel>() {
                            @Override
                            public void accept(BaseJavaResponseModel model) throws Exception {
                                if (reference.get() == null) {
                                    return;
                                }
                                // The reply itself is null-checked and its data is not inspected,
                                // so any reply with status "0000" counts as a deleted post.
                                if (model != null && "0000".equals(model.getStatus())) {
                                    reference.get().onDeleteSuccess(ideaModel);
                                } else {
                                    // A null reply or an empty msg yields the fixed "删除失败" text;
                                    // otherwise the server's msg is passed on.
                                    reference.get().onDeleteFailed(ideaModel, (model != null && !StringUtil.isNullOrEmpty(model.getMsg())) ? model.getMsg() : "删除失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors thrown while building or running the request land here;
                                // the trace is printed before the reference check.
                                throwable.printStackTrace();
                                if (reference.get() == null) {
                                    return;
                                }
                                reference.get().onDeleteFailed(ideaModel, "删除异常");
                            }
                        });
            }
        }
    }

    /**
     * Groups the like and unlike contract; the like flag passed in selects the fallback wording
     * and is echoed to onLikeSuccess.
     */
    public static class Like {
        public interface Presenter {
            /**
             * 点赞或者取消点赞动态
             *
             * @param ideaModel 想法列表的实体数据
             * @param like      true-点赞；false-取消点赞
             */
            void like(final FocusListModel ideaModel, final boolean like);
        }

        public interface Response {
            /**
             * 点赞或取消点赞成功后的返回
             *
             * @param ideaModel 想法列表的实体数据
             * @param like      true-点赞；false-取消点赞
             */
            void onLikeSuccess(final FocusListModel ideaModel, final boolean like);

            /**
             * 点赞或取消点赞失败后的返回
             *
             * @param ideaModel 想法列表的实体数据
             * @param throwable 错误信息
             */
            void onLikeFailed(final FocusListModel ideaModel, final String throwable);
        }

        public static final class Impl implements Presenter {
            private WeakReference<Response> reference;

            public Impl(final Response response) {
                reference = new WeakReference<Response>(response);
            }

            @Override
            public void like(FocusListModel ideaModel, boolean like) {
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                            @Override
                            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                                return AppJavaApi.likeIdea(ideaModel.getData().getNoteId());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaResponseModel>() {
                            @Override
                            public void accept(BaseJavaResponseModel model) throws Exception {
                                if (reference.get() == null) {
                                    return;
                                }
                                if (model != null && "0000".equals(model.getStatus())) {
                                    // The like flag is echoed back as given, so the caller decides
                                    // from its own request which state to show.
                                    reference.get().onLikeSuccess(ideaModel, like);
                                } else {
                                    // The fallback text is built from getLikeDisplay, e.g. like ==
                                    // false with no server msg gives "取消点赞失败".
                                    reference.get().onLikeFailed(ideaModel, (model != null && !StringUtil.isNullOrEmpty(model.getMsg())) ? model.getMsg() : (getLikeDisplay(like) + "失败"));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (reference.get() == null) {
                                    return;
                                }
                                // Thrown errors always use the label plus "异常", never the server
                                // or throwable message.
                                reference.get().onLikeFailed(ideaModel, getLikeDisplay(like) + "异常");
                            }
                        });
            }

            /**
             * Maps the flag to the label used in both fallback messages; true gives "点赞".
             */
            private String getLikeDisplay(boolean like) {
                return like ? "点赞" : "取消点赞";
            }
        }
    }
}
