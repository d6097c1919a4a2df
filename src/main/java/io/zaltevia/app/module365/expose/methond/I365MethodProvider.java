/*
 * Declares actions the 365 module exposes as an ARouter IProvider. It covers activity-stack checks
 * plus payment, comment-like and content-like calls. Those calls return RxJava Observables for the
 * caller to subscribe to.
 */
package io.zaltevia.app.module365.expose.methond;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.reactivex.Observable;

import java.util.Map;

public interface I365MethodProvider extends IProvider {

    /**
     * Takes the play-list dialogs off the activity stack; with false each one also closes without
     * an animation.
     */
    void checkAllPlayListDialogActivity(boolean isFinishWithoutAnim);

    /**
     * The class to compare is given as a String name, not as a Class.
     */
    boolean isTopActivity(BaseActivity context, String className);

    /**
     * Both payment methods take a prepay or create model and return an Observable of that same
     * model type.
     */
    Observable<WePayPrepayResponseModel> weXinPay(Context context, WePayPrepayResponseModel wePayPrepayResponseModel);

    Observable<AlipayCreateResponseModel> aliPay(FragmentActivity activity, AlipayCreateResponseModel alipayCreateResponseModel);

    /**
     * commentLike and commentUnLike take their request fields as a loose Map<String, Object>. The
     * fragment-content pair below takes a single long videoId instead.
     */
    Observable<EmptyData> commentLike(Context context, Map<String, Object> params);

    Observable<EmptyData> commentUnLike(Context context, Map<String, Object> params);

    Observable<EmptyData> fragmentContentLike(AppCompatActivity activity, long videoId);

    Observable<EmptyData> fragmentContentDislike(AppCompatActivity activity, long videoId);
}
