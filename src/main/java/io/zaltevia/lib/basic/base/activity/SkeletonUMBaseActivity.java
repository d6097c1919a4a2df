/*
 * Adds event-bus popups and a shared top notice bar to the base activity. Each instance registers
 * with EventBus in onCreate and unregisters in onDestroy. A PopDataEvent is throttled, then a
 * popup request goes to SensorPopPresenter five seconds later, and a non-empty answer opens
 * SensorPopActivity unless another pop is showing. A TopNotificationInfoModel event fills a static
 * CustomizeNoticeView, which onStart moves into the front screen's content frame while a stored
 * flag allows it. Activity results also go to the UMeng share API, and result code 19876 reaches
 * the loginSuccess hooks.
 */
package io.zaltevia.lib.basic.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.socialize.UMShareAPI;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.manager.ActivitiesManager;
import io.zaltevia.lib.basic.model.TopNotificationInfoModel;
import io.zaltevia.lib.basic.sensorpop.activity.SensorPopActivity;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;
import io.zaltevia.lib.basic.sensorpop.bean.PopDataEvent;
import io.zaltevia.lib.basic.sensorpop.contract.SensorPopContract;
import io.zaltevia.lib.basic.sensorpop.presenter.SensorPopPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.CustomizeNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkeletonUMBaseActivity extends SkeletonBaseActivity implements SensorPopContract.SensorPopView {
    private long mUserId;
    private SensorPopPresenter mSensorPopPresenter;
    /**
     * Runs the delayed popup requests; its callbacks are removed in onDestroy, so none runs after
     * the screen is gone.
     */
    private final Handler mPopupHandler = new Handler();


    /**
     * Static, so one notice view is shared by every screen and moved into whichever one runs
     * addCustomizeNoticeView.
     */
    public static CustomizeNoticeView mCustomizeNoticeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after the parent setup; every subscriber method here runs on the main thread.
        EventBus.getDefault().register(this);
        getPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPopupHandler.removeCallbacksAndMessages(null);
        // The shared view is released by the screen that made it and by the screen whose frame
        // holds it, since the view and its listener keep that screen.
        if (mCustomizeNoticeView != null && (mCustomizeNoticeView.getContext() == this
                || mCustomizeNoticeView.getParent() == findViewById(android.R.id.content))) {
            ViewGroup noticeParent = (ViewGroup) mCustomizeNoticeView.getParent();
            if (noticeParent != null) {
                noticeParent.removeView(mCustomizeNoticeView);
            }
            mCustomizeNoticeView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopNotificationInfoEvent(TopNotificationInfoModel event) {
        if (event == null) {
            return;
        }
        // Creates and attaches the view on demand; it stays null when the stored flag is off, and
        // the event is then dropped.
        if(null == mCustomizeNoticeView){
            addCustomizeNoticeView();
        }
        if (null == mCustomizeNoticeView) {
            return;
        }
        mCustomizeNoticeView.setData(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Any request code with this result code counts as a login, with the user info passed back
        // from the login screen.
        if (resultCode == 19876) {
            UserInfoModel userInfoModel = (UserInfoModel) data.getSerializableExtra("userInfo");
            loginSuccess(requestCode, userInfoModel);
        }
    }

    public void loginSuccess(int requestCode, UserInfoModel userInfoModel) {
        loginSuccess(requestCode);
    }

    /**
     * Empty hook for subclasses; the two-argument form drops the user info and calls this one.
     */
    public void loginSuccess(int requestCode) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPopDataEventEvent(PopDataEvent event) {

        // Events within one second of the last accepted one are ignored; for example, stored 10000
        // and now 10500 gives 500 and returns. A negative difference means the clock went back, so
        // the stored time is reset to now.
        long lastTime = SharePreferencesUtil.getInstance().getLong(this, "FAN_DENG_TABLE", "EXIT_TIME");
        long currentTimeMillis = System.currentTimeMillis();
        long timeDiff = currentTimeMillis - lastTime;
        if (0 != lastTime && timeDiff < 1000L) {
            if (timeDiff < 0) {
                SharePreferencesUtil.getInstance().putLong(this, "FAN_DENG_TABLE", "EXIT_TIME", System.currentTimeMillis());
            }
            return;
        }
        // Requires a signed-in user with a uid; otherwise nothing is stored or scheduled.
        UserBean user = UserService.getInstance().getUserBean();
        if (user == null || user.getUid() == null) {
            return;
        }
        mUserId = UserService.getInstance().getUserBean().getUid();
        if (event == null || StringUtil.isNullOrEmpty(mUserId)) {
            return;
        }
        // The accepted time is stored before scheduling, so further events in the next second are
        // dropped.
        SharePreferencesUtil.getInstance().putLong(this, "FAN_DENG_TABLE", "EXIT_TIME", System.currentTimeMillis());
        mPopupHandler.postDelayed(() -> requestPopup(event), 5000L);
    }


    private void getPresenter() {
        mSensorPopPresenter = new SensorPopPresenter(this, this);
    }

    /**
     * 发送请求
     */
    private void requestPopup(PopDataEvent event) {
        mSensorPopPresenter.onRequestGetPopup(event.id, event.position);
    }


    @Override
    public void onResponseGetPopupSuccess(List<PopConfig> data) {
        // Skips while another pop is marked as showing, such as the base class's camera permission
        // dialog.
        if(OtherPopStatusUtils.getPopShowStatus()){
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        SensorPopActivity.showActivity(this, data);
    }

    private void addCustomizeNoticeView(){
        // SP_44 must be true; hiding the notice through its listener writes false, so later
        // screens no longer add it.
        boolean isOpen = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_44");
        if(!isOpen){
            return;
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        if(null == mCustomizeNoticeView){
            mCustomizeNoticeView = new CustomizeNoticeView(getActivityContext());
        }
        // Detached from the previous screen first, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) mCustomizeNoticeView.getParent();
        if (parent != null) {
            parent.removeView(mCustomizeNoticeView);
        }
        frameLayout.addView(mCustomizeNoticeView);
        mCustomizeNoticeView.setListener(new CustomizeNoticeView.CustomizeNoticeListener() {
            @Override
            public void hideView() {
                super.hideView();
                SharePreferencesUtil.getInstance().putBoolean(SkeletonUMBaseActivity.this.getActivityContext(),"zaltevia_normal","SP_44",false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // SP_46 triggers a single load of the activities config and is then cleared.
        boolean isOpen = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_46");
        if(isOpen){
            ActivitiesManager.getInstance().loadActivitiesConfig(getActivityContext());
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(),"zaltevia_normal","SP_46",false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, moving the shared notice into this screen's
        // frame.
        addCustomizeNoticeView();

    }

    @Override
    public void showLoginActivity() {
        showLoginActivity(999);
    }
}
