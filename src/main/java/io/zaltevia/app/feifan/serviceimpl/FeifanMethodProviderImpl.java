/*
 * Gives other modules feifan user, VIP and payment operations through an ARouter service. Each
 * non-empty method forwards to FeifanUserManager, FeifanUserHelper, FeifanVipPagerHelper or
 * FeifanApiService. The network calls return RxJava Observables, so the caller decides when to
 * subscribe and when to dispose. init and getBalance have empty bodies.
 */
package io.zaltevia.app.feifan.serviceimpl;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.methond.IFeifanMethodProvider;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.user.FeifanUserManager;
import io.zaltevia.app.feifan.utils.FeifanVipPagerHelper;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.reactivex.Observable;

@Route(path = "/feifan/MainServiceImpl")
public class FeifanMethodProviderImpl implements IFeifanMethodProvider {
    @Override
    public void init(Context context) {

    }


    @Override
    public void refreshFeifanUser() {
        FeifanUserManager.onRefreshFeifanUser();
    }

    @Override
    public void getUserFromNet(boolean isFirst) {
        FeifanUserManager.getUserFromNet(isFirst);
    }

    @Override
    public void clearFeifanUser() {
        FeifanUserManager.clearLoginState();
    }

    @Override
    public boolean launchFFVipPaymentWithCheckDialog(FeifanDetailModel mFFDetailModel, AppCompatActivity context, String bookCode, String origin, int listenOrderId) {
        // Passes the helper's boolean back unchanged, unlike the jump provider's variant of this
        // call.
        return FeifanVipPagerHelper.launchFFVipPaymentWithCheckDialog(mFFDetailModel, context, bookCode, origin, listenOrderId);
    }

    @Override
    public void getBalance() {

    }

    @Override
    public Observable<BaseJavaResponseModel<FeifanDetailModel>> getFeifanDetail(Context context, long id) {
        // Returns the API Observable as is, with no scheduler applied here, so the caller chooses
        // the threads.
        return FeifanApiService.getFeifanDetail(context, id);
    }

    @Override
    public Observable<BaseJavaResponseModel<PayOrderModel>> onCreateOrderFeiFan(@PayConstant.ProductTypeModel int iProductType, @PayConstant.PayTypeModel int payType,
                                                                  String productData, String couponId, String sdkVersion, int dynamicId, boolean testFlag) {
        // Wrapping the call in Observable.just(1).flatMap delays the order-creation request until
        // someone subscribes; building the Observable alone sends nothing. The request uses the
        // application context, not a caller's context. The project's shared RxSchedulers
        // transformer sets the threads.
        return Observable.just(1)
                .flatMap(v -> FeifanApiService.feifanOrderCreate(BaseLibApplication.getApplication().getApplicationContext(), iProductType,
                        payType, productData, couponId, sdkVersion, dynamicId, testFlag))
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public boolean checkDownloadPermission(FeifanDetailModel feifanDetailModel) {
        return FeifanVipPagerHelper.checkDownloadPermission(feifanDetailModel);
    }

    @Override
    public boolean isFeifanVip() {
        return FeifanUserHelper.isUserVip();
    }
}
