/*
 * Base activity that forwards every result to the UMeng share API, turns login results into
 * loginSuccess calls carrying the returned user info, and asks the server for sensor popups when a
 * PopDataEvent arrives on the EventBus. onCreate registers with EventBus and builds the popup
 * presenter. The event handler throttles through a timestamp kept in shared preferences and posts
 * the request five seconds later on mPopupHandler. A successful response with entries opens
 * SensorPopActivity, and onDestroy unregisters and drops pending posts so no request runs after
 * the activity is gone.
 */
package io.zaltevia.valmeto.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.socialize.UMShareAPI;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.sensorpop.activity.SensorPopActivity;
import io.zaltevia.valmeto.sensorpop.bean.PopConfig;
import io.zaltevia.valmeto.sensorpop.bean.PopDataEvent;
import io.zaltevia.valmeto.sensorpop.contract.SensorPopContract;
import io.zaltevia.valmeto.sensorpop.presenter.SensorPopPresenter;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkeletonUMBaseActivity extends SkeletonBaseActivity implements SensorPopContract.SensorPopView {

    private long mUserId;   // 用户id
    private SensorPopPresenter mSensorPopPresenter;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * the delayed popup request runs there.
     */
    private final Handler mPopupHandler = new Handler();

    private void getPresenter(){
        mSensorPopPresenter = new SensorPopPresenter(this,this);
    }


    @Override
    public void showLoginActivity() {
        showLoginActivity(999);
    }

    protected void loginSuccess(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result, not only login ones.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 19876) {
            // 登录成功后返回的用户信息
            Serializable serializableExtra = data.getSerializableExtra("userInfo");
            // The cast expects the login screen to have put a UserInfoModel under "userInfo"; a
            // missing extra passes null on.
            loginSuccess(requestCode, (UserInfoModel) serializableExtra);
        }
    }
    /**
     * The default forwards to the one-argument hook, so a subclass may override either form.
     */
    protected void loginSuccess(int requestCode, UserInfoModel userInfo) {
        loginSuccess(requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        getPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPopDataEventEvent(PopDataEvent event){
        // A stored value of 0 is treated below as no earlier request.
        long perTimeStamp = SharePreferencesUtil.getInstance().getLong(this,"FAN_DENG_TABLE","EXIT_TIME");
        long currentTimeStamp = System.currentTimeMillis();

        long disTimeStamp = currentTimeStamp - perTimeStamp;
        //距上次记录不足一秒时不再请求
        if ((0 != perTimeStamp) && (disTimeStamp < 1000)) {
            // Example: stored 10000 and now 10400 gives 400, so no request is made; now 11500
            // gives 1500 and falls through to the request. A negative gap means the stored time
            // lies ahead of the clock, so it is reset to now to keep later events from being
            // blocked.
            if (disTimeStamp < 0) {
                //记录当前时间
                SharePreferencesUtil.getInstance().putLong(this, "FAN_DENG_TABLE", "EXIT_TIME",System.currentTimeMillis());
            }
        }else {
            UserBean userBean = UserService.getInstance().getUserBean();
            // No user or no uid means neither a request nor a new timestamp, so the next event is
            // not throttled.
            if((null == userBean) || (null == userBean.getUid())){
                return;
            }
            mUserId = UserService.getInstance().getUserBean().getUid();
            if (null == event || StringUtil.isNullOrEmpty(mUserId)) {
                return;
            }
            //记录当前时间
            SharePreferencesUtil.getInstance().putLong(this, "FAN_DENG_TABLE", "EXIT_TIME",System.currentTimeMillis());
            // The timestamp is stored when the request is scheduled, not when it runs, so events
            // within a second are dropped even though the request itself waits five seconds.
            Runnable getPopRunnable = () -> {
                //请求接口
                mSensorPopPresenter.onRequestGetPopup(event.id,event.position);
            };
            // 延迟时间
            mPopupHandler.postDelayed(getPopRunnable,5000);
        }
    }

    @Override
    public void onResponseGetPopupSuccess(List<PopConfig> list) {
        // 回来时候进行查询，看下状态如何改变
        boolean popShowStatus = OtherPopStatusUtils.getPopShowStatus();
        // A true status from OtherPopStatusUtils suppresses the popup, and so does a null or empty
        // list.
        if (popShowStatus) {
            return;
        }
        if ((null == list) || (list.size() == 0)) {
            return;
        }
        SensorPopActivity.showActivity(this,list);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a request still waiting out its five-second delay, so it never reaches the
        // presenter after destroy.
        mPopupHandler.removeCallbacksAndMessages(null);
    }
}
