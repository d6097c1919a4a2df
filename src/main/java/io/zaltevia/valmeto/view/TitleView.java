/*
 * A title bar that inflates its own layout. It has left and right slots that each show either a
 * text button or an image button, plus a centre image, icon and title with an optional subtitle.
 * Clicks on the side controls reach onClick, which calls the TitleClickListener; a left click
 * finishes the hosting Activity unless the listener returns true. Centre clicks go to whatever
 * setCenterButtonClickListener supplies. The title's font size depends on whether the subtitle has
 * text.
 */
package io.zaltevia.valmeto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.zaltevia.valmeto.R;

public class TitleView extends FrameLayout implements View.OnClickListener {
    private TextView titleText;
    private TextView subtitleText;

    private TextView leftText;
    private TextView rightText;
    private ImageView leftImage;
    private ImageView centerImage;
    private ImageView rightImage;
    private ImageView centerIcon;
    private ImageView centerShade;

    /**
     * May be null; then right clicks are ignored and left clicks always finish the Activity.
     */
    private TitleClickListener listener;
    private boolean pendingFlag;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.action_bar_title, this);
        titleText = (TextView) findViewById(R.id.tv_title);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        rightImage = (ImageView) findViewById(R.id.im_right);
        centerIcon = (ImageView) findViewById(R.id.iv_center_icon);
        centerShade = (ImageView) findViewById(R.id.iv_center_shade);

        // Only the four side controls route to onClick.
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public ImageView getCenterImageView() {
        return centerImage;
    }

    public ImageView getCenterIconImageView() {
        return centerIcon;
    }

    public void setCenterImage(int resId) {
        centerImage.setImageResource(resId);
    }

    /**
     * Switches the centre to plain centred text by hiding the centre image, its shade and the
     * subtitle.
     */
    public void setTitleText(String titleRes) {
        centerImage.setVisibility(View.GONE);
        centerShade.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(titleRes);
        updateTitleTextSize();
    }

    /**
     * Shows the subtitle and hides the centre image, but leaves the title's own visibility
     * unchanged.
     */
    public void setTitleTextSubtitle(String subtitle) {
        centerImage.setVisibility(View.GONE);
        centerShade.setVisibility(View.GONE);
        subtitleText.setVisibility(View.VISIBLE);
        subtitleText.setText(subtitle);
        updateTitleTextSize();
    }

    private void updateTitleTextSize() {
        // Reads the subtitle's text, not its visibility, so a subtitle set earlier keeps the title
        // at the smaller size even after setTitleText hides it.
        CharSequence text = subtitleText.getText();
        // Sizes are in sp: an empty subtitle gives 17, and any text such as "Beta" gives 15.
        float textSize = TextUtils.isEmpty(text) ? 17 : 15;
        titleText.setTextSize(textSize);
    }

    public void setBackIcon() {
        setLeftImage(R.mipmap.back_icon);
    }

    /**
     * Each side slot shows one control at a time; setting the image hides the text, and the text
     * setters do the reverse.
     */
    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(View.VISIBLE);

        Drawable drawable = leftImage.getDrawable();
        // An AnimationDrawable is started here so its frames play in the left slot.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.start();
        }
        leftText.setVisibility(View.GONE);
    }

    public void setLeftButtonText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.GONE);
    }

    public void setLeftButtonText(int resId) {
        leftText.setText(resId);
        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.GONE);
    }

    public void hideLeftButtons() {
        leftImage.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
    }

    public void setRightButtonText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
    }

    public void setRightButtonText(int resId) {
        rightText.setText(resId);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
    }

    public void setRightButtonImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    public void hideRightButtons() {
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public void setRightButtonEnabled(boolean enabled) {
        // Enables both right controls so whichever one is visible follows the flag, and recolours
        // the text to match.
        rightImage.setEnabled(enabled);
        rightText.setEnabled(enabled);
        int textColor = getResources().getColor(enabled ? R.color.button_text_normal : R.color.button_text_disabled);
        rightText.setTextColor(textColor);
    }

    public void setCenterButtonClickListener(OnClickListener listener) {
        centerImage.setOnClickListener(listener);
        centerIcon.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Each side has a text id and an image id, and both lead to the same case.
        switch (v.getId()) {
            case R.id.tv_right:
            case R.id.im_right:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            case R.id.iv_left:
            case R.id.tv_left:
                // A listener that returns true from onLeftClick keeps the Activity open; otherwise
                // the context is cast to Activity, so it must be one.
                if (listener == null || !listener.onLeftClick()) {
                    ((Activity)getContext()).finish();
                }
                break;
        }
    }

    /**
     * Both callbacks default to false, so a subclass overrides only what it needs; onClick ignores
     * the value returned by onRightClick.
     */
    public abstract static class TitleClickListener {
        public boolean onLeftClick() {
            return false;
        }

        public boolean onRightClick() {
            return false;
        }
    }
}
