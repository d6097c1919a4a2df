/*
 * Full-screen popup with two buttons that asks the user whether to give up on building a book
 * list. The constructor binds the views, configures the window and shows it at once at the bottom
 * of the activity's decor view, then logs a show event. Each button logs a click, calls the
 * matching listener hook and dismisses the popup. The context must be a SkeletonBaseActivity
 * because it is cast directly.
 */
package io.zaltevia.valmeto.book.tag;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;

public class SkipTagPopupWindow extends PopupWindow {

    private final SkeletonBaseActivity mActivity;
    private final View mPopupView;
    private final Unbinder unbinder;
    /**
     * Static, so one listener is shared by every instance; the last setListener call on any popup
     * replaces it, and it is kept after dismissal.
     */
    private static SkipTagListener mListener;

    @BindView(R.id.popup_window_skip_tag_tv_no_care)
    public AppCompatTextView mTvNoCare;
    @BindView(R.id.popup_window_skip_tag_tv_help_create)
    public AppCompatTextView mTvHelpCreate;


    public SkipTagPopupWindow(Context context) {
        mActivity = (SkeletonBaseActivity) context;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_skip_tag, null);
        // Binding must come before setClickListener, which dereferences the bound text views.
        unbinder = ButterKnife.bind(this, mPopupView);
        setPopupWindow();
        setClickListener();
    }


    private void setClickListener() {
        mTvNoCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three strings are tracking labels for the page, the popup and the button;
                // the listener is called before dismiss.
                SensorDataWrapper.appPopWindowClick("生成书单页","放弃专属书单挽留弹框","取消按钮");
                if (mListener!=null){
                    mListener.noCare();
                }
                dismiss();
            }
        });
        mTvHelpCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appPopWindowClick("生成书单页","放弃专属书单挽留弹框","确认按钮");
                if (mListener!=null){
                    mListener.helpCreate();
                }
                dismiss();
            }
        });
    }

    private void setPopupWindow() {
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and back presses dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
        // Shown while still constructing, so the caller gets a window that is already visible and
        // sets its listener afterwards.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        SensorDataWrapper.appPopWindowShow("生成书单页","放弃专属书单挽留弹框");
    }

    public void setListener(SkipTagListener listener) {
        mListener = listener;
    }

    /**
     * Abstract with empty defaults so a caller overrides only the hooks it needs.
     */
    public static abstract class SkipTagListener{
        public void noCare(){}
        public void helpCreate(){}
    }
}
