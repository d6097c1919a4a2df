/*
 * Hosts a detail page built from child component fragments, each kept in the child fragment
 * manager under its integer type as the tag. bindData stores the page type and intent model, asks
 * the subclass for the component types, splits them into those stacked above the web component and
 * those moved into it, and then lets the subclass assemble them. A lifecycle callback counts
 * created component views; once all of them exist it caches the audio and video delegates, pushes
 * the detail model to every component and sets touch interception. On video pages, web scroll
 * offsets, touch events and full-screen changes move the media views and switch the activity's
 * ViewPager and the web scrolling on or off.
 */
package io.zaltevia.valmeto.module.base.detail;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.module.base.detail.impl.DetailAudioStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.DetailVideoStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailActivityInteract;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailDataUpdate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailWebFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailAudioCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailSingleAudioCompFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Subclasses supply the component types, their assembly, whether there is recommended content and
 * the detail model; the rest is shared here.
 */
public abstract class DetailBaseFragment extends DetailImplFragment {
    private static final String TAG = "Detail::: Fragment--" + DetailBaseFragment.class.getSimpleName();

    //存放所有模块类型，处理fullScreen和滚动至底
    protected ArrayList<Integer> mComponentTypes = new ArrayList<>();
    //处理这些浮动布局移动至web内部及onLayout变更与onTouch拦截
    protected ArrayList<Integer> mMoveInWebCompTypes = new ArrayList<>();
    //web当前滚动的Y值
    private int mScrollY;
    //按下时的touchEvent坐标
    private PointF mPtDown = new PointF();
    //页面类型
    private int mFragmentType;
    /**
     * Passed unchanged to every component in updateComponent.
     */
    private int mTargetCode;//来源目标code
    //关联子Fragment的回调，获取音频播放状态
    private DetailAudioStateDelegate mDetailCompAudioDelegate;
    //获取视频播放状态回调
    private DetailVideoStateDelegate mDetailCompVideoDelegate;
    //关联父Activity接口，处理activity各种状态
    protected IDetailActivityInteract mIDetailActivityInteract;
    /**
     * Filled by the view injector in onCreateView; it is also the view that post() calls use to
     * defer work until after layout.
     */
    @InjectView(R.id.root_layout)
    FrameLayout mRootLayout;
    //组件容器
    @InjectView(R.id.components_container)
    protected RelativeLayout mComponentsContainer;
    //关联父Activity接口，处理activity各种状态的另一个接口
    protected IDetailUpdate mIDetailActivityUpdate;
    //关联父Activity接口，获取来源模块和进行数据的管理
    protected IDetailDataUpdate mIDetailActivityDataUpdate;
    //页面跳转参数
    protected DetailMultiIntentModel mIntentModel;
    //蒙层View
    @InjectView(R.id.mask_container)
    protected FragmentContainerView mMaskContainer;
    //各元素中的webView之上模块的类型
    protected ArrayList<Integer> mAboveWebCompTypes = new ArrayList<>();
    //媒体浮层当前布局的Y值，为0表示处于初始位置
    private int mMediaLayoutY;

    /**
     * 装配组件Fragment
     */
    protected abstract void assembleComponents();

    /**
     * 解析需要的组件Fragment
     */
    protected abstract ArrayList<Integer> parseComponentTypes();

