/*
 * Backs the third-party registration screen: it keeps the selected region, sends code requests on
 * an IO thread and delivers results to the view on the main thread. The activity is held weakly
 * for API calls and navigation. Code requests are tracked in a CompositeDisposable that
 * unSubscribe clears, while subscribe only refreshes the region display.
 */
package io.zaltevia.login.register;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.LoginLauncher;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.Region;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ThirdPartyRegisterPresenter implements ThirdPartyRegisterContract.ThirdPartyRegisterPresenter {

    private WeakReference<BaseActivity> mRef;
    private Region mRegion;
    private ThirdPartyRegisterContract.ThirdPartyRegisterView mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Starts from RegionUtil's default region, which may be null; updateRegionDisplay handles that
     * case.
     */
    public ThirdPartyRegisterPresenter(ThirdPartyRegisterContract.ThirdPartyRegisterView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
        mRegion = RegionUtil.getDefaultSelectedRegion();
    }

    /**
     * Throws inside the flatMap below, so an empty mobile becomes an onError and reaches the
     * view's error callback with msg as its message.
     */
    private void checkStringsNullOrEmpty(String value, String msg) {
        if (StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(msg);
        }
    }

    private void updateRegionDisplay() {
        // With no region the view gets an empty area code and the non-domestic flag.
        if (mRegion == null) {
            mView.onResultChooseRegion("",false);
        } else {
            mView.onResultChooseRegion(mRegion.areaCode,mRegion.isDomestic);
        }
    }


    @Override
    public void onRequestGetCode(String mobile, String sourceType, String challenge, String validate, String seccode) {
        // Observable.just(1) defers the check and the API call into flatMap, so both run on the IO
        // scheduler and any throw is routed to the error consumer.
        mDisposables.add(Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<GeeSendMsgModel>>() {
                    @Override
                    public ObservableSource<GeeSendMsgModel> apply(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile, "手机号不能为空！");
                        // mRef.get() returns null once the activity has been collected; challenge,
                        // validate and seccode are null on a first request.
                        return LoginApi.geeSendMessage(mRef.get(), mobile, sourceType, challenge, validate, seccode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeeSendMsgModel>() {
                    @Override
                    public void accept(@NonNull GeeSendMsgModel geeSendMsgModel) throws Exception {
                        mView.onResultGetCodeSuccess(geeSendMsgModel.needGeetest);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultRegisterError(throwable);
                    }
                }));


    }

    @Override
    public void onRequestRegion() {
        // The region list's result is not added to mDisposables; a name that RegionUtil cannot
        // resolve leaves the current region unchanged.
        LoginLauncher.regionListActivity(mRef.get()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                Region region = RegionUtil.getRegionByName(s);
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
        updateRegionDisplay();
    }

    @Override
    public void unSubscribe() {
        // clear disposes pending requests but keeps the container usable for later adds.
        mDisposables.clear();
    }
}
