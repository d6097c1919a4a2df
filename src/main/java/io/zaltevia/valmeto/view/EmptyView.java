/*
 * A placeholder for empty pages that shows an icon, a hint, an optional sub-hint and an optional
 * action button, all configured from the EmptyView styleable attributes. The constructor inflates
 * the layout, reads the attributes, applies them to the child views and then wires the button.
 * jumpType decides the button's default label, unless jump_hint overrides it, and what a tap does.
 * A tap may navigate through JumpManager to a view named by jumpType, then calls the
 * OnEmptyClickListener if one is set. setJumpType, setHint and setIconSize change the display
 * after construction.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.lib.basic.jump.JumpManager;

/**
 * 通用空页面view
 */
public class EmptyView extends FrameLayout {

    private ImageView iconView;
    private TextView hintView;
    private TextView jumpView;
    private LinearLayout subHintLayout;
    private TextView subHintView;

    /**
     * Called after any navigation, for every jump type, GO_BACK included.
     */
    private OnEmptyClickListener emptyClickListener;

    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    private String hint;
    private String subHint;
    /**
     * Read at click time, so a later setJumpType changes both the label and the tap target.
     */
    private int jumpType;
    private String jumpText;

    /**
     * Values for jumpType, the jump_type attribute and setJumpType. The value 0, which has no
     * constant, hides the button.
     */
    public static class JumpType {
        public static final int READ_BOOK = 1; // 去听书
        public static final int LISTEN_COURSE = 2; // 去听课
        public static final int INVITE = 3; // 去邀请好友
        public static final int CHECK_IN = 4;  // 去签到
        public static final int MARKET = 5; // 去课程市场
        public static final int BOOK_LIST = 6; // 去书单
        public static final int TRIAL_CODE = 7;  // 去邀请好友
        public static final int GO_BACK = 8; // 点击返回
        public static final int ADD_BOOK = 9;  //添加书籍
        public static final int ADD_ARTICLE = 10; //添加文章
    }

    /**
     * 跳转按钮点击时的监听器。
     */
    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view itself, so every looked-up child sits inside this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        iconView = (ImageView) view.findViewById(R.id.iv_empty);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        jumpView = (TextView) view.findViewById(R.id.tv_jump);
        subHintView = (TextView) view.findViewById(R.id.tv_sub_hint);
        subHintLayout = (LinearLayout) view.findViewById(R.id.ll_sub_hint);
        // Attributes must be loaded before refreshViews, which applies them to the child views.
        loadAttributes(context, attrs);
        refreshViews();
        bindJumpClick();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        icon = ta.getDrawable(R.styleable.EmptyView_icon_src);
        iconWidth = ta.getDimensionPixelSize(R.styleable.EmptyView_icon_width, 0);
        iconHeight = ta.getDimensionPixelSize(R.styleable.EmptyView_icon_height, 0);
        hint = ta.getString(R.styleable.EmptyView_hint);
        subHint = ta.getString(R.styleable.EmptyView_sub_hint);
        jumpType = ta.getInt(R.styleable.EmptyView_jump_type, 0);
        jumpText = ta.getString(R.styleable.EmptyView_jump_hint);
        ta.recycle();
    }

    private void refreshViews() {
        // Without an icon attribute, the image from the layout stays.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        // The sub-hint row is only ever made visible here, never hidden again. Without a sub_hint,
        // it keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(subHint)) {
            subHintView.setText(subHint);
            subHintLayout.setVisibility(View.VISIBLE);
        }
        // A zero width or height, the attribute default, keeps the layout's icon size.
        setIconSize(iconWidth, iconHeight);

        hintView.setText(hint);

        updateJumpButton();
    }

    private void updateJumpButton() {
        // 0为不显示，1为跳转听书，2为跳转听课，3为跳转邀请好友
        if (jumpType == 0) {
            jumpView.setVisibility(View.GONE);
        } else {
            jumpView.setVisibility(View.VISIBLE);
            // A non-empty jump_hint takes priority over the per-type default label. A type with no
            // case in the switch, for example 11, shows the button with whatever label it already
            // had.
            if (!TextUtils.isEmpty(jumpText)) {
                jumpView.setText(jumpText);
            } else {
                switch (jumpType) {
                    case JumpType.READ_BOOK:
                    case JumpType.BOOK_LIST:
                        jumpView.setText("去听书");
                        break;
                    case JumpType.LISTEN_COURSE:
                    case JumpType.MARKET:
                        jumpView.setText("去听课");
                        break;
                    case JumpType.INVITE:
                    case JumpType.TRIAL_CODE:
                        jumpView.setText("去邀请");
                        break;
                    case JumpType.CHECK_IN:
                        jumpView.setText("去签到");
                        break;
                    case JumpType.GO_BACK:
                        jumpView.setText("返回");
                        break;
                    case JumpType.ADD_BOOK:
                        jumpView.setText("添加书籍");
                        break;
                    case JumpType.ADD_ARTICLE:
                        jumpView.setText("添加文章");
                        break;
                }
            }
        }
    }

    private void bindJumpClick() {
        jumpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD_BOOK, ADD_ARTICLE and GO_BACK clear needJump, so a tap on them only calls
                // the listener.
                boolean needJump = true;
                JumpModel jumpModel = new JumpModel();
                switch (jumpType) {
                    case JumpType.READ_BOOK:
                        jumpModel.view = "books";
                        break;
                    case JumpType.LISTEN_COURSE:
                        jumpModel.view = "knowledgeSpm";
                        break;
                    case JumpType.INVITE:
                        jumpModel.view = "promoCode";
                        break;
                    case JumpType.CHECK_IN:
                        jumpModel.view = "checkIn";
                        break;
                    case JumpType.MARKET:
                        jumpModel.view = "knowledgeMarket";
                        break;
                    case JumpType.BOOK_LIST:
                        jumpModel.view = "bookList";
                        break;
                    case JumpType.TRIAL_CODE:
                        jumpModel.view = "trialCode";
                        break;
                    case JumpType.ADD_BOOK:
                        needJump = false;
                        jumpModel.view = "bookreading";
                        break;
                    case JumpType.ADD_ARTICLE:
                        needJump = false;
                        jumpModel.view = "article";
                        break;
                    case JumpType.GO_BACK:
                        needJump = false;
                        break;
                }
                // getContext() must be an AppCompatActivity for this cast. The target is
                // "?op=jump&view=" plus the view name, for example "?op=jump&view=checkIn" for
                // CHECK_IN.
                if (needJump)
                    JumpManager.getInstance().jump((AppCompatActivity) getContext(), "?op=jump&view=" + jumpModel.view);
                if (emptyClickListener != null) {
                    emptyClickListener.onEmptyClick();
                }
            }
        });
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
        updateJumpButton();
    }

    public void setHint(String hint) {
        this.hint = hint;
        hintView.setText(this.hint);
    }

    /**
     * Both sizes must be non-zero; otherwise the current size is kept, and a log line is written
     * only if an icon is set. The icon's layout params are cast to LinearLayout.LayoutParams, so
     * its parent in empty_view must be a LinearLayout.
     */
    public void setIconSize(int width, int height) {
        if (width == 0 || height == 0) {
            if (icon != null) {
                LogUtils.log("EmptyView", "icon's width or height can't be zero");
            }
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        emptyClickListener = listener;
    }
}
