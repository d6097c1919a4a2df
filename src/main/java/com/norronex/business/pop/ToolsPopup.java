/*
 * Builds and drives a full-screen popup over an FBReader activity with four bottom tabs: table of
 * contents, reading progress, brightness with colour profiles, and text size with scroll mode.
 * Each tab switch goes through cutButton, which shows one panel, hides the rest and restyles every
 * widget for the current colour profile. Most actions write straight to the shared FBReaderApp
 * instance: its position, options, caches and view widget. EventBus posts tell other code when the
 * colour changes or the popup closes. Some state is static (mPosition, mTvReadPercentage,
 * Builder.mPopupView), so it is shared by every instance and kept after dismissal.
 */
package com.norronex.business.pop;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norronex.business.bean.CloseToolsPop;
import com.norronex.business.bean.CutColor;
import io.zaltevia.app.ebook.utils.BrightnessUtils;
import io.zaltevia.app.ebook.utils.ScrollTypeUtils;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.util.ViewUtil;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.tree.ZLTree;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

/**
 * 工具
 */

public class ToolsPopup extends PopupWindow {

    /**
     * The constructor casts its context to FBReader, so only an FBReader activity can host this
     * popup. The field also supplies the current paragraph, element and char that the chapter and
     * text-size code return to.
     */
    private FBReader mActivity;

    /**
     * Holds the open tab: 1 is contents, 2 progress, 3 brightness, 4 text size. Being static, it
     * is shared by all instances and outlives a popup. The tab handlers compare it before
     * switching, and show() reads it to decide whether to dim the window.
     */
    public static int mPosition;
    //工具总布局
    private LinearLayoutCompat mLlRoot;
    //根布局
    private View mPopupView;
    /**
     * Only one of these four panels is visible at a time. cutButton sets the visibility of all
     * four on every call, so adding a panel means updating every case there.
     */
    private LinearLayoutCompat mLlCatalogue, mLlSchedule, mLlLight, mLlInstall;
    //目录
    private View mViewTop;
    private AppCompatTextView mTvCatalogue;
    private RecyclerView mLvCatalogue;
    //进度
    public static AppCompatTextView mTvReadPercentage;
    private AppCompatTextView mTvPeriodTitle;
    private LinearLayoutCompat mLlLastPeriod, mLlNextPeriod;
    private AppCompatImageView mIvLastPeriod, mIvNextPeriod;
    private AppCompatTextView mTvLastPeriod, mTvNextPeriod;
    /**
     * Its range is the page count and its progress the current page. setUpNavigation sets both.
     * Only user drags move the book, because programmatic setProgress calls arrive with fromUser
     * false.
     */
    private AppCompatSeekBar mSbSchedule;
    //亮度
    private AppCompatImageView mIvLightLow, mIvLightHigh;
    private AppCompatSeekBar mSbLight;
    /**
     * Swatches for the four colour profiles. cutButton(3) gives one of them the highlighted "_h"
     * background, matching the profile that is active.
     */
    private View mViewFirstColor, mViewSecondColor, mViewThirdColor, mViewFourthColor;
    //字体大小
    private AppCompatTextView mTvMinus, mTvAdd;
    /**
     * Seven divider views, one per text-size step. They are only recoloured per profile, and no
     * code shows or hides them.
     */
    private View mViewVerticalLine1, mViewVerticalLine2, mViewVerticalLine3, mViewVerticalLine4, mViewVerticalLine5, mViewVerticalLine6, mViewVerticalLine7;
    /**
     * Runs 0 to 100 with seven allowed stops, 0, 17, 34, 51, 68, 85 and 100, each tied to one base
     * font size. changeTextSize snaps any other value to one of these stops.
     */
    private AppCompatSeekBar mRsbTextsize;
    private AppCompatTextView mTvPageDown, mTvLeftRightSlide, mTvTopBottomScroll;
    //底部按钮
    private RelativeLayout mRlCatalogue, mRlSchedule, mRlLight, mRlInstall;
    private AppCompatImageView mIvCatalogue, mIvSchedule, mIvLight, mTvInstall;
    private LinearLayoutCompat mLlTools;
    private View mViewLine;

    /**
     * May stay null. Every call on it is guarded, so a popup built without a listener still works.
     */
    private ToolsListener mToolsListener;

    //目录
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Flat, depth-first copy of the contents tree; parents come before their children. setData
     * rebuilds it each time and initAdapter feeds it to the list.
     */
    public List<TOCTree> mTocTreeList;
    /**
     * The contents entry for the current reading position, captured in setData. Row colouring and
     * setSelectPosition compare entries to it by reference identity, not by equals.
     */
    private ZLTree<?> mySelectedItem;
    /**
     * Taken once in the constructor. Other methods fetch FBReaderApp.Instance() again on their
     * own, so both forms point at the same app object only while that singleton is unchanged.
     */
    private FBReaderApp mFBReaderApp;
    //是否没有上一节
    private boolean mNoLastPeriod = false;
    //是否没有下一节
    private boolean mNoNextPeriod = false;
    //选中的Position
    private int mSelectPosition = 0;
    //进度条位置
    private int mLocationProgress = 0;

    /**
     * 设置监听
     *
     * @param toolsListener
     */
    private void setToolsListener(ToolsListener toolsListener) {
        // Private, and reached through Builder.setToolsListener. A later call replaces the earlier
        // listener.
        this.mToolsListener = toolsListener;
    }

    /**
     * Receives progress-bar drag events: a "current / total" page label while dragging, and start
     * and stop of the drag. Both methods are empty by default, so a caller overrides only the ones
     * it needs.
     */
    public abstract static class ToolsListener {

        /**
         * Called only for user drags, after the book has already moved to the dragged page, so the
         * text shows the new page.
         */
        public void onTouchSeekBar(String progress) {
        }

        /**
         * Gets false when a drag starts and true when it ends. The true call comes before the view
         * widget is reset and repainted.
         */
        public void onStatusSeekBar(boolean isEnd) {
        }
    }

    /**
     * Passes a null AttributeSet and style 0 down to the full constructor.
     */
    public ToolsPopup(AppCompatActivity context, int position) {
        this(context, position, null);
    }

    public ToolsPopup(AppCompatActivity context, int position, AttributeSet attrs) {
        this(context, position, attrs, 0);
    }

    /**
     * The order matters here. mPosition and mFBReaderApp must be set before initView, because
     * initView calls cutButton, which reads both of them. Listeners are attached only after
     * initView has found all views. The content view is set last, in setPopupWindow.
     */
    public ToolsPopup(AppCompatActivity context, int position, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws ClassCastException if the activity is not an FBReader.
        mActivity = (FBReader) context;
        mPosition = position;
        // Later code uses this instance without null checks, so FBReaderApp.Instance() must
        // already exist when the popup is built.
        mFBReaderApp = (FBReaderApp) FBReaderApp.Instance();
        initView();
        setClickListener();
        setPopupWindow();
    }

