/*
 * Offers camera, album and cancel choices in a full-width, wrap-content popup with an enter/exit
 * animation, and can also show a tutorial text with an arrow. The Builder creates the window,
 * stores the click listener and the tutorial flag, and positions the window. show() only decides
 * whether the tutorial views are visible and builds their text, so it must be called after
 * setTutorialShow for the flag to count. Button taps go to a SelectPhotoClickListener together
 * with the window itself; onClick never dismisses, so closing is left to the listener or to an
 * outside touch.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.R;

public class SelectPhotoPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mPopupView;
    private boolean mTutorialShow = false;
    private SelectPhotoClickListener mListener;
    private AppCompatButton mBtnCamera;
    private AppCompatButton mBtnAlbum;
    private AppCompatTextView mTvTut;
    private AppCompatImageView mIvTutArrow;
    private AppCompatButton mBtnCancel;

    public SelectPhotoPopupWindow(Context context) {
        this(context, null);
    }


    public SelectPhotoPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPhotoPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        // mContext is assigned before initView because inflation uses it; setPopupwindow comes
        // after because it installs the inflated view.
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        setPopupwindow();
    }


    private void initView() {

        mPopupView = LayoutInflater.from(mContext).inflate(R.layout.select_photo_popupwindow,null);
        mBtnCamera = (AppCompatButton) mPopupView.findViewById(R.id.btn_select_photo_camera);
        mBtnAlbum = (AppCompatButton) mPopupView.findViewById(R.id.btn_select_photo_album);

        mBtnCancel = (AppCompatButton) mPopupView.findViewById(R.id.btn_select_photo_cancel);
        mTvTut = (AppCompatTextView) mPopupView.findViewById(R.id.tv_select_photo_tut);
        mIvTutArrow = (AppCompatImageView) mPopupView.findViewById(R.id.iv_tut_arrow);

        // All three buttons share this one listener, and onClick tells them apart by view id. The
        // tutorial views get no click handler.
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }




    /**
     * Sets size, input and animation on the already-inflated mPopupView, so it must run after
     * initView.
     */
    private void setPopupwindow() {
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        //添加弹出、弹入的动画
        setAnimationStyle(R.style.select_photo_popup_animation);

    }


    public static class Builder {

        private  SelectPhotoPopupWindow mPopupView;
        public Builder(Context context) {
            mPopupView = new  SelectPhotoPopupWindow(context);
        }
        public  SelectPhotoPopupWindow create(){
            return mPopupView;
        }
        public Builder showAtLocation(View parent, int gravity, int x, int y){
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * The Builder can call the private setter because it is nested in this class.
         */
        public Builder setSelectPhotoClickListener(SelectPhotoClickListener listener) {
            mPopupView.setSelectPhotoClickListener(listener);
            return this;
        }

        /**
         * Only stores the flag; it takes effect the next time show() is called.
         */
        public Builder setTutorialShow(boolean tutorialShow){
            mPopupView.mTutorialShow = tutorialShow;
            return this;
        }

    }

    private void setSelectPhotoClickListener(SelectPhotoClickListener selectPhotoClickListener) {
        this.mListener = selectPhotoClickListener;
    }

    /**
     * Each method has a default that returns false, so a subclass overrides only the choices it
     * handles; onClick never reads the returned value.
     */
    public abstract static class SelectPhotoClickListener {

        public boolean onClickCamera(SelectPhotoPopupWindow popupWindow) {
            return false;
        };

        public boolean onClickAlbum(SelectPhotoPopupWindow popupWindow) {
            return false;
        };
        public boolean onClickCancel(SelectPhotoPopupWindow popupWindow) {
            return false;
        };
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps on any button do nothing, cancel included.
        if(v.getId() == R.id.btn_select_photo_camera){
            if(null != mListener){
                mListener.onClickCamera(this);
            }
        }else if(v.getId() == R.id.btn_select_photo_album){
            if(null != mListener){
                mListener.onClickAlbum(this);
            }
        }else if (v.getId() == R.id.btn_select_photo_cancel){
            if(null != mListener){
                mListener.onClickCancel(this);
            }
        }
    }

    /**
     * Does not display the window; the caller still has to show it, for example with
     * Builder.showAtLocation. With the flag off, both tutorial views are GONE and take no space.
     */
    public void show(){
        if(mTutorialShow){
            mTvTut.setVisibility(View.VISIBLE);
            mIvTutArrow.setVisibility(View.VISIBLE);
            String cameraStr = mContext.getString(R.string.camera_title);
            String albumStr = mContext.getString(R.string.album_title);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The bold covers exactly the camera title, from 0 to cameraStr.length.
            // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended right after a span's end out of the
            // bold.
            sb.append(cameraStr).setSpan(new StyleSpan(Typeface.BOLD), 0, cameraStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(mContext.getString(R.string.camera_content));
            // The album span is measured back from the new end. With a 6-char camera title,
            // 10-char camera content and 5-char album title, sb is 21 long after this append, so
            // the bold covers 16 to 21.
            sb.append(albumStr).setSpan(new StyleSpan(Typeface.BOLD), sb.length()-albumStr.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(mContext.getString(R.string.album_content));
            mTvTut.setText(sb);
        }else {
            mTvTut.setVisibility(View.GONE);
            mIvTutArrow.setVisibility(View.GONE);
        }
    }
}
