/*
 * Contract for App-module operations other modules can call: WeChat and Alipay payment from a
 * prepay or create response, comment like and unlike with a parameter map, and activity-state
 * checks. The payment and comment calls return RxJava Observables that the caller subscribes to
 * for the result. Each payment Observable is typed with the same model it takes in.
 */
package io.zaltevia.lib.basic.component.app.Interactive;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.pay.model.AlipayCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.WePayPrepayResponseModel;
import io.reactivex.Observable;

import java.util.Map;

/**
 * description： App模块暴露各种方法<br/>
 */
public interface IAppMethodProvider extends IProvider {


    void checkAllPlayListDialogActivity(boolean activity);

    Observable<WePayPrepayResponseModel> weXinPay(Context context, WePayPrepayResponseModel wePayPrepayResponseModel);

    Observable<AlipayCreateResponseModel> aliPay(FragmentActivity context, AlipayCreateResponseModel alipayCreateResponseModel);

    Observable<EmptyData> commentLike(Context context, Map<String, Object> param);

    Observable<EmptyData> commentUnLike(Context context, Map<String, Object> param);

    boolean isTopActivity(DetailBaseActivity activity, String s);
}
