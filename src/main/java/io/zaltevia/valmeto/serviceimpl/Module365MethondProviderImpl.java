/*
 * Carries out the I365MethodProvider calls that other modules make through ARouter by passing them
 * to AppApi, PayHelper, ActivitysManager and UserService, and inherits the rest from
 * AppMethondProviderImpl. The like, unlike and payment calls return the helpers' Observables
 * unchanged. isTopActivity reads the shared activity stack that ActivitysManager keeps.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.module365.expose.methond.I365MethodProvider;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.lib.basic.component.app.Interactive.IAppMethodProvider;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Other modules resolve this provider through ARouter by this path string. It answers the app
 * library's IAppMethodProvider too, with the methods of AppMethondProviderImpl that take its models.
 */
@Route(path = "/component/AppMethondProviderImpl")
public class Module365MethondProviderImpl extends AppMethondProviderImpl implements I365MethodProvider, IAppMethodProvider {

    /**
     * Nothing needs setting up, so the other calls do not depend on init having run.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The play-list dialogs are the ones that AppMethondProviderImpl knows.
     */
    @Override
    public void checkAllPlayListDialogActivity(boolean isFinishWithoutAnim) {
        // The check runs on a separate, new AppMethondProviderImpl instance, not on this object's
        // inherited method.
        new AppMethondProviderImpl().checkAllPlayListDialogActivity(isFinishWithoutAnim);
    }

    /**
     * 评论点赞
     */
    @Override
    public Observable<EmptyData> commentLike(Context context, Map<String, Object> map) {
        return AppApi.commentLike(context, map);
    }

    /**
     * 评论取消点赞
     */
    @Override
    public Observable<EmptyData> commentUnLike(Context context, Map<String, Object> map) {
        return AppApi.commentUnLike(context, map);
    }

    // 微信调起支付
    @Override
    public Observable<WePayPrepayResponseModel> weXinPay(Context context, WePayPrepayResponseModel payOrderModel) {
        return PayHelper.weXinPay(context, payOrderModel);
    }

    //阿里调起支付
    @Override
    public Observable<AlipayCreateResponseModel> aliPay(FragmentActivity context, AlipayCreateResponseModel payOrderModel) {
        return PayHelper.aliPay(context, payOrderModel);
    }


    // 判断当前Activity是否为topActivity
    @Override
    public boolean isTopActivity(BaseActivity context, String topActivityName) {
        // A null or empty name cannot match a class name, so the method returns false before
        // reading the stack.
        if (StringUtil.isNullOrEmpty(topActivityName)) {
            return false;
        }
        CopyOnWriteArrayList<AppCompatActivity> activityStack = ActivitysManager.getInstance().getActivityStack();
        // An empty stack has no top entry, and get(-1) would throw IndexOutOfBoundsException.
        if (activityStack.size() == 0) {
            return false;
        }
        // The last element is the top: for a stack [A, B], index 2 - 1 = 1 picks B.
        AppCompatActivity topActivity = activityStack.get(activityStack.size() - 1);
        // Only DetailBaseActivity subclasses can count. The name is compared with getSimpleName,
        // which has no package, and the hash code must also match the activity passed in.
        if (topActivity instanceof DetailBaseActivity) {
            if (topActivityName.equals(topActivity.getClass().getSimpleName())
                    && topActivity.hashCode() == context.hashCode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<EmptyData> fragmentContentLike(AppCompatActivity context, long id) {
        // The token is read from UserService when this method runs, not when the Observable is
        // subscribed.
        return AppApi.setLike(context, UserService.getInstance().getUserBean().getToken(), id);
    }

    @Override
    public Observable<EmptyData> fragmentContentDislike(AppCompatActivity context, long id) {
        return AppApi.setUnLike(context, UserService.getInstance().getUserBean().getToken(), id);
    }
}
