/*
 * Implements phone-and-password login, verification-code sending and region selection for a
 * LoginView. Each request builds an RxJava chain that validates input, calls LoginApi on the io
 * scheduler, shows the host activity's loading dialog while it runs, and reports the result to the
 * view on the main thread. The selected Region decides how the mobile number is sent: as typed for
 * a domestic region, otherwise with the area code in front. subscribe pushes the current region to
 * the view, and unSubscribe clears the code and login requests held in mDisposables.
 */
package io.zaltevia.login.login;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.StatusErrorException;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.LoginLauncher;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.Region;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 账号密码登录
 */
public class LoginPresenter implements LoginContract.LoginPresenter {
    private LoginContract.LoginView mView;
    /**
     * The chains call get() on this reference for the loading dialog and as the API context.
     */
    private WeakReference<BaseActivity> mActivityRef;
    /**
     * Starts as RegionUtil's default and is replaced only by a region that onRequestRegion finds
     * by name.
     */
    private Region mRegion;
    /**
     * Holds the code and login requests so unSubscribe can cancel them together; clear() leaves
     * the container usable for later requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public LoginPresenter(LoginContract.LoginView loginView, BaseActivity activity) {
        this.mView = loginView;
        this.mActivityRef = new WeakReference<>(activity);
        this.mRegion = RegionUtil.getDefaultSelectedRegion();
    }

    /**
     * Called inside the Rx chains, so the thrown NullPointerException and its message reach the
     * subscriber's error consumer rather than the caller.
     */
    private void checkStringsNullOrEmpty(String str, String message) {
        if (StringUtil.isNullOrEmpty(str)) {
            throw new NullPointerException(message);
        }
    }

    /**
     * A null region is shown to the view as an empty area code that is not domestic.
     */
    private void updateRegionDisplay() {
        if (mRegion == null) {
            mView.onResultChooseRegion("", false);
        } else {
            mView.onResultChooseRegion(mRegion.areaCode, mRegion.isDomestic);
        }
    }


    @Override
    public void onRequestGetCode(final String mobile, final String source, final String errorHint,
                                 final String geetest_challenge, final String geetest_validate, final String geetest_seccode) {
        // Observable.just(1) only triggers the chain; validation runs inside flatMap so that an
        // empty mobile number becomes an onError.
        mDisposables.add(Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<GeeSendMsgModel>>() {
                    @Override
                    public ObservableSource<GeeSendMsgModel> apply(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile, "手机号不能为空！");
                        // Example: for a non-domestic region with areaCode "852" and mobile
                        // "91234567", the number sent is "85291234567"; a domestic region sends
                        // "91234567" unchanged.
                        return LoginApi.geeSendMessage(mActivityRef.get(), mRegion.isDomestic ? mobile : mRegion.areaCode + mobile, source, geetest_challenge, geetest_validate, geetest_seccode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mActivityRef.get().showLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mActivityRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<GeeSendMsgModel>() {
                    @Override
                    public void accept(@NonNull GeeSendMsgModel geeSendMsgModel) throws Exception {
                        // errorHint is passed as the view's requestCodeType argument in both the
                        // success and the error callback.
                        mView.onResultGetCodeSuccess(errorHint, geeSendMsgModel.needGeetest, source);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGetCodeError(errorHint, throwable);
                    }
                }));
    }

    @Override
    public void onRequestLogin(final String mobile, final String pwd, final String positioning, final String latitudeLongitude) {
        // Validation here runs in doOnNext on the subscribing thread, and observeOn(io) then moves
        // the API call to a background thread.
        mDisposables.add(Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile, "请输入手机号码");
                        checkStringsNullOrEmpty(pwd, "请填写密码");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoModel>>() {
                    @Override
                    public ObservableSource<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        return LoginApi.requestLoginWithPassWord(mActivityRef.get(), mRegion.isDomestic ? mobile : mRegion.areaCode + mobile, pwd, AppInfoUtils.getChannel(mActivityRef.get()), positioning,latitudeLongitude);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mActivityRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mActivityRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(@NonNull UserInfoModel userInfoModel) throws Exception {
                        mView.onResultLoginSuccess(userInfoModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A StatusErrorException with status code 0 is routed to
                        // onResultGotoLoginValidate; every other error goes to onResultLoginError.
                        if (throwable instanceof StatusErrorException && ((StatusErrorException) throwable).getStatusCode() == 0) {
                            mView.onResultGotoLoginValidate();
                        } else {
                            mView.onResultLoginError(throwable);
                        }
                    }
                }));
    }

    @Override
    public void onRequestRegion() {
        // Opens the region list and maps the returned name back to a Region; an unknown name
        // leaves both the current region and the display unchanged.
        LoginLauncher
                .regionListActivity(mActivityRef.get())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String regionName) throws Exception {
                        Region region = RegionUtil.getRegionByName(regionName);
                        if (region == null) {
                            return;
                        }
                        mRegion = region;
                        updateRegionDisplay();
                    }
                });
    }

    @Override
    public void subscribe() {
        // Refreshes the view's area code from the current mRegion.
        updateRegionDisplay();
    }

    @Override
    public void unSubscribe() {
        mDisposables.clear();
    }
}
