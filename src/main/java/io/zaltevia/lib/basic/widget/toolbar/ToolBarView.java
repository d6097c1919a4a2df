/*
 * A toolbar built from the toolbar_view layout inside a ConstraintLayout and configured by a
 * ContentController. The constructors inflate nothing. load stores the activity weakly together
 * with the controller, marks the view initialised and runs init. init inflates the layout through
 * data binding into this view, makes its toolbar the activity's support action bar, applies the
 * controller's settings, then subscribes to click and text streams. Taps go to an
 * OnToolbarViewClickListener and non-empty search text goes to an OnTextChangedListener; both
 * listeners are read when the event happens, so they can be set before or after load. The public
 * setters do nothing before load.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.databinding.ToolbarViewBinding;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class ToolBarView extends ConstraintLayout {
    private ToolbarViewBinding mBinding;
    private ContentController mController;
    /**
     * Weak reference to the activity given to load; init and the streams call get() on it.
     */
    private WeakReference<RxAppCompatActivity> mActivity;
    private OnToolbarViewClickListener mClickListener;
    /**
     * Set true by load just before init, so the public setters that initData calls already take
     * effect.
     */
    private boolean isInit = false;
    private OnTextChangedListener mTextChangedListener;

    /**
     * No inflation here; the view stays empty until load is called.
     */
    public ToolBarView(Context context) {
        super(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init() {
        // Inflated with attachToRoot true, so the layout becomes a child of this view and mBinding
        // holds its views.
        mBinding = DataBindingUtil.inflate((LayoutInflater) mActivity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.toolbar_view, this, true);
        mActivity.get().setSupportActionBar(mBinding.baseToolbar);
        // Order matters: the views must exist before initData sets them, and initClick and
        // initText subscribe to views created by the inflate above.
        initData();
        initClick();
        initText();
    }

    /**
     * Click streams come from RxViewUtils.click with the activity. Their return values are
     * ignored, hence the suppression. The click listener is read at click time, and a click is
     * not passed on while it is null.
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        if (mBinding.acIvLeft != null) {
            RxViewUtils.click(mActivity.get(), mBinding.acIvLeft).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onLeftClick(mBinding.acIvLeft, unit);
                }
            });
        }
        if (mBinding.clSearchLayout != null) {
            RxViewUtils.click(mActivity.get(), mBinding.clSearchLayout).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onSearchLayoutClick(mBinding.clSearchLayout, unit);
                }
            });
        }
        if (mBinding.acIvSearchViewClear != null) {
            RxViewUtils.click(mActivity.get(), mBinding.acIvSearchViewClear).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onSearchClearClick(mBinding.acIvSearchViewClear, unit);
                    // The text is cleared after the listener call, even when no listener is set.
                    // The empty text that results is not passed to the text listener, because
                    // initText drops empty text.
                    mBinding.acEtSearchViewMsg.setText(null);
                }
            });
        }
        if (mBinding.acIvRight != null) {
            RxViewUtils.click(mActivity.get(), mBinding.acIvRight).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onRightClick(mBinding.acIvRight, unit);
                }
            });
        }
        if (mBinding.acIvRightmost != null) {
            RxViewUtils.click(mActivity.get(), mBinding.acIvRightmost).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onRightmostClick(mBinding.acIvRightmost, unit);
                }
            });
        }
        if (mBinding.acTvRightTitle != null) {
            RxViewUtils.click(mActivity.get(), mBinding.acTvRightTitle).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    if (mClickListener != null) mClickListener.onRightTitleClick(mBinding.acTvRightTitle, unit);
                }
            });
        }
    }

    /**
     * Applies each controller setting only when it differs from DEFAULT_VALUE or its flag is true,
     * so the layout's own values stay for anything not set. Everything runs in one try block: an
     * exception in any step skips all the steps after it and is only printed.
     */
    private void initData() {
        // Boxed because RxView.visibility returns a Consumer of Boolean; true makes the view
        // VISIBLE.
        Boolean visible = true;
        try {
            // A colour of -1 is skipped here because it equals DEFAULT_VALUE.
            if (mController.getToolbarBgColor() != ContentController.DEFAULT_VALUE) {
                setToolbarBgColor(mController.getToolbarBgColor());
            }
            if (mController.getLeftIcon() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acIvLeft != null) {
                    mBinding.acIvLeft.setImageResource(mController.getLeftIcon());
                    RxView.visibility(mBinding.acIvLeft).accept(visible);
                }
            }
            if (mController.getLeftText() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acIvLeftTitle != null) {
                    mBinding.acIvLeftTitle.setText(mController.getLeftText());
                    RxView.visibility(mBinding.acIvLeftTitle).accept(visible);
                }
            }
            if (mController.getCenterIcon() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acIvCenter != null) {
                    mBinding.acIvCenter.setImageResource(mController.getCenterIcon());
                    RxView.visibility(mBinding.acIvCenter).accept(visible);
                }
            }
            if (mController.getCenterText() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acTvCenterTitle != null) {
                    // The string resource is resolved through the activity and set through
                    // setCenterTitle. This works here only because load set isInit before calling
                    // init.
                    setCenterTitle(mActivity.get().getString(mController.getCenterText()));
                    RxView.visibility(mBinding.acTvCenterTitle).accept(visible);
                }
            }
            if (mController.isShowSearchLayout()) {
                if (mBinding.clSearchLayout != null) {
                    // Visibility is set first because setSearchLayoutText below writes the text
                    // only while clSearchLayout is VISIBLE.
                    RxView.visibility(mBinding.clSearchLayout).accept(mController.isShowSearchLayout());
                    if (!TextUtils.isEmpty(mController.getSearchLayoutText())) {
                        setSearchLayoutText(mController.getSearchLayoutText());
                    }
                    if (mController.getSearchLayoutIcon() != ContentController.DEFAULT_VALUE) {
                        mBinding.acIvSearchLayoutIcon.setImageResource(mController.getSearchLayoutIcon());
                    }
                }
            }
            if (mController.isShowSearchInput() ) {
                if (mBinding.clSearchInput != null) {
                    // isShowSearchInput is true inside this branch, so this line makes the search
                    // input visible.
                    RxView.visibility(mBinding.clSearchInput).accept(mController.isShowSearchInput());
                    if (mController.getSearchViewIcon() != ContentController.DEFAULT_VALUE) {
                        mBinding.acIvSearchViewIcon.setImageResource(mController.getSearchViewIcon());
                    }
                    if (mController.getSearchViewClearIcon() != ContentController.DEFAULT_VALUE) {
                        mBinding.acIvSearchViewClear.setImageResource(mController.getSearchViewClearIcon());
                    }
                }
            }
            if (mController.getRightIcon() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acIvRight != null) {
                    mBinding.acIvRight.setImageResource(mController.getRightIcon());
                    RxView.visibility(mBinding.acIvRight).accept(visible);
                }
            }
            if (mController.getRightmostIcon() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acIvRightmost != null) {
                    mBinding.acIvRightmost.setImageResource(mController.getRightmostIcon());
                    RxView.visibility(mBinding.acIvRightmost).accept(visible);
                }
            }
            if (mController.getRightmostText() != ContentController.DEFAULT_VALUE) {
                if (mBinding.acTvRightTitle != null) {
                    // When right-most text is set, the search input is made INVISIBLE, which keeps
                    // its space in the layout, even if the branch above had shown it.
                    mBinding.clSearchInput.setVisibility(INVISIBLE);
                    mBinding.acTvRightTitle.setText(mController.getRightmostText());
                    RxView.visibility(mBinding.acTvRightTitle).accept(visible);
                }
            }
            if (mBinding.bottomLine != null) {
                // Unlike the other settings, this runs every time. True shows the bottom line;
                // false hides it with GONE, which is RxView.visibility's default for false.
                RxView.visibility(mBinding.bottomLine).accept(mController.isShowLine());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void initText() {
        if (mBinding.acEtSearchViewMsg != null) {
            // bindToLifecycle ends this subscription with the activity's lifecycle. textChanges
            // emits the current text on subscribe, and that first value is dropped below when
            // empty.
            RxTextView.textChanges(mBinding.acEtSearchViewMsg)
                    .compose(mActivity.get().<CharSequence>bindToLifecycle())
                    .subscribe(new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) throws Exception {
                            // Empty text is not forwarded. Typing "ab" and then deleting both
                            // letters passes "a", "ab" and "a", and nothing for the empty field.
                            if (mTextChangedListener != null && charSequence.length() > 0) {
                                mTextChangedListener.onText(charSequence.toString());
                            }
                        }
                    });
        }
    }

    /**
     * A null controller stores the activity but leaves isInit false and inflates nothing, so the
     * setters stay no-ops. Calling load again with a controller runs init again, inflating the
     * layout once more into this view.
     */
    public void load(RxAppCompatActivity activity, ContentController controller) {
        mActivity = new WeakReference<>(activity);
        mController = controller;
        if (mController != null) {
            isInit = true;
            init();
        }
    }

    /**
     * Ignored until load has run with a controller.
     */
    public void setCenterTitle(String title) {
        if (isInit) {
            if (mBinding.acTvCenterTitle != null) {
                mBinding.acTvCenterTitle.setText(title);
            }
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.mTextChangedListener = listener;
    }

    public void setOnToolbarViewClickListener(OnToolbarViewClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Ignored before load, and also while the search layout is not VISIBLE. Show the layout
     * through the controller before setting its text.
     */
    public void setSearchLayoutText(String text) {
        if (isInit) {
            if (mBinding.clSearchLayout.getVisibility() == View.VISIBLE) {
                if (mBinding.acTvSearchLayoutTxt != null) {
                    mBinding.acTvSearchLayoutTxt.setText(text);
                }
            }

        }
    }

    /**
     * Takes an ARGB colour, not a resource id; ignored before load.
     */
    public void setToolbarBgColor(@ColorInt  int color) {
        if (isInit) {
            if (mBinding.baseToolbar != null) {
                mBinding.baseToolbar.setBackgroundColor(color);
            }
        }
    }
}
