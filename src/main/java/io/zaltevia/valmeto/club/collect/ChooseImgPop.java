/*
 * Full-screen popup that offers taking a picture, picking from the album, or cancelling. The first
 * two options call the matching listener method when a listener is set, and all three then dismiss
 * the popup. Dismissal sets the host window's alpha back to 1, and show dims the window to 0.45.
 * The listener is an abstract class with empty default methods, so a caller overrides only the
 * callbacks it needs.
 */
package io.zaltevia.valmeto.club.collect;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.valmeto.R;

public class ChooseImgPop extends PopupWindow {
    private final AppCompatActivity mActivity;
    private final View mPopupView;
    @BindView(R.id.pop_choose_img_tv_take_a_picture)
    public AppCompatTextView mTvTakeAPicture;

    @BindView(R.id.pop_choose_img_tv_album)
    public AppCompatTextView mTvAlbum;

    @BindView(R.id.pop_choose_img_tv_cancel)
    public AppCompatTextView mTvCancel;

    /**
     * Held per instance, so the last setListener call on this popup wins.
     */
    private ChooseImgListener mListener;
    private final Unbinder unbinder;

    public ChooseImgPop(AppCompatActivity activity) {
        this.mActivity = activity;
        // Inflated without a parent, then bound so that the three text views exist before
        // listeners are attached.
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.pop_choose_img, null);
        unbinder = ButterKnife.bind(this, mPopupView);
        setPopupWindow();
        setClickListener();
    }


    private void setClickListener() {
        mTvTakeAPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click only dismisses the popup.
                if (null != mListener) {
                    mListener.takeAPictureClick();
                }
                dismiss();
            }
        });

        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.albumClick();
                }
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the whole screen, takes focus and accepts outside touches. An empty bitmap drawable
     * serves as the background, and the select_photo_popup_animation style is applied.
     */
    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }


    /**
     * 设置popuWindow背景色
     *
     * @param bgAlpha 0.0 到1.0
     */
    public void backgroundAlpha(float bgAlpha, Activity act) {
        // Changes the alpha of the whole host window. 1 is fully opaque, and the popup uses 0.45
        // to dim the window.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha reset is posted through runOnUiThread, so it runs on the UI thread wherever
        // dismiss is called from. On the UI thread it runs immediately.
        mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    backgroundAlpha(1f, mActivity);
                }
            });
    }

    public void show() {
        // Only dims the host window with backgroundAlpha.
        backgroundAlpha(0.45f, mActivity);
    }

    /**
     * Has no abstract methods. Both callbacks default to doing nothing.
     */
    public abstract static class ChooseImgListener {
        public void takeAPictureClick() {

        }

        public void albumClick() {

        }
    }

    public void setListener(ChooseImgListener listener) {
        mListener = listener;
    }
}
