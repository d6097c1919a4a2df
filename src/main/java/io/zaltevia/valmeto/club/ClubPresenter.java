/*
 * Fetches the club screen's counts, banners, medals, gift-card, check-in and vote data and hands
 * each result to a ClubView. Every request has the same shape: a dummy item from
 * Observable.just(1) moves to an io thread, flatMap turns it into the real API call, results come
 * back on the Android main thread, and a view callback reports success or failure. All
 * subscriptions go into one CompositeDisposable, which a lifecycle observer clears when the
 * activity is destroyed. The activity is held weakly, but the view is held strongly.
 */
package io.zaltevia.valmeto.club;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.CheckInStatusResponseModel;
import io.zaltevia.valmeto.api.DefaultBannerModel;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.api.GiftCardStateAndTextModel;
import io.zaltevia.valmeto.api.PromoCountModel;
import io.zaltevia.valmeto.api.RedDotNewestCountModel;
import io.zaltevia.valmeto.api.VoteUrlModel;
import io.zaltevia.valmeto.bean.LearnCenterRedPointInfoModel;
import io.zaltevia.valmeto.invoice.data.OrderCountModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Presenter for the club screen, bound to one activity's lifecycle from construction.
 */
public class ClubPresenter implements ClubContract.ClubPresenter {
    /**
     * Weak so that pending requests do not keep a destroyed activity alive; get() returns null
     * once it has been collected, which several callbacks check before touching the view.
     */
    private final WeakReference<AppCompatActivity> mRef;
    /**
     * Held strongly and never nulled, so the null checks on it in the callbacks only matter if a
     * null view is passed to the constructor.
     */
    private final ClubContract.ClubView mView;
    /**
     * Every request method adds its subscription here, so one clear() cancels all in-flight calls
     * together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The activity must already be usable as a lifecycle owner, because the destroy observer is
     * registered on it immediately.
     */
    public ClubPresenter(ClubContract.ClubView view, AppCompatActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
        context.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Clearing on ON_DESTROY disposes every pending request, so no result reaches the
                // view after the activity is gone; clear() rather than dispose() leaves the
                // container usable for any later add.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mDisposables.clear();
                }
            }
        });
    }

    @Override
    public void onRequesetLearnCenterCount() {
        // The emitted value is ignored; it only exists so that the API call inside flatMap is
        // built on the io thread chosen by subscribeOn rather than on the caller's thread.
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<LearnCenterRedPointInfoModel>>>() {
                      @Override
                      public ObservableSource<BaseJavaResponseModel<LearnCenterRedPointInfoModel>> apply(Integer integer) throws Exception {
                          // The token is read on the io thread at subscription time, without a
                          // logged-in check, unlike the banner and vote requests.
                          return AppJavaApi.getLearnCenterRedPoint(UserService.getInstance().getUserBean().getToken());
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseJavaResponseModel<LearnCenterRedPointInfoModel>>() {
                      @Override
                      public void accept(@NonNull BaseJavaResponseModel<LearnCenterRedPointInfoModel> model)
                              throws Exception {
                          // Drops the result when the activity has already been collected, so the
                          // view is not updated for a screen that no longer exists.
                          if (mRef == null || mView == null || mRef.get() == null) {
                              return;
                          }

                          // Success needs all three: a non-null model, non-null data, and a status
                          // equal to "0000"; for example, status "0000" with null data still
                          // reports failure.
                          if (model != null && model.getData() != null && ("0000".equals(model.getStatus()))) {
                              mView.onResultLearnCenterCountSuccess(model.getData());
                          } else {
                              mView.onResultLearnCenterCountFailed();
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          // Network or parsing errors take the same failure callback as a bad
                          // status, so the view has a single failure path.
                          if (mView != null) {
                              mView.onResultLearnCenterCountFailed();
                          }
                      }
                  }));
    }

    @Override
    public void onRequestBanner(String bannerType) {
        // Same just/flatMap pattern; the banner type chosen by the caller is passed through
        // unchanged.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<DefaultBannerModel>>() {
                    @Override
                    public ObservableSource<DefaultBannerModel> apply(@NonNull Integer integer) throws Exception {
                        // Logged-out users get an empty token instead of a call on the user bean,
                        // so a banner can be requested without a session.
                        return AppApi.getDefaultBanner(mRef.get(),
                                UserService.getInstance().isLoggedIn()? UserService.getInstance().getUserBean().getToken() : "",
                                bannerType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DefaultBannerModel>() {
                    @Override
                    public void accept(@NonNull DefaultBannerModel defaultBannerModel)
                            throws Exception {
                        // Delivered without null or activity checks, so the view receives whatever
                        // model the API emits.
                        mView.onResponseBanner(defaultBannerModel);
                    }
                }, new Consumer<Throwable>() {
                    // An error consumer, even an empty one, keeps RxJava from sending the failure
                    // to its global error handler; a failed banner load leaves the view untouched.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }));
    }

    @Override
    public void onRequestCheckInStatus() {
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<CheckInStatusResponseModel>>() {
                      @Override
                      public ObservableSource<CheckInStatusResponseModel> apply(@NonNull Integer integer)
                              throws Exception {
                          return AppApi.checkInStatus(mRef.get(),
                                  UserService.getInstance().getUserBean().getToken());
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<CheckInStatusResponseModel>() {
                      @Override
                      public void accept(@NonNull CheckInStatusResponseModel checkInStatusResponseModel)
                              throws Exception {
                          // Only non-null results reach the view, and failures are silent, so the
                          // previously shown check-in state remains whenever a request fails.
                          if (mView != null) {
                              if (checkInStatusResponseModel != null) {
                                  mView.onResultCheckInStatusSuccess(checkInStatusResponseModel);
                              }
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          // 接口报错不修改原有的数据
                      }
                  }));
    }

    @Override
    public void onRequestInviteCount() {
        // Success and failure both go straight to the view, with no activity or null checks.
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<PromoCountModel>>() {
                      @Override
                      public ObservableSource<PromoCountModel> apply(@NonNull Integer integer)
                              throws Exception {
                          return AppApi.getInviteCount(mRef.get(),
                                  UserService.getInstance().getUserBean().getToken());
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<PromoCountModel>() {
                      @Override
                      public void accept(@NonNull PromoCountModel promoCountModel) throws Exception {
                          mView.onResultInviteCount(promoCountModel);
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          // The raw throwable is forwarded so the view can decide how to present
                          // the error.
                          mView.onFailInviteCount(throwable);
                      }
                  }));
    }

    @Override
    public void onRequestMedalList() {
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<MedalListModel>>>>() {
                      @Override
                      public ObservableSource<BaseJavaResponseModel<List<MedalListModel>>> apply(@NonNull Integer integer)
                              throws Exception {
                          // Called with a null argument; the medal list request carries no token
                          // or context from this presenter.
                          return AppJavaApi.getTeamMedalList(null);
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseJavaResponseModel<List<MedalListModel>>>() {
                      @Override
                      public void accept(@NonNull BaseJavaResponseModel<List<MedalListModel>> baseResponseModel)
                              throws Exception {
                          // A missing body or missing data produces no callback at all, unlike the
                          // learn-center request, so the view keeps its old medal list.
                          if (baseResponseModel != null) {
                              if (baseResponseModel.getData() != null) {
                                  mView.onResultMedalListSuccess(baseResponseModel.getData());
                              }
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {

                      }
                  }));
    }

    @Override
    public void onRequestMyGiftCardList(String type, int pageSize, int pageIndex, int sendableCount,
                                        int receivedCount, int expiredCount, boolean showLoadingDialog) {
        // All paging and count arguments are passed through to the API unchanged; this method does
        // no paging arithmetic of its own.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>> apply(@io.reactivex.annotations.NonNull Integer integer)
                            throws Exception {
                        return AppJavaApi.getUserGiftCards(mRef.get(), type, pageSize, pageIndex,
                                sendableCount, receivedCount, expiredCount);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<GiftCardBoughtDetailModel>>() {
                    // The transformer reads the activity through the weak reference at the time it
                    // asks for a context, so it may receive null if the activity is gone.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    // Returns the caller's flag captured when the request was made, letting
                    // refreshes skip the dialog while first loads show it.
                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<GiftCardBoughtDetailModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseJavaResponseModel<GiftCardBoughtDetailModel> response) throws Exception {
                        // Checked before data so that neither the success nor the failure callback
                        // runs without a view.
                        if (mView == null) {
                            return;
                        }

                        // A response without data is turned into a NullPointerException and sent
                        // to onResultFail, so empty bodies and thrown errors share one failure
                        // callback.
                        if (response != null && response.getData() != null) {
                            mView.onResultMyGiftCardList(response.getData());
                        } else {
                            mView.onResultFail(new NullPointerException("没有数据"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (mView != null) {
                            mView.onResultFail(throwable);
                        }
                    }
                }));
    }

    @Override
    public void onRequestOrderCount() {
        // Takes no token or context; the request depends only on what getOrderCount itself
        // supplies.
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<OrderCountModel>>>() {
                      @Override
                      public ObservableSource<BaseJavaResponseModel<OrderCountModel>> apply(Integer integer)
                              throws Exception {
                          return AppJavaApi.getOrderCount();
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseJavaResponseModel<OrderCountModel>>() {
                      @Override
                      public void accept(BaseJavaResponseModel<OrderCountModel> model) throws Exception {
                          // Guards on the activity, not on mView, so nothing is delivered after
                          // the activity is collected.
                          if (mRef.get() != null) {
                              // Passes only the order count from the model, not the whole model,
                              // to the view.
                              if (model != null && model.getData() != null && ("0000".equals(model.getStatus()))) {
                                  mView.onResultOrderCountSuccess(model.getData().getOrderCount());
                              } else {
                                  // A null model gets a fixed message; a non-null model that
                                  // failed the status or data check reports its own message, for
                                  // example a non-"0000" status with a message from the server.
                                  mView.onResultOrderCountFailed(model == null ? "加载订单数量失败" : model.getMsg());
                              }
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          if (mView != null) {
                              // Thrown errors always use the fixed message, since there is no
                              // response to read a message from.
                              mView.onResultOrderCountFailed("加载订单数量失败");
                          }
                      }
                  }));
    }

    @Override
    public void onRequestRedDotNewestCount() {
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<RedDotNewestCountModel>>() {
                    @Override
                    public ObservableSource<RedDotNewestCountModel> apply(@NonNull Integer integer)
                            throws Exception {
                        // Reads the token without a logged-in check, as the check-in and invite
                        // requests do.
                        return AppApi.getRedDotNewestCount(mRef.get(),
                                UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RedDotNewestCountModel>() {
                    @Override
                    public void accept(@NonNull RedDotNewestCountModel model) throws Exception {
                        // Forwarded unchecked; failures are ignored, so the red dot keeps its
                        // previous state.
                        mView.onResultRedDotNewestCount(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public void onRequestUpdateMedalByIdList(List<Integer> idList) {
        // Sends the id list and ignores the reply; the view is never told about success or
        // failure.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(@NonNull Integer integer)
                            throws Exception {
                        // The list is captured by the inner function and read on the io thread, so
                        // changing it after this call may change what is sent.
                        return AppJavaApi.updateMedalByIdList(idList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object checkInStatusResponseModel)
                            throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // 接口报错不修改原有的数据
                    }
                }));
    }

    /**
     * 获取是否购买礼品卡和礼品卡说明文字说明
     */
    @Override
    public void onRequestUserGiftCardStateAndText() {
        // Here observeOn, not subscribeOn, moves work to the io thread: just(1) still emits on the
        // caller's thread, but flatMap and the API call run on io.
        mDisposables.add(Observable.just(1)
                  .observeOn(Schedulers.io())
                  .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GiftCardStateAndTextModel>>>() {
                      @Override
                      public Observable<BaseJavaResponseModel<GiftCardStateAndTextModel>> apply(@io.reactivex.annotations.NonNull Integer integer)
                              throws Exception {
                          return AppJavaApi.getUserGiftCardStateAndText(mRef.get());
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseJavaResponseModel<GiftCardStateAndTextModel>>() {
                      @Override
                      public void accept(BaseJavaResponseModel<GiftCardStateAndTextModel> response)
                              throws Exception {
                          // Also skips delivery while the activity is finishing, a stricter guard
                          // than the other requests use.
                          if (mRef.get() != null && !mRef.get()
                                  .isFinishing()) { //防止获取了数据，但在回调之前关掉了释放了Activity，导致更新UI时候会挂掉
                              // A response without data causes no callback, so the view only hears
                              // about thrown errors, not empty bodies.
                              if (response != null && response.getData() != null) {
                                  mView.onResultUserGiftCardStateAndTextSuccess(response.getData());
                              }
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
                              throws Exception {
                          // Called with no activity or view check, unlike the success path.
                          mView.onResultUserGiftCardStateAndTextFail(throwable);
                      }
                  }));
    }

    @Override
    public void onRequestVoteUrl() {
        mDisposables.add(Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Function<Integer, ObservableSource<VoteUrlModel>>() {
                      @Override
                      public ObservableSource<VoteUrlModel> apply(Integer integer) throws Exception {
                          // As with banners, an empty token is sent when no user is logged in.
                          return AppApi.getVoteUrl(mRef.get(),
                                  UserService.getInstance().isLoggedIn() ? UserService.getInstance()
                                          .getUserBean().getToken() : "");
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<VoteUrlModel>() {
                      @Override
                      public void accept(VoteUrlModel model) throws Exception {
                          // Both callbacks go straight to the view, with no guard on the activity.
                          mView.onResultVoteUrl(model);
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          mView.onFailVoteUrl(throwable);
                      }
                  }));
    }

}
