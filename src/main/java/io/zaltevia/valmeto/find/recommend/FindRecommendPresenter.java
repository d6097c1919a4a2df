/*
 * Runs the recommend screen's four requests: liking a resource, loading the overview for a date,
 * liking an idea note, and fetching share image details. Each request follows the same RxJava
 * pattern. A placeholder just(1) shifts the work to the io scheduler, flatMap makes the API call,
 * and the result is observed on the main thread. Most callbacks first check, through the weak
 * reference, that the fragment is still present and visible before the view is told. The overview
 * loaded for date 0 is also written to the cache. A share request contacts the server for only two
 * channel types.
 */
package io.zaltevia.valmeto.find.recommend;

import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FindRecommendPresenter implements FindRecommendContract.FindRecommendPresenter {

    private final FindRecommendContract.FindRecommendView mView;
    private final WeakReference<FindRecommendFragment> mRef;


    public FindRecommendPresenter(FindRecommendContract.FindRecommendView view, FindRecommendFragment context) {
        mRef = new WeakReference<FindRecommendFragment>(context);
        mView = view;
    }

    /**
     * Stores the overview under a fixed key and type. Only the date-0 load calls this, so the
     * cache holds the overview from the most recent date-0 load.
     */
    private void setOverviewCache(FindOverViewModel data) {
        CacheHelper.setCache(data, "FIND_RECOMMEND_OVERVIEW_NEW_V1", "TYPE_FIND_LIST");
    }

    @Override
    public void onRequestClickLike(final String resourceId, final boolean isLike, final int position) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // isLike is sent to the API as given. The view gets the same flag and
                        // position back on success, so it can update that row.
                        return AppJavaApi.userLike(mRef.get().getActivityContext(), isLike, resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel model) throws Exception {
                                   // Any non-null response counts as success; its data is not
                                   // inspected.
                                   if (mRef.get() != null && mRef.get().isVisible() && model != null) {
                                       mView.onResultClickLikeSuccess(isLike, position);
                                   }
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                // The error is forwarded whatever the fragment's state.
                                mView.onResultClickLikeFailed(e);
                            }
                        });
    }

    @Override
    public void onRequestFindRecommendOverView(final long date) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FindOverViewModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FindOverViewModel>> apply(@NonNull Integer integer) throws Exception {
                        // date selects which overview to load; 0 marks the default load that is
                        // also cached below.
                        return AppJavaApi.getFindRecOverView(mRef.get().getActivityContext(), date);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FindOverViewModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<FindOverViewModel> model) throws Exception {
                                   if (mRef.get() != null && mRef.get().isVisible() && model != null && model.getData() != null
                                           && (mRef.get() != null && mRef.get().isVisible())) {
                                       // Only the date-0 response is cached. For example, a call
                                       // with date 0 stores its data and then updates the view,
                                       // while a call with any other date only updates the view.
                                       if (date == 0) {
                                           setOverviewCache(model.getData());
                                       }
                                       mView.onResultFindRecommendOverViewSuccess(model.getData(), date);
                                   }
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                // Failures are reported only while the fragment is present and
                                // visible, as on the success path.
                                if (mRef.get() != null && mRef.get().isVisible()) {
                                    mView.onResultFindRecommendOverViewFail(e);
                                }
                            }
                        });
    }

    @Override
    public void onRequestLikeIdea(final String noteId, final int position) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // This call takes no context, so the weak reference is not read on the io
                        // thread here.
                        return AppJavaApi.likeIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel model) throws Exception {
                                   // The response is not examined at all; any emission counts as a
                                   // successful like.
                                   if (mRef.get() != null && mRef.get().isVisible()) {
                                       mView.onResultLikeIdea(noteId, position);
                                   }
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                if (mRef.get() != null && mRef.get().isVisible()) {
                                    // noteId and position are returned with the error so the view
                                    // can tell which item failed.
                                    mView.onFailLikeIdea(e, noteId, position);
                                }
                            }
                        });
    }

    @Override
    public void onRequestUserShare(final FocusListModel focusListModel, final String resId, final String key, final int shareType) {
        // Maps the incoming channel to the server's share type: channel 2 becomes type 2, channel
        // 5 becomes type 1, and any other channel stays at -1.
        int type = -1;
        if (shareType == 2) {
            type = 2;
        } else if (shareType == 5) {
            type = 1;
        }
        // Only the two mapped channels fetch share image details from the server. For example,
        // shareType 3 leaves type at -1 and takes the else branch.
        if (type > 0) {
            // A final copy is needed because the anonymous Function below can only capture
            // effectively final locals, and type is reassigned above.
            final int finalType = type;
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareControllerModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<ShareControllerModel>> apply(@NonNull Integer integer) throws Exception {
                            return ApiService.getShareImageInfo(mRef.get().getActivity(), resId, finalType);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<ShareControllerModel>>() {
                                   @Override
                                   public void accept(BaseJavaResponseModel<ShareControllerModel> model) throws Exception {
                                       if (mRef.get() != null && mRef.get().isVisible() && model != null
                                               && model.getData() != null) {
                                           // The original shareType, not the mapped finalType, is
                                           // passed back together with resId and key.
                                           mView.onResultUserShare(focusListModel, model.getData(), resId, key, shareType);
                                       }
                                   }

                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    mView.onFailUserShare(e);
                                }
                            });
        } else {
            // Other channels skip the request and call the view immediately with a null share
            // model, so the view must accept null in this case.
            mView.onResultUserShare(focusListModel, null, resId, key, shareType);
        }
    }
}
