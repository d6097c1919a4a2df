/*
 * A title bar built from an inflated layout: left, right, second-right and GIF buttons, a main
 * title with an optional subtitle, a second title that can fade in, and a bottom line. The
 * constructor looks up every child and routes side-button and GIF clicks to onClick, which
 * forwards them to a single TitleClickListener. A left click finishes the hosting activity when
 * there is no listener or its onLeft returns false. Each side's setters switch between the text
 * and image forms by hiding the other. setTitleMargin pads both title containers the same way.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;

public class TitleView extends FrameLayout implements View.OnClickListener {


    private boolean isSearch;
    private AppCompatTextView tvTitle, tvLeft, tvRight, tvSubtitle,tvVariableTitle;
    private LinearLayoutCompat llTitle,llVariableTitle;
    private AppCompatImageView imLeft, imCenter, imRight, imRight2, imGif, imCenterIcon, imCenterShade;
    private View bottomLine;
    private TitleClickListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_action_bar_title, this);
        tvTitle = findViewById(R.id.tv_title);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        imLeft = findViewById(R.id.iv_left);
        imCenter = findViewById(R.id.iv_center);
        imRight = findViewById(R.id.im_right);
        imRight2 = findViewById(R.id.im_right2);
        imGif = findViewById(R.id.im_gif);
        imCenterIcon = findViewById(R.id.iv_center_icon);
        imCenterShade = findViewById(R.id.iv_center_shade);
        llTitle = findViewById(R.id.ll_title);
        llVariableTitle = findViewById(R.id.ll_variable_title);
        tvVariableTitle = findViewById(R.id.tv_variable_title);
        bottomLine = findViewById(R.id.bottom_line);
        imLeft.setOnClickListener(this);
        imRight.setOnClickListener(this);
        imRight2.setOnClickListener(this);
        imGif.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // The variable title starts fully transparent and only appears through
        // setVariableTitleAlpha or gradualChangeTitle.
        llVariableTitle.setAlpha(0);
    }

    /**
     * Reads the subtitle's text, not its visibility, so it must run after that text is set. Any
     * non-empty subtitle gives a 15sp title; otherwise the title is 17sp.
     */
    private void updateTitleTextSize() {
        CharSequence subtitle = tvSubtitle.getText();
        boolean needPadding = !TextUtils.isEmpty(subtitle);
        tvTitle.setTextSize(needPadding ? 15 : 17);
    }

    public AppCompatImageView getCenterAppCompatImageView() {
        return imCenter;
    }

    public AppCompatImageView getCenterIconImageView() {
        return imCenterIcon;
    }

    public AppCompatImageView getImLeft() {
        return imLeft;
    }

    /**
     * Cross-fades the two titles: a fraction of 0.25 gives the main title alpha 0.75 and the
     * variable title 0.25. The bottom line shows only when the fraction is exactly 1; any other
     * value hides it.
     */
    public void gradualChangeTitle(float fraction){
        llTitle.setAlpha(1 - fraction);
        llVariableTitle.setAlpha(fraction);
        if(fraction == 1){
            showBottomLine(true);
        }else{
            showBottomLine(false);
        }
    }

    public void hideGif(){
        imGif.setVisibility(GONE);
    }

    public void hideLeftButton() {
        imLeft.setVisibility(GONE);
        tvLeft.setVisibility(GONE);

    }

    public void hideRightButton() {
        imRight.setVisibility(GONE);
        tvRight.setVisibility(GONE);
    }

    public void hideRightButton2() {
        imRight2.setVisibility(GONE);
    }

    public void hideTitle() {
        llTitle.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left || id == R.id.tv_left) {
            // The cast requires the context to be an AppCompatActivity whenever no listener
            // consumes the click. Returning true from onLeft keeps the screen open.
            if (listener == null || !listener.onLeft()) {
                ((AppCompatActivity) getContext()).finish();
            }
        } else if (id == R.id.im_right || id == R.id.tv_right) {
            if (listener != null) listener.onRight();
        } else if (id == R.id.im_right2) {
            if (listener != null) listener.onRight2();
        } else if (id == R.id.im_gif) {
            if (listener != null) listener.onGifClick();
        }
    }

    public void setCenterButtonClickListener(OnClickListener listener) {
        // Center clicks go straight to the given listener and never pass through
        // TitleClickListener.
        imCenter.setOnClickListener(listener);
        imCenterIcon.setOnClickListener(listener);
    }

    public void setCenterImage(int drawableId) {
        imCenter.setImageResource(drawableId);
    }

    public void setGifImage(int drawableId){
        // The completion callback reads the listener field when it fires, so a listener set after
        // this call still receives it.
        GlideLoadGifUtils.loadGif(getContext(), 1,drawableId,imGif, new GlideLoadGifUtils.GifListener(){
            @Override
            public void gifPlayComplete() {
                if(null != listener){
                    listener.gifPlayComplete();
                }
            }
        });
        // INVISIBLE rather than GONE keeps the second right button's space. The 80dp title padding
        // leaves room for the GIF.
        imRight2.setVisibility(View.INVISIBLE);
        imGif.setVisibility(View.VISIBLE);
        setTitleMargin(80);
    }

    public void setLeftButtonText(int strResId) {
        tvLeft.setText(strResId);
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    public void setLeftButtonText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    public void setLeftButtonTextColor(int colorId) {
        tvLeft.setTextColor(getResources().getColor(colorId));
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    public void setLeftImage(int drawableId) {
        imLeft.setImageResource(drawableId);
        imLeft.setVisibility(VISIBLE);
        Drawable drawable = imLeft.getDrawable();
        // An animated drawable would otherwise stay on its first frame; start() plays it.
        if (drawable instanceof AnimationDrawable) ((AnimationDrawable) drawable).start();
        tvLeft.setVisibility(GONE);
    }


    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setRightButton2Enabled(boolean b) {
        imRight2.setEnabled(b);
    }

    public void setRightButton2Image(int drawableId) {
        imRight2.setImageResource(drawableId);
        imRight2.setVisibility(VISIBLE);
        // Widens the title padding so the extra right button does not overlap the title text. The
        // padding is applied to both sides.
        setTitleMargin(80);
    }

    public void setRightButtonEnabled(boolean b) {
        imRight.setEnabled(b);
        tvRight.setEnabled(b);
        // A disabled text button also switches to a gray color resource.
        tvRight.setTextColor(getResources().getColor(b ? R.color.default_text : R.color.color_B2B2B2));
    }

    public void setRightButtonImage(int drawableId) {
        imRight.setImageResource(drawableId);
        imRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    public void setRightButtonText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    public void setRightButtonText(int strResId) {
        tvRight.setText(strResId);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    public void setRightButtonTextColor(int colorId) {
        tvRight.setTextColor(getResources().getColor(colorId));
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    /**
     * margin is in dp: 80 becomes 80 × density pixels. It is used as the left and right padding of
     * both title containers, so they stay centered.
     */
    public void setTitleMargin(int margin) {
        int marginPx = DensityUtil.dpToPx(getContext(), margin);
        llVariableTitle.setPadding(marginPx, 0, marginPx, 0);
        llTitle.setPadding(marginPx, 0, marginPx, 0);
    }

    public void setTitleText(String text) {
        //普通标题,居中
        imCenter.setVisibility(GONE);
        imCenterShade.setVisibility(GONE);
        // Hiding the subtitle leaves its text in place, and updateTitleTextSize reads that text.
        // So a title set after setTitleTextSubtitle stays at 15sp.
        tvSubtitle.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(text);
        updateTitleTextSize();
    }

    public void setTitleTextSubtitle(String text) {
        //副标题
        imCenter.setVisibility(GONE);
        imCenterShade.setVisibility(GONE);
        // Leaves the main title's text as it is, only showing the subtitle and shrinking the main
        // title to 15sp when the text is non-empty.
        tvSubtitle.setVisibility(VISIBLE);
        tvSubtitle.setText(text);
        updateTitleTextSize();
    }

    public void setVariableTitleAlpha(float alpha){
        llVariableTitle.setAlpha(alpha);
    }

    public void setVariableTitleText(String variableText){
        tvVariableTitle.setVisibility(VISIBLE);
        tvVariableTitle.setGravity(Gravity.CENTER);
        tvVariableTitle.setText(variableText);
    }

    public void showBackButton() {
        setLeftImage(R.mipmap.back_icon);
    }

    public void showBottomLine(boolean mark){
        bottomLine.setVisibility(mark ? VISIBLE : GONE);
    }

    /**
     * Every callback defaults to false, so subclasses override only the ones they need. This class
     * uses only onLeft's return value; the others' results are ignored.
     */
    public abstract static class TitleClickListener {

        public boolean gifPlayComplete(){
            return false;
        }
        public boolean onGifClick() {
            return false;
        }

        public boolean onLeft() {
            return false;
        }

        public boolean onRight() {
            return false;
        }

        public boolean onRight2() {
            return false;
        }
    }

    /**
     * The older screens' listener: its right button callback is onRightButtonClick.
     */
    public abstract static class TitleListener extends TitleClickListener {

        public boolean onRightButtonClick() {
            return false;
        }

        @Override
        public boolean onRight() {
            // Routes right-button clicks to onRightButtonClick, so subclasses of this type
            // override that method instead of onRight.
            return onRightButtonClick();
        }
    }
}
