/*
 * Shows one text tab per page of an attached ViewPager in a horizontally scrolling row and keeps
 * the row in step with the pager. attachToViewPager must be called first, because it registers the
 * inner PageListener and notifyDataSetChanged reads the pager's adapter. After the tabs are
 * rebuilt, a one-shot layout callback decides whether the tabs share the width, styles the
 * selected tab and centres it. During paging the listener recentres the strip, restyles tabs on
 * selection and forwards events to an optional delegate; a tab click either reselects or switches
 * the page.
 */
package io.zaltevia.baselibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;

public class SkuTabStrip extends HorizontalScrollView {

    /**
     * Tag set on each tab's text view; updateSize resizes only text views that carry it.
     */
    public static final String TEXT = "TEXT";
    /**
     * Sentinel for no custom color; any other value of mCustomColor is passed to getColor as a
     * color resource id.
     */
    public static final int DEFAULT_COLOR = -1;
    private static final int DEFAULT_TAB_TEXT_SIZE = 12;  // sp
    /**
     * Read by index in getAttrsValue: index 0 is the text size and index 1 is the text color.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    /**
     * Index of the tab currently styled as selected; onPageSelected unstyles that tab and then
     * moves this index to the new page.
     */
    public int oldPosition;
    private LinearLayoutCompat tabsContainer;
    /**
     * Both instances are shared by every tab; the expanded one has width 0 and weight 1, so the
     * tabs split the container width equally.
     */
    private LinearLayoutCompat.LayoutParams defaultTabLayoutParams;
    private LinearLayoutCompat.LayoutParams expandedTabLayoutParams;
    private ViewPager pager;
    private int tabCount;

    private OnTabReselectedListener onTabReselectedListener;
    private boolean removeAllEvent = false;

    public enum State {IDLE, GOING_LEFT, GOING_RIGHT}

    /**
     * Drag direction worked out in onPageScrolled and reset to IDLE once the page offset is back
     * to about zero.
     */
    private State mState;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private final PageListener pageListener = new PageListener();

    private int tabPaddingLeft;
    private int tabPaddingRight;
    private int tabPaddingTop;
    private int tabPaddingBottom;

    private int tabTextSize = DEFAULT_TAB_TEXT_SIZE;
    private ColorStateList tabTextColor;

    /**
     * Last ViewPager scroll state, read by isScrolling.
     */
    private int srcollState = 0;

    /**
     * Last applied scroll position, so scrollToTab skips scrollTo when the target has not moved.
     */
    private int lastScrollX;
    private ViewPager.OnPageChangeListener delegatePageListener;

    private Context mContext;

    private boolean mFadeEnabled = true;

    private int mCustomColor = DEFAULT_COLOR;//自定义的颜色

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private boolean shouldExpand;

    public SkuTabStrip(Context context) {
        this(context, null);
    }

    public SkuTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Stretches the tab container to at least the viewport width, so weighted tabs can fill
        // it.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayoutCompat(context);
        tabsContainer.setOrientation(LinearLayoutCompat.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Runs before the XML is read, so the 12 sp default becomes pixels (36 px at a scale of 3)
        // and serves as the textSize fallback; the padding fields are then overwritten with XML
        // values that default to 0.
        initDefaultValue();
        getAttrsValue(context, attrs);
        defaultTabLayoutParams =
                new LinearLayoutCompat.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams =
                new LinearLayoutCompat.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    private void getAttrsValue(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
        // Null when no textColor is given; the tabs then keep the text view's default color.
        tabTextColor = a.getColorStateList(1);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.SkuTabStrip);
        tabPaddingLeft = a.getDimensionPixelSize(R.styleable.SkuTabStrip_sku_tabPaddingLeft, 0);
        tabPaddingRight = a.getDimensionPixelSize(R.styleable.SkuTabStrip_sku_tabPaddingRight, 0);
        tabPaddingTop = a.getDimensionPixelSize(R.styleable.SkuTabStrip_sku_tabPaddingTop, 0);
        tabPaddingBottom = a.getDimensionPixelSize(R.styleable.SkuTabStrip_sku_tabPaddingBottom, 0);
        shouldExpand = a.getBoolean(
                R.styleable.SkuTabStrip_sku_shouldExpand, true);
        a.recycle();
    }

