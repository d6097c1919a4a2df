/*
 * Declares the feifan module's business-call service as an ARouter IProvider. It manages the
 * feifan user's balance, cached user data and VIP status, and creates orders and loads details as
 * RxJava Observables that wrap BaseJavaResponseModel.
 */
package io.zaltevia.app.feifan.expose.methond;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

public interface IFeifanMethodProvider extends IProvider {
    /**
     * 获取余额
     */
    void getBalance();

    /**
     * 清空飞凡用户数据
     */
    void clearFeifanUser();

    /**
     * 刷新飞凡用户数据
     */
    void refreshFeifanUser();

    /**
     * 从网络获取飞帆用户信息
     */
    void getUserFromNet(boolean clickRefresh);

    /**
     * @return 返回飞帆用是否是会员
     */
    boolean isFeifanVip();

    /**
     * projectType and payType must be values from the PayConstant product-type and pay-type
     * groups, as their annotations mark.
     */
    Observable<BaseJavaResponseModel<PayOrderModel>> onCreateOrderFeiFan(@PayConstant.ProductTypeModel int projectType, @PayConstant.PayTypeModel int payType, String id, String couponCode, String couponType, int couponPrice, boolean hasDeduct);

    /**
     * Returns a boolean, while launchFeiFanVipDialog on the jump provider, which takes the same
     * arguments, returns nothing.
     */
    boolean launchFFVipPaymentWithCheckDialog(FeifanDetailModel feifanDetailModel, AppCompatActivity activity, String courseType, String courseID, int entrance);

    boolean checkDownloadPermission(FeifanDetailModel feifanDetail);

    /**
     * Loads the detail by fragment id; FeifanDetailModel.isFreeTrail then calls isFeifanVip on
     * this provider.
     */
    Observable<BaseJavaResponseModel<FeifanDetailModel>> getFeifanDetail(Context context, long fragmentID);

}
