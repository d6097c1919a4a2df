/*
 * Shows an empty-state panel built from the inflated empty_view layout: an icon, a main hint, an
 * optional sub-hint row and an optional jump button. The constructor reads the EmptyView XML
 * attributes into fields, then initView pushes them onto the child views, and initClickListener
 * wires the button. A button click maps the stored jump type to a view name, routes through
 * JumpManager for most types, then notifies the OnEmptyClickListener if one is set. Setters let
 * code change the hint, jump type, button text and icon size after inflation.
 */
package io.zaltevia.lib.basic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.jump.JumpManager;

public class EmptyView extends FrameLayout {

    private LinearLayoutCompat mLlEmpty;
    private AppCompatImageView mIvEmpty;
    private AppCompatTextView mTvHint;
    private AppCompatTextView mTvJump;
    private AppCompatTextView mTvSubHint;
    private LinearLayoutCompat mLlSubHint;

    /**
     * Attribute values read once in getAttrsValue and applied by initView; later setters update
     * some of them.
     */
    private Drawable mIconSrc;
    private int mIconWidth;
    private int mIconHeight;
    private int mIconMarginTop;
    private String mHint;
    private String mSubHint;
    /**
     * 0 means no button (setJumpHint hides mTvJump); other values are JumpType codes.
     */
    private int mJumpType;

    /**
     * Custom button text; when non-empty it overrides the default text chosen for the jump type.
     */
    private String mJumpHint;
    private Drawable mBackgroundDrawable;

    private OnEmptyClickListener mListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children to the FrameLayout, so the
        // findViewById lookups below search those new children.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, this);

        mLlEmpty = view.findViewById(R.id.ll_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvHint = view.findViewById(R.id.tv_hint);
        mTvJump = view.findViewById(R.id.tv_jump);
        mTvSubHint = view.findViewById(R.id.tv_sub_hint);
        mLlSubHint = view.findViewById(R.id.ll_sub_hint);

        // Order matters: the fields must be filled before initView reads them, and the child views
        // must be found before initClickListener uses mTvJump.
        getAttrsValue(context, attrs);
        initView();
        initClickListener();
    }

    private void getAttrsValue(Context context, AttributeSet attrs) {
        // Absent attributes fall back to the defaults given below: icon width, height and jump
        // type 0, icon margin top 50, null strings and drawables.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        mIconSrc = typedArray.getDrawable(R.styleable.EmptyView_icon_src);
        mIconWidth = typedArray.getDimensionPixelSize(R.styleable.EmptyView_icon_width, 0);
        mIconHeight = typedArray.getDimensionPixelSize(R.styleable.EmptyView_icon_height, 0);
        // The fallback 50 is taken as pixels, not dp.
        mIconMarginTop = typedArray.getDimensionPixelSize(R.styleable.EmptyView_icon_margin_top, 50);
        mHint = typedArray.getString(R.styleable.EmptyView_hint);
        mSubHint = typedArray.getString(R.styleable.EmptyView_sub_hint);
        mJumpType = typedArray.getInt(R.styleable.EmptyView_jump_type, 0);
        mJumpHint = typedArray.getString(R.styleable.EmptyView_jump_hint);
        mBackgroundDrawable = typedArray.getDrawable(R.styleable.EmptyView_empty_view_background);
        // Returns the TypedArray to its pool; it must not be read after this.
        typedArray.recycle();
    }

