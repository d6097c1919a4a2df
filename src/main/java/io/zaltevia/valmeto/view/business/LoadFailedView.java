/*
 * Shows a load-failure screen with a reload button and a button that opens network settings.
 * Reload taps go to a caller-supplied OnLoadFailedClickListener, while the settings button starts
 * SettingNetworkActivity directly. The setSeeMoreBtnVisible overloads reveal the whole view and
 * decide whether the settings button is shown. translateStyle recolors the screen from resource
 * ids.
 */
package io.zaltevia.valmeto.view.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.http.NetWorkUnConnectException;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SettingNetworkActivity;

public class LoadFailedView extends FrameLayout {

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

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        // 拦截点击，避免穿透到下层
        mRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mListener != null) {
                    mListener.onReLoad();
                }
            }
        });

        mTvSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SettingNetworkActivity.class));
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnLoadFailedClickListener(OnLoadFailedClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置按钮可见性
     */
    public void setSeeMoreBtnVisible(boolean isConnect) {
        // true shows the settings button and false hides it; in both cases the whole view is made
        // visible.
        mTvSetting.setVisibility(isConnect ?
                VISIBLE : GONE);
        this.setVisibility(VISIBLE);
    }

    public void setSeeMoreBtnVisible(Throwable e) {
        // The settings button is shown only when the failure is a NetWorkUnConnectException; any
        // other error, or null, hides it.
        mTvSetting.setVisibility(e instanceof NetWorkUnConnectException ?
                VISIBLE : GONE);
        this.setVisibility(VISIBLE);
    }

    public interface OnLoadFailedClickListener {
        void onReLoad();
    }

    /**
     * 设置风格
     */
    public void translateStyle(int backgroundColor, int textColor, int buttonBg, int tetxHintColor, int iconRes) {
        // Every argument is a resource id resolved here; the hint color id also colors the
        // settings button text.
        Resources resources = getResources();
        mRootLayout.setBackgroundColor(resources.getColor(backgroundColor));
        mTvReload.setTextColor(resources.getColor(textColor));
        mTvReload.setBackground(resources.getDrawable(buttonBg));
        mTvHint.setTextColor(resources.getColor(tetxHintColor));
        mTvSetting.setTextColor(resources.getColor(tetxHintColor));
        mIvLoadFailed.setImageResource(iconRes);
    }
}
