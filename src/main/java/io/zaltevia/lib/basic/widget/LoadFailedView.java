/*
 * Shows a load-failure panel inflated from a layout, with an icon, a hint text, a reload button
 * and a settings button. Callers pass the failure to maybeSetNoData. It picks the icon and hint by
 * whether the throwable is a NetWorkUnConnectException and makes the panel visible. The settings
 * button appears only in that network case. Reload taps go to the listener given to
 * setOnLoadFailedClickListener, while settings taps navigate through ARouter on their own.
 * translateStyle restyles the inflated children afterwards.
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.http.exception.NetWorkUnConnectException;
import io.zaltevia.lib.basic.R;

public class LoadFailedView extends FrameLayout{
    /**
     * May stay null; reload taps are then silently ignored.
     */
    private OnLoadFailedClickListener mListener;
    private AppCompatTextView mTvReload;
    private AppCompatTextView mTvSetting;
    private AppCompatImageView mIvLoadFailed;
    private AppCompatTextView mTvHint;
    private ViewGroup mRootLayout;

    public LoadFailedView(Context context) {
        this(context, null);
    }

    public LoadFailedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors all end here. Inflation attaches the layout under this frame, so the
     * child lookups must follow it. setClickListener runs last because it dereferences those
     * fields.
     */
    public LoadFailedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.main_load_failed, this);
        mTvReload = view.findViewById(R.id.tv_reload);
        mTvSetting = view.findViewById(R.id.tv_setting);
        mIvLoadFailed = view.findViewById(R.id.iv_load_failed);
        mTvHint = view.findViewById(R.id.tv_hint);
        mRootLayout = view.findViewById(R.id.layout_root);
        setClickListener();
    }

    private void setClickListener() {
        // The empty listener makes the root clickable, so taps on the panel are consumed there and
        // do not reach views underneath it.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReLoad();
                }
            }
        });

        mTvSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to a fixed ARouter route directly, regardless of whether mListener is
                // set.
                ARouter.getInstance().build("/app/SettingNetworkActivity").navigation();
            }
        });
    }

    /**
     * 是否断网，显示不同的加载错误页面布局
     * @param throwable
     */
    public void maybeSetNoData(Throwable throwable, @DrawableRes int resId) {
        // Also sets this view VISIBLE, so one call to maybeSetNoData is enough to show the panel.
        setSeeMoreBtnVisible(throwable);
        if (throwable instanceof NetWorkUnConnectException) {
            mIvLoadFailed.setImageResource(R.mipmap.icon_load_fail);
            mTvHint.setText("网络开小差啦");
        } else {
            // resId is used only for non-network failures; the network case always uses the
            // built-in icon. The throwable must not be null: a null value fails the instanceof
            // test and reaches getMessage below.
            mIvLoadFailed.setImageResource(resId);
            // A null or empty message falls back to the same hint text used for the network case.
            mTvHint.setText(!TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "网络开小差啦");
        }
    }

    public void setOnLoadFailedClickListener(OnLoadFailedClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Both overloads also make this whole view VISIBLE, not just the settings button.
     */
    public void setSeeMoreBtnVisible(boolean visible) {
        mTvSetting.setVisibility(visible ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void setSeeMoreBtnVisible(Throwable throwable) {
        mTvSetting.setVisibility(throwable instanceof NetWorkUnConnectException ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Every argument is a resource ID. The color IDs are for the root background, the reload text
     * and the hint text; the drawable IDs are for the reload background and the icon. hintColorRes
     * colors both the hint and the settings text. A later maybeSetNoData call replaces the icon
     * set here.
     */
    public void translateStyle(int rootLayoutBackgroundRes,
                               int reloadColorRes, int reloadDrawableRes,
                               int hintColorRes,
                               int iconRes) {
        Resources resources = getResources();
        mRootLayout.setBackgroundColor(resources.getColor(rootLayoutBackgroundRes));

        mTvReload.setTextColor(resources.getColor(reloadColorRes));
        mTvReload.setBackground(resources.getDrawable(reloadDrawableRes));

        mTvHint.setTextColor(resources.getColor(hintColorRes));
        mTvSetting.setTextColor(resources.getColor(hintColorRes));

        mIvLoadFailed.setImageResource(iconRes);
    }

    public interface OnLoadFailedClickListener {
        void onReLoad();
    }
}