    /**
     * 拆分出webView之上的组件类型与移入web内部的组件类型
     */
    private void parseMoveComponentTypes() {
        // Both lists are rebuilt from mComponentTypes on each call, so a repeated bindData does
        // not keep stale types.
        mAboveWebCompTypes.clear();
        mMoveInWebCompTypes.clear();
        // Starts from all component types in their order and removes those that stay outside the
        // web content.
        mMoveInWebCompTypes.addAll(mComponentTypes);
        // Type 1 is the only type moved to the above-web list; for example [1, 3, 10, 6] gives
        // above [1] and move-in [3].
        if (mMoveInWebCompTypes.contains(1)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(1));
            mAboveWebCompTypes.add(1);
        }
        // getWebComponent casts type 10 to the web fragment, so the web component is never listed
        // as one of its own move-in types.
        if (mMoveInWebCompTypes.contains(10)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(10));
        }
        if (mMoveInWebCompTypes.contains(6)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(6));
        }
    }

    /**
     * Returns null when the fragment is not added or nothing is tagged "10".
     */
    public DetailWebFragment getWebComponent() {
        return (DetailWebFragment) getComponent(10);
    }

    /**
     * Components are registered under the string form of their type; the isAdded check guards the
     * child fragment manager call before attach.
     */
    public Fragment getComponent(int type) {
        if (!isAdded()) {
            return null;
        }
        return getChildFragmentManager().findFragmentByTag(String.valueOf(type));
    }

    @CallSuper
    protected void onFragmentScrollChange() {
    }


    /**
     * Called from onCreateView after injection and callback registration, so overrides can already
     * use the injected views.
     */
    @CallSuper
    protected void onFragmentViewCreate() {
    }


    /**
     * 按给定Y值重新布局移入web内部的媒体组件
     */
    private void reLayoutMediaView(int mediaLayoutY) {

        // 新旧Y值都为0时，组件已处于初始位置，无需重新布局
        if (mediaLayoutY == 0 && mMediaLayoutY == 0){
            // Skips relayout when the media views were never moved away from their initial place.
            return;
        }

        // Stored so that onLayout can reapply the same offset after the parent lays out again.
        mMediaLayoutY = mediaLayoutY;
        int top = mMediaLayoutY;
        // Containers are stacked downward from the given Y by measured height; for example Y 120
        // with heights 200 and 80 places them at 120 to 320 and 320 to 400.
        for (Integer type : mMoveInWebCompTypes) {
            // Stops at the first type above 4, so only the leading run of types up to 4 is moved.
            if (type > 4) {
                break;
            }
            ViewGroup webCompContainer = getComponentFragmentContainer(type);
            if (webCompContainer == null) {
                continue;
            }
            webCompContainer.layout(0, top, webCompContainer.getMeasuredWidth(), top + webCompContainer.getMeasuredHeight());
            top += webCompContainer.getMeasuredHeight();
        }
    }

    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        // Counts component views created since the last complete batch; resetting it to zero lets
        // a later rebuild be counted again.
        private int fragmentLoadedCount = 0;

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            if (f instanceof IUpdateComponentFragment) {
                fragmentLoadedCount++;
                // Setup runs only when the count reaches the number of component types; if a
                // component never creates its view, it does not run.
                if (fragmentLoadedCount == mComponentTypes.size()) {
                    fragmentLoadedCount = 0;
                    LogUtil.e(TAG + ":::onFragmentViewCreated : ", "mFragmentType=" + mFragmentType);
                    if (mComponentTypes.contains(3)) {
                        // The delegates are cached only here and cleared in resetLoadFromServer,
                        // so the playback getters return defaults until then.
                        mDetailCompAudioDelegate = (DetailAudioStateDelegate) getComponent(3);
                    }
                    if (mComponentTypes.contains(4)) {
                        mDetailCompVideoDelegate = (DetailVideoStateDelegate) getComponent(4);
                    }
                    // A target code of -1 with updateAll set sends the detail model to every
                    // component.
                    updateComponent(-1, true, getDetailModel());
                    // Must run after all containers exist, since it looks them up by type.
                    setFloatLayoutTouchListener();
                }
            }
        }
    };

    /**
     * 注册fragment生命周期
     */
    private void registerCallback() {
        // With true, fragments nested inside the components are reported as well, and they are
        // counted if they implement IUpdateComponentFragment.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
    }

    /**
     * 为视频组件之前的浮动组件容器设置触摸拦截
     */
    private void setFloatLayoutTouchListener() {
        // Only video pages intercept touches on the floating containers.
        if (!isVideoFragment()) {
            return;
        }
        ViewGroup webCompContainer;
        for (Integer type : mMoveInWebCompTypes) {
            // Only the move-in containers listed before type 4 get the listener; type 4 and
            // everything after it are left alone.
            if (type == 4) {
                break;
            }
            webCompContainer = getComponentFragmentContainer(type);
            if (webCompContainer == null) {
                continue;
            }
            webCompContainer.setOnTouchListener(mFloatLayoutTouchListener);
        }
    }

    private View.OnTouchListener mFloatLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isVideoFragment()){
                return false;
            }
            // A returned true consumes the touch: in full screen, while the media views are
            // offset, or while the video plays; otherwise the touch passes on.
            if (isFullScreen()){
                return true;
            }
            if (mMediaLayoutY != 0){
                return true;
            }
            return DetailHelper.isMediaPlay(getVideoPlayState());
        }

    };

    /**
     * 设置蒙层高度
     */
    private void setMaskHeight() {
        // Posted so that the measured heights are available after the next layout pass.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                // Without type 6 the mask height is left unchanged.
                if (mComponentTypes.contains(6)) {
                    int maskHeight = 0;
                    // Sums the measured heights of the components listed before type 6, minus each
                    // BookDetailAudioCompFragment's divider; views of 300 and 150 px with a 2 px
                    // divider on the second give 448.
                    for (Integer type : mComponentTypes) {
                        if (type == 6) {
                            break;
                        }
                        Fragment f = getComponent(type);
                        // Components that are missing or have no view add nothing.
                        if ((f != null) && (f.getView() != null)) {
                            int dividerHeight = 0;
                            if (f instanceof BookDetailAudioCompFragment) {
                                dividerHeight = ((BookDetailAudioCompFragment) f).getDividerHeight();
                            }
                            maskHeight += f.getView().getMeasuredHeight() - dividerHeight;
                        }
                    }
                    LogUtil.e(TAG + ":::setMaskHeight : ", "maskHeight : " + maskHeight);
                    ViewGroup.LayoutParams layoutParams = mMaskContainer.getLayoutParams();
                    layoutParams.height = maskHeight;
                    mMaskContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * 设置渲染Web组件后的操作
     */
    @Override
    public void onPageStarted() {
        super.onPageStarted();
        // Deferred until after layout so that the containers and their ids are available.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup webCompContainer;
                // Holds the id of the previous container placed; 0 means none yet, so the first
                // container keeps its own rules.
                int prevCompId = 0;
                for (Integer type : mAboveWebCompTypes) {
                    webCompContainer = getComponentFragmentContainer(type);
                    if (webCompContainer == null) {
                        continue;
                    }
                    // Each above-web container is chained below the previous one in the
                    // RelativeLayout, in list order.
                    if (prevCompId != 0) {
                        RelativeLayout.LayoutParams compLP = (RelativeLayout.LayoutParams) webCompContainer.getLayoutParams();
                        compLP.addRule(RelativeLayout.BELOW, prevCompId);
                        webCompContainer.setLayoutParams(compLP);
                    }
                    prevCompId = webCompContainer.getId();
                }

                // The web container goes below the last above-web container; if none was found, it
                // is left as it is.
                if (prevCompId != 0) {
                    webCompContainer = getComponentFragmentContainer(10);
                    if (webCompContainer != null) {
                        RelativeLayout.LayoutParams compLP = (RelativeLayout.LayoutParams) webCompContainer.getLayoutParams();
                        compLP.addRule(RelativeLayout.BELOW, prevCompId);
                        webCompContainer.setLayoutParams(compLP);
                    }
                }

                if (getWebComponent() != null) {
                    //get webComponentNative and calling addHeaderView() to add moveInWebComps...
                    getWebComponent().addHeaderView(mMoveInWebCompTypes);
                }
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        // False until the video delegate has been cached.
        if (mDetailCompVideoDelegate == null) {
            return false;
        }
        return mDetailCompVideoDelegate.isFullScreen();
    }

    protected boolean isVideoFragment() {
        // A page type of 3 turns on all the video-only handling in this class.
        return mFragmentType == 3;
    }

    protected boolean isAudioFragment() {
        return mFragmentType == 2;
    }

    /**
     * 存储初始坐标
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // 非视频页不处理
        if (!isVideoFragment()) {
            return;
        }

        // 如果当前是全屏，直接返回
        if (isFullScreen()) {
            return;
        }

        // 视频播放时，手势落在视频浮层上则禁用ViewPager滚动，否则恢复滚动
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // 1. 获取初始坐标点...
            mPtDown.set(ev.getX(), ev.getY());
            // Only the down point is recorded; later MOVE events measure their distance from it.
            return;

        } else if (ev.getAction() == MotionEvent.ACTION_UP){

            // 手指抬起时恢复ViewPager可滚动属性
            setViewPagerScrollEnable(true);

            // Lifting the finger always re-enables ViewPager scrolling and skips the hit test
            // below.
            return;

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE){

            // 需要判断当前滚动
            float deltaY = Math.abs(ev.getY() - mPtDown.y);
            // Both distances are measured from the last ACTION_DOWN point.
            float deltaX = Math.abs(ev.getX() - mPtDown.x);

            // 如果x方向移动没有超过滑动阈值，那么不处理...
            if (deltaX <= ViewConfiguration.get(getActivityContext()).getScaledTouchSlop()){
                // Moves within the touch slop leave the ViewPager state unchanged.
                return;
            }

            // 如果处于上下滑动状态...
            if (deltaX < deltaY){
                // Mostly vertical moves also return: deltaX 30 with deltaY 50 returns, while
                // deltaX 50 with deltaY 30 falls through.
                return;
            }

        }

        // Reached by horizontal moves past the slop and by actions other than DOWN, UP and MOVE.
        ViewGroup webCompContainer = getComponentFragmentContainer(4);
        // ViewPager swiping is blocked only when the gesture began inside the type 4 container and
        // the video is playing; in every other case it is re-enabled.
        if ((webCompContainer != null)
            && ViewUtil.touchInView(webCompContainer, (int)mPtDown.x, (int)mPtDown.y)
            && DetailHelper.isMediaPlay(getVideoPlayState())){

            //禁用ViewPager滚动
            setViewPagerScrollEnable(false);

        } else {

            // 手势没有落在播放中的视频浮层上，恢复ViewPager滚动
            setViewPagerScrollEnable(true);

        }
    }

    private void setViewPagerScrollEnable(boolean enable) {
        FragmentActivity activity = getActivity();
        // Has an effect only when the host is a DetailBaseActivity.
        if (activity instanceof DetailBaseActivity){
            ((DetailBaseActivity)activity).setViewPagerScrollEnable(enable);
        }
    }

    private void setWebScrollEnable(boolean enable) {
        Fragment fragment = getComponent(10);
        if (fragment instanceof DetailWebFragment) {
            ((DetailWebFragment) fragment).setWebScrollEnable(enable);
        }
    }

    /**
     * 子类实现，是否有推荐内容
     */
    protected abstract boolean hasRecommend();

    /**
     * 子类提供详情数据模型
     */
    protected abstract Object getDetailModel();

    /**
     * 获取移入web内部的最后一个组件容器高度(dp)
     */
    protected int getWebTopMargin() {
        // Only the height of the last move-in container counts, not the sum; with no move-in types
        // the result is 0.
        int r = 0;
        int tag_size = mMoveInWebCompTypes.size();
        if (tag_size > 0) {
            ViewGroup webCompFragmentContainer = getComponentFragmentContainer(mMoveInWebCompTypes.get(tag_size - 1));
            if (webCompFragmentContainer != null) {
                r += webCompFragmentContainer.getMeasuredHeight();
            }
        }
        // The result is in dp, converted from the measured px height.
        return DensityUtil.pxToDp(MainApplication.getApplication(), r);
    }

    /**
     * 用于收听界面获取播放状态
     */
    @Override
    public int getAudioPlayState() {
        // Returns 0 before the audio delegate has been cached.
        if (mDetailCompAudioDelegate == null) {
            return 0;
        }
        return mDetailCompAudioDelegate.getAudioPlayState();
    }

    /**
     * 用于收听界面是否由用户暂停的判断
     */
    @Override
    public boolean getAudioPauseByUser() {
        if (mDetailCompAudioDelegate == null) {
            return false;
        }
        return mDetailCompAudioDelegate.getAudioPauseByUser();
    }

    /**
     * 用于视频界面是否由用户暂停的判断
     */
    @Override
    public boolean getVideoPauseByUser() {
        if (mDetailCompVideoDelegate == null) {
            return false;
        }
        return mDetailCompVideoDelegate.getVideoPauseByUser();
    }

    /**
     * 用于视频界面获取播放状态
     */
    @Override
    public int getVideoPlayState() {
        // Returns 0 before the video delegate has been cached.
        if (mDetailCompVideoDelegate == null) {
            return 0;
        }
        return mDetailCompVideoDelegate.getVideoPlayState();
    }

    /**
     * 用于视频界面获取视频sessionId
     */
    @Override
    public int getVideoSessionId() {
        if (mDetailCompVideoDelegate == null) {
            return 0;
        }
        return mDetailCompVideoDelegate.getVideoSessionId();
    }

    /**
     * 用于获取组件所在的容器布局
     */
    @Override
    public ViewGroup getComponentFragmentContainer(int type) {
        // The container is the component view's direct parent, cast to ViewGroup.
        View view = getComponentView(type);
        if (view == null) {
            return null;
        }
        return (ViewGroup) view.getParent();
    }

    /**
     * 用于获取组件子布局
     */
    @Override
    public View getComponentView(int type) {
        // Null when the fragment is missing or has no view at the moment.
        Fragment fragment = getComponent(type);
        if (fragment == null) {
            return null;
        }
        return fragment.getView();
    }


    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement all three interfaces, or these casts throw
        // ClassCastException at attach.
        mIDetailActivityUpdate = (IDetailUpdate) context;
        mIDetailActivityDataUpdate = (IDetailDataUpdate) context;
        mIDetailActivityInteract = (IDetailActivityInteract) context;
    }

    /**
     * 主动刷新所有模块数据或刷新指定模块数据。子类调用
     */
    @Override
    public void updateComponent(int targetCode, boolean updateAll, Object data) {
        // With updateAll, every listed component gets the data; otherwise only the one tagged
        // targetCode does, and each must implement IUpdateComponentFragment for the cast.
        if (updateAll) {
            Fragment fragment;
            for (Integer type : mComponentTypes) {
                fragment = getComponent(type);
                if (fragment == null) {
                    continue;
                }
                ((IUpdateComponentFragment) fragment).updateFragment(data, mIntentModel, mTargetCode);
                LogUtil.e("addHeaderView::", "updateAllComponent:");
            }
        } else {
            Fragment fragment = getComponent(targetCode);
            if (fragment != null) {
                ((IUpdateComponentFragment) fragment).updateFragment(data, mIntentModel, mTargetCode);
            }
        }
        // The auto-play flag is cleared after any update, so only the first update sees its
        // original value.
        mIntentModel.setAutoPlay(false);
    }


    /**
     * 主动展示模块，此方法会展示显示被手动关闭的模块。子类调用
     */
    @Override
    public void showComponent(int targetCode, boolean showAll) {
        Fragment fragment;
        // One transaction shows all the selected components; commit applies it asynchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (showAll) {
            for (Integer type : mComponentTypes) {
                fragment = getComponent(type);
                if (fragment == null) {
                    continue;
                }
                transaction.show(fragment);
            }
        } else {
            fragment = getComponent(targetCode);
            if (fragment != null) {
                transaction.show(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void setSwitchButton() {
        if (mDetailCompAudioDelegate == null) {
            return;
        }
        mDetailCompAudioDelegate.setSwitchButton();
    }

    @Override
    public void playVideo() {
        if (mDetailCompVideoDelegate == null) {
            return;
        }
        mDetailCompVideoDelegate.playVideo();
    }

    @Override
    public void pauseVideo() {
        if (mDetailCompVideoDelegate == null) {
            return;
        }
        mDetailCompVideoDelegate.pauseVideo();
    }

    @Override
    public void jumpToRecommend(String id, int position) {
        // The margin is computed first, then passed with id and position only when there is
        // recommended content and a web component.
        int webTopMargin = getWebTopMargin();
        if (hasRecommend() && (getWebComponent() != null)) {
            getWebComponent().generalPurpose_scrollToRecommendCallback(id, position, webTopMargin);
        }
    }

    /**
     * 未滚动时设置蒙层高度并显示蒙层
     */
    public void showMask() {
        // The mask is shown only while the web view is unscrolled; mScrollY is set in
        // onWebViewScrollChanged.
        if (mScrollY == 0) {
            // The height is set in a posted runnable, so the mask turns visible before its height
            // changes.
            setMaskHeight();
            mMaskContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏大蒙层，立即隐藏
     */
    public void hideMask() {
        mMaskContainer.setVisibility(View.GONE);
    }

    public void resetLayout() {
        scrollTo(0, 0);
    }

    public void scrollTo(int x, int y) {
        if (getWebComponent() == null) {
            return;
        }
        getWebComponent().scrollTo(x, y);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_base, container, false);
        ButterKnife.inject(this, view);
        // Registered on each view creation and unregistered in onDestroyView, so each view
        // lifetime holds one registration.
        registerCallback();
        onFragmentViewCreate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
    }

    @Override
    public void onShowMask() {
        showMask();
    }

    @Override
    public void onWebViewScrollChanged(int l, int t) {
        // Any web scroll hides a visible mask.
        mScrollY = t;
        if (mMaskContainer.getVisibility() == View.VISIBLE) {
            hideMask();
        }
        if (!isVideoFragment()) {
            return;
        }
        //视频播放中，或媒体浮层已偏离初始位置时，跟随滚动重新布局
        boolean layoutMedia = DetailHelper.isMediaPlay(getVideoPlayState()) || (mMediaLayoutY != 0);
        // Relayout follows the scroll while the video plays, and also after it stops while the
        // views are still offset, so a scroll back to 0 can return them to their place.
        if (layoutMedia) {
            reLayoutMediaView(mScrollY);
        }
    }

    @Override
    public void resetLoadFromServer(boolean isChangeModel) {
        // With the delegates dropped, the playback calls do nothing until the next complete batch
        // of component views caches them again.
        mDetailCompAudioDelegate = null;
        mDetailCompVideoDelegate = null;
        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.resetLoadFromServer(isChangeModel);
        }
    }

    @Override
    public void resetLoadFromServer(boolean isChangeModel, String switchUrl) {
        mDetailCompAudioDelegate = null;
        mDetailCompVideoDelegate = null;
        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.resetLoadFromServer(isChangeModel, switchUrl);
        }
    }

    @Override
    public void toggleFullScreen(boolean fullScreen) {
        if (mDetailCompVideoDelegate == null) {
            return;
        }
        mDetailCompVideoDelegate.toggleFullScreen(fullScreen);
    }

    @Override
    public void onFullScreenState(boolean fullScreen) {
        // Entering full screen locks web and ViewPager scrolling, scrolls the web to the top and
        // hides the activity's floating view; leaving re-enables both kinds of scrolling.
        if (fullScreen) {
            setWebScrollEnable(false);
            setViewPagerScrollEnable(false);
            scrollTo(0, 0);
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }
        } else {
            setWebScrollEnable(true);
            setViewPagerScrollEnable(true);
        }

        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.setComponentVisibleWithFullScreen(fullScreen);
        }
        // Both the activity and this fragment update component visibility, in that order.
        setComponentVisibleWithFullScreen(fullScreen);
    }

    /**
     * 刷新横竖屏时候，显示组件等特殊的状态
     */
    @Override
    public void setComponentVisibleWithFullScreen(boolean fullScreen) {
        // Above-web types come first, then move-in types; the loop stops at the first type 4, so
        // only the components before it are hidden or shown.
        ArrayList<Integer> temp = new ArrayList<>();
        temp.addAll(mAboveWebCompTypes);
        temp.addAll(mMoveInWebCompTypes);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        for (Integer type : temp) {
            if (type == 4) {
                break;
            }
            fragment = getComponent(type);
            if (fragment == null) {
                continue;
            }
            if (fullScreen) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commit();
        ViewGroup webCompContainer = getComponentFragmentContainer(4);
        if (webCompContainer != null) {
            // The position change applies only when the type 4 container has AbsoluteLayout
            // params.
            if (!(webCompContainer.getLayoutParams() instanceof AbsoluteLayout.LayoutParams)) {
                return;
            }
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) webCompContainer.getLayoutParams();
            if (fullScreen) {
                // Full screen pins the container to the top; leaving it restores the Y kept as a
                // tag on the container, but only when that tag is an Integer.
                layoutParams.y = 0;
            } else {
                Object y = webCompContainer.getTag(R.id.detail_comp_container_y);
                if (y instanceof Integer) {
                    layoutParams.y = (int) y;
                }
            }
            webCompContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void resumeVideoPlayer() {
        if (mDetailCompVideoDelegate == null) {
            return;
        }
        mDetailCompVideoDelegate.resumeVideoPlayer();
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        if (mDetailCompAudioDelegate == null) {
            return;
        }
        mDetailCompAudioDelegate.showLastOneWhenOnForeground(model);
    }

    @Override
    public void playAudio() {
        // Falls back to the type 5 component when no audio delegate is cached.
        if (mDetailCompAudioDelegate != null) {
            mDetailCompAudioDelegate.playAudio();
        } else {
            Fragment fragment = getComponent(5);
            if (fragment != null) {
                ((FindDetailSingleAudioCompFragment) fragment).play();
            }
        }
    }

    @Override
    public void onVideoStates(int playStates) {
        if (DetailHelper.isMediaPlay(playStates)) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }
            //播放时将调用重新布局控件的方法，以免处于非布局状态时回到组件后未重新布局
            if (!isFullScreen()) {
                // Skipped in full screen, where the container is already pinned at Y 0.
                reLayoutMediaView(mScrollY);
            }
        } else {
            // When the video is not playing, ViewPager scrolling is allowed except in full screen.
            setViewPagerScrollEnable(!isFullScreen());
        }
    }

    @Override
    public void onAudioState(int playStates) {
        super.onAudioState(playStates);
        if (DetailHelper.isMediaPlay(playStates)) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }
        }
    }

    @Override
    public void onLayout() {
        // Reapplies the stored offset after layout; at 0 nothing is moved.
        if (0 != mMediaLayoutY){
            reLayoutMediaView(mMediaLayoutY);
        }
    }

    @CallSuper
    public void bindData(Object data, int fragmentType, DetailMultiIntentModel intentModel, int targetCode) {
        // Must run before the component views are created, because the lifecycle callback compares
        // its count with mComponentTypes.
        mTargetCode = targetCode;
        mIntentModel = intentModel;
        mFragmentType = fragmentType;
        // Replaces the list with the subclass's result, which the next call then splits.
        mComponentTypes = parseComponentTypes();
        parseMoveComponentTypes();
        // Assembly runs last, after both split lists exist.
        assembleComponents();

        // intentModel must be non-null here, since its toString is logged.
        LogUtil.e(TAG + ":::bindData : ", "mFragmentType = " + mFragmentType
                + " , mComponentTypes = " + Arrays.toString(mComponentTypes.toArray())
                + "\n" + mIntentModel.toString());
    }
}
