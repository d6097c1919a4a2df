/*
 * Shows an empty-state placeholder made of an icon, a hint, an optional sub-hint and an optional
 * action button, all configured from XML attributes and adjustable from code afterwards. The
 * constructor reads the attributes into fields, and initView then applies them to the inflated
 * child views. The jump type chosen from JumpType sets both the button's default text and what a
 * tap does. A tap opens an in-app page through JumpManager for most types and then always notifies
 * OnEmptyClickListener.
 */
package io.zaltevia.valmeto.view.business;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.lib.basic.jump.JumpManager;

public class EmptyView extends FrameLayout {

    private AppCompatImageView mIvEmpty;
    private AppCompatTextView mTvHint;
    private AppCompatTextView mTvJump;

    /**
     * Icon size in pixels; 0 means the attribute was absent and the layout's own size is kept.
     */
    private int mIconWidth;
    private int mIconHeight;
    private String mHint;
    /**
     * One of the JumpType constants; 0 hides the action button.
     */
    private int mJumpType;
    /**
     * Custom button text; when non-empty it overrides the per-type default text.
     */
    private String mJumpHint;
    private Drawable mIconSrc;
    private String mSubHint;
    private AppCompatTextView mTvSubHint;
    private LinearLayoutCompat mLlSubHint;

    private OnEmptyClickListener mListener;


    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvHint = view.findViewById(R.id.tv_hint);
        mTvJump = view.findViewById(R.id.tv_jump);
        mTvSubHint = view.findViewById(R.id.tv_sub_hint);
        mLlSubHint = view.findViewById(R.id.ll_sub_hint);

