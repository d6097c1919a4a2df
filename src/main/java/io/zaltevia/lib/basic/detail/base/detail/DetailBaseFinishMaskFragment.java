/*
 * Hosts one finish-mask view inside a frame layout that swallows clicks, and forwards the view's
 * user actions to the parent fragment. onCreateView reads the mask type from the arguments, builds
 * either the audition-end view or the play-continuously view, and registers this fragment as that
 * view's listener. The hide, replay, auto-play-next, VIP and full-screen callbacks then pass on to
 * the parent captured in onAttach. Stop and destroy events are pushed down to the view.
 */
package io.zaltevia.lib.basic.detail.base.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailFinishMask;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.view.AuditionEndFinishMaskView;
import io.zaltevia.lib.basic.detail.base.detail.view.DetailFinishMaskView;
import io.zaltevia.lib.basic.detail.base.detail.view.PlayContinuouslyFinishMaskView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 结束页Fragment
 */

public abstract class DetailBaseFinishMaskFragment<DM extends DetailBaseModel> extends SkeletonBaseFragment implements IDetailFinishMask, IUpdateComponentFragment<DM> {

    /**
     * Either an AuditionEndFinishMaskView or a PlayContinuouslyFinishMaskView, created in
     * onCreateView and null before it.
     */
    public DetailFinishMaskView mDetailFinishMaskView;

    /**
     * 播放结束页类型：0 默认
     */
    public static final String PLAY_FINISH_MASK_TYPE = "PLAY_FINISH_MASK_TYPE";

    /**
     * One of the MaskType values, and it stays 0 (AUDITION_END) when the fragment has no
     * arguments.
     */
    private int mFinishMaskType;

    private IDetailFinishMask mIDetailFinishMask;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment must implement IDetailFinishMask, or this cast throws
        // ClassCastException. With no parent fragment the field is null, and every forwarding
        // callback below becomes a no-op.
        mIDetailFinishMask = (IDetailFinishMask) getParentFragment();
    }

    @Override
    public void setChildUserVisibleHint(boolean isVisibleToUser) {
        // The view is used without a null check, so this only works after onCreateView has run.
        mDetailFinishMaskView.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_base_framelayout, container, false);
        FrameLayout rootFrameLayout = view.findViewById(R.id.fl_root);

        if (getArguments() != null){
            // A missing key falls back to AUDITION_END.
            mFinishMaskType = getArguments().getInt(PLAY_FINISH_MASK_TYPE, MaskType.AUDITION_END );
        }
        // Only PLAY_CONTINUOUSLY picks the continuous view; any other value, such as 0 or an
        // unknown 5, gets the audition-end view.
        if(mFinishMaskType != MaskType.PLAY_CONTINUOUSLY){
            mDetailFinishMaskView = new AuditionEndFinishMaskView(getActivity());
        }else {
            mDetailFinishMaskView = new PlayContinuouslyFinishMaskView(getActivity());
        }
        rootFrameLayout.addView(mDetailFinishMaskView);

        // 拦截点击，避免穿透到下层视图
        rootFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initListener();
        return view;
    }

    private void initListener() {
        // Makes this fragment the view's listener, so the view's events reach the overrides below
        // and, through them, the parent.
        mDetailFinishMaskView.setOnFinishMaskListener(this);
    }

    @Override
    public void updateFragment(DM model, DetailMultiIntentModel intentModel, int orientation) {

    }

    /**
     * 收起蒙层
     */
    @Override
    @CallSuper
    public void hideMask() {
        // A subclass that overrides this must call super, or the parent never hears of the action;
        // the same holds for the other forwarding callbacks.
        if (mIDetailFinishMask!=null){
            mIDetailFinishMask.hideMask();
        }
    }

    /**
     * onAutoPlayNextVideo
     */
    @Override
    @CallSuper
    public void onAutoPlayNextVideo(ProjectResourceIdModel projectResourceIdModel,boolean result, boolean isPlayList) {
        if (mIDetailFinishMask!=null){
            mIDetailFinishMask.onAutoPlayNextVideo(projectResourceIdModel,result, isPlayList);
        }
    }

    /**
     * 留给子类重写
     */
    @CallSuper
    public void setFinishMask(boolean isFinish){

    }

    /**
     * 留给重播按钮
     */
    @Override
    @CallSuper
    public void onMediaReplay() {
        if (mIDetailFinishMask!=null){
            mIDetailFinishMask.onMediaReplay();
        }
    }

    /**
     * 结束页取消的回调
     */
    @Override
    @CallSuper
    public void finishMaskCancel() {

    }

    /**
     * 留给跳转vip弹起页
     */
    @Override
    @CallSuper
    public void onOpenVip(String vipType) {
        if (mIDetailFinishMask!=null){
            mIDetailFinishMask.onOpenVip(vipType);
        }
    }

    /**
     * 横竖切换
     */
    @Override
    @CallSuper
    public void toggleFullScreen(boolean toFullScreen) {
        if (mIDetailFinishMask!=null){
            mIDetailFinishMask.toggleFullScreen(toFullScreen);
        }
    }

    @Override
    public void onDestroyView() {
        // The mask view gets its teardown call before the superclass destroys the fragment view,
        // and the null check covers a fragment whose view was never created.
        if (mDetailFinishMaskView!=null){
            mDetailFinishMaskView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (mDetailFinishMaskView!=null){
            mDetailFinishMaskView.onStop();
        }
        super.onStop();
    }

    public int getFinishMaskType() {
        return mFinishMaskType;
    }

    /**
     * Values stored under PLAY_FINISH_MASK_TYPE in the fragment arguments.
     */
    public static class MaskType{

        public static final int AUDITION_END = 0;
        public static final int PLAY_CONTINUOUSLY = 1;

    }

    /**
     * The values of MaskType, for the parameters that take one.
     */
    @IntDef({MaskType.AUDITION_END, MaskType.PLAY_CONTINUOUSLY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetailPlayFinishMaskType {
    }

}
