/*
 * Shows an icon above a line of text in this FrameLayout. It inflates a layout into the view, then
 * reads a normal icon, a selected icon and a default text from XML attributes. The setters show a
 * formatted count when the number is positive and fall back to mDefaultText otherwise.
 * setTextWithAnim also swaps the icon to match the selection and can pulse it. setText(int,
 * String) replaces mDefaultText, so every later fallback uses the new text.
 */
package io.zaltevia.lib.basic.detail.base.view;

import android.animation.AnimatorSet;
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
import io.zaltevia.lib.basic.R;

/**
 * @Description : 自定义点读点赞等
 */
public class CustomDetailInteractView extends FrameLayout {

    //自定义控件的顶部图片
    private AppCompatImageView mIvIcon;
    //自定义控件的下方文字说明
    private AppCompatTextView mTvText;
    //自定义控件的文本内容
    private String mDefaultText;
    //自定义控件的图片资源
    private Drawable mNormalIcon, mSelectIcon;

    public CustomDetailInteractView(@NonNull Context context) {
        this(context, null);
    }

    public CustomDetailInteractView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance and before
     * any setter can be called.
     */
    public CustomDetailInteractView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化自定义控件的视图
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initView(Context context, AttributeSet attrs) {
        //实例化布局文件
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_custom_detail_interact, this);
        //获取控件的顶部图片
        mIvIcon = rootView.findViewById(R.id.iv_icon);
        //获取控件的文本提示
        mTvText = rootView.findViewById(R.id.tv_text);

        // attrs may be null when the view is built in code; each getter below then returns null
        // and the inflated views keep their own content.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomDetailInteractView);
        //获取正常图片和选中图片
        mNormalIcon = ta.getDrawable(R.styleable.CustomDetailInteractView_interact_normal_icon);
        // mSelectIcon is read only by setTextWithAnim, and only when mNormalIcon is also present.
        mSelectIcon = ta.getDrawable(R.styleable.CustomDetailInteractView_interact_select_icon);
        //文本内容
        mDefaultText = ta.getString(R.styleable.CustomDetailInteractView_interact_default_text);

        if (mNormalIcon != null) {
            mIvIcon.setImageDrawable(mNormalIcon);
        }
        if (mDefaultText != null) {
            mTvText.setText(mDefaultText);
        }

        // All attribute reads happen before this point, because a TypedArray must not be used
        // after recycle.
        ta.recycle();
    }

    /**
     * 设置图片 图片 icon 资源id
     */
    public void setIcon(@DrawableRes int res) {
        if (mIvIcon == null)
            return;
        mIvIcon.setImageResource(res);
    }

    /**
     * @param num 设置个数
     */
    public void setText(int num) {
        if (mTvText == null)
            return;
        // A positive count goes through formatCountText; zero or a negative count shows
        // mDefaultText, which is still null if neither the attribute nor setText(int, String)
        // supplied one.
        mTvText.setText(num > 0 ? TextUtils.formatCountText(num) : mDefaultText);
    }

    /**
     * 设置文字和带动画
     *
     * @param num      个数
     * @param select   是否选中
     * @param isAnimal 是否执行动画  点赞数+1 和 赞扬更变从false to true 才显示 ，从true to false 或 ture to true 不执行动画 和数量+1的动画
     *                 如果变化为  true 往 false 变化，不会显示加一的动画 ,例如：点赞 true 和 点赞 false
     */
    public void setTextWithAnim(int num, boolean select, boolean isAnimal) {
        if (mTvText == null || mIvIcon == null) {
            return;
        }
        mTvText.setText(num > 0 ? TextUtils.formatCountText(num) : mDefaultText);
        mTvText.setSelected(select);
        // The icon is swapped only when both drawables exist; if either is missing, the current
        // image is left as it is.
        if (mNormalIcon != null && mSelectIcon != null) {
            mIvIcon.setImageDrawable(select ? mSelectIcon : mNormalIcon);
        }
        // Only a change to selected with isAnimal true animates, so deselecting never plays the
        // pulse, whatever isAnimal is.
        if (select && isAnimal) {
            AnimatorSet set = new AnimatorSet();
            // play().with() starts all four animators at once; the growing pair (1 to 1.5) and the
            // shrinking pair (1.5 back to 1) differ only in their last argument, 0 versus 200, so
            // any sequencing comes from that argument and not from the AnimatorSet.
            set.play(AnimationUtils.scale(mIvIcon, "scaleX", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(mIvIcon, "scaleY", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(mIvIcon, "scaleX", 1.5f, 1f, 200, 200))
                    .with(AnimationUtils.scale(mIvIcon, "scaleY", 1.5f, 1f, 200, 200));
            // An AnimatorSet interpolator is applied to every child animator, overriding whatever
            // each scale animator had.
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
        }
    }

    /**
     * @param num         设置数量
     * @param defaultText 设置无数量的字符 例如"点赞" 默认值  设置有数量后面评论（1）
     */
    public void setText(int num, String defaultText) {
        if (mTvText == null)
            return;
        // This stores the new fallback text: setText(0, "Like") shows "Like", and a later
        // setText(0) or setTextWithAnim(0, ...) shows "Like" too.
        mDefaultText = defaultText;
        mTvText.setText(num > 0 ? TextUtils.formatCountText(num) : defaultText);
    }
}