        getAttrsValue(context, attrs);
        initView();
        initClickListener();
    }

    /**
     * 获取属性值
     */
    private void getAttrsValue(Context context, AttributeSet attrs) {
        // The raw indices below point into the EmptyView styleable array and must match its
        // attribute order; a reordered declaration would read the wrong values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        mIconSrc = typedArray.getDrawable(2);
        mIconWidth = typedArray.getDimensionPixelSize(3, 0);
        mIconHeight = typedArray.getDimensionPixelSize(1, 0);
        mHint = typedArray.getString(0);
        mSubHint = typedArray.getString(6);
        // Defaults to 0, so a view declared without a jump type shows no button.
        mJumpType = typedArray.getInt(5, 0);
        mJumpHint = typedArray.getString(4);
        // Returns the TypedArray to the system pool; the array must not be read after this.
        typedArray.recycle();
    }

    /**
     * 设置点击监听
     */
    private void initClickListener() {
        mTvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts true so that only the types that clear it skip navigation; article,
                // ebook, reading_free_detail and book_reading only notify the listener.
                boolean hasJump = true;
                JumpModel jumpModel = new JumpModel();
                switch (mJumpType) {
                    case JumpType.article:
                        jumpModel.view = "article";
                        hasJump = false;
                        break;
                    case JumpType.album_list:
                        jumpModel.view = "knowledgeMarket";
                        break;
                    case JumpType.book_list:
                        jumpModel.view = "bookList";
                        break;
                    case JumpType.book_main_recommend:
                        jumpModel.view = "books";
                        break;
                    case JumpType.ebook:
                        jumpModel.view = "ebook";
                        hasJump = false;
                        break;
                    case JumpType.invite:
                        jumpModel.view = "promoCode";
                        break;
                    // This type leaves jumpModel.view unset and performs no jump.
                    case JumpType.reading_free_detail:
                        hasJump = false;
                        break;
                    case JumpType.album_main:
                        jumpModel.view = "knowledgeSpm";
                        break;
                    case JumpType.sign_in:
                        jumpModel.view = "checkIn";
                        break;
                    case JumpType.trialCode:
                        jumpModel.view = "trialCode";
                        break;
                    case JumpType.book_reading:
                        jumpModel.view = "bookreading";
                        hasJump = false;
                        break;
                    case JumpType.credit_get:
                        jumpModel.view = "creditget";
                        break;
                    case JumpType.CAMP_MAIN:
                        jumpModel.view = "trainingCampHome";
                        break;
                    case JumpType.feifan_bought_albums:
                        jumpModel.view = "feiFanHomePage";
                        break;
                }

                // Builds a query-style string, for example book_list gives
                // "?op=jump&view=bookList"; the cast requires the view to be hosted in an
                // AppCompatActivity, or a ClassCastException is thrown.
                if (hasJump) {
                    String push = "?op=jump&view=" + jumpModel.view;
                    JumpManager.getInstance().jump((AppCompatActivity) getContext(), push);
                }

                // Runs whether or not a jump happened, so callers can handle the no-jump types
                // themselves.
                if (mListener != null) {
                    mListener.onJump();
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Without an icon attribute the layout's default image stays in place.
        if (mIconSrc != null) {
            mIvEmpty.setImageDrawable(mIconSrc);
        }

        // The sub-hint container is only ever shown here, when the text is non-empty; otherwise it
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(mSubHint)) {
            mTvSubHint.setText(mSubHint);
            mLlSubHint.setVisibility(VISIBLE);
        }

        // Zero width or height leaves the icon at its layout size.
        setIconSize(mIconWidth, mIconHeight);
        mTvHint.setText(mHint);
        setJumpHint();
    }

    /**
     * 设置按钮文案
     */
    private void setJumpHint() {
        // Type 0 means no action, so the button is hidden and no text is set.
        if (mJumpType == 0) {
            mTvJump.setVisibility(View.GONE);
            return;
        }
        mTvJump.setVisibility(View.VISIBLE);
        // An explicit hint wins over the per-type default, both from XML and after
        // setJumpHint(String).
        if (!TextUtils.isEmpty(mJumpHint)) {
            mTvJump.setText(mJumpHint);
            return;
        }
        // Any type not listed keeps the button visible with whatever text the layout gives it.
        switch (mJumpType) {
            case JumpType.article:
                mTvJump.setText("去看看");
                break;
            case JumpType.album_list:
                mTvJump.setText("去听课");
                break;
            case JumpType.book_list:
                mTvJump.setText("去听书");
                break;
            case JumpType.book_main_recommend:
                mTvJump.setText("去听书");
                break;
            case JumpType.ebook:
                mTvJump.setText(getResources().getString(R.string.go_to_purchase));
                break;
            case JumpType.invite:
                mTvJump.setText("去邀请");
                break;
            case JumpType.credit_get:
                mTvJump.setText(getResources().getString(R.string.go_to_get_credit));
                break;
            case JumpType.CAMP_MAIN:
                mTvJump.setText(getResources().getString(R.string.go_to_purchase));
                break;
            case JumpType.reading_free_detail:
                mTvJump.setText("返回");
                break;
            case JumpType.album_main:
                mTvJump.setText("去听课");
                break;
            case JumpType.book_reading:
                mTvJump.setText("去看看");
                break;
            case JumpType.sign_in:
                mTvJump.setText("去签到");
                break;
            case JumpType.trialCode:
                mTvJump.setText("去邀请");
                break;
            case JumpType.feifan_bought_albums:
                mTvJump.setText("去听书");
                break;
        }
    }


    /**
     * 获取跳转按钮，设置其他监听；如，曝光点
     */
    public View getJumpButton() {
        return mTvJump;
    }

    /**
     * 设置跳转按钮文案
     */
    public void setJumpHint(String jumpHint) {
        // An empty hint only hides the button; the earlier mJumpHint is kept, so a later
        // setJumpType shows the old text again.
        if (TextUtils.isEmpty(jumpHint)) {
            mTvJump.setVisibility(GONE);
            return;
        }

        // Stored so that setJumpType, which calls the private setJumpHint, keeps this text instead
        // of the type default.
        mJumpHint = jumpHint;
        mTvJump.setVisibility(VISIBLE);
        mTvJump.setText(mJumpHint);
    }

    /**
     * 设置提示文案
     */
    public void setHint(String hint) {
        mHint = hint;
        mTvHint.setText(mHint);
    }

    /**
     * 设置图标大小
     */
    public void setIconSize(int iconWidht, int iconHeight) {
        // Both sizes must be non-zero; the error is logged only when an icon was supplied, since
        // without one the zero size is expected.
        if (iconWidht == 0 || iconHeight == 0) {
            if (mIconSrc != null) {
                LogUtil.e("EmptyView", "icon's width or height can't be zero");
            }
            return;
        }

        // The cast requires the icon's parent in the layout to be a LinearLayoutCompat.
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mIvEmpty.getLayoutParams();
        layoutParams.width = iconWidht;
        layoutParams.height = iconHeight;
        mIvEmpty.setLayoutParams(layoutParams);
    }

    /**
     * 设置跳转类型
     */
    public void setJumpType(int jumpType) {
        // Refreshes the button at once: a type of 0 hides it, and any other type shows it with the
        // stored or default text.
        mJumpType = jumpType;
        setJumpHint();
    }


    /**
     * 设置监听
     */
    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        mListener = listener;
    }

    /**
     * 点击回调
     */
    public interface OnEmptyClickListener {
        void onJump();
    }

    /**
     * 跳转类型
     */
    public static class JumpType {
        /**
         * Jump types start at 1 because 0 is the "no button" value read by setJumpHint.
         */
        public static final int book_main_recommend = 1;//多听精选
        public static final int album_main = 2;    //听课首页
        public static final int invite = 3;    //任意门
        public static final int sign_in = 4;  //签到
        public static final int album_list = 5;   //知识市场
        public static final int book_list = 6;    //书单
        public static final int trialCode = 7;    //邀请有礼VIPcode
        public static final int reading_free_detail = 8;//阅读会员免费场-详情页
        public static final int book_reading = 9;
        public static final int article = 10;
        public static final int ebook = 11;
        public static final int credit_get = 12;//赚学分入口
        public static final int CAMP_MAIN = 13;//训练营首页
        public static final int feifan_bought_albums = 14;
    }
}
