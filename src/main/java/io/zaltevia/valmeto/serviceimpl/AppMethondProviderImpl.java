/*
 * Implements the cross-module method interface: it runs Alipay and WeChat payments through
 * PayHelper, sends comment like and unlike requests through AppApi, and inspects the activity
 * stack held by ActivitysManager. Payment models from the basic library are copied by sameFields,
 * a Gson round trip, into the base library's classes that PayHelper takes. The payment result is
 * then mapped back to the caller's own model. The two stack methods read the same shared stack,
 * whose last element is the top activity.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import io.zaltevia.app.feifan.activity.FeifanPlayListDialogActivity;
import io.zaltevia.app.program.activity.AlbumPlayListDialogActivity;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.contentactivty.DailyRecommendPlayListDialogActivity;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.lib.basic.audiolist.AudioPlayListDialogActivity;
import io.zaltevia.lib.basic.component.app.Interactive.IAppMethodProvider;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.pay.model.AlipayCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.WePayPrepayResponseModel;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Route(path = "/component/AppMethondProviderImpl")
public class AppMethondProviderImpl implements IAppMethodProvider {

    @Override
    public void init(Context context) {

    }

    /**
     * On success, subscribers get back the same model instance they passed in, not PayHelper's
     * value; an error from PayHelper reaches them unchanged.
     */
    @Override
    public Observable<AlipayCreateResponseModel> aliPay(FragmentActivity activity,AlipayCreateResponseModel model) {
        // PayHelper takes the base library's copy of the order model, which has the same fields.
        return PayHelper.aliPay(activity, sameFields(model, io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel.class)).map(paid -> model);
    }

    @Override
    public Observable<WePayPrepayResponseModel> weXinPay(Context context, WePayPrepayResponseModel model) {
        // This uses the same conversion and mapping as aliPay, for a WeChat prepay model.
        return PayHelper.weXinPay(context, sameFields(model, io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel.class)).map(paid -> model);
    }

    /**
     * The model as the class of the same name and fields that the callee takes.
     */
    static <T> T sameFields(Object model, Class<T> type) {
        // The model is serialized to JSON and parsed as the target type, so fields are matched by
        // name. A null model becomes the JSON null and yields null. A new Gson is built on each
        // call.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(model), type);
    }

    @Override
    public Observable<EmptyData> commentLike(Context context,Map<String,Object> map) {
        // The map is passed through unchanged and the request's Observable is returned as is;
        // unlike does the same below.
        return AppApi.commentLike(context,map);
    }

    @Override
    public Observable<EmptyData> commentUnLike(Context context,Map<String,Object> map) {
        return AppApi.commentUnLike(context,map);
    }

    @Override
    public void checkAllPlayListDialogActivity(boolean isFinishWithoutAnim) {
        // The stack is a CopyOnWriteArrayList, so the loop walks a snapshot, and removing entries
        // inside it does not throw ConcurrentModificationException.
        CopyOnWriteArrayList<AppCompatActivity> activityStack = ActivitysManager.getInstance().getActivityStack();
        for (AppCompatActivity activity : activityStack) {
            if (activity instanceof AudioPlayListDialogActivity || activity instanceof FeifanPlayListDialogActivity || activity instanceof AlbumPlayListDialogActivity || activity instanceof DailyRecommendPlayListDialogActivity) {
                // Only the four playlist dialog activity types are removed from the manager; every
                // other activity stays.
                ActivitysManager.getInstance().remove(activity);
                if (isFinishWithoutAnim){
                    // Passing zero for both animations asks for no transition when the activity
                    // leaves.
                    activity.overridePendingTransition(0,0);
                }

            }
        }
    }

    @Override
    public boolean isTopActivity(DetailBaseActivity activity, String detailActivityName) {
        // A null or empty name matches nothing.
        if (StringUtil.isNullOrEmpty(detailActivityName)){
            return false;
        }
        boolean isTopActivity = false;
        CopyOnWriteArrayList<AppCompatActivity> appCompatActivities = ActivitysManager.getInstance().getActivityStack();
        if (appCompatActivities.size() == 0){
            return false;
        }
        // The last element is the top of the stack.
        AppCompatActivity activity1 = appCompatActivities.get(appCompatActivities.size() - 1);
        // A single activity in the stack has nothing below it
        AppCompatActivity activity2 = appCompatActivities.size() > 1 ? appCompatActivities.get(appCompatActivities.size() - 2) : null;

        // This matches only when the top has that simple class name and the same hashCode as the
        // given activity. For example, a top named BookDetailActivity that is a different instance
        // from the argument gives false.
        if (activity1 instanceof DetailBaseActivity){
            if (detailActivityName.equals(activity1.getClass().getSimpleName()) && activity1.hashCode() == activity.hashCode()){
                isTopActivity = true;

            }
        }else if (activity1 instanceof AudioPlayListDialogActivity || activity1 instanceof FeifanPlayListDialogActivity || activity1 instanceof AlbumPlayListDialogActivity || activity1 instanceof DailyRecommendPlayListDialogActivity){
            // A playlist dialog over a detail screen still counts that detail as on top. With the
            // stack [Main, BookDetail, AudioPlayListDialog], plus the name and instance of that
            // BookDetail, the second-to-last entry matches and the result is true. A null
            // activity2 fails instanceof, so the result stays false.
            if (activity2 instanceof DetailBaseActivity){
                if (detailActivityName.equals(activity2.getClass().getSimpleName()) && activity2.hashCode() == activity.hashCode()){
                    isTopActivity = true;
                }
            }
        }
        return isTopActivity;
    }
}
