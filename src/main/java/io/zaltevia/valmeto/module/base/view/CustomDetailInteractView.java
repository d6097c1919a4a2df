/*
 * Builds a detail-page interaction button from an inflated layout holding an icon and a count
 * label. Icons and default text come from XML attributes at construction; callers then push counts
 * through the setText variants or setTextWithAnim, which also swaps normal and selected icons and
 * can pop the icon with a scale animation. The default text is shared state: it fills the label
 * whenever the count is zero or less.
 */
package io.zaltevia.valmeto.module.base.view;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;

/**
 * 详情页主动互动 控件
 **/
public class CustomDetailInteractView extends FrameLayout {

    // 图标   选中   默认
    private AppCompatImageView mIvIcon;
    private AppCompatTextView mTvText;
    private Drawable mNormalIcon;
    private Drawable mSelectIcon;
    /**
     * Label shown for a non-positive count; starts as the XML text attribute, which may be null,
     * and is replaced by the two-argument setText.
     */
    private String mDefaultText;

    public CustomDetailInteractView(@NonNull Context context) {
        this(context, null);
    }

    public CustomDetailInteractView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDetailInteractView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化view
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as parent attaches the layout's children here and returns this
        // view, so the lookups below search it.
        View rootView = inflater.inflate(R.layout.view_custom_detail_interact, this);

        mIvIcon = rootView.findViewById(R.id.iv_icon);
        mTvText = rootView.findViewById(R.id.tv_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomDetailInteractView);
        // Attributes are read by position in the styleable array: 0 is the default text, 1 the
        // normal icon, 2 the selected icon; reordering the styleable declaration changes this
        // mapping.
        mNormalIcon = typedArray.getDrawable(1);
        mSelectIcon = typedArray.getDrawable(2);
        mDefaultText = typedArray.getString(0);

        if (null != mNormalIcon) {
            mIvIcon.setImageDrawable(mNormalIcon);
        }

        if (null != mDefaultText) {
            mTvText.setText(mDefaultText);
        }
        // Recycling is done only after every value has been read from the array.
        typedArray.recycle();
    }

    /**
     * 设置图标
     *
     * @param resId
     */
    public void setIcon(@DrawableRes int resId) {
        if (null == mIvIcon) {
            return;
        }
        mIvIcon.setImageResource(resId);
    }

    /**
     * 设置文字
     *
     * @param count
     */
    public void setText(int count) {
        if (null == mTvText) {
            return;
        }
        String text;
        // Positive counts go through TextUtils.formatCountText; zero or negative ones fall back to
        // mDefaultText, which may be null.
        if (count > 0) {
            text = TextUtils.formatCountText(count);
        } else {
            text = mDefaultText;
        }
        mTvText.setText(text);
    }

    /**
     * 设置数量
     *
     * @param count
     */
    public void setText(int count, String defaultText) {
        if (null == mTvText) {
            return;
        }
        String text;
        // The new default is stored before the count check, so later setText(int) and
        // setTextWithAnim calls with a zero count also show it.
        this.mDefaultText = defaultText;
        if (count > 0) {
            text = TextUtils.formatCountText(count);
        } else {
            text = defaultText;
        }
        mTvText.setText(text);
    }

    /**
     * 设置文字和动画
     *
     * @param count
     */
    public void setTextWithAnim(int count, boolean isSelected, boolean isAnim) {
        if (null == mTvText || null == mIvIcon) {
            return;
        }
        String text;
        if (count > 0) {
            text = TextUtils.formatCountText(count);
        } else {
            text = mDefaultText;
        }

        mTvText.setText(text);
        mTvText.setSelected(isSelected);

        // The icon swaps only when both drawables were given in XML; otherwise it keeps whatever
        // init or setIcon last set.
        if (null != mNormalIcon && null != mSelectIcon) {
            Drawable drawable = isSelected ? mSelectIcon : mNormalIcon;
            mIvIcon.setImageDrawable(drawable);
        }

        if (isSelected && isAnim) {
            //let view zoom in then zoom out, have a animation
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet
                    .play(AnimationUtils.scale(mIvIcon, "scaleX", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(mIvIcon, "scaleY", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(mIvIcon, "scaleX", 1.5f, 1.0f, 200, 200))
                    .with(AnimationUtils.scale(mIvIcon, "scaleY", 1.5f, 1.0f, 200, 200));

            TimeInterpolator timeInterpolator = new AccelerateDecelerateInterpolator();

            // An AnimatorSet passes its interpolator to each child animator, so all four scales
            // share the accelerate-decelerate curve.
            animatorSet.setInterpolator(timeInterpolator);
            animatorSet.start();
        }
    }

}