    /**
     * 初始化view
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the layout's root parameters are not applied; setPopupWindow
        // sets the size to fill the screen instead.
        mPopupView = inflater.inflate(R.layout.popup_tools, null);
        //根布局
        mLlRoot = mPopupView.findViewById(R.id.popup_tools_ll_root);
        //工具
        mLlTools = mPopupView.findViewById(R.id.layout_tools_ll_tools);
        //分割线
        mViewLine = mPopupView.findViewById(R.id.layout_tools_view_line);
        //目录
        mLlCatalogue = mPopupView.findViewById(R.id.popup_tools_ll_catalogue);
        //目录
        mTvCatalogue = mPopupView.findViewById(R.id.popup_tools_tv_catalogue);
        //目录列表
        mLvCatalogue = mPopupView.findViewById(R.id.popup_tools_lv_catalogue);
        mViewTop = mPopupView.findViewById(R.id.popup_tools_view_top);
        //进度
        mLlSchedule = mPopupView.findViewById(R.id.popup_tools_ll_schedule);
        //阅读百分比
        mTvReadPercentage = mPopupView.findViewById(R.id.popup_tools_tv_read_percentage);
        //上一节
        mLlLastPeriod = mPopupView.findViewById(R.id.popup_tools_ll_last_period);
        mIvLastPeriod = mPopupView.findViewById(R.id.popup_tools_iv_last_period);
        mTvLastPeriod = mPopupView.findViewById(R.id.popup_tools_tv_last_period);
        //进度条
        mSbSchedule = mPopupView.findViewById(R.id.popup_tools_sb_schedule);
        //下一节
        mLlNextPeriod = mPopupView.findViewById(R.id.popup_tools_ll_next_period);
        mTvNextPeriod = mPopupView.findViewById(R.id.popup_tools_tv_next_period);
        mIvNextPeriod = mPopupView.findViewById(R.id.popup_tools_iv_next_period);
        //节标题
        mTvPeriodTitle = mPopupView.findViewById(R.id.popup_tools_tv_period_title);
        //亮度
        mLlLight = mPopupView.findViewById(R.id.popup_tools_ll_light);
        mIvLightLow = mPopupView.findViewById(R.id.popup_tools_iv_light_low);
        mSbLight = mPopupView.findViewById(R.id.popup_tools_sb_light);
        mIvLightHigh = mPopupView.findViewById(R.id.popup_tools_iv_light_high);
        mViewFirstColor = mPopupView.findViewById(R.id.popup_tools_view_first_color);
        mViewSecondColor = mPopupView.findViewById(R.id.popup_tools_view_second_color);
        mViewThirdColor = mPopupView.findViewById(R.id.popup_tools_view_third_color);
        mViewFourthColor = mPopupView.findViewById(R.id.popup_tools_view_fourth_color);
        //字体大小
        mLlInstall = mPopupView.findViewById(R.id.popup_tools_ll_install);
        mTvMinus = mPopupView.findViewById(R.id.popup_tools_tv_minus);
        mViewVerticalLine1 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line1);
        mViewVerticalLine2 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line2);
        mViewVerticalLine3 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line3);
        mViewVerticalLine4 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line4);
        mViewVerticalLine5 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line5);
        mViewVerticalLine6 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line6);
        mViewVerticalLine7 = mPopupView.findViewById(R.id.popup_tools_view_vertical_line7);
        mRsbTextsize = mPopupView.findViewById(R.id.popup_tools_rsb_textsize);
        mTvAdd = mPopupView.findViewById(R.id.popup_tools_tv_add);
        mTvPageDown = mPopupView.findViewById(R.id.popup_tools_tv_page_down);
        mTvLeftRightSlide = mPopupView.findViewById(R.id.popup_tools_tv_left_right_slide);
        mTvTopBottomScroll = mPopupView.findViewById(R.id.popup_tools_tv_top_bottom_scroll);
        //底部
        mRlCatalogue = mPopupView.findViewById(R.id.layout_tools_rl_catalogue);
        mRlSchedule = mPopupView.findViewById(R.id.layout_tools_rl_schedule);
        mRlLight = mPopupView.findViewById(R.id.layout_tools_rl_light);
        mRlInstall = mPopupView.findViewById(R.id.layout_tools_rl_install);
        //底部按钮
        mIvCatalogue = mPopupView.findViewById(R.id.layout_tools_iv_catalogue);
        mIvSchedule = mPopupView.findViewById(R.id.layout_tools_iv_schedule);
        mIvLight = mPopupView.findViewById(R.id.layout_tools_iv_light);
        mTvInstall = mPopupView.findViewById(R.id.layout_tools_iv_install);

        // Shows and styles the starting tab from the position given to the constructor. If that
        // value is not 1 to 4, cutButton matches no case and every panel keeps its layout
        // visibility.
        cutButton(mPosition);
        mLlTools.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        // The root fills the whole screen, so a tap on any empty area reaches this listener and
        // closes the popup.
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These four listeners do nothing on purpose. Setting a click listener makes the panel
        // clickable, so it consumes taps inside it and they never reach the root's dismiss
        // listener above.
        mLlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLlSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLlLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLlInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //目录
        mRlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already open closes the popup. Tapping any other tab
                // switches to it. mPosition is updated only after cutButton has run.
                if (1 != mPosition) {
                    cutButton(1);
                    mPosition = 1;
                } else {
                    dismiss();
                }
            }
        });

        //进度
        mRlSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 != mPosition) {
                    cutButton(2);
                    mPosition = 2;
                } else {
                    dismiss();
                }
            }
        });

        //亮度
        mRlLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (3 != mPosition) {
                    // The brightness tab opens only when PermissionUtils.verifyStoragePermissions
                    // returns true. Otherwise the tap is ignored, and mPosition and the panels
                    // stay as they were.
                    if (!PermissionUtils.verifyStoragePermissions(mActivity)) {
                        return;
                    }
                    cutButton(3);
                    mPosition = 3;
                } else {
                    dismiss();
                }
            }
        });

        //字体大小
        mRlInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (4 != mPosition) {
                    cutButton(4);
                    mPosition = 4;
                } else {
                    dismiss();
                }
            }
        });

        //预览SeekBar
        mSbSchedule.setOnTouchListener(new View.OnTouchListener() {
            // Checks FBReader.mIsBought on each touch. When it is false, a toast is shown and the
            // bar is disabled, so the drag cannot move it. Any exception is only printed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (FBReader.mIsBought) {
                        setSeekBarClickable(true);
                    } else {
                        ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.free_reading_mode_no_permission_drag));
                        setSeekBarClickable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the SeekBar handle the touch itself, so dragging still
                // works when the purchase check passes.
                return false;
            }
        });

        //预览SeekBar
        mSbSchedule.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's own drags move the book. setUpNavigation's setProgress calls are
                // ignored here, so refreshing the bar cannot cause a jump.
                if (fromUser) {
                    // The page position and the title are both read after gotoPage, so the
                    // listener receives "current / total" for the new page.
                    gotoPage(progress);
                    final ZLTextView.PagePosition pagePosition = mFBReaderApp.getTextView().pagePosition();
                    TOCTree currentTOCElement = mFBReaderApp.getCurrentTOCElement();
                    if (currentTOCElement != null) {
                        mTvPeriodTitle.setText(currentTOCElement.getText());
                    }
                    if (mToolsListener != null) {
                        mToolsListener.onTouchSeekBar(pagePosition.Current + " / " + pagePosition.Total);
                    }
                    // Recomputes whether previous and next chapter are possible from the new
                    // position, and restyles those buttons.
                    handlerBoth();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mToolsListener != null) {
                    // Tells the listener a drag has started (false); onStopTrackingTouch later
                    // sends true.
                    mToolsListener.onStatusSeekBar(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mToolsListener != null) {
                    mToolsListener.onStatusSeekBar(true);
                }
                // After the drag ends, the page widget is reset and repainted so it draws the page
                // that gotoPage reached.
                if (mFBReaderApp != null) {
                    mFBReaderApp.getViewWidget().reset();
                    mFBReaderApp.getViewWidget().repaint();
                }
            }

            // Page 1 goes through gotoHome instead of gotoPage(1). A bar at progress 0 is passed
            // on to gotoPage(0) unchanged.
            private void gotoPage(int page) {
                ZLTextView textView = mFBReaderApp.getTextView();
                if (page == 1) {
                    textView.gotoHome();
                } else {
                    textView.gotoPage(page);
                }
            }
        });

        //上一节
        mLlLastPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This tap report is sent before any check, so it goes out even when the tap
                    // then does nothing.
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "进度", "上一节");
                    // mNoLastPeriod is set by handlerBoth. It is true when the current contents
                    // entry starts at the same paragraph as the first top-level entry.
                    if (mNoLastPeriod) {
                        ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.no_last_period));
                        return;
                    }
                    // With no chapter list, the tap returns without a toast or any move.
                    if (FBReader.mChapterNumber == null || FBReader.mChapterNumber.size() == 0) {
                        return;
                    }
                    FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                    int paragraph;
                    // Uses the paragraph where the current contents entry starts, so the search
                    // begins from the chapter start and not from the exact reading spot. The
                    // activity's own paragraph is used only when no entry is current.
                    if (controller.getCurrentTOCElement() == null) {
                        paragraph = mActivity.mCurrentParagraph;
                    } else {
                        paragraph = controller.getCurrentTOCElement().getReference().ParagraphIndex;
                    }
                    int targetParagraph = -1;
                    // mChapterNumber is read as a list of chapter-start paragraph indexes in
                    // ascending order. The target is the entry before the first entry that is
                    // equal to or after the current paragraph. With [0, 40, 90]: paragraph 40 goes
                    // to 0, and paragraph 60 goes to 40. A paragraph past the last entry goes to
                    // the last entry, the start of the current chapter.
                    for (int i = 1; i <= FBReader.mChapterNumber.size(); i++) {
                        int chapterStart = i < FBReader.mChapterNumber.size() ? FBReader.mChapterNumber.get(i) : Integer.MAX_VALUE;
                        if (paragraph == chapterStart) {
                            targetParagraph = FBReader.mChapterNumber.get(i - 1);
                        } else if (paragraph < chapterStart) {
                            targetParagraph = FBReader.mChapterNumber.get(i - 1);
                        }

                        if (-1 != targetParagraph) {
                            final FBReaderApp controller2 = (FBReaderApp) FBReaderApp.Instance();
                            // Jump sequence: add an invisible bookmark at the old spot, move to
                            // the chapter's first paragraph, show the book view, save the
                            // position, then refresh the progress bar, title and both buttons
                            // through setUpNavigation.
                            controller2.addInvisibleBookmark();
                            controller2.BookTextView.gotoPosition(targetParagraph, 0, 0);
                            controller2.showBookTextView();
                            controller2.storePosition();
                            setUpNavigation();
                            // Only one target is used, so the loop stops right after the first
                            // jump.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null reference on the current contents entry, is
                    // printed and the tap has no further effect.
                    e.printStackTrace();
                }
            }
        });

        //下一节
        mLlNextPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "进度", "下一节");
                    // mNoNextPeriod comes from handlerBoth. It is true when the current entry
                    // starts at the same paragraph as the last top-level entry, or as that entry's
                    // last direct child when it has children.
                    if (mNoNextPeriod) {
                        ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.no_next_period));
                        return;
                    }
                    if (FBReader.mChapterNumber == null || FBReader.mChapterNumber.size() == 0) {
                        return;
                    }
                    FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                    int paragraph;
                    if (controller.getCurrentTOCElement() == null) {
                        paragraph = mActivity.mCurrentParagraph;
                    } else {
                        paragraph = controller.getCurrentTOCElement().getReference().ParagraphIndex;
                    }
                    int targetParagraph = -1;
                    // An exact match goes to the following entry when there is one, and a
                    // paragraph before entry i goes to entry i itself. With [0, 40, 90], paragraph
                    // 40 goes to 90. Paragraph 90 or later finds no target, so the tap does
                    // nothing.
                    for (int i = 0; i < FBReader.mChapterNumber.size(); i++) {
                        if (paragraph == FBReader.mChapterNumber.get(i) && i + 1 < FBReader.mChapterNumber.size()) {
                            targetParagraph = FBReader.mChapterNumber.get(i + 1);
                        } else if (paragraph < FBReader.mChapterNumber.get(i)) {
                            targetParagraph = FBReader.mChapterNumber.get(i);
                        }
                        // Uses the same jump sequence as the previous-chapter handler, so both
                        // leave an invisible bookmark and a saved position.
                        if (-1 != targetParagraph) {
                            final FBReaderApp controller2 = (FBReaderApp) FBReaderApp.Instance();
                            controller2.addInvisibleBookmark();
                            controller2.BookTextView.gotoPosition(targetParagraph, 0, 0);
                            controller2.showBookTextView();
                            controller2.storePosition();
                            setUpNavigation();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //白色模式
        mViewFirstColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                // Saves the profile name in the view options. Every styling branch in this class
                // compares against these four exact strings, and any other value matches none of
                // them.
                controller.ViewOptions.ColorProfileName.setValue("FIRST_COLOR");//白色模式
                // Resetting and repainting the page widget makes the new colours show right away
                // under the popup.
                controller.getViewWidget().reset();
                controller.getViewWidget().repaint();
                // Redraws the brightness panel and the bottom bar in the new profile's colours,
                // and moves the highlight to this swatch. mPosition is left unchanged.
                cutButton(3);
                // Tells subscribers on the default EventBus that the colour profile has changed.
                EventBus.getDefault().post(new CutColor());
            }
        });

        //羊皮卷
        mViewSecondColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                controller.ViewOptions.ColorProfileName.setValue("SECOND_COLOR");//羊皮卷视图
                controller.getViewWidget().reset();
                controller.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });

        //绿色模式
        mViewThirdColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                controller.ViewOptions.ColorProfileName.setValue("THIRD_COLOR");//绿色模式
                controller.getViewWidget().reset();
                controller.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });

        //夜间模式
        mViewFourthColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                controller.ViewOptions.ColorProfileName.setValue("FOURTH_COLOR");//夜间模式
                controller.getViewWidget().reset();
                controller.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });

        //亮度改变
        mSbLight.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, because fromUser is not checked. The posted
                // setProgress in cutButton(3) therefore also applies and saves the brightness it
                // restores.
                BrightnessUtils.setCurWindowBrightness(mActivity, seekBar.getProgress());
                BrightnessUtils.saveBrightness(mActivity, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the value under the "TOOLS_POPUP"/"EBOOK_BRIGHTNESS" key that
                // cutButton(3) reads back when the panel opens. It is written only when a drag
                // ends.
                SharePreferencesUtil.getInstance().putInt(mActivity, "TOOLS_POPUP", "EBOOK_BRIGHTNESS", seekBar.getProgress());
            }
        });

        //设置字体改变
        mRsbTextsize.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The font changes only when the drag ends; onProgressChanged does nothing.
                // changeTextSize then snaps the value to the nearest stop.
                changeTextSize(seekBar.getProgress());
            }
        });

        //左右滑动
        mTvLeftRightSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when horizontal mode is already on. A repeat tap therefore neither
                // rewrites the option nor restyles the buttons.
                if (ScrollTypeUtils.isHorizontal()) {
                    return;
                }
                final StringPair sp = new StringPair("Scrolling", "Horizontal");
                Config config = Config.Instance();
                // When Config.Instance() is null, both the button styling and the option write are
                // skipped.
                if (config != null) {
                    final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                    String name = controller.ViewOptions.ColorProfileName.getValue();
                    // The two buttons trade background drawables, and in the third and fourth
                    // profiles their text colours too. The result matches what cutButton(4) sets
                    // for horizontal mode in the same profile.
                    if ("FIRST_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else if ("SECOND_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else if ("THIRD_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffffffff"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else if ("FOURTH_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffb2b2b2"));
                    }
                    // Writes "true" under group "Scrolling", key "Horizontal".
                    // ScrollTypeUtils.isHorizontal is what the guards above read.
                    config.setValue(sp, "true");
                }
            }
        });

        //上下滚动
        mTvTopBottomScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of the horizontal handler. It acts only while horizontal mode is on
                // and writes "false" under the same key.
                if (!ScrollTypeUtils.isHorizontal()) {
                    return;
                }

                final StringPair sp = new StringPair("Scrolling", "Horizontal");
                Config config = Config.Instance();
                if (config != null) {
                    final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                    String name = controller.ViewOptions.ColorProfileName.getValue();
                    // The drawables are swapped relative to the horizontal handler, matching
                    // cutButton(4)'s non-horizontal branch.
                    if ("FIRST_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else if ("SECOND_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else if ("THIRD_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffffffff"));
                    } else if ("FOURTH_COLOR".equals(name)) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffb2b2b2"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                    config.setValue(sp, "false");
                }
            }
        });

        //字体调小
        mTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 25 and then lets changeTextSize snap the result. From 51, 26 snaps
                // to 34 (8 from 34 against 9 from 17). From 17, -8 snaps to 0. At 0 the tap is
                // ignored.
                if (mLocationProgress != 0) {
                    // mLocationProgress is set to the unsnapped value here. The posted
                    // changeTextSize replaces it with the snapped stop soon after.
                    mRsbTextsize.setProgress(mLocationProgress - 25);
                    mLocationProgress = mLocationProgress - 25;
                    changeTextSize(mLocationProgress);
                }
            }
        });

        //字体调大
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by 25 and snaps. From 34, 59 snaps to 51 (8 from 51 against 9 from 68).
                // From 68, 93 snaps to 100. From 85, 110 becomes 100. At 100 the tap is ignored.
                if (100 != mLocationProgress) {
                    mRsbTextsize.setProgress(mLocationProgress + 25);
                    mLocationProgress = mLocationProgress + 25;
                    changeTextSize(mLocationProgress);
                }
            }
        });

    }

    /**
     * Sets all four flags together, so the bar's look and its ability to take input match. A
     * disabled SeekBar ignores drags.
     */
    private void setSeekBarClickable(boolean isClickable) {
        if (isClickable) {
            mSbSchedule.setClickable(true);
            mSbSchedule.setEnabled(true);
            mSbSchedule.setSelected(true);
            mSbSchedule.setFocusable(true);
        } else {
            mSbSchedule.setClickable(false);
            mSbSchedule.setEnabled(false);
            mSbSchedule.setSelected(false);
            mSbSchedule.setFocusable(false);
        }
    }

