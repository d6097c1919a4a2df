/*
 * A title bar that inflates layout_title_pgc into itself and keeps references to its left, right,
 * second-right, gif, center and user-info child views. All button clicks go through one onClick
 * switch to an optional TitleClickListener. Setters switch each side between its image and text
 * variant, so only one of the pair shows, and setTitleMargin pads both title rows to leave room
 * when the second right button or the gif appears. Two title rows share the center: llTitle and
 * llVariableTitle, cross-faded by gradualChangeTitle. setTitleUserInfo and setTitleUserInfoShow
 * swap the title for an avatar, name, date and follow-button block.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;
import io.zaltevia.valmeto.R;

public class PGCTitleView extends FrameLayout implements View.OnClickListener {

    private AppCompatTextView tvTitle;
    /**
     * Event codes passed to TitleClickListener.onUserEvent: 11 when the avatar is tapped, 12 when
     * the follow button cl_admire_btn is tapped.
     */
    public static final int CLICK_TYPE_AVATAR = 11;
    public static final int CLICK_TYPE_ADMIRE = 12;
    private AppCompatTextView tvLeft;
    private AppCompatTextView tvRight;

    private AppCompatTextView tvSubtitle;

    private AppCompatImageView imLeft,imCenter,imRight,imRight2, imGif, imCenterIcon,imCenterShade;
    private LinearLayoutCompat llTitle;
    private LinearLayoutCompat llVariableTitle;
    private AppCompatTextView tvVariableTitle; // 自变标题
    private View bottomLine;
    private ConstraintLayout mClAdmireLayout;//用户信息
    private ConstraintLayout mClADmireButton;//关注按钮
    private AppCompatImageView mIvAdmireAdd;
    private AppCompatTextView mTvAdmire;
    private AppCompatTextView mUserName;
    private AppCompatTextView mDate;
    private AppCompatImageView mAvatar;
    private AppCompatImageView mIvIconAccept;
    private boolean isSearch;

    /**
     * Callback base whose methods do nothing and return false, so callers override only the events
     * they need. onClick reads the return value only for onLeft: true there means the event was
     * handled and stops the default finish of the Activity.
     */
    public static abstract class TitleClickListener {

        public boolean onLeft() {
            return false;
        }

        public boolean onRight() {
            return false;
        }

        public boolean onRight2() {
            return false;
        }

        public boolean onGifClick() {
            return false;
        }

        public boolean onUserEvent(int eventType) {
            return false;
        }

        public boolean gifPlayComplete() {
            return false;
        }

    }

    /**
     * Null until setListener is called; every dispatch in onClick and in the gif completion
     * callback checks for null first.
     */
    private TitleClickListener listener;

    public PGCTitleView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Inflates with this view as root and attaches the result, so the findViewById calls below
        // search the inflated children and must come after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_title_pgc,this);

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

        mClAdmireLayout =  findViewById(R.id.cl_admire_layout);
        mClADmireButton = findViewById(R.id.cl_admire_btn);
        mIvAdmireAdd= findViewById(R.id.iv_admire_add);
        mTvAdmire =  findViewById(R.id.tv_admire);
        mUserName =  findViewById(R.id.tv_user_name);
        mDate =  findViewById(R.id.tv_user_date);
        mAvatar =  findViewById(R.id.iv_avatar);
        mIvIconAccept = findViewById(R.id.iv_icon_accept);

        // Only these eight children route clicks to onClick; imCenter and imCenterIcon get their
        // own listener through setCenterButtonClickListener instead.
        imLeft.setOnClickListener(this);
        imRight.setOnClickListener(this);
        imRight2.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        imGif.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mClADmireButton.setOnClickListener(this);
        // The variable title starts fully transparent, so only llTitle is seen until
        // gradualChangeTitle or setVariableTitleAlpha raises it.
        llVariableTitle.setAlpha(0F);
    }

    /**
     * Sizes the main title from the subtitle's text: 17 when that text is null or empty, 15
     * otherwise. Called by setTitleText and setTitleTextSubtitle after they change the text.
     */
    private void updateTitleTextSize() {
        CharSequence subTitleCharSequence = tvSubtitle.getText();
        boolean subTitleEmpty = TextUtils.isEmpty(subTitleCharSequence);
        tvTitle.setTextSize(subTitleEmpty ? 17 : 15);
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
     * 渐变标题
     */
    public void gradualChangeTitle(float alpha){
        // Cross-fades the two rows with alphas that sum to one: alpha 0.3 gives llTitle 0.7 and
        // llVariableTitle 0.3. The bottom line shows only at exactly 1F, so any value short of a
        // full fade sets it GONE.
        llTitle.setAlpha(1F-alpha);
        llVariableTitle.setAlpha(alpha);
        showBottomLine(alpha == 1F);
    }

    public void hideGif() {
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

    @Override
    public void onClick(View v) {
        // The left and right cases each cover both the image and the text variant, so either one
        // fires the same callback.
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_left:
                // Without a listener, or when onLeft returns false, the context is cast to
                // Activity and finished.
                if(listener == null || listener.onLeft() == false){
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.im_right:
            case R.id.tv_right:
                if(listener != null){
                    listener.onRight();
                }
                break;
            case R.id.im_right2:
                if(listener != null){
                    listener.onRight2();
                }
                break;
            case R.id.cl_admire_btn://关注按钮
                if(listener != null){
                    listener.onUserEvent(CLICK_TYPE_ADMIRE);
                }
                break;
            case R.id.iv_avatar://用户头像
                if (listener != null) {
                    listener.onUserEvent(CLICK_TYPE_AVATAR);
                }
                break;
            case R.id.im_gif:
                if (listener != null) {
                    listener.onGifClick();
                }
                break;
        }
    }

    public void setAdmireButtonHidden(boolean isGone){
        // GONE rather than INVISIBLE, so the follow button also gives up its layout space.
        mClADmireButton.setVisibility(isGone ? GONE : VISIBLE);
    }

    /**
     * Sets one listener on both center views; these clicks never pass through onClick or
     * TitleClickListener.
     */
    public void setCenterButtonClickListener(View.OnClickListener itemOnClick) {
        imCenter.setOnClickListener(itemOnClick);
        imCenterIcon.setOnClickListener(itemOnClick);
    }

    public void setCenterImage(int resId) {
        imCenter.setImageResource(resId);
    }

    /**
     * Switches the follow button between two fixed looks; true means already followed, which hides
     * the add icon and greys the label.
     */
    public void setFocusStatus(boolean isFocus) {
        if (isFocus) {
            mClADmireButton.setBackgroundResource(R.drawable.shape_admire_unfocus);
            mIvAdmireAdd.setVisibility(View.GONE);
            mTvAdmire.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            mTvAdmire.setText("已关注");
        } else {
            mIvAdmireAdd.setVisibility(View.VISIBLE);
            mClADmireButton.setBackgroundResource(R.drawable.shape_admire_focus);
            mTvAdmire.setTextColor(getContext().getResources().getColor(R.color.default_text));
            mTvAdmire.setText("关注");
        }

    }

    public void setGifImage(int defaultGif, int GifUrl) {
        // Passes GifUrl before defaultGif to loadGif. The completion callback reads the listener
        // field when it fires, so a listener set after this call still receives gifPlayComplete.
        GlideLoadGifUtils.loadGif(getContext(), GifUrl, defaultGif, imGif,new GlideLoadGifUtils.GifListener(){


            @Override
            public void gifPlayComplete() {
                if(listener != null){
                    listener.gifPlayComplete();
                }
            }
        });
        // The gif takes the second-right slot: imRight2 turns INVISIBLE and keeps its space, and
        // both title rows get 80 dp of side padding, as with setRightButton2Image.
        imRight2.setVisibility(INVISIBLE);
        imGif.setVisibility(VISIBLE);
        setTitleMargin(80);
    }

    /**
     * Each left text setter shows tvLeft and removes imLeft, so the two left variants never show
     * together.
     */
    public void setLeftButtonText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    public void setLeftButtonText(int resId) {
        tvLeft.setText(resId);
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    /**
     * Setting only the colour also switches the left side to its text variant.
     */
    public void setLeftButtonTextColor(int colorResId) {
        tvLeft.setTextColor(getResources().getColor(colorResId));
        tvLeft.setVisibility(VISIBLE);
        imLeft.setVisibility(GONE);
    }

    /**
     * An AnimationDrawable does not play until start() is called, so an animated resource is
     * started right after it is set.
     */
    public void setLeftImage(int resId) {
        imLeft.setImageResource(resId);
        imLeft.setVisibility(VISIBLE);
        Drawable drawable = imLeft.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
        tvLeft.setVisibility(GONE);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setRightButton2Enabled(boolean enabled) {
        imRight2.setEnabled(enabled);
    }

    /**
     * Showing the second right button sets the title padding to 80 dp per side; hideRightButton2
     * only hides the button and leaves that padding in place.
     */
    public void setRightButton2Image(int resId) {
        imRight2.setImageResource(resId);
        imRight2.setVisibility(VISIBLE);
        setTitleMargin(80);
    }

    /**
     * Enables or disables both right variants together; only tvRight changes colour, to
     * color_B2B2B2 when disabled.
     */
    public void setRightButtonEnabled(boolean enabled) {
        imRight.setEnabled(enabled);
        tvRight.setEnabled(enabled);
        tvRight.setTextColor(getResources().getColor(enabled ? R.color.default_text : R.color.color_B2B2B2));
    }

    public void setRightButtonImage(int resId) {
        imRight.setImageResource(resId);
        imRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    public void setRightButtonText(int resId) {
        tvRight.setText(resId);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    public void setRightButtonText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    /**
     * As with the text setters, applying a colour forces the text variant visible and hides
     * imRight.
     */
    public void setRightButtonTextColor(int colorResId) {
        tvRight.setTextColor(getResources().getColor(colorResId));
        tvRight.setVisibility(VISIBLE);
        imRight.setVisibility(GONE);
    }

    /**
     * margin is in dp, converted by DensityUtil.dpToPx and applied as equal left and right padding
     * to both rows so they stay aligned through the cross-fade; 80 gives 80 dp on each side.
     */
    public void setTitleMargin(int margin) {
        int padding = DensityUtil.dpToPx(getContext(),margin);
        llVariableTitle.setPadding(padding,0,padding,0);
        llTitle.setPadding(padding,0,padding,0);
    }

    /**
     * Hides the subtitle without clearing its text, so updateTitleTextSize still picks 15 if a
     * subtitle was set earlier.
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
     * The argument goes to tvSubtitle and tvTitle keeps its text; an empty value leaves the
     * subtitle shown but blank and sets the main title back to 17.
     */
    public void setTitleTextSubtitle(String title) {
        imCenter.setVisibility(GONE);
        imCenterShade.setVisibility(GONE);
        tvSubtitle.setVisibility(VISIBLE);

        tvSubtitle.setText(title);
        updateTitleTextSize();
    }

    public void setTitleUserInfo(String avatarUrl, String userName, String date, int acceptType, boolean isFocus) {

        // Hides only the variable row; tvTitle keeps its visibility here, unlike
        // setTitleUserInfoShow(true).
        llVariableTitle.setVisibility(INVISIBLE);
        mClAdmireLayout.setVisibility(VISIBLE);

        // Glide shows default_avatar while avatarUrl loads.
        Glide.with(getContext())
                .load(avatarUrl)
                .placeholder(R.mipmap.default_avatar)
                .into(mAvatar);

        mUserName.setText(userName);
        mDate.setText(date);
        setFocusStatus(isFocus);
        // acceptType 1 and 2 each pick a badge icon; any other value clears the badge with a null
        // bitmap.
        switch (acceptType) {
            case 1:
                mIvIconAccept.setImageResource(R.mipmap.icon_find_admin);
                break;
            case 2:
                mIvIconAccept.setImageResource(R.mipmap.icon_find_writer);
                break;
            default:
                mIvIconAccept.setImageBitmap(null);
                break;
        }
    }

    /**
     * Both branches use INVISIBLE for the hidden side, so hidden views keep their layout space and
     * nothing shifts when toggling.
     */
    public void setTitleUserInfoShow(boolean isShow) {
        if (isShow){
            llVariableTitle.setVisibility(INVISIBLE);
            tvTitle.setVisibility(INVISIBLE);
            mClAdmireLayout.setVisibility(VISIBLE);
        }else {
            llVariableTitle.setVisibility(VISIBLE);
            tvTitle.setVisibility(VISIBLE);
            mClAdmireLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Changes only llVariableTitle, leaving llTitle's alpha and the bottom line as they are,
     * unlike gradualChangeTitle.
     */
    public void setVariableTitleAlpha(float alpha){
        llVariableTitle.setAlpha(alpha);
    }

    public void setVariableTitleText(String text) {
        tvVariableTitle.setVisibility(VISIBLE);
        tvVariableTitle.setGravity(Gravity.CENTER);
        tvVariableTitle.setText(text);
    }

    public void showBackButton() {
        // Goes through setLeftImage, so it also hides tvLeft and starts the icon if it is
        // animated.
        setLeftImage(R.mipmap.back_icon);
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE:GONE);
    }
}
