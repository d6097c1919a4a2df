/*
 * Hosts a detail page built from child component fragments, each added to the child
 * FragmentManager under the tag String.valueOf(type) and found again through getComponent.
 * bindData stores the model, asks the subclass for the ordered type list and to add the
 * components, and splits the types into those chained above the web component and those handed to
 * it as header views. A child lifecycle callback counts created component views; once the count
 * reaches the list size, it wires the audio and video delegates, pushes the model to every
 * component and attaches touch listeners. After that the class relays media, full-screen, scroll
 * and mask events between the host activity and the components. It also re-positions components
 * while the web view scrolls and locks the activity's ViewPager swipe while a playing video is
 * touched.
 */
package io.zaltevia.lib.basic.detail.base.detail;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.component.app.find.FindProviderManager;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailAudioStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailVideoStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailWebFragment;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class DetailBaseFragment<DM extends DetailBaseModel> extends DetailImplFragment<DM> {

    private static final String TAG = "Detail:::" + " Fragment--" + DetailBaseFragment.class.getSimpleName();

    /**
     * Shown by showMask and hidden by hideMask; its VISIBLE state decides whether scroll and
     * full-screen changes also update the mask, and setMaskHeight sizes it from the measured
     * component heights.
     */
    @BindView(R.id.empty_view_container)
    public FragmentContainerView mMaskContainer;
    @BindView(R.id.root_layout)
    public FrameLayout mRootLayout;
    @BindView(R.id.components_container)
    public RelativeLayout mComponentsContainer;

    /**
     * Passed to every component in updateComponent; its project type decides in handleAudioChange
     * whether a new track stays on this page or opens a new one.
     */
    public DM mDetailModel;
    /**
     * Its auto-play flag is cleared at the end of every updateComponent, so only the first update
     * after binding sees auto-play as true.
     */
    public DetailMultiIntentModel mIntentModel;
    /**
     * The three activity interfaces are filled in onAttach by casting the same context, so a host
     * activity missing any of them throws ClassCastException on attach.
     */
    public IDetailUpdate mIDetailActivityUpdate;
    public IDetailDataUpdate mIDetailActivityDataUpdate;
    public IDetailActivityInteract mIDetailActivityInteract;
    /**
     * Passed unchanged to each component's updateFragment.
     */
    private int mTargetCode;
    /**
     * Ordered list from parseComponentTypes; the order matters because several loops stop at the
     * first type 4 or 6.
     */
    public ArrayList<Integer> mComponentTypes = new ArrayList<>();
    /**
     * Types handed to the web component as header views: every type from mComponentTypes except 1,
     * 10 and 6, in the same order.
     */
    public ArrayList<Integer> mMoveInWebCompTypes = new ArrayList<>();
    /**
     * Holds at most the single type 1; addHeaderViewToWeb chains these containers vertically and
     * places the web container below them.
     */
    public ArrayList<Integer> mAboveWebCompTypes = new ArrayList<>();
    /**
     * Compared with 3 by isVideoFragment and with 2 by isAudioFragment.
     */
    private int mFragmentType;
    /**
     * Last vertical scroll reported by the web component; showMask shows a mask of a type other
     * than 1 only when this is 0.
     */
    private int mScrollY;
    /**
     * Top offset last applied by reLayoutMediaView; non-zero means the moving containers are
     * shifted, so onLayout reapplies it and the float touch listener consumes touches.
     */
    private int mMediaLayoutY;
    /**
     * Both delegates stay null until every component view exists, and are cleared again on reload;
     * while null, each forwarding method returns 0, false or does nothing.
     */
    private DetailAudioStateDelegate mDetailCompAudioDelegate;
    private DetailVideoStateDelegate mDetailCompVideoDelegate;
    /**
     * Position of the last ACTION_DOWN, kept so later MOVE and UP events are judged against where
     * the gesture began.
     */
    private PointF mPtDown = new PointF();

    /**
     * Registered recursively, so any IUpdateComponentFragment view created in a nested child
     * manager also counts toward the batch.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        // Counts component views created; it is reset when the target is reached so a later batch
        // counts again from zero. Example: types [1,4,10] wire up on the third matching view.
        private int fragmentLoadedCount = 0;

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
            if (!(fragment instanceof IUpdateComponentFragment)) {
                return;
            }
            fragmentLoadedCount++;
            if (fragmentLoadedCount != mComponentTypes.size()) {
                return;
            }
            fragmentLoadedCount = 0;
            LogUtil.e(TAG + ":::onFragmentViewCreated : ", "mFragmentType=" + mFragmentType);
            // The component tagged 3 must implement DetailAudioStateDelegate, and the one tagged 4
            // DetailVideoStateDelegate, or the cast throws.
            if (mComponentTypes.contains(3)) {
                mDetailCompAudioDelegate = (DetailAudioStateDelegate) getComponent(3);
            }
            if (mComponentTypes.contains(4)) {
                mDetailCompVideoDelegate = (DetailVideoStateDelegate) getComponent(4);
            }
            // The type argument -1 is ignored because isAll is true.
            updateComponent(-1,true, mDetailModel);
            // Run last because it looks up container views, which exist only once all components
            // are created.
            setFloatLayoutTouchListener();
        }
    };


    @Override
    public void onMediaReplay() {
        // Hides the visible hint of the finish mask tagged 6, if present, before replaying by
        // fragment type.
        Fragment component = getComponent(6);
        if (component instanceof DetailBaseFinishMaskFragment) {
            ((DetailBaseFinishMaskFragment) component).setChildUserVisibleHint(false);
        }
        if (isAudioFragment()) {
            playAudio();
        } else if (isVideoFragment()) {
            playVideo();
        }
    }

    @Override
    public void onNextAudio(ProjectResourceIdModel model) {
        handleAudioChange(model, "下一首");
    }

    @Override
    public void onPreviousAudio(ProjectResourceIdModel model) {
        handleAudioChange(model, "上一首");
    }

    /**
     * Same project type: updates the resource id on the activity and reloads in place. Different
     * type: opens a new auto-playing detail page and closes this one, but only inside a
     * DetailBaseActivity. The source string is forwarded as given.
     */
    private void handleAudioChange(ProjectResourceIdModel model, String source) {
        if (model.projectType != mDetailModel.getProjectType()) {
            if (getActivity() == null) return;
            //跨页面
            if (getActivity() instanceof DetailBaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(model.projectType)
                        .putAlbumId(model.albumId)
                        .putProgramId(model.programId)
                        .putFragmentId(model.fragmentId)
                        .putSource(source)
                        .putAutoPlay(true)
                        .createIntent();
                // Starting the new page before finishing this one makes it replace the current
                // page without a transition.
                baseActivity.startActivityWithNoTransition(intent);
                baseActivity.finishWithNoTransition();
            }
        } else {
            mIDetailActivityDataUpdate.updateProjectResourceId(model);
            resetLoadFromServer(true, source);
        }
    }

    @Override
    public void onAutoPlayNextVideo(ProjectResourceIdModel model, boolean isFree, boolean fromStart) {
        super.onAutoPlayNextVideo(model, isFree, fromStart);
        mIDetailActivityDataUpdate.updateProjectResourceId(model);
        resetLoadFromServer(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIDetailActivityUpdate = (IDetailUpdate) context;
        mIDetailActivityDataUpdate = (IDetailDataUpdate) context;
        mIDetailActivityInteract = (IDetailActivityInteract) context;
    }

    /*---------------Fragment 生命周期----------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // unbinder is kept on the superclass; the child callback is registered before the subclass
        // hook runs and is removed in onDestroyView, one registration per view.
        View view = inflater.inflate(R.layout.fragment_detail_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        registerCallback();
        onFragmentViewCreate();
        return view;
    }

    /**
     * Subclass hook run after view binding and callback registration.
     */
    @CallSuper
    public void onFragmentViewCreate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    private void registerCallback() {
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
    }

    /**
     * The order is required: parseComponentTypes may read the fields stored above, the split needs
     * the parsed list, and assembleComponents adds the components. mIntentModel must be non-null
     * because the log line calls toString on it.
     */
    public void bindData(DM model, int fragmentType, DetailMultiIntentModel intentModel, int targetCode) {
        mDetailModel = model;
        mTargetCode = targetCode;
        mIntentModel = intentModel;
        mFragmentType = fragmentType;
        mComponentTypes = parseComponentTypes();
        parseMoveComponentTypes();
        assembleComponents();
        LogUtil.e(TAG + ":::bindData : ",
                "mFragmentType = " + mFragmentType + " , mComponentTypes = " + Arrays.toString(mComponentTypes.toArray()) + "\n" +
                        mIntentModel.toString());
    }

    public boolean isVideoFragment() {
        return mFragmentType == 3;
    }

    public boolean isAudioFragment() {
        return mFragmentType == 2;
    }

    /**
     * Example: [1,3,4,10,6,7] gives above-web [1] and moving [3,4,7].
     */
    private void parseMoveComponentTypes() {
        mAboveWebCompTypes.clear();
        mMoveInWebCompTypes.clear();
        mMoveInWebCompTypes.addAll(mComponentTypes);

        if (mMoveInWebCompTypes.contains(1)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(1));
            mAboveWebCompTypes.add(1);
        }

        if (mMoveInWebCompTypes.contains(10)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(10));
        }

        if (mMoveInWebCompTypes.contains(6)) {
            mMoveInWebCompTypes.remove(Integer.valueOf(6));
        }
    }

    @Override
    public void onLayout() {
        if (mMediaLayoutY != 0) {
            reLayoutMediaView(mMediaLayoutY);
        }
    }

    /**
     * Stacks the moving containers downward starting at scrollY. Example: moving [3,4,7], scrollY
     * 120, heights 60 and 200 put type 3 at 120 to 180 and type 4 at 180 to 380, and the loop
     * stops at 7. Returns early when nothing is shifted and nothing needs shifting.
     */
    private void reLayoutMediaView(int scrollY) {
        if (scrollY == 0 && mMediaLayoutY == 0) return;

        mMediaLayoutY = scrollY;
        int startTop = mMediaLayoutY;
        for (Integer compType : mMoveInWebCompTypes) {
            // Only the leading types up to 4 follow the scroll, which relies on the list being
            // ordered.
            if (compType > 4) break;
            ViewGroup container = getComponentFragmentContainer(compType);
            if (container == null) continue;
            container.layout(0, startTop, container.getMeasuredWidth(), startTop + container.getMeasuredHeight());
            startTop += container.getMeasuredHeight();
        }
    }

    /**
     * Video pages only; attaches the float listener to the moving containers before type 4, and
     * the return at 4 leaves it and later types untouched.
     */
    private void setFloatLayoutTouchListener() {
        if (!isVideoFragment()) return;

        for (int componentType : mMoveInWebCompTypes) {
            if (componentType == 4) {
                return;
            }
            ViewGroup fragmentContainer = getComponentFragmentContainer(componentType);
            if (fragmentContainer != null) {
                fragmentContainer.setOnTouchListener(mFloatLayoutTouchListener);
            }
        }
    }

    /**
     * Returning true consumes the touch while in full screen, while the containers are shifted, or
     * while video plays; otherwise the touch passes through.
     */
    private View.OnTouchListener mFloatLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!isVideoFragment()) return false;
            if (isFullScreen()) return true;
            if (mMediaLayoutY != 0) {
                return true;
            }
            return DetailHelper.isMediaPlay(getVideoPlayState());
        }
    };

    //视频播放时,按住视频区域禁止左右滑动切换Fragment
    public void dispatchTouchEvent(MotionEvent event) {
        if (!isVideoFragment()) return;
        if (isFullScreen()) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPtDown.set(event.getX(), event.getY());
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setViewPagerScrollEnable(true);
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float distanceY = Math.abs(event.getY() - mPtDown.y);
            float distanceX = Math.abs(event.getX() - mPtDown.x);
            // Example with a slop of 8 px: dx 5 returns; dx 30, dy 40 returns as a vertical move;
            // dx 40, dy 10 goes on to the video check. Other actions such as CANCEL skip these
            // tests.
            if (distanceX <= ViewConfiguration.get(getActivityContext()).getScaledTouchSlop()) return;
            if (distanceX < distanceY) return;
        }
        ViewGroup videoContainer = getComponentFragmentContainer(4);
        if (videoContainer != null) {
            // Tests the DOWN point, not the current one, so what counts is whether the gesture
            // started inside the video container.
            if (ViewUtil.touchInView(videoContainer, (int) mPtDown.x, (int) mPtDown.y)
                    && DetailHelper.isMediaPlay(getVideoPlayState())) {
                setViewPagerScrollEnable(false);
                return;
            }
        }
        setViewPagerScrollEnable(true);
    }



    /*------------------------------------------实现Interface----------------------------------------------*/

    //DetailActivity回调
    @Override
    public void onShowMask() {
        showMask();
    }

    //Components回调
    @Override
    public void onWebViewScrollChanged(int scrollX, int scrollY) {
        // While the mask is visible, scrolling hides the finish mask's visible hint.
        mScrollY = scrollY;
        if (mMaskContainer.getVisibility() == View.VISIBLE) {
            Fragment component = getComponent(6);
            if (component instanceof DetailBaseFinishMaskFragment) {
                ((DetailBaseFinishMaskFragment) component).setChildUserVisibleHint(false);
            }
        }

        if (!isVideoFragment()) return;
        // Also re-positions when already shifted, so a shifted layout keeps following the scroll
        // after playback stops.
        boolean isMediaPlay = DetailHelper.isMediaPlay(getVideoPlayState()) || mMediaLayoutY != 0;

        if (isMediaPlay) {
            reLayoutMediaView(mScrollY);
        }
    }

    @Override
    public boolean isFullScreen() {
        if (mDetailCompVideoDelegate == null) return false;
        return mDetailCompVideoDelegate.isFullScreen();
    }

    @Override
    public int getVideoSessionId() {
        if (mDetailCompVideoDelegate == null) return 0;
        return mDetailCompVideoDelegate.getVideoSessionId();
    }

    @Override
    public int getAudioPlayState() {
        if (mDetailCompAudioDelegate == null) return 0;
        return mDetailCompAudioDelegate.getAudioPlayState();
    }

    @Override
    public void playVideo() {
        if (mDetailCompVideoDelegate == null) return;
        mDetailCompVideoDelegate.playVideo();
    }

    @Override
    public void pauseVideo() {
        if (mDetailCompVideoDelegate == null) return;
        mDetailCompVideoDelegate.pauseVideo();
    }

    @Override
    public void resumeVideoPlayer() {
        if (mDetailCompVideoDelegate == null) return;
        mDetailCompVideoDelegate.resumeVideoPlayer();
    }

    @Override
    public void onAudioState(int audioState) {
        super.onAudioState(audioState);
        boolean isPlay = DetailHelper.isMediaPlay(audioState);

        if (isPlay) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }
        }
    }

    @Override
    public void onVideoStates(int videoState) {
        // Playing: hides the float view and moves the media containers unless in full screen. Not
        // playing: paging is enabled except in full screen.
        boolean isPlay = DetailHelper.isMediaPlay(videoState);

        if (isPlay) {

            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }

            if (!isFullScreen()) {
                reLayoutMediaView(mScrollY);
            }
        } else {
            setViewPagerScrollEnable(!isFullScreen());
        }
    }

    @Override
    public void toggleFullScreen(boolean isFullScreen) {

        // Without a video delegate nothing changes, not even the mask.
        if (mDetailCompVideoDelegate == null) return;
        mDetailCompVideoDelegate.toggleFullScreen(isFullScreen);

        // Full screen changes component heights, so a visible mask is resized.
        if (mMaskContainer.getVisibility() == View.VISIBLE) {
            setMaskHeight();
        }
    }

    @Override
    public int getVideoPlayState() {
        if (mDetailCompVideoDelegate == null) return 0;
        return mDetailCompVideoDelegate.getVideoPlayState();
    }

    @Override
    public boolean getVideoPauseByUser() {
        if (mDetailCompVideoDelegate == null) return false;
        return mDetailCompVideoDelegate.getVideoPauseByUser();
    }

    @Override
    public boolean getAudioPauseByUser() {
        if (mDetailCompAudioDelegate == null) return false;
        return mDetailCompAudioDelegate.getAudioPauseByUser();
    }

    @Override
    public void playAudio() {
        if (mDetailCompAudioDelegate != null ) {
            mDetailCompAudioDelegate.playAudio();
        } else {
            // With no audio delegate, playback goes to the component tagged 5 through the find
            // provider, if that component exists.
            Fragment bookCourseCompFragment = getComponent(5);
            if (bookCourseCompFragment != null) {
                FindProviderManager.getFindMethodProvider().getPlay(bookCourseCompFragment);
            }
        }
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {
        if (mDetailCompAudioDelegate == null) return;
        mDetailCompAudioDelegate.showLastOneWhenOnForeground(contentShareModel);
    }

    @Override
    public void onFullScreenState(boolean isFull) {
        //全屏时,禁用WebView的滚动
        setWebScrollEnable(!isFull);
        //全屏时,禁用滚动切换Fragment
        setViewPagerScrollEnable(!isFull);
        // Entering full screen scrolls the web component to the top and hides the float view.
        if (isFull) {
            scrollTo(0, 0);
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onHideFloatView();
            }
        }

        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.setComponentVisibleWithFullScreen(isFull);
        }
        // Passing true here hides the components before the video and moves it to the top.
        setComponentVisibleWithFullScreen(isFull);
    }

    //Activity调用

    @Override
    public void jumpToRecommend(final String sectionTitle, final int triggerType) {
        // Read before the check because the callback needs the current header height.
        final int webTopMargin = getWebTopMargin();
        if (hasRecommend() && getWebComponent() != null) {
            getWebComponent().generalPurpose_scrollToRecommendCallback(sectionTitle,triggerType, webTopMargin);
        }
    }

    public abstract boolean hasRecommend();

    private void setWebScrollEnable(boolean canScroll) {
        Fragment webComponent = getComponent(10);
        if (webComponent instanceof DetailWebFragment) {
            ((DetailWebFragment) webComponent).setWebScrollEnable(canScroll);
        }
    }

    private void setViewPagerScrollEnable(boolean canScroll) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof DetailBaseActivity)) return;
        ((DetailBaseActivity) activity).setViewPagerScrollEnable(canScroll);
    }

    /**
     * Walks the above-web types, then the moving types, stopping at 4. Example: [1,3,4,7] with
     * true hides 1 and 3 and sets the video container's y to 0; false shows them and restores y
     * from the R.id.detail_comp_container_y tag when an Integer is stored there.
     */
    @Override
    public void setComponentVisibleWithFullScreen(boolean isVisible) {
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(mAboveWebCompTypes);
        list.addAll(mMoveInWebCompTypes);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Integer type : list) {
            if (type == 4) {
                break;
            }
            Fragment fragment = getComponent(type);
            if (fragment == null) continue;

            if (isVisible) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        transaction.commitAllowingStateLoss();

        ViewGroup videoContainer = getComponentFragmentContainer(4);

        if (videoContainer == null) return;
        // The y offset can be changed only when the container sits in an AbsoluteLayout.
        if (!(videoContainer.getLayoutParams() instanceof AbsoluteLayout.LayoutParams)) {
            return;
        }

        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) videoContainer.getLayoutParams();
        if (isVisible) {
            layoutParams.y = 0;
        } else {
            Object y = videoContainer.getTag(R.id.detail_comp_container_y);
            if (y instanceof Integer) {
                layoutParams.y = (Integer) y;
            }
        }
        videoContainer.setLayoutParams(layoutParams);
    }

    public void resetLayout() {
        scrollTo(0, 0);
    }

    /**
     * Every component must implement IUpdateComponentFragment or the cast throws. A full update
     * also rebuilds the web header layout.
     */
    @Override
    public void updateComponent(int type, boolean isAll, DM model) {
        if (isAll) {
            for (Integer componentType : mComponentTypes) {
                Fragment fragment = getComponent(componentType);
                if (fragment == null) continue;
                ((IUpdateComponentFragment) fragment).updateFragment(model, mIntentModel, mTargetCode);
            }
            addHeaderViewToWeb();
        } else {
            Fragment fragment = getComponent(type);
            if (fragment != null) {
                ((IUpdateComponentFragment) fragment).updateFragment(model, mIntentModel, mTargetCode);
            }
        }
        mIntentModel.setAutoPlay(false);
    }

    @Override
    public ViewGroup getComponentFragmentContainer(int type) {
        // The container is the parent of the component's root view, assumed to be a ViewGroup;
        // null when the component or its view is absent.
        View view = getComponentView(type);
        if (view == null) return null;
        return (ViewGroup) view.getParent();
    }

    @Override
    public View getComponentView(int type) {
        Fragment fragment = getComponent(type);
        if (fragment == null) return null;
        return fragment.getView();
    }

    @Override
    public void showComponent(int type, boolean isAll) {

        FragmentTransaction fragmentTransaction =
                getChildFragmentManager().beginTransaction();
        if (isAll) {
            Fragment fragment;
            for (Integer componentType : mComponentTypes) {
                fragment = getComponent(componentType);
                if (fragment == null) continue;
                fragmentTransaction.show(fragment);
            }
        } else {
            Fragment fragment = getComponent(type);
            if (fragment != null) {
                fragmentTransaction.show(fragment);
            }
        }

        // Plain commit throws IllegalStateException if called after the host's state has been
        // saved.
        fragmentTransaction.commit();
    }

    public void addHeaderViewToWeb() {
        // Posted so it runs after the current layout work, once the component views are attached.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                int childId = 0;
                //重新设置RelativeLayout不移动的Fragment
                for (Integer componentType : mAboveWebCompTypes) {
                    ViewGroup componentFragmentContainer = getComponentFragmentContainer(componentType);
                    if (componentFragmentContainer == null) continue;
                    // Each above-web container after the first is placed BELOW the previous one's
                    // id, and the web container is placed below the last.
                    if (childId != 0) {
                        RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams) componentFragmentContainer.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, childId);
                        componentFragmentContainer.setLayoutParams(layoutParams);
                    }
                    childId = componentFragmentContainer.getId();
                }
                //重新设置WebView相对RelativeLayout不移动的Fragment
                if (childId != 0) {
                    ViewGroup componentFragmentContainer = getComponentFragmentContainer(10);
                    if (componentFragmentContainer != null) {
                        RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams) componentFragmentContainer.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, childId);
                        componentFragmentContainer.setLayoutParams(layoutParams);
                    }
                }
                //设置WebView的Header
                if (getWebComponent() != null) {
                    getWebComponent().addHeaderView(mMoveInWebCompTypes);
                }
            }
        });
    }

    /**
     * Uses only the measured height of the last moving container, converted from pixels with
     * DensityUtil.pxToDp; 0 when no types move.
     */
    public int getWebTopMargin() {
        int webTopMargin = 0;
        if (mMoveInWebCompTypes.size() > 0) {
            ViewGroup componentFragmentContainer = getComponentFragmentContainer(mMoveInWebCompTypes.get(mMoveInWebCompTypes.size() - 1));
            if (componentFragmentContainer != null) {
                webTopMargin += componentFragmentContainer.getMeasuredHeight();
            }
        }
        return DensityUtil.pxToDp(BaseLibApplication.getApplication(), webTopMargin);
    }

    /**
     * Returns null before the fragment is added. Components are looked up by tag, for example "10"
     * for the web component.
     */
    public Fragment getComponent(int type) {
        if (!isAdded()) return null;
        return getChildFragmentManager().findFragmentByTag(String.valueOf(type));
    }

    public DetailWebFragment getWebComponent() {
        // Throws ClassCastException if the fragment tagged 10 is not a DetailWebFragment.
        return (DetailWebFragment) getComponent(10);
    }

    public void scrollTo(int x, int y) {
        if (getWebComponent() == null) return;
        getWebComponent().scrollTo(x, y);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        for (Integer componentType : mComponentTypes) {
            Fragment fragment = getComponent(componentType);
            if (fragment == null) continue;
            ((IUpdateComponentFragment) fragment).setChildUserVisibleHint(visible);
        }
    }

    @CallSuper
    public void onFragmentScrollChange() {

    }

    //Data
    public abstract ArrayList<Integer> parseComponentTypes();

    public abstract void assembleComponents();

    /**
     * Both overloads clear the delegates, so media calls become no-ops until the lifecycle
     * callback wires the next batch.
     */
    @Override
    public void resetLoadFromServer(boolean isNextProjectResource) {
        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.resetLoadFromServer(isNextProjectResource);
        }
        mDetailCompAudioDelegate = null;
        mDetailCompVideoDelegate = null;
    }

    @Override
    public void resetLoadFromServer(boolean isNextProjectResource, String source) {
        if (mIDetailActivityUpdate != null) {
            mIDetailActivityUpdate.resetLoadFromServer(isNextProjectResource, source);
        }
        mDetailCompAudioDelegate = null;
        mDetailCompVideoDelegate = null;
    }

    public void showMask() {
        Fragment fragment = getComponent(6);

        // Stays 0 when the component tagged 6 is not the finish mask, which then shows the mask
        // only at scroll 0.
        int maskType = 0;
        if (fragment instanceof DetailBaseFinishMaskFragment) {
            DetailBaseFinishMaskFragment maskFragment = (DetailBaseFinishMaskFragment) fragment;
            maskType = maskFragment.getFinishMaskType();
        }

        if (maskType == 1) {
            setMaskHeight();
            mMaskContainer.setVisibility(View.VISIBLE);
        } else if (mScrollY == 0) {
            setMaskHeight();
            mMaskContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMask() {
        mMaskContainer.setVisibility(View.GONE);
    }

    private void setMaskHeight() {

        // Posted so measured heights are current. Mask type 1: height equals the video view, with
        // topMargin summing the views before type 4 (0 in full screen); example [1,4] with heights
        // 120 and 400 gives height 400, margin 120. Otherwise height sums the view heights minus
        // dividers before type 6; example [1,3,6] with heights 100 and 250 and dividers 0 and 10
        // gives 340.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {

                if(!mComponentTypes.contains(6)) return;

                Fragment component = getComponent(6);

                if(!(component instanceof DetailBaseFinishMaskFragment)) return;

                DetailBaseFinishMaskFragment maskFragment = (DetailBaseFinishMaskFragment) component;

                int maskType = maskFragment.getFinishMaskType();
                int maskHeight = 0, topMargin = 0;

                if (maskType == 1) {
                    View videoView = getComponentView(4);

                    if (videoView != null) {
                        maskHeight += videoView.getMeasuredHeight();
                    }

                    for (Integer type : mComponentTypes) {
                        if (type == 4) {
                            break;
                        }
                        View view = getComponentView(type);
                        if (view == null) continue;
                        if (!isFullScreen()) {
                            topMargin += view.getMeasuredHeight();
                        }
                    }

                } else {
                    for (Integer type : mComponentTypes) {
                        if (type == 6) {
                            break;
                        }
                        Fragment fragment = getComponent(type);

                        if (fragment == null) continue;
                        if (fragment.getView() == null) continue;

                        int dividerHeight = AppProviderManager.getAppDatadProvider().getBookDetailAudioCompFragmentDividerHeight(fragment);

                        maskHeight += fragment.getView().getMeasuredHeight() - dividerHeight;
                    }
                }

                LogUtil.e(TAG + ":::setMaskHeight : ", "maskHeight : " + maskHeight);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMaskContainer.getLayoutParams();
                layoutParams.height = maskHeight;
                layoutParams.topMargin = topMargin;
                mMaskContainer.setLayoutParams(layoutParams);
                //重新刷新高度
                if (maskHeight != 0) {
                    maskFragment.setFinishMask(isFullScreen());
                }
            }
        });
    }
}