    private void initClickListener() {
        mTvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Controls only whether JumpManager is called; cases that clear it still reach the
                // listener callback below.
                boolean isJump = true;
                JumpModel jumpModel = new JumpModel();
                switch (mJumpType) {
                    case JumpType.book_main_recommend:
                        jumpModel.view = "books";
                        break;
                    case JumpType.album_main:
                        jumpModel.view = "knowledgeSpm";
                        break;
                    case JumpType.invite:
                        jumpModel.view = "promoCode";
                        break;
                    case JumpType.sign_in:
                        jumpModel.view = "checkIn";
                        break;
                    case JumpType.album_list:
                        jumpModel.view = "knowledgeMarket";
                        break;
                    case JumpType.book_list:
                        jumpModel.view = "bookList";
                        break;
                    case JumpType.trialCode:
                        jumpModel.view = "trialCode";
                        break;
                    case JumpType.reading_free_detail:
                        isJump = false;
                        break;
                    case JumpType.book_reading:
                        jumpModel.view = "bookreading";
                        isJump = false;
                        break;
                    case JumpType.article:
                        jumpModel.view = "article";
                        isJump = false;
                        break;
                    case JumpType.ebook:
                        jumpModel.view = "ebook";
                        isJump = false;
                        break;
                    case JumpType.credit_get:
                        jumpModel.view = "taskCenter";
                        break;
                    case JumpType.CAMP_MAIN:
                        jumpModel.view = "trainingCampHome";
                        break;
                    case JumpType.feifan_bought_albums:
                        jumpModel.view = "feiFanHomePage";
                        break;
                    case JumpType.EBOOK_MAIN:
                        jumpModel.view = "ebookHome";
                        break;
                    case JumpType.ebook_shelf:
                        jumpModel.view = "ebookBookcase";
                        isJump = false;
                        break;
                    case JumpType.CLOSE_RECENT:
                        // Only an Activity context can be finished; otherwise this case just skips
                        // navigation and still calls the listener.
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            activity.finish();
                        }
                        isJump = false;
                        break;
                }
                if (isJump) {
                    // For example sign_in (4) gives "?op=jump&view=checkIn".
                    String jumpUrl = "?op=jump&view=" + jumpModel.view;
                    // getContext() is cast to AppCompatActivity, so navigation relies on the view
                    // living in such an activity.
                    JumpManager.getInstance().jump((AppCompatActivity) getContext(), jumpUrl);
                }
                // Fires after any navigation or finish has been started, for every jump type.
                if (mListener != null) {
                    mListener.onJump();
                }

            }
        });
    }

    /**
     * The sub-hint row is only made visible when sub_hint is non-empty; otherwise it keeps the
     * visibility from the layout.
     */
    private void initView() {
        if (mIconSrc != null) {
            mIvEmpty.setImageDrawable(mIconSrc);
        }

        if (!TextUtils.isEmpty(mSubHint)) {
            mTvSubHint.setText(mSubHint);
            mLlSubHint.setVisibility(VISIBLE);
        }

        // setIconSize ignores a zero width or height, so unless both icon_width and icon_height
        // are set the layout's own icon size stays.
        setIconSize(mIconWidth, mIconHeight);

        setIconMarginTop();

        mTvHint.setText(mHint);

        setJumpHint();

        if (mBackgroundDrawable != null) {
            mLlEmpty.setBackground(mBackgroundDrawable);
        }
    }

    private void setIconMarginTop() {
        try {
            // The cast relies on iv_empty's parent being a LinearLayoutCompat; any exception is
            // printed and the margin left unchanged.
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mIvEmpty.getLayoutParams();
            layoutParams.setMargins(0, mIconMarginTop, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 hides the button; otherwise a custom hint wins, else a default text per type. Types
     * with no branch below, such as EBOOK_MAIN, ebook_shelf and CLOSE_RECENT, keep whatever text
     * the button already shows.
     */
    private void setJumpHint() {
        if (mJumpType == 0) {
            mTvJump.setVisibility(View.GONE);
            return;
        }
        mTvJump.setVisibility(View.VISIBLE);
        // a custom hint takes precedence over the default text of the jump type
        if (!TextUtils.isEmpty(mJumpHint)) {
            mTvJump.setText(mJumpHint);
            return;
        }
        // Several types share one default text; for example invite (3) and trialCode (7) get the
        // same label.
        if (mJumpType == JumpType.invite || mJumpType == JumpType.trialCode) {
            mTvJump.setText("去邀请");
        } else if (mJumpType == JumpType.sign_in) {
            mTvJump.setText("去签到");
        } else if (mJumpType == JumpType.album_list || mJumpType == JumpType.album_main) {
            mTvJump.setText("去听课");
        } else if (mJumpType == JumpType.book_main_recommend || mJumpType == JumpType.book_list || mJumpType == JumpType.feifan_bought_albums) {
            mTvJump.setText("去听书");
        } else if (mJumpType == JumpType.ebook || mJumpType == JumpType.CAMP_MAIN) {
            mTvJump.setText("去购买");
        } else if (mJumpType == JumpType.book_reading || mJumpType == JumpType.article) {
            mTvJump.setText("去看看");
        } else if (mJumpType == JumpType.credit_get) {
            mTvJump.setText("去获取");
        } else if (mJumpType == JumpType.reading_free_detail) {
            mTvJump.setText("返回");
        }
    }

    /**
     * Lets callers restyle or position the button; its click handling stays the one set in
     * initClickListener.
     */
    public View getJumpButton() {
        return mTvJump;
    }

    /**
     * An empty hint hides the button but keeps the stored mJumpHint and type; a non-empty hint
     * shows the button with that text whatever mJumpType is, even 0.
     */
    public void setJumpHint(String jumpHint) {
        if (TextUtils.isEmpty(jumpHint)) {
            mTvJump.setVisibility(View.GONE);
            return;
        }
        mJumpHint = jumpHint;
        mTvJump.setVisibility(View.VISIBLE);
        mTvJump.setText(mJumpHint);
    }

    public void setHint(String hint) {
        mHint = hint;
        mTvHint.setText(mHint);
    }

    /**
     * Sizes are in pixels; if either is 0 nothing changes, and an error is logged only when an
     * icon drawable came from XML.
     */
    public void setIconSize(int iconWidth, int iconHeight) {

        if (iconWidth == 0 || iconHeight == 0) {
            if (mIconSrc != null) {
                LogUtil.e("EmptyView", "icon's width or height can't be zero");
            }
            return;
        }

        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mIvEmpty.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        mIvEmpty.setLayoutParams(layoutParams);
    }

    public void setIconMarginTop(int iconMarginTop) {

    }

    /**
     * Re-runs setJumpHint so visibility and default text follow the new type; the click handler
     * reads mJumpType at click time, so it needs no re-wiring.
     */
    public void setJumpType(int jumpType) {
        mJumpType = jumpType;
        setJumpHint();
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        mListener = listener;
    }

    /**
     * Called after each jump-button click, once any navigation or finish has been started.
     */
    public interface OnEmptyClickListener {
        void onJump();
    }

    /**
     * Integer codes for the jump_type attribute and setJumpType, each matched in the click switch;
     * 0 is left for "no button".
     */
    public static class JumpType {


        public static final int book_main_recommend = 1;

        public static final int album_main = 2;


        public static final int invite = 3;

        public static final int sign_in = 4;

        public static final int album_list = 5;

        public static final int book_list = 6;

        public static final int trialCode = 7;

        /**
         * 免费阅读详情页
         */
        public static final int reading_free_detail = 8;

        /**
         * 精彩书摘
         */
        public static final int book_reading = 9;

        /**
         * 文章
         */
        public static final int article = 10;

        /**
         * 电子书
         */
        public static final int ebook = 11;

        /**
         * 获取入口
         */
        public static final int credit_get = 12;

        /**
         * 训练营首页
         */
        public static final int CAMP_MAIN = 13;

        /**
         * F2界面首页
         */
        public static final int feifan_bought_albums = 14;

        /**
         * 电子书首页
         */
        public static final int EBOOK_MAIN = 15;

        /**
         * 电子书书架
         */
        public static final int ebook_shelf = 16;

        /**
         * 退出activity
         */
        public static final int CLOSE_RECENT = 17;

    }

}