    private void initDefaultValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabPaddingRight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight, dm);
        tabPaddingTop =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingTop, dm);
        tabPaddingBottom =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingBottom, dm);
        tabTextSize =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
    }

    public void attachToViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter is required because notifyDataSetChanged reads the page count and titles from
        // it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        oldPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter; each page title must be non-null, because toString
        // is called on it.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // 将所有值都加进去
            addTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
        // Widths are known only after layout, so sizing, selection and scrolling wait for the next
        // global layout. The listener removes itself, so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setTabLayoutWithDynamic();
                currentPosition = pager.getCurrentItem();
                setSelection(currentPosition);
                scrollToTab(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String text) {
        TabView tab = new TabView(getContext(), position, text);
        tabsContainer.addView(tab);
        tab.updateSize();
    }

    /**
     * 根据屏幕宽度动态设定 TabItem 的大小（是否一致）
     */
    private void setTabLayoutWithDynamic() {
        int widthAll = tabsContainer.getWidth();
        int screenWidth = DeviceSizeUtils.getScreenWidth(mContext);
        // This can only keep or clear the flag. For example, a 1200 px container on a 1080 px
        // screen turns expansion off, and later calls keep it off unless setShouldExpand restores
        // it.
        setShouldExpand(widthAll <= screenWidth &&
                (shouldExpand));
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabView child = getTabView(i);

            LinearLayoutCompat.LayoutParams lp = shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams;

            // Puts a shared params instance back in place of the per-tab copy set by updateSize.
            child.setLayoutParams(lp);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    // 确定选中的是那个TabItem
    public void setSelection(int position) {
        // Restyles every tab, so at most one tab looks selected.
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            setTextTypeFace(tabView, isSelect);
        }
    }

    private void setTextTypeFace(View tabView, boolean isSelect) {
        // A TabView's first child is its text view, so only that view is styled; any other view is
        // ignored.
        if (tabView instanceof LinearLayoutCompat) {
            View childAt = ((LinearLayoutCompat) tabView).getChildAt(0);
            if (childAt instanceof AppCompatTextView) {
                AppCompatTextView textView = ((AppCompatTextView) childAt);
                TextPaint paint = textView.getPaint();
                // Selection uses fixed drawables and colors, replacing any tabTextColor, and bold
                // is faked through the paint because the typeface stays DEFAULT.
                textView.setBackgroundResource(isSelect ? R.drawable.shape_sku_name_bg_selected : R.drawable.shape_sku_name_bg_unselected);
                textView.setTextColor(isSelect ? getResources().getColor(R.color.color_030303) : getResources().getColor(R.color.color_4C4948));
                paint.setFakeBoldText(isSelect);
                textView.setSelected(isSelect);
            }
        }
    }

    private boolean isSmall(float positionOffset) {
        // Offsets below 0.0001 count as zero, so tiny float leftovers are treated as a settled
        // page.
        return Math.abs(positionOffset) < 0.0001;
    }

    private void scrollToTab(int tabPosition, int positionOffset) {
        // With no tabs, getChildAt would return null, so nothing is scrolled.
        if (tabCount == 0) {
            return;
        }

        // right - (parentWidth + tabWidth) / 2 is the tab's centre minus half the parent width.
        // With right 900, width 200 and a 1000 px parent, scrollX is 300, and the tab centre at
        // 800 sits at 300 + 500.
        int viewWidth = ((View) getParent()).getWidth();
        View selectedChild = tabsContainer.getChildAt(tabPosition);
        int selectedChildWidth = selectedChild.getWidth();
        int newScrollX = selectedChild.getRight() + positionOffset - (viewWidth + selectedChildWidth) / 2;

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * Only the strip itself creates this listener.
         */
        private PageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            srcollState = state;
            // Sets the flag again, after a tab click cleared it, once the pager settles.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mFadeEnabled = true;
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (currentPosition + 1 < tabsContainer.getChildCount()) {
                ViewGroup currentTab = (TabView) tabsContainer.getChildAt(currentPosition);
                currentTab.getLeft();
                currentTab.getRight();
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                nextTab.getLeft();
                nextTab.getRight();
                // Adds the scrolled fraction of the next tab's width to the target, so the strip
                // glides from the current tab toward the next one. Offset 0.5 with a 240 px next
                // tab shifts it by 120 px. The last tab has no next tab and is skipped.
                scrollToTab(currentPosition,
                        (int) (positionOffset * (tabsContainer.getChildAt(currentPosition + 1).getWidth()) - 0 * currentPositionOffset));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // A drag that starts while position equals the current item brings in the next page
            // (GOING_RIGHT); otherwise the previous page is coming in (GOING_LEFT).
            if (mState == State.IDLE && positionOffset > 0) {
                mState = (position == pager.getCurrentItem() ? State.GOING_RIGHT
                        : State.GOING_LEFT);
            }

            boolean currentIsSelected = (position == pager.getCurrentItem());
            // Flips the direction when the reported position stops or starts matching the current
            // item within one drag.
            if (mState == State.GOING_RIGHT && !currentIsSelected) {
                mState = State.GOING_LEFT;
            } else if (mState == State.GOING_LEFT && currentIsSelected) {
                mState = State.GOING_RIGHT;
            }

            float effectOffset = isSmall(positionOffset) ? 0 : positionOffset;

            TabView curTabView = getTabView(position);
            TabView nextTabView = getTabView(position + 1);

            if (effectOffset == 0) {//滑动完成
                mState = State.IDLE;
            }

        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
            // Only the previous and new tabs are restyled; getChildAt returns null for an index
            // outside the children, so a stale index after a rebuild is skipped.
            View oldView = tabsContainer.getChildAt(oldPosition);
            if (oldView != null) {
                setTextTypeFace(oldView, false);
            }
            View newView = tabsContainer.getChildAt(position);
            if (newView != null) {
                setTextTypeFace(newView, true);
            }
            oldPosition = position;
        }
    }

    public TabView getTabView(int position) {
        return (TabView) tabsContainer.getChildAt(position);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only currentPosition comes back from the saved state; a later notifyDataSetChanged
        // layout pass replaces it with the pager's current item.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        private int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the super state and read back in the same order by the Parcel
            // constructor.
            dest.writeInt(currentPosition);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }
    }

    public boolean isScrolling() {
        // True while the pager is being dragged or is settling.
        return srcollState != ViewPager.SCROLL_STATE_IDLE;
    }

    public class TabView extends LinearLayoutCompat {
        public AppCompatTextView text;

        public int type;

        public TabView(Context context, final int position, String name) {
            super(context);
            text = createTextTab(name);
            // The text view takes its drawable state from the tab, so state lists in tabTextColor
            // follow the tab's pressed state.
            text.setDuplicateParentStateEnabled(true);
            // A click listener is attached only if removeAllEvent is false when the tab is built.
            if (!removeAllEvent)
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // onTabselected runs on every click, before either the reselect callback
                        // or the page switch.
                        if (getOnTabReselectedListener() != null) {
                            getOnTabReselectedListener().onTabselected(TabView.this, position);
                        }

                        // Without a listener, a click on the current tab still calls
                        // setCurrentItem with the same position.
                        if (pager.getCurrentItem() == position && getOnTabReselectedListener() != null) {
                            getOnTabReselectedListener().onTabReselected(TabView.this, position);
                        } else {
                            mFadeEnabled = false;
                            pager.setCurrentItem(position);
                        }

                    }
                });
            LinearLayoutCompat.LayoutParams lp =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Marks this as the text view that updateSize resizes.
            text.setTag(SkuTabStrip.TEXT);
            lp.gravity = Gravity.CENTER;

            if (DEFAULT_COLOR!=mCustomColor)
            {
                text.setTextColor(getResources().getColor(mCustomColor));
            }
            addView(text);
            text.setLayoutParams(lp);

            // Starts with a shared params instance; updateSize, called right after the tab is
            // added, swaps in a private copy.
            setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }

        private AppCompatImageView createImageTab(String pic) {
            AppCompatImageView iv = new AppCompatImageView(getContext());
            iv.setBackgroundResource(android.R.color.transparent);
            // Glide loads the picture into the returned view asynchronously.
            Glide.with(iv).load(pic).into(iv);

            return iv;
        }

        private AppCompatTextView createTextTab(String text) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            updateTabTextStyles(textView);
            return textView;
        }

        @SuppressLint("NewApi")
        private void updateTabTextStyles(AppCompatTextView text) {
            text.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
            // tabTextSize is already in pixels, so the unit is PX.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            text.setTypeface(Typeface.DEFAULT);

            if (tabTextColor != null) {
                text.setTextColor(tabTextColor);
            }
        }

        public int getType() {
            return type;
        }

        public void addView(View child, LayoutParams params) {
            super.addView(child, params);
        }

        public void updateSize() {

            if (text != null) {
                // This is a copy of the shared object assigned in the constructor, so these edits
                // stay with this view.
                LayoutParams tabLayout = new LayoutParams((LayoutParams) getLayoutParams());
                tabLayout.height = LayoutParams.WRAP_CONTENT;
                tabLayout.width = LayoutParams.WRAP_CONTENT;
                tabLayout.gravity = Gravity.CENTER;
                if (text.getTag() != null && text.getTag().equals(TEXT)) {
                    text.setLayoutParams(tabLayout);
                }
            }
            // The tab's own copy keeps the shared instance's weight but wraps its content;
            // setTabLayoutWithDynamic later puts a shared instance back.
            LayoutParams tabLayout = new LayoutParams((LayoutParams) getLayoutParams());
            tabLayout.height = LayoutParams.WRAP_CONTENT;
            tabLayout.width = LayoutParams.WRAP_CONTENT;
            tabLayout.gravity = Gravity.CENTER;
            setLayoutParams(tabLayout);
        }
    }

    /**
     * onTabReselected fires when the clicked tab is the current page; onTabselected fires on every
     * click.
     */
    public interface OnTabReselectedListener {
        public void onTabReselected(View tab, int position);

        public void onTabselected(View tab, int position);
    }

    public OnTabReselectedListener getOnTabReselectedListener() {
        return onTabReselectedListener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
        this.onTabReselectedListener = onTabReselectedListener;
    }
}
