/*
 * Builds a title bar from an inflated layout and routes its clicks. Taps on the left icon, left
 * text or left sub-text go to the listener's onLeft, and the hosting activity finishes unless that
 * returns true; taps on the right text or image go to onRight. Setters switch the right side
 * between text and image, swap the centre between an image and a title with optional subtitle, and
 * resize the title to match.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

/**
 * 顶部title
 */

public class WebTitleView extends FrameLayout implements View.OnClickListener {

    private final View bottomLine;
    private AppCompatTextView tvTitle,tvRight,tvSubtitle,tvSubLeft,tvLeft;
    private AppCompatImageView ivLeft,imCenter,imRight,imCenterIcon,imCenterShade;
    private TitleClickListener listener;
    private LinearLayoutCompat llTitle;
    private boolean isSearch;

    /**
     * Every child view is looked up once here, so the layout must hold each id used; the centre
     * image gets no click listener until setCenterButtonClickListener is called.
     */
    public WebTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.youzan_action_bar_title, this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvSubLeft = findViewById(R.id.tvSubLeft);
        tvLeft = findViewById(R.id.tvLeft);
        ivLeft = findViewById(R.id.ivLeft);
        imCenter = findViewById(R.id.iv_center);
        imRight = findViewById(R.id.im_right);
        imCenterIcon = findViewById(R.id.iv_center_icon);
        imCenterShade = findViewById(R.id.iv_center_shade);
        bottomLine = findViewById(R.id.bottom_line);
        llTitle = findViewById(R.id.ll_title);
        ivLeft.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvSubLeft.setOnClickListener(this);
        imRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }
    /**
     * Uses 17sp when the subtitle holds no text and 15sp otherwise; it checks the subtitle's text,
     * not its visibility, so a subtitle hidden by setTitleText but still holding text keeps the
     * title at 15.
     */
    private void updateTitleTextSize(){
        CharSequence text = tvSubtitle.getText();
        tvTitle.setTextSize(TextUtils.isEmpty(text)?17:15);
    }
    public AppCompatImageView getCenterIconImageView(){
        return imCenterIcon;
    }
    public AppCompatImageView getCenterImageView(){
        return imCenter;
    }

    public void hideRightButton() {
        imRight.setVisibility(GONE);
        tvRight.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The three left-side controls share one path, and the listener may claim the tap by
        // returning true from onLeft.
        if (i == R.id.ivLeft || i == R.id.tvLeft || i == R.id.tvSubLeft) {
            boolean onLeft = false;
            if (null != listener) onLeft = listener.onLeft(v);
            // With no listener, or when onLeft returns false, the context is cast to
            // AppCompatActivity and finished, so the view must live in such an activity.
            if (!onLeft) ((AppCompatActivity) getContext()).finish();

        } else if (i == R.id.im_right || i == R.id.tv_right) {
            // The value returned by onRight is ignored and no default action follows.
            if (null != listener) listener.onRight(v);
        }
    }

    public void setCenterButtonClickListener(OnClickListener listener) {
        imCenter.setOnClickListener(listener);
        imCenterIcon.setOnClickListener(listener);
    }
    public void setCenterImage(int res) {
        imCenter.setImageResource(res);
    }

    /**
     * 显示左侧返回图标和文字
     */
    public void setImLeftDrable() {
        ivLeft.setVisibility(VISIBLE);
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * Shows the sub-text even when it is empty, then sets the title's side margins to leave room
     * for it: null or empty text gives 75dp on each side, any other text 115dp.
     */
    public void setLeftButtonText(String text){
        tvSubLeft.setText(text);
        tvSubLeft.setVisibility(VISIBLE);

        // The title container's layout params must be RelativeLayout params for this cast to hold.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        if( StringUtil.isNullOrEmpty( text )){
            layoutParams.leftMargin = DensityUtil.dpToPx(getContext(),75);
            layoutParams.rightMargin = DensityUtil.dpToPx(getContext(),75);
        }else{
            layoutParams.leftMargin = DensityUtil.dpToPx(getContext(),115);
            layoutParams.rightMargin = DensityUtil.dpToPx(getContext(),115);
        }
        llTitle.setLayoutParams(layoutParams);

    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setRightButtonEnabled(boolean enabled) {
        imRight.setEnabled(enabled);
        tvRight.setEnabled(enabled);
        // Enabled text uses default_text and disabled text the lighter color_B2B2B2; the image
        // only changes its enabled state.
        tvRight.setTextColor(getResources().getColor(enabled ? R.color.default_text : R.color.color_B2B2B2));
    }

    /**
     * These setters keep just one right-side control visible: this hides the text, and both
     * setRightButtonText overloads hide the image.
     */
    public void setRightButtonImage(int res) {
        imRight.setImageResource(res);
        imRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    public void setRightButtonText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    /**
     * Hides the centre image, its shade and the subtitle, then shows the title centred before
     * resizing it.
     */
    public void setTitleText(String text) {
        imCenter.setVisibility(GONE);
        imCenterShade.setVisibility(GONE);
        tvSubtitle.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(text);
        updateTitleTextSize();
    }

    /**
     * Only shows the subtitle; the title's own text and visibility stay as they were.
     */
    public void setTitleTextSubtitle(String title) {
        imCenter.setVisibility(GONE);
        imCenterShade.setVisibility(GONE);
        tvSubtitle.setVisibility(VISIBLE);
        tvSubtitle.setText(title);
        updateTitleTextSize();
    }

    public void showBackButton() {
        setImLeftDrable();
    }

    /**
     * Both callbacks return false by default, so subclasses override only what they need; for
     * onLeft, false keeps the finish-the-activity default.
     */
    public static abstract class TitleClickListener {
        public boolean onLeft(View v) { return false; }
        public boolean onRight(View v) { return false; }
    }

    public void setRightButtonText(int textId) {
        tvRight.setText(textId);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }
}