    /**
     * Shows the panel for tab 1 to 4, hides the others, and restyles the panel, the bottom bar,
     * the divider and the four tab icons for the current profile. Only the chosen tab gets the
     * "_d" icon. An unknown profile name skips the styling but still switches the panel.
     */
    private void cutButton(int position) {
        FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
        String name = controller.ViewOptions.ColorProfileName.getValue();
        switch (position) {
            case 1://目录
                mLlCatalogue.setVisibility(View.VISIBLE);
                mViewTop.setVisibility(View.GONE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.GONE);
                // Set before the profile branch so every profile starts from this text colour.
                // Only the fourth profile overrides it.
                mTvCatalogue.setTextColor(Color.parseColor("#ff030303"));
                // Reloads the contents list each time this tab opens, so the highlight follows the
                // current reading position.
                setData();
                if ("FIRST_COLOR".equals(name)) {
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_first_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_second_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_j);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_third_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_y);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_fourth_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_w);
                    mTvCatalogue.setTextColor(Color.parseColor("#fff5f6f7"));
                }
                break;
            case 2://进度
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.VISIBLE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.GONE);
                mTvReadPercentage.setTextColor(Color.parseColor("#ff4c4948"));
                mTvPeriodTitle.setTextColor(Color.parseColor("#ff4c4948"));
                mTvLastPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                mTvNextPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                mIvLastPeriod.setImageResource(R.mipmap.ic_l);
                mIvNextPeriod.setImageResource(R.mipmap.ic_r);
                if ("FIRST_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_first_color_pop);
                    // A new drawable has empty bounds, so the old thumb's bounds are copied
                    // across. The progress drawable's bounds are saved before setProgressDrawable
                    // replaces it, then applied to the new one. This keeps the bar from drawing at
                    // zero size until the next layout.
                    Drawable seekbarThumb1 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb1.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(seekbarThumb1);

                    Drawable seekbarProgress1 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect seekbarBounds1 = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(seekbarProgress1);
                    mSbSchedule.getProgressDrawable().setBounds(seekbarBounds1);

                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable seekbarThumb2 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    seekbarThumb2.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(seekbarThumb2);

                    Drawable seekbarProgress2 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_j);
                    Rect seekbarBounds2 = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(seekbarProgress2);
                    mSbSchedule.getProgressDrawable().setBounds(seekbarBounds2);

                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d_j);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable seekbarThumb3 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    seekbarThumb3.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(seekbarThumb3);

                    Drawable seekbarProgress3 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_l);
                    Rect seekbarBounds3 = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(seekbarProgress3);
                    mSbSchedule.getProgressDrawable().setBounds(seekbarBounds3);

                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d_y);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable seekbarThumb4 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb4.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(seekbarThumb4);

                    Drawable seekbarProgress4 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect seekbarBounds4 = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(seekbarProgress4);
                    mSbSchedule.getProgressDrawable().setBounds(seekbarBounds4);

                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_w);

                    mTvReadPercentage.setTextColor(Color.parseColor("#ffeeeeee"));
                    mTvPeriodTitle.setTextColor(Color.parseColor("#ffeeeeee"));
                    mTvLastPeriod.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvNextPeriod.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mIvLastPeriod.setImageResource(R.mipmap.ic_l_w);
                    mIvNextPeriod.setImageResource(R.mipmap.ic_r_w);
                }
                // Fills the progress bar, chapter title, reading text and the two chapter buttons
                // with fresh values each time this tab opens.
                setUpNavigation();
                break;
            case 3://亮度
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.VISIBLE);
                mLlInstall.setVisibility(View.GONE);
                //初始化自定义的屏幕亮度值
                int ebook_brightness = SharePreferencesUtil.getInstance().getInt(mActivity, "TOOLS_POPUP", "EBOOK_BRIGHTNESS");
                // A stored value of -1 makes the bar fall back to the current screen brightness.
                if (-1 != ebook_brightness) {
                    mSbLight.post(new Runnable() {
                        @Override
                        public void run() {
                            mSbLight.setProgress(ebook_brightness);
                        }
                    });
                } else {
                    mSbLight.post(new Runnable() {
                        @Override
                        public void run() {
                            mSbLight.setProgress(BrightnessUtils.getScreenBrightness(mActivity));
                        }
                    });
                }
                // The progress value is applied later, in a posted Runnable, so setMax here runs
                // first. The restored value is therefore clamped against the real maximum and not
                // against the default range.
                mSbLight.setMax(BrightnessUtils.getBrightnessMax());
                if ("FIRST_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_first_color_pop);
                    Drawable seekbarThumb1 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb1.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(seekbarThumb1);
                    Drawable seekbarProgress1 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect seekbarBounds1 = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(seekbarProgress1);
                    mSbLight.getProgressDrawable().setBounds(seekbarBounds1);
                    // The swatch for the active profile gets its "_h" background and the other
                    // three get the plain one.
                    mViewFirstColor.setBackgroundResource(R.drawable.bg_first_color_h);
                    mViewSecondColor.setBackgroundResource(R.drawable.bg_second_color);
                    mViewThirdColor.setBackgroundResource(R.drawable.bg_third_color);
                    mViewFourthColor.setBackgroundResource(R.drawable.bg_fourth_color);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mIvLightLow.setImageResource(R.mipmap.ic_light_low);
                    mIvLightHigh.setImageResource(R.mipmap.ic_light_high);
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light_d);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable seekbarThumb2 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    seekbarThumb2.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(seekbarThumb2);
                    Drawable seekbarProgress2 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_j);
                    Rect seekbarBounds2 = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(seekbarProgress2);
                    mSbLight.getProgressDrawable().setBounds(seekbarBounds2);
                    mViewFirstColor.setBackgroundResource(R.drawable.bg_first_color);
                    mViewSecondColor.setBackgroundResource(R.drawable.bg_second_color_h);
                    mViewThirdColor.setBackgroundResource(R.drawable.bg_third_color);
                    mViewFourthColor.setBackgroundResource(R.drawable.bg_fourth_color);
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mIvLightLow.setImageResource(R.mipmap.ic_light_low);
                    mIvLightHigh.setImageResource(R.mipmap.ic_light_high);
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light_d_j);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable seekbarThumb3 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    seekbarThumb3.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(seekbarThumb3);
                    Drawable seekbarProgress3 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_l);
                    Rect seekbarBounds3 = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(seekbarProgress3);
                    mSbLight.getProgressDrawable().setBounds(seekbarBounds3);
                    mViewFirstColor.setBackgroundResource(R.drawable.bg_first_color);
                    mViewSecondColor.setBackgroundResource(R.drawable.bg_second_color);
                    mViewThirdColor.setBackgroundResource(R.drawable.bg_third_color_h);
                    mViewFourthColor.setBackgroundResource(R.drawable.bg_fourth_color);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mIvLightLow.setImageResource(R.mipmap.ic_light_low);
                    mIvLightHigh.setImageResource(R.mipmap.ic_light_high);
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light_d_y);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable seekbarThumb4 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb4.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(seekbarThumb4);
                    Drawable seekbarProgress4 = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect seekbarBounds4 = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(seekbarProgress4);
                    mSbLight.getProgressDrawable().setBounds(seekbarBounds4);
                    mViewFirstColor.setBackgroundResource(R.drawable.bg_first_color);
                    mViewSecondColor.setBackgroundResource(R.drawable.bg_second_color);
                    mViewThirdColor.setBackgroundResource(R.drawable.bg_third_color);
                    mViewFourthColor.setBackgroundResource(R.drawable.bg_fourth_color_h);
                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mIvLightLow.setImageResource(R.mipmap.ic_light_low_w);
                    mIvLightHigh.setImageResource(R.mipmap.ic_light_high_w);
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_d_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_w);
                }
                break;
            case 4://字体大小
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.VISIBLE);
                // Converts the base font size into a bar stop: 50 maps to 0, 52 to 17, 54 to 34,
                // 56 to 51, 58 to 68, 62 to 85, 64 to 100. Any other size, such as 60, shows the
                // middle stop 51 without changing the font.
                int siz = mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
                if (50 == siz) {
                    mRsbTextsize.setProgress(0);
                    mLocationProgress = 0;
                } else if (52 == siz) {
                    mRsbTextsize.setProgress(17);
                    mLocationProgress = 17;
                } else if (54 == siz) {
                    mRsbTextsize.setProgress(34);
                    mLocationProgress = 34;
                } else if (56 == siz) {
                    mRsbTextsize.setProgress(51);
                    mLocationProgress = 51;
                } else if (58 == siz) {
                    mRsbTextsize.setProgress(68);
                    mLocationProgress = 68;
                } else if (62 == siz) {
                    mRsbTextsize.setProgress(85);
                    mLocationProgress = 85;
                } else if (64 == siz) {
                    mRsbTextsize.setProgress(100);
                    mLocationProgress = 100;
                } else {
                    mRsbTextsize.setProgress(51);
                    mLocationProgress = 51;
                }
                // Set after setProgress. That works because a SeekBar's default maximum is already
                // 100, so values up to 100 are not clipped.
                mRsbTextsize.setMax(100);
                mTvMinus.setTextColor(Color.parseColor("#ff4c4948"));
                mTvAdd.setTextColor(Color.parseColor("#ff4c4948"));
                mTvPageDown.setTextColor(Color.parseColor("#ff4c4948"));
                if ("FIRST_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_first_color_pop);
                    Drawable seekbarThumb1 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb1.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(seekbarThumb1);
                    Drawable seekbarProgress1 = mActivity.getResources().getDrawable(R.drawable.bg_set_first_seekbar);
                    Rect seekbarBounds1 = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(seekbarProgress1);
                    mRsbTextsize.getProgressDrawable().setBounds(seekbarBounds1);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d);
                    // Picks the two buttons' drawables from the saved scroll mode, matching what
                    // the scroll-mode click handlers set.
                    if (ScrollTypeUtils.isHorizontal()) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                    } else {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                    }
                    mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable seekbarThumb2 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    seekbarThumb2.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(seekbarThumb2);
                    Drawable seekbarProgress2 = mActivity.getResources().getDrawable(R.drawable.bg_set_second_seekbar);
                    Rect seekbarBounds2 = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(seekbarProgress2);
                    mRsbTextsize.getProgressDrawable().setBounds(seekbarBounds2);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_j);
                    if (ScrollTypeUtils.isHorizontal()) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                    } else {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                    }
                    mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable seekbarThumb3 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    seekbarThumb3.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(seekbarThumb3);
                    Drawable seekbarProgress3 = mActivity.getResources().getDrawable(R.drawable.bg_set_third_seekbar);
                    Rect seekbarBounds3 = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(seekbarProgress3);
                    mRsbTextsize.getProgressDrawable().setBounds(seekbarBounds3);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_y);
                    if (ScrollTypeUtils.isHorizontal()) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffffffff"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffffffff"));
                    }
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable seekbarThumb4 = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    seekbarThumb4.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(seekbarThumb4);
                    Drawable seekbarProgress4 = mActivity.getResources().getDrawable(R.drawable.bg_set_fourth_seekbar);
                    Rect seekbarBounds4 = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(seekbarProgress4);
                    mRsbTextsize.getProgressDrawable().setBounds(seekbarBounds4);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ff999999"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_w);
                    if (ScrollTypeUtils.isHorizontal()) {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffb2b2b2"));
                    } else {
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffb2b2b2"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                    mTvPageDown.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvMinus.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvAdd.setTextColor(Color.parseColor("#ffb2b2b2"));
                }
                break;
        }
    }

    /**
     * 改变SeekBar和字体的关联
     *
     * @param progress
     */
    private void changeTextSize(final int progress) {
        // Posted, so it runs after the current touch or click handling has finished.
        mRsbTextsize.post(new Runnable() {
            @Override
            public void run() {
                // Snaps progress to the nearest of the seven stops. For 25: 8 from 17 against 9
                // from 34, so 17. For 93: 8 from 85 against 7 from 100, so 100. Negative values
                // fall into the first branch and become 0.
                mLocationProgress = 0;
                if (progress == 0) {
                    mLocationProgress = 0;
                } else if (progress < 17) {
                    if (Math.abs(progress) > Math.abs(progress - 17)) {
                        mLocationProgress = 17;
                    } else {
                        mLocationProgress = 0;
                    }
                } else if (progress < 34) {
                    if (Math.abs(progress - 17) > Math.abs(progress - 34)) {
                        mLocationProgress = 34;
                    } else {
                        mLocationProgress = 17;
                    }
                } else if (progress < 51) {
                    if (Math.abs(progress - 34) > Math.abs(progress - 51)) {
                        mLocationProgress = 51;
                    } else {
                        mLocationProgress = 34;
                    }
                } else if (progress < 68) {
                    if (Math.abs(progress - 51) > Math.abs(progress - 68)) {
                        mLocationProgress = 68;
                    } else {
                        mLocationProgress = 51;
                    }
                } else if (progress < 85) {
                    if (Math.abs(progress - 68) > Math.abs(progress - 85)) {
                        mLocationProgress = 85;
                    } else {
                        mLocationProgress = 68;
                    }
                } else if (progress < 100) {
                    if (Math.abs(progress - 85) > Math.abs(progress - 100)) {
                        mLocationProgress = 100;
                    } else {
                        mLocationProgress = 85;
                    }
                } else if (progress >= 100) {
                    mLocationProgress = 100;
                }

                mRsbTextsize.setProgress(mLocationProgress);
                // Maps the stop back to the font size used by cutButton(4), so 17 gives 52 and 85
                // gives 62. The starting value 50 covers anything unmatched.
                int siz = 50;
                if (mLocationProgress == 0) {
                    siz = 50;
                } else if (17 == mLocationProgress) {
                    siz = 52;
                } else if (34 == mLocationProgress) {
                    siz = 54;
                } else if (51 == mLocationProgress) {
                    siz = 56;
                } else if (68 == mLocationProgress) {
                    siz = 58;
                } else if (85 == mLocationProgress) {
                    siz = 62;
                } else if (100 == mLocationProgress) {
                    siz = 64;
                }
                // Changes the base style's size, which the other text styles build on.
                mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.setValue(siz);
                // The cached text layout was measured at the old size, so it must be cleared
                // before the repaint.
                mFBReaderApp.clearTextCaches();
                mFBReaderApp.getViewWidget().repaint();
                // Goes back to the activity's saved paragraph, element and char, then shows and
                // saves it. This keeps the reader at the same text even though the pages have
                // re-flowed.
                mFBReaderApp.getTextView().gotoPosition(mActivity.mCurrentParagraph, mActivity.mCurrentElement, mActivity.mCurrentChar);
                mFBReaderApp.showBookTextView();
                mFBReaderApp.storePosition();
            }
        });
    }

    /**
     * 设置popupWindow样式
     */
    private void setPopupWindow() {
        // The popup fills the whole screen; the visible panels sit inside that full-screen root.
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Gives the window a non-null background to go with setOutsideTouchable. Together with
        // focusable, taps and the back key are handled by the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * 设置阅读时间
     *
     * @param time
     */
    public static void setReadTime(String time) {
        // Writes to the text view of the most recently built popup, because the field is static.
        // If no popup has been built yet, the field is null and this throws NullPointerException.
        mTvReadPercentage.setText(time);
    }

    /**
     * Builder
     */
    public static class Builder {

        /**
         * Static, so each new Builder replaces the popup the previous one made. create() returns
         * the one built by the latest constructor.
         */
        public static ToolsPopup mPopupView;

        /**
         * Builds the popup right away, so every panel and listener is ready before any setter is
         * chained.
         */
        public Builder(AppCompatActivity context, int position) {
            mPopupView = new ToolsPopup(context, position);
        }

        public Builder setToolsListener(ToolsListener listener) {
            mPopupView.setToolsListener(listener);
            return this;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mPopupView.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * This is the call that actually shows the popup on screen; show() and create() do not.
         */
        public Builder showAtLocation(View parent, int gravity, int x, int y) {
            mPopupView.showAtLocation(parent, gravity, x, y);
            return this;
        }

        /**
         * Returns the static popup, which may belong to a newer Builder if one was created since
         * this one.
         */
        public ToolsPopup create() {
            return mPopupView;
        }

    }

    /**
     * Sets the alpha of the activity's whole window, not just of the popup. Values run from 0 to
     * 1; 0.45 dims it and 1 makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The CloseToolsPop event is posted before the window closes. The root tap, tapping the
        // open tab a second time and choosing a contents entry all come through here.
        EventBus.getDefault().post(new CloseToolsPop());
        super.dismiss();
        // Restores full window alpha through runOnUiThread, so the dimming from show() is undone
        // even if dismiss runs off the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundAlpha(1f, mActivity);
            }
        });
    }

    /**
     * Returns early, leaving the list as it was, if the app, its model or the model's contents
     * tree is missing. Otherwise it captures the selected entry, resets the position counter,
     * rebuilds the flat list and creates a new adapter.
     */
    public void setData() {
        final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
        if (controller == null) {
            return;
        }
        if (controller.Model == null) {
            return;
        }
        final ZLTree tree = controller.Model.TOCTree;
        if (tree == null) {
            return;
        }
        mySelectedItem = controller.getCurrentTOCElement();
        // Must be zero before initAdapter, because setSelectPosition counts from this field.
        mSelectPosition = 0;
        mTocTreeList = new ArrayList<TOCTree>();
        // A tree of size 0 leaves the list empty, and the adapter is still created with no rows.
        if (tree != null && tree.getSize() != 0) {
            mTocTreeList.clear();
            getTocTreeList(tree.subtrees());
        }

        initAdapter();
    }

    /**
     * 获取所有的TocTreeList
     *
     * @param list
     */
    private void getTocTreeList(List<TOCTree> list) {
        // Preorder recursion: each entry is added before its subtree. For A(A1, A2), B the list
        // becomes A, A1, A2, B, the same order setSelectPosition counts in.
        for (int i = 0; i < list.size(); i++) {
            TOCTree tocTree = list.get(i);
            mTocTreeList.add(tocTree);
            if (tocTree.hasChildren()) {
                getTocTreeList(tocTree.subtrees());
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        // Builds a new layout manager and a new adapter on every call; the old adapter is simply
        // replaced.
        mLvCatalogue.setLayoutManager(mLinearLayoutManager);
        //设置adapter
        QuickAdapter adapter = new QuickAdapter<TOCTree>(mActivity, R.layout.toc_tree_item) {

            @Override
            public void convert(BaseAdapterHelper helper, TOCTree item) {
                final View layout = helper.getConvertView();
                // The row is looked up by its adapter position instead of through the item
                // argument, so both must point at the same entry.
                final TOCTree tree = getItem(helper.getAdapterPosition());

                final TextView first = layout.findViewById(R.id.toc_tree_item_text);
                final TextView second = layout.findViewById(R.id.toc_tree_item_text_second_level);
                final TextView third = layout.findViewById(R.id.toc_tree_item_text_third_level);

                final TextView tvPageNumber = layout.findViewById(R.id.toc_tree_item_tv_page_number);
                View view_line = layout.findViewById(R.id.toc_tree_item_view_line);
                // All three text views get the entry's text; the level only decides which one is
                // shown.
                ViewUtil.findTextView(layout, R.id.toc_tree_item_text).setText(tree.getText());
                ViewUtil.findTextView(layout, R.id.toc_tree_item_text_second_level).setText(tree.getText());
                ViewUtil.findTextView(layout, R.id.toc_tree_item_text_third_level).setText(tree.getText());
                tvPageNumber.setText(tree.getPageNumber() + "");
                // Level 1 uses the bold first view and level 2 the second view. Any other level,
                // deeper or shallower, uses the third.
                if (tree.Level == 1) {
                    first.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    first.setVisibility(View.VISIBLE);
                    second.setVisibility(View.GONE);
                    third.setVisibility(View.GONE);
                } else if (tree.Level == 2) {
                    second.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    first.setVisibility(View.GONE);
                    second.setVisibility(View.VISIBLE);
                    third.setVisibility(View.GONE);
                } else {
                    third.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    first.setVisibility(View.GONE);
                    second.setVisibility(View.GONE);
                    third.setVisibility(View.VISIBLE);
                }
                FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                String name = controller.ViewOptions.ColorProfileName.getValue();
                if ("FIRST_COLOR".equals(name)) {
                    view_line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    // Identity comparison: only the exact object from getCurrentTOCElement() gets
                    // the highlight colour.
                    if (tree == mySelectedItem) {
                        first.setTextColor(Color.parseColor("#ff999999"));
                        second.setTextColor(Color.parseColor("#ff999999"));
                        third.setTextColor(Color.parseColor("#ff999999"));
                    } else {
                        first.setTextColor(Color.parseColor("#ff4c4948"));
                        second.setTextColor(Color.parseColor("#ff4c4948"));
                        third.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                } else if ("SECOND_COLOR".equals(name)) {
                    view_line.setBackgroundColor(Color.parseColor("#33999999"));
                    if (tree == mySelectedItem) {
                        first.setTextColor(Color.parseColor("#ff6e5016"));
                        second.setTextColor(Color.parseColor("#ff6e5016"));
                        third.setTextColor(Color.parseColor("#ff6e5016"));
                    } else {
                        first.setTextColor(Color.parseColor("#ff4c4948"));
                        second.setTextColor(Color.parseColor("#ff4c4948"));
                        third.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                } else if ("THIRD_COLOR".equals(name)) {
                    view_line.setBackgroundColor(Color.parseColor("#33999999"));
                    if (tree == mySelectedItem) {
                        first.setTextColor(Color.parseColor("#ff309715"));
                        second.setTextColor(Color.parseColor("#ff309715"));
                        third.setTextColor(Color.parseColor("#ff309715"));
                    } else {
                        first.setTextColor(Color.parseColor("#ff4c4948"));
                        second.setTextColor(Color.parseColor("#ff4c4948"));
                        third.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                } else if ("FOURTH_COLOR".equals(name)) {
                    if (tree == mySelectedItem) {
                        first.setTextColor(Color.parseColor("#ff999999"));
                        second.setTextColor(Color.parseColor("#ff999999"));
                        third.setTextColor(Color.parseColor("#ff999999"));
                    } else {
                        first.setTextColor(Color.parseColor("#ffeeeeee"));
                        second.setTextColor(Color.parseColor("#ffeeeeee"));
                        third.setTextColor(Color.parseColor("#ffeeeeee"));
                    }
                    view_line.setBackgroundColor(Color.parseColor("#ff4c4948"));
                }
            }
        };

        mLvCatalogue.setAdapter(adapter);
        // Items are added after setAdapter, so the list fills in once the adapter is attached.
        adapter.addAll(mTocTreeList);
        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // An entry without a reference ignores the tap and leaves the popup open.
                final TOCTree.Reference reference = ((TOCTree) adapter.getItem(position)).getReference();
                if (reference != null) {
                    // Closes the popup before moving, then uses the same bookmark, move, show and
                    // save sequence as the chapter buttons.
                    dismiss();
                    final FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
                    controller.addInvisibleBookmark();
                    controller.BookTextView.gotoPosition(reference.ParagraphIndex, 0, 0);
                    controller.showBookTextView();
                    controller.storePosition();
                }
            }
        });

        // Starts the scroll-to-selection search from the top-level entries, walking them in the
        // same preorder as the list.
        final ZLTree tree = ((FBReaderApp) FBReaderApp.Instance()).Model.TOCTree;
        if (tree != null && tree.getSize() != 0) {
            List<TOCTree> list = tree.subtrees();
            setSelectPosition(list);
        }

    }

    /**
     * 设置选项的position
     */
    private void setSelectPosition(List<TOCTree> list) {
        // mSelectPosition counts entries in preorder until the selected one is found. For A(A1,
        // A2), B with A2 selected, it reaches 2, which is A2's index. The break stops only the
        // current level, so outer levels keep counting, but they cannot match again.
        for (int i = 0; i < list.size(); i++) {
            TOCTree tree = list.get(i);
            if (tree == mySelectedItem) {
                moveToPosition(mLinearLayoutManager, mLvCatalogue, mSelectPosition);
                // Reset after scrolling. If nothing matches, it ends as the total entry count
                // until setData resets it.
                mSelectPosition = 0;
                break;
            } else {
                mSelectPosition++;
                if (tree.hasChildren()) {
                    setSelectPosition(tree.subtrees());
                }
            }
        }
    }

    /**
     * 显示当前PopWindow
     */
    public void show() {
        // Reloads the contents list and, when the contents tab is open, dims the activity window
        // to 0.45. It does not display the popup itself.
        setData();
        if (1 == mPosition) {
            backgroundAlpha(0.45f, mActivity);
        }
    }

    /**
     * 移动LinearLayout到指定位置
     *
     * @param manager
     * @param recyclerView
     * @param n
     */
    private void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        //当前屏幕上最后一个item的位置
        int lastItem = manager.findLastVisibleItemPosition();
        //当前屏幕上第一个item的位置
        int firstItem = manager.findFirstVisibleItemPosition();
        // Right after setAdapter no rows are laid out, and both visible positions come back as
        // RecyclerView.NO_POSITION (-1). Every n of 0 or more then takes the last branch and uses
        // scrollToPosition.
        if (n <= firstItem) {
            //移动位置<屏幕第一个item，使用recycleview的scroll方法
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //移动位置在第一项和最后一项之间，需要计算top（top就是recyclerView距离屏幕顶部的距离，这里就是除去第一项其余项距离顶部的位置，就能到达目标位置）
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            // getChildAt takes an index among attached rows, so it is offset by firstItem. With
            // first 3, last 10 and n 5, child 2's top is scrolled up to the top edge.
            recyclerView.scrollBy(0, top);
        } else {
            //移动位置>屏幕最后一个item，同样使用recycleview的scroll的方法，自动滑到底部，
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * 处理获取上一节和下一节点击事件问题
     */
    private void handlerBoth() {
        // Sets the two flags the chapter buttons read and greys out the button that cannot move.
        // Any exception, such as a null current contents entry, is printed and leaves both flags
        // as they were.
        try {
            FBReaderApp controller = (FBReaderApp) FBReaderApp.Instance();
            String name = controller.ViewOptions.ColorProfileName.getValue();
            ZLTree tree = controller.Model.TOCTree;
            // Compared by ParagraphIndex, so the check tests where the chapter starts, not the
            // exact reading spot.
            TOCTree.Reference reference = controller.getCurrentTOCElement().getReference();
            List list = tree.subtrees();
            if (list == null || list.size() == 0) {
                return;
            }
            // "No previous chapter" means the current entry starts at the first top-level entry's
            // paragraph.
            TOCTree tocTree = (TOCTree) list.get(0);
            int paragraphIndex = tocTree.getReference().ParagraphIndex;
            if (reference.ParagraphIndex == paragraphIndex) {
                mNoLastPeriod = true;
                if ("FOURTH_COLOR".equals(name)) {
                    mTvLastPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                    mIvLastPeriod.setImageResource(R.mipmap.ic_l);
                } else {
                    mTvLastPeriod.setTextColor(Color.parseColor("#ff999999"));
                    mIvLastPeriod.setImageResource(R.mipmap.ic_l_w);
                }
            } else {
                mNoLastPeriod = false;
                if ("FOURTH_COLOR".equals(name)) {
                    mTvLastPeriod.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mIvLastPeriod.setImageResource(R.mipmap.ic_l_w);
                } else {
                    mTvLastPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                    mIvLastPeriod.setImageResource(R.mipmap.ic_l);
                }
            }

            // The end is found by looking only one level down: the last child of the last
            // top-level entry, or that entry itself when it has no children. Deeper entries are
            // not checked.
            TOCTree tocTree2 = (TOCTree) list.get(list.size() - 1);
            int paragraphIndex2;
            if (tocTree2.hasChildren()) {
                List<TOCTree> list2 = tocTree2.subtrees();
                paragraphIndex2 = list2.get(list2.size() - 1).getReference().ParagraphIndex;
            } else {
                paragraphIndex2 = tocTree2.getReference().ParagraphIndex;
            }

            if (reference.ParagraphIndex == paragraphIndex2) {
                mNoNextPeriod = true;
                if ("FOURTH_COLOR".equals(name)) {
                    mTvNextPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                    mIvNextPeriod.setImageResource(R.mipmap.ic_r);
                } else {
                    mTvNextPeriod.setTextColor(Color.parseColor("#ff999999"));
                    mIvNextPeriod.setImageResource(R.mipmap.ic_r_w);
                }
            } else {
                mNoNextPeriod = false;
                if ("FOURTH_COLOR".equals(name)) {
                    mTvNextPeriod.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mIvNextPeriod.setImageResource(R.mipmap.ic_r_w);
                } else {
                    mTvNextPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                    mIvNextPeriod.setImageResource(R.mipmap.ic_r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入后初始化加载
     */
    private void setUpNavigation() {
        // Reads page position, chapter title and reading text from the app and the activity, then
        // refreshes both chapter buttons. The progress panel and both chapter handlers call it
        // after a change.
        final ZLTextView textView = mFBReaderApp.getTextView();
        final ZLTextView.PagePosition pagePosition = textView.pagePosition();
        // Setting the maximum before the progress lets a high current page fit in the new range
        // instead of being clipped by the old one.
        mSbSchedule.setMax(pagePosition.Total);
        mSbSchedule.setProgress(pagePosition.Current);
        TOCTree current = mFBReaderApp.getCurrentTOCElement();
        if (current != null) {
            mTvPeriodTitle.setText(current.getText());
        }
        // Fills the reading text from the activity's readedTime(); setReadTime writes to the same
        // view.
        mTvReadPercentage.setText(mActivity.readedTime());
        handlerBoth();
    }
}
