/*
 * Base for the overlays shown over the detail player when playback or a preview ends. The
 * constructor calls initView and then initClickListener, so subclasses build and wire their views
 * before their own constructor body runs. The two bind methods do nothing here and are overridden
 * per mask type, and the lifecycle hooks ask the listener to hide the mask when the host stops or
 * becomes invisible.
 */
package io.zaltevia.lib.basic.detail.base.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailFinishMask;

/**
 * 功能：详情页结束的遮罩
 */
@SuppressWarnings("all")
public abstract class DetailFinishMaskView extends RelativeLayout {

    public Context mContext;
    /**
     * Null until setOnFinishMaskListener is called; each use in this class checks for null, so the
     * mask still works without a listener.
     */
    public IDetailFinishMask mListener;

    public DetailFinishMaskView(@NonNull Context context) {
        this(context, null);
    }

    public DetailFinishMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailFinishMaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // These run inside the constructor, so overrides execute before subclass field
        // initialisers and constructor bodies and must not rely on subclass state set there.
        initView();
        initClickListener();
    }

    /**
     * 初始化试听结束的样式
     *
     * @param second     试听结束的点秒数
     * @param hintText   提示文本
     * @param actionText 行为文本
     */
    public void bindAuditionEndMaskData(long second, String hintText, String actionText) {
    }

    /**
     * 设置播放结束的遮罩数据
     *
     * @param isSingleAlbum    是否是单个专辑
     * @param canDownload      是否能下载
     * @param projectId        资源id model
     * @param mainBusinessName 主营机构名称
     * @param preId            课程id
     */
    public void bindPlayContinuouslyMaskData(boolean isSingleAlbum, boolean canDownload, ProjectResourceIdModel projectId, String mainBusinessName, String preId) {
    }

    /**
     * 初始化点击监听
     */
    public abstract void initClickListener();

    /**
     * 初始化试听结束的布局
     */
    public abstract void initView();

    /**
     * 当前组件对用户不可见时,隐藏遮罩
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hidden case acts; becoming visible again does not reshow the mask.
        if (!isVisibleToUser) {
            if (mListener != null) {
                mListener.hideMask();
            }
        }
    }

    /**
     * 停止时隐藏遮罩
     */
    @CallSuper
    public void onStop() {
        if (mListener != null) {
            mListener.hideMask();
        }
    }

    /**
     * 销毁时调用
     */
    @CallSuper
    public void onDestroy() {
        LogUtil.e("myPrint", "DetailFinishMaskView -> onDestroy");
    }

    /**
     * 设置回调接口
     *
     * @param listener 遮罩回调
     */
    public void setOnFinishMaskListener(IDetailFinishMask listener) {
        mListener = listener;
    }
}
