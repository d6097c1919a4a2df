/*
 * Runs the reader's bottom tool dialog, which has four panels: a pager holding the contents,
 * bookmark and underline lists; a reading-progress bar with previous and next chapter buttons;
 * brightness and colour-profile controls; and font size and page-turn mode. cutButton shows one
 * panel at a time and restyles every widget for the colour profile name held in the shared
 * FBReaderApp view options. The listeners from setClickListener write changes into that
 * FBReaderApp instance, repaint it, and post EventBus events. The selected panel index lives in
 * the static mPosition, which Builder's constructor sets. onCreateView must assign mActivity and
 * mFBReaderApp before initView calls cutButton, and only then does setClickListener wire the
 * handlers.
 */
package io.zaltevia.app.ebook.pop;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.zaltevia.app.ebook.bean.CloseToolsPop;
import io.zaltevia.app.ebook.bean.CutColor;
import io.zaltevia.app.ebook.fragment.EBookBaseDialogFragment;
import io.zaltevia.app.ebook.pop.page.EBookSettingIndexFragment;
import io.zaltevia.app.ebook.pop.page.EBookSettingMarkFragment;
import io.zaltevia.app.ebook.utils.BrightnessUtils;
import io.zaltevia.app.ebook.utils.ScrollTypeUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.event.SwitchEBookScrollEvent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.tree.ZLTree;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.greenrobot.eventbus.EventBus;

/**
 * A dialog fragment that also acts as the ChildFragmentEventListener for its three pager pages, so
 * any page can close the whole popup through onCloseParent.
 */
public class ToolsPopup extends EBookBaseDialogFragment implements ChildFragmentEventListener {

    /**
     * mLlCatalogue, mLlSchedule, mLlLight and mLlInstall are the four panel containers; cutButton
     * makes exactly one of them visible for indexes 1 to 4. mViewTop is shown above every panel
     * except the catalogue one.
     */
    private LinearLayoutCompat mLlCatalogue;
    private View mViewTop;
    private LinearLayoutCompat mLlSchedule;
    /**
     * Static so that the static setReadTime can reach it; each initView overwrites it with the
     * newest popup's view, and it is null until the first view has been created.
     */
    public static AppCompatTextView mTvReadPercentage;
    private LinearLayoutCompat mLlLastPeriod;
    private AppCompatImageView mIvLastPeriod;
    private AppCompatTextView mTvLastPeriod;
    /**
     * Reading-progress bar; setUpNavigation sets its max to the text view's total page count and
     * its progress to the current page, so one step equals one page.
     */
    private AppCompatSeekBar mSbSchedule;
    private LinearLayoutCompat mLlNextPeriod;
    private AppCompatTextView mTvNextPeriod;
    private AppCompatImageView mIvNextPeriod;
    private AppCompatTextView mTvPeriodTitle;
    private LinearLayoutCompat mLlLight;
    private AppCompatImageView mIvLightLow;
    /**
     * Brightness bar; case 3 of cutButton sets its max from BrightnessUtils.getBrightnessMax, and
     * every progress change is applied to the window at once.
     */
    private AppCompatSeekBar mSbLight;
    private AppCompatImageView mIvLightHigh;
    /**
     * Colour-profile swatches; each click stores one of the four profile names, and case 3 gives
     * the swatch of the active profile its highlighted drawable.
     */
    private AppCompatTextView mViewFirstColor;
    private AppCompatTextView mViewSecondColor;
    private AppCompatTextView mViewThirdColor;
    private AppCompatTextView mViewFourthColor;
    private LinearLayoutCompat mLlInstall;
    private AppCompatTextView mTvMinus;
    /**
     * Eleven divider views in the text-settings panel; case 4 of cutButton gives all of them one
     * colour per profile.
     */
    private View mViewVerticalLine1, mViewVerticalLine2,
            mViewVerticalLine3, mViewVerticalLine4, mViewVerticalLine5,
            mViewVerticalLine6, mViewVerticalLine7, mViewVerticalLine8,
            mViewVerticalLine9, mViewVerticalLine10, mViewVerticalLine11;
    /**
     * Font-size bar with range 0 to 100; the code treats multiples of 10 as its steps, each step
     * matching one font size in the tables in cutButton case 4 and changeTextSize.
     */
    private AppCompatSeekBar mRsbTextsize;
    private AppCompatTextView mTvAdd;
    /**
     * The page-down label plus the two page-turn mode buttons; the mode buttons swap their
     * background drawables to show which scrolling mode is active.
     */
    private AppCompatTextView mTvPageDown, mTvLeftRightSlide, mTvTopBottomScroll;
    private AppCompatTextView mTvCatalogueText, mTvScheduleText, mTvLightText, mTvInstallText;
    private LinearLayoutCompat mLlRoot;
    private LinearLayoutCompat mLlTools;
    private View mViewLine;
    /**
     * Bottom tab bar: the four relative layouts are the tab targets, and the four image views
     * beside them show which tab is selected. mTvInstall is an image view like the other three.
     */
    private RelativeLayout mRlCatalogue, mRlSchedule, mRlLight, mRlInstall;
    private AppCompatImageView mIvCatalogue, mIvSchedule, mIvLight, mTvInstall;
    private ViewPager mViewPager;
    private TabLayout mTabLout;

    /**
     * Set by handlerBoth when the current chapter is the first or the last contents entry, and
     * read by the previous and next buttons to show a toast instead of moving.
     */
    private boolean mNoLastPeriod = false;
    private boolean mNoNextPeriod = false;
    /**
     * Holds the current step of mRsbTextsize, normally 0 to 100 in tens, or 51 when the stored
     * font size matches none of the table entries in cutButton case 4.
     */
    private int mLocationProgress = 0; // 字体大小位置记录
    /**
     * The shared reader application taken from ZLApplication.Instance in onCreateView; page, font
     * and position changes are all made on it.
     */
    private FBReaderApp mFBReaderApp;
    /**
     * The host activity cast to FBReader, so this popup must be hosted by an FBReader activity. It
     * supplies the current paragraph, element, char and read time.
     */
    private FBReader mActivity;
    /**
     * Selected panel index from 1 to 4, shared by all instances because it is static. The
     * constructor and the tab clicks write it; initView and onStart read it.
     */
    public static int mPosition;

    /**
     * The no-argument form is the one the fragment framework uses when it re-creates the fragment;
     * it leaves the static mPosition unchanged.
     */
    public ToolsPopup() {
    }

    /**
     * Only records the starting panel index in the static mPosition; initView shows that panel
     * when the view is built.
     */
    public ToolsPopup(AppCompatActivity activity, int position) {
        mPosition = position;
    }

    /**
     * Valid only after some popup's view has been created, because it writes to the static view
     * field that initView fills.
     */
    public static void setReadTime(String readTime) {
        mTvReadPercentage.setText(readTime);
    }

    /**
     * Private, so outside code supplies the seek-bar listener through Builder.setToolsListener.
     */
    private void setToolsListener(ToolsListener toolsListener) {
        this.mToolsListener = toolsListener;
    }

    /**
     * The listener is called from onDismiss after the CloseToolsPop event has been posted.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mListener = listener;
    }

    public void show() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_tools, null);
        // Both references must be set before initView, because the cutButton call inside it uses
        // mActivity for drawables and brightness, and mFBReaderApp for page positions and font
        // size.
        mActivity = (FBReader) getActivity();
        mFBReaderApp = (FBReaderApp) ZLApplication.Instance();
        initView(view);
        setClickListener();
        return view;
    }

    /**
     * Finds every view, shows the panel for the current mPosition, then sets up the contents
     * pager, its tabs, and the bold styling of the selected tab title.
     */
    private void initView(View view) {
        mLlCatalogue = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_catalogue);
        mViewTop = view.findViewById(R.id.popup_tools_view_top);
        mLlSchedule = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_schedule);
        mTvReadPercentage = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_read_percentage);
        mLlLastPeriod = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_last_period);
        mIvLastPeriod = (AppCompatImageView) view.findViewById(R.id.popup_tools_iv_last_period);
        mTvLastPeriod = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_last_period);
        mSbSchedule = (AppCompatSeekBar) view.findViewById(R.id.popup_tools_sb_schedule);
        mLlNextPeriod = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_next_period);
        mTvNextPeriod = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_next_period);
        mIvNextPeriod = (AppCompatImageView) view.findViewById(R.id.popup_tools_iv_next_period);
        mTvPeriodTitle = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_period_title);
        mLlLight = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_light);
        mIvLightLow = (AppCompatImageView) view.findViewById(R.id.popup_tools_iv_light_low);
        mSbLight = (AppCompatSeekBar) view.findViewById(R.id.popup_tools_sb_light);
        mIvLightHigh = (AppCompatImageView) view.findViewById(R.id.popup_tools_iv_light_high);
        mViewFirstColor = (AppCompatTextView) view.findViewById(R.id.popup_tools_view_first_color);
        mViewSecondColor = (AppCompatTextView) view.findViewById(R.id.popup_tools_view_second_color);
        mViewThirdColor = (AppCompatTextView) view.findViewById(R.id.popup_tools_view_third_color);
        mViewFourthColor = (AppCompatTextView) view.findViewById(R.id.popup_tools_view_fourth_color);
        mLlInstall = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_install);
        mTvMinus = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_minus);
        mViewVerticalLine1 = view.findViewById(R.id.popup_tools_view_vertical_line1);
        mViewVerticalLine2 = view.findViewById(R.id.popup_tools_view_vertical_line2);
        mViewVerticalLine3 = view.findViewById(R.id.popup_tools_view_vertical_line3);
        mViewVerticalLine4 = view.findViewById(R.id.popup_tools_view_vertical_line4);
        mViewVerticalLine5 = view.findViewById(R.id.popup_tools_view_vertical_line5);
        mViewVerticalLine6 = view.findViewById(R.id.popup_tools_view_vertical_line6);
        mViewVerticalLine7 = view.findViewById(R.id.popup_tools_view_vertical_line7);
        mViewVerticalLine8 = view.findViewById(R.id.popup_tools_view_vertical_line8);
        mViewVerticalLine9 = view.findViewById(R.id.popup_tools_view_vertical_line9);
        mViewVerticalLine10 = view.findViewById(R.id.popup_tools_view_vertical_line10);
        mViewVerticalLine11 = view.findViewById(R.id.popup_tools_view_vertical_line11);
        mRsbTextsize = (AppCompatSeekBar) view.findViewById(R.id.popup_tools_rsb_textsize);
        mTvAdd = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_add);
        mTvPageDown = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_page_down);
        mTvLeftRightSlide = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_left_right_slide);
        mTvTopBottomScroll = (AppCompatTextView) view.findViewById(R.id.popup_tools_tv_top_bottom_scroll);
        mTvCatalogueText = view.findViewById(R.id.tv_text_catalogue);
        mTvScheduleText = view.findViewById(R.id.tv_text_schedule);
        mTvLightText = view.findViewById(R.id.tv_text_light);
        mTvInstallText = view.findViewById(R.id.tv_text_install);

        mLlRoot = (LinearLayoutCompat) view.findViewById(R.id.popup_tools_ll_root);
        mLlTools = (LinearLayoutCompat) view.findViewById(R.id.layout_tools_ll_tools);
        mViewLine = view.findViewById(R.id.layout_tools_view_line);
        mRlCatalogue = (RelativeLayout) view.findViewById(R.id.layout_tools_rl_catalogue);
        mRlSchedule = (RelativeLayout) view.findViewById(R.id.layout_tools_rl_schedule);
        mRlLight = (RelativeLayout) view.findViewById(R.id.layout_tools_rl_light);
        mRlInstall = (RelativeLayout) view.findViewById(R.id.layout_tools_rl_install);
        mIvCatalogue = (AppCompatImageView) view.findViewById(R.id.layout_tools_iv_catalogue);
        mIvSchedule = (AppCompatImageView) view.findViewById(R.id.layout_tools_iv_schedule);
        mIvLight = (AppCompatImageView) view.findViewById(R.id.layout_tools_iv_light);
        mTvInstall = (AppCompatImageView) view.findViewById(R.id.layout_tools_iv_install);

        mViewPager = view.findViewById(R.id.view_pager);
        mTabLout = view.findViewById(R.id.tab_layout);

        // Runs before the pager adapter is set. For index 1 the adapter null check in cutButton
        // therefore skips refreshUI here, and the pages load their data when they are created.
        cutButton(mPosition);
        mLlTools.setVisibility(View.VISIBLE);
        // Uses the child fragment manager, so the pages belong to this dialog fragment and are
        // removed together with it.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), (AppCompatActivity) getActivity()));
        mTabLout.setupWithViewPager(mViewPager);
        // Marks the selected tab by rebuilding its title as a SpannableString with a bold
        // StyleSpan over the whole text, and the unselected tab with a normal one.
        mTabLout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getText() == null) {
                    return;
                }
                // The text is trimmed and a new span is built each time, so styling from an
                // earlier selection does not pile up on the title.
                String s = tab.getText().toString().trim();
                SpannableString spannableString = new SpannableString(s);
                StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);//设置粗体
                spannableString.setSpan(boldStyleSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置粗体
                tab.setText(spannableString);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getText() == null) {
                    return;
                }
                String s = tab.getText().toString().trim();
                SpannableString spannableString = new SpannableString(s);
                StyleSpan boldStyleSpan = new StyleSpan(Typeface.NORMAL);//设置常规字体
                spannableString.setSpan(boldStyleSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置常规字体
                tab.setText(spannableString);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected when the listener is added, so onTabSelected never runs for
        // it; its title is made bold here instead.
        if (mTabLout.getTabCount() > 0) {
            TabLayout.Tab tab = mTabLout.getTabAt(0);
            if (tab == null || tab.getText() == null) {
                // Returning here also ends initView, so the page-change listener below is only
                // added when the first tab has a title.
                return;
            }
            String s = tab.getText().toString().trim();
            SpannableString spannableString = new SpannableString(s);
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);//设置粗体
            spannableString.setSpan(boldStyleSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置粗体
            tab.setText(spannableString);
        }
        // Reports which pager page the user opened; the three labels in onPageSelected match the
        // titles from PagerAdapter.getPageTitle for pages 0, 1 and 2.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any page index other than 0, 1 or 2 sends no event.
                if (i == 0) {
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "目录", "目录");
                } else if (i == 1) {
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "目录", "书签");
                } else if (i == 2) {
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "目录", "划线");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置监听
     */
    private void setClickListener() {
        // A tap on the backdrop around the panels closes the dialog.
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These four empty listeners make the panel containers clickable. A tap inside a panel is
        // then handled by the panel and does not reach mLlRoot, which would dismiss the dialog.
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

        // Each tab switches to its own panel. Tapping the tab that is already selected dismisses
        // the dialog, so the same tab acts as a toggle.
        mRlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 != mPosition) {
                    cutButton(1);
                    mPosition = 1;
                } else {
                    dismiss();
                }
            }
        });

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

        mRlLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (3 != mPosition) {
                    // The brightness panel opens only when
                    // PermissionUtils.verifyStoragePermissions returns true; otherwise the click
                    // changes nothing and mPosition keeps its old value.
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

        // Turns dragging on or off before the seek bar handles each touch: it is allowed when
        // FBReader.mIsBought is set, and otherwise a toast is shown and the bar is disabled.
        mSbSchedule.setOnTouchListener(new View.OnTouchListener() {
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
                // Returning false passes the event on to the seek bar. It has just been enabled or
                // disabled, so the new state already applies to this touch.
                return false;
            }
        });
        // 进度条
        mSbSchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the book; calls to setProgress from setUpNavigation also
                // reach this method, but with fromUser false.
                if (fromUser) {// fromUser为用户触发
                    ZLTextView textView = mFBReaderApp.getTextView();
                    // The page position is read after the jump, so the text shown as "current /
                    // total" is the position the reader actually reached.
                    gotoPage(progress);
                    ZLTextView.PagePosition pagePosition = textView.pagePosition();
                    TOCTree tree = mFBReaderApp.getCurrentTOCElement();
                    if (tree != null) {
                        mTvPeriodTitle.setText(tree.getText());
                    }
                    if (mToolsListener != null) {
                        // For example, after a drag to page 12 of a 300-page book the listener
                        // receives "12 / 300".
                        mToolsListener.onTouchSeekBar(pagePosition.Current + " / " + pagePosition.Total);
                    }
                    // Refreshes the previous and next chapter buttons, because the drag may have
                    // moved into the first or the last chapter.
                    handlerBoth();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mToolsListener != null) {
                    mToolsListener.onStatusSeekBar(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mToolsListener != null) {
                    mToolsListener.onStatusSeekBar(true);
                }
                if (mFBReaderApp != null) {
                    mFBReaderApp.getViewWidget().reset();
                    mFBReaderApp.getViewWidget().repaint();
                }
            }

            // Progress 1 is sent to gotoHome instead of gotoPage(1); every other value, including
            // 0, goes to gotoPage.
            private void gotoPage(int page) {
                final ZLTextView textView = mFBReaderApp.getTextView();
                if (page == 1) {
                    textView.gotoHome();
                } else {
                    textView.gotoPage(page);
                }
            }
        });

        // Moves back one chapter using FBReader.mChapterNumber, a list of chapter-start paragraph
        // indexes, instead of walking the contents tree.
        mLlLastPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The analytics event is sent before the mNoLastPeriod check, so a click is
                    // reported even when the first-chapter toast stops it.
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "进度", "上一节");
                    if (mNoLastPeriod) {
                        ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.no_last_period));
                        return;
                    }
                    // 获所有的章节
                    List<Integer> chapterNumber = FBReader.mChapterNumber;
                    if (chapterNumber == null || chapterNumber.size() == 0) {
                        return;
                    }
                    FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                    int currentParagraphIndex = 0;
                    // When a contents entry is current, its start paragraph is used; otherwise the
                    // activity's mCurrentParagraph is used, which is where the reader currently
                    // is.
                    if (fbReader.getCurrentTOCElement() == null) {// 当前正在阅读的第几段
                        currentParagraphIndex = mActivity.mCurrentParagraph;
                    } else {// 如果点击目录跳转，会到点击的目录的头部
                        currentParagraphIndex = fbReader.getCurrentTOCElement().getReference().ParagraphIndex;
                    }
                    // This finds the first entry from index 1 that is at or past the current
                    // paragraph and jumps to the entry before it. Example with starts [0, 40, 90]:
                    // at 40 the target is 0, the previous chapter; at 55 it is 40, the start of
                    // the current chapter. Past the last entry the target is the last entry, the
                    // start of the current chapter.
                    int parag = -1;
                    for (int i = 1; i <= FBReader.mChapterNumber.size(); i++) {
                        int integer = i < chapterNumber.size() ? chapterNumber.get(i) : Integer.MAX_VALUE;
                        if (currentParagraphIndex == integer) {
                            parag = FBReader.mChapterNumber.get(i - 1);
                        } else if (currentParagraphIndex < integer) {
                            parag = FBReader.mChapterNumber.get(i - 1);
                        }
                        // The results in the example above hold only when the list is in ascending
                        // order. The jump adds an invisible bookmark, moves to the start of the
                        // target paragraph, shows the book view, stores the position, and then
                        // refreshes the progress bar through setUpNavigation.
                        if (-1 != parag) {
                            FBReaderApp FBReaderApp = (FBReaderApp) ZLApplication.Instance();
                            FBReaderApp.addInvisibleBookmark();
                            FBReaderApp.BookTextView.gotoPosition(parag, 0, 0);
                            FBReaderApp.showBookTextView();
                            FBReaderApp.storePosition();
                            setUpNavigation();
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, for example a missing contents reference, is printed and
                    // the click does nothing else.
                    e.printStackTrace();
                }
            }
        });
        // Moves forward one chapter using the same FBReader.mChapterNumber list and the same jump
        // sequence as the previous-chapter button.
        mLlNextPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "进度", "下一节");
                    if (mNoNextPeriod) {
                        ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.no_next_period));
                        return;
                    }
                    // 获所有的章节
                    List<Integer> chapterNumber = FBReader.mChapterNumber;
                    if (chapterNumber == null || chapterNumber.size() == 0) {
                        return;
                    }
                    FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                    int currentParagraphIndex = 0;
                    if (fbReader.getCurrentTOCElement() == null) {// 当前正在阅读的第几段
                        currentParagraphIndex = mActivity.mCurrentParagraph;
                    } else {// 如果点击目录跳转，会到点击的目录的头部
                        currentParagraphIndex = fbReader.getCurrentTOCElement().getReference().ParagraphIndex;
                    }
                    // This scans from index 0 up to the last entry. On an exact match before the
                    // last entry it jumps to the following entry; on the first entry past the
                    // current paragraph it jumps to that entry. Example with [0, 40, 90]: at 0 the
                    // target is 40, and at 40 it is 90.
                    int parag = -1;
                    // When the current paragraph is at or past the last entry, no branch sets
                    // parag and nothing moves. For example, with [0, 40, 90] at 90 or at 95 the
                    // loop ends with parag still -1.
                    for (int i = 0; i < FBReader.mChapterNumber.size(); i++) {
                        int integer = chapterNumber.get(i);
                        if (currentParagraphIndex == integer && i + 1 < chapterNumber.size()) {
                            parag = FBReader.mChapterNumber.get(i + 1);
                        } else if (currentParagraphIndex < integer) {
                            parag = FBReader.mChapterNumber.get(i);
                        }
                        if (-1 != parag) {
                            FBReaderApp FBReaderApp = (FBReaderApp) ZLApplication.Instance();
                            FBReaderApp.addInvisibleBookmark();
                            FBReaderApp.BookTextView.gotoPosition(parag, 0, 0);
                            FBReaderApp.showBookTextView();
                            FBReaderApp.storePosition();
                            setUpNavigation();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each of the four swatches stores its profile name, resets and repaints the reader,
        // restyles the brightness panel through cutButton(3), and posts CutColor for other
        // listeners.
        mViewFirstColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                fbReader.ViewOptions.ColorProfileName.setValue("FIRST_COLOR");
                fbReader.getViewWidget().reset();
                fbReader.getViewWidget().repaint();
                // mPosition is not changed here; cutButton(3) only redraws the brightness panel in
                // the new profile's colours and highlights the chosen swatch.
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });
        mViewSecondColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                fbReader.ViewOptions.ColorProfileName.setValue("SECOND_COLOR");
                fbReader.getViewWidget().reset();
                fbReader.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });
        mViewThirdColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                fbReader.ViewOptions.ColorProfileName.setValue("THIRD_COLOR");
                fbReader.getViewWidget().reset();
                fbReader.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });
        mViewFourthColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                fbReader.ViewOptions.ColorProfileName.setValue("FOURTH_COLOR");
                fbReader.getViewWidget().reset();
                fbReader.getViewWidget().repaint();
                cutButton(3);
                EventBus.getDefault().post(new CutColor());
            }
        });
        // Brightness is applied to the window and saved through BrightnessUtils on every progress
        // change, including the posted setProgress calls in cutButton case 3, because fromUser is
        // not checked.
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrightnessUtils.setCurWindowBrightness(mActivity, seekBar.getProgress());
                BrightnessUtils.saveBrightness(mActivity, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The key written here is the one cutButton case 3 reads back, so the bar opens at
                // the user's last value on the next visit.
                SharePreferencesUtil.getInstance().putInt(mActivity, "TOOLS_POPUP", "EBOOK_BRIGHTNESS", seekBar.getProgress());
                SensorDataWrapper.ebookContentpagePositionClick(FBReader.mEBookId, FBReader.mEBookTitle, "主题亮度", "亮度滑杆");
            }
        });

        // The font size changes only when the drag ends; intermediate progress values are ignored,
        // so the book is laid out once per drag.
        mRsbTextsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // changeTextSize snaps the raw progress to the nearest step, so a drag released at
                // 37 moves the thumb to 40.
                changeTextSize(seekBar.getProgress());
            }
        });

        // Switches to horizontal page turning when it is not already active. Clicking the active
        // mode does nothing.
        mTvLeftRightSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ScrollTypeUtils.isHorizontal()) {
                    StringPair stringPair = new StringPair("Scrolling", "Horizontal");
                    Config config = Config.Instance();
                    if (config != null) {
                        FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                        String name = fbReader.ViewOptions.ColorProfileName.getValue();
                        // Per profile, the pressed button gets the bg_*_left_right_slide drawable
                        // and the other button gets bg_*_top_bottom_scroll. This is the same
                        // pairing that cutButton case 4 uses for the active mode.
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
                        // The option is written as the string "true" under the
                        // Scrolling/Horizontal pair, and SwitchEBookScrollEvent tells listeners to
                        // apply the new mode.
                        config.setValue(stringPair, "true");
                        EventBus.getDefault().post(new SwitchEBookScrollEvent());
                    }
                }
            }
        });

        // Mirror of the horizontal button: when horizontal mode is active, it swaps the drawables
        // so that this button holds the left_right_slide one, then writes "false".
        mTvTopBottomScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScrollTypeUtils.isHorizontal()) {
                    StringPair stringPair = new StringPair("Scrolling", "Horizontal");
                    Config config = Config.Instance();
                    if (config != null) {
                        FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
                        String name = fbReader.ViewOptions.ColorProfileName.getValue();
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
                        config.setValue(stringPair, "false");
                        EventBus.getDefault().post(new SwitchEBookScrollEvent());
                    }
                }
            }
        });

        // Steps the font size down by 10 unless it is exactly 0. From the fallback 51 it goes to
        // 41, which changeTextSize then snaps to 40, giving font size 58.
        mTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (0 == mLocationProgress) {
                } else {
                    mRsbTextsize.setProgress(mLocationProgress - 10);
                    mLocationProgress = mLocationProgress - 10;
                    changeTextSize(mLocationProgress);
                }
            }
        });

        // Steps up by 10 unless the value is exactly 100. From 51 it goes to 61, which snaps to 60
        // and gives font size 64.
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (100 == mLocationProgress) {
                } else {
                    mRsbTextsize.setProgress(mLocationProgress + 10);
                    mLocationProgress = mLocationProgress + 10;
                    changeTextSize(mLocationProgress);
                }
            }
        });
    }

    /**
     * 点击某个按钮
     *
     * @param index 点击的按钮position
     */
    private void cutButton(int index) {
        // Shows panel index (1 catalogue, 2 progress, 3 brightness, 4 text settings) and restyles
        // it and the bottom tab bar for the current profile name. The profile name is read once at
        // the start, so every branch below uses the same profile.
        FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
        String name = fbReader.ViewOptions.ColorProfileName.getValue();
        switch (index) {
            // Catalogue panel: hides the top spacer and the other panels, refreshes the pager
            // pages already created, and dims the background at 0.8.
            case 1:
                mLlCatalogue.setVisibility(View.VISIBLE);
                mViewTop.setVisibility(View.GONE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.GONE);
                // The adapter is null during the first call from initView, so the refresh only
                // happens on later switches back to this panel.
                if (mViewPager != null && mViewPager.getAdapter() != null) {
                    ((PagerAdapter) mViewPager.getAdapter()).refreshUI();
                }
                setDimAmount(0.8f);
                // Each profile sets its own tab text colours, panel background, tab-bar colours
                // and icon set; only the catalogue icon gets a selected variant, and each profile
                // has its own selected variant.
                if ("FIRST_COLOR".equals(name)) {
                    mTabLout.setTabTextColors(
                            getResources().getColor(R.color.color_4C4948),
                            getResources().getColor(R.color.color_030303)
                    );
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_first_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                } else if ("SECOND_COLOR".equals(name)) {
                    mTabLout.setTabTextColors(
                            getResources().getColor(R.color.color_4C4948),
                            getResources().getColor(R.color.color_765a22)
                    );
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_second_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_j);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvLightText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvInstallText.setTextColor(Color.parseColor("#ffaea087"));
                } else if ("THIRD_COLOR".equals(name)) {
                    mTabLout.setTabTextColors(
                            getResources().getColor(R.color.color_4C4948),
                            getResources().getColor(R.color.color_186D02)
                    );
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_third_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_y);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvLightText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff5c6d58"));
                } else if ("FOURTH_COLOR".equals(name)) {
                    mTabLout.setTabTextColors(
                            getResources().getColor(R.color.color_999999),
                            getResources().getColor(R.color.color_4A90E2)
                    );
                    mLlCatalogue.setBackgroundResource(R.drawable.bg_fourth_catalogue);
                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_d_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_w);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                }
                break;
            // Progress panel: undimmed, with the chapter and page controls restyled for the
            // profile and then filled in by setUpNavigation.
            case 2:
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.VISIBLE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.GONE);
                setDimAmount(0f);
                // Shared defaults are set first. Only the FOURTH_COLOR branch sets different
                // colours and the white arrow icons for the title and chapter controls.
                mTvReadPercentage.setTextColor(Color.parseColor("#ff4c4948"));
                mTvPeriodTitle.setTextColor(Color.parseColor("#ff4c4948"));
                mTvLastPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                mTvNextPeriod.setTextColor(Color.parseColor("#ff4c4948"));
                mIvLastPeriod.setImageResource(R.mipmap.ic_l);
                mIvNextPeriod.setImageResource(R.mipmap.ic_r);
                if ("FIRST_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_first_color_pop);
                    // The new thumb and progress drawables get the bounds of the ones they
                    // replace, so they are drawn at the current size right away instead of with
                    // empty bounds.
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect rect = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(drawableSb);
                    mSbSchedule.getProgressDrawable().setBounds(rect);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    drawable.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_j);
                    Rect rect = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(drawableSb);
                    mSbSchedule.getProgressDrawable().setBounds(rect);
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d_j);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvLightText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvInstallText.setTextColor(Color.parseColor("#ffaea087"));
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    drawable.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_l);
                    Rect rect = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(drawableSb);
                    mSbSchedule.getProgressDrawable().setBounds(rect);
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_d_y);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install);
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvLightText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff5c6d58"));
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlSchedule.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mSbSchedule.getThumb().getBounds());
                    mSbSchedule.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect rect = mSbSchedule.getProgressDrawable().getBounds();
                    mSbSchedule.setProgressDrawable(drawableSb);
                    mSbSchedule.getProgressDrawable().setBounds(rect);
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
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                }
                // Called last so that the page max, progress, chapter title, read time and
                // previous/next state reflect the current reader position each time the panel
                // opens.
                setUpNavigation();
                break;
            // Brightness panel: restores the saved brightness on the bar, sets the bar's max, and
            // highlights the swatch of the active profile.
            case 3:
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.VISIBLE);
                mLlInstall.setVisibility(View.GONE);

                setDimAmount(0f);
                // A stored value of -1 is treated as nothing saved, and the current screen
                // brightness from BrightnessUtils is used instead.
                int brightness = SharePreferencesUtil.getInstance().getInt(mActivity, "TOOLS_POPUP", "EBOOK_BRIGHTNESS");
                if (-1 != brightness) {
                    // Both setProgress calls are posted, so they run after setMax below and are
                    // measured against the brightness maximum instead of the bar's earlier max.
                    mSbLight.post(new Runnable() {
                        @Override
                        public void run() {
                            mSbLight.setProgress(brightness);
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
                // Runs before either posted setProgress, which keeps the restored value from being
                // limited by an older max.
                mSbLight.setMax(BrightnessUtils.getBrightnessMax());
                if ("FIRST_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_first_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect rect = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(drawableSb);
                    mSbLight.getProgressDrawable().setBounds(rect);
                    // Each branch gives the active profile's swatch its _h drawable and the other
                    // three their plain drawable, so exactly one swatch is highlighted.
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
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    drawable.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_j);
                    Rect rect = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(drawableSb);
                    mSbLight.getProgressDrawable().setBounds(rect);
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
                    mTvCatalogueText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvLightText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvInstallText.setTextColor(Color.parseColor("#ffaea087"));
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    drawable.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar_l);
                    Rect rect = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(drawableSb);
                    mSbLight.getProgressDrawable().setBounds(rect);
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
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvLightText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff5c6d58"));
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlLight.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mSbLight.getThumb().getBounds());
                    mSbLight.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_seekbar);
                    Rect rect = mSbLight.getProgressDrawable().getBounds();
                    mSbLight.setProgressDrawable(drawableSb);
                    mSbLight.getProgressDrawable().setBounds(rect);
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
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                }
                break;
            // Text-settings panel: maps the stored base font size to a bar step, then styles the
            // dividers, the seek bar and the page-turn buttons for the profile.
            case 4:
                mLlCatalogue.setVisibility(View.GONE);
                mViewTop.setVisibility(View.VISIBLE);
                mLlSchedule.setVisibility(View.GONE);
                mLlLight.setVisibility(View.GONE);
                mLlInstall.setVisibility(View.VISIBLE);
                setDimAmount(0f);
                // The table skips font size 60: sizes 50 to 58 map to steps 0 to 40, and sizes 62
                // to 72 map to steps 50 to 100. The same table, reversed, is in changeTextSize.
                int textSize = mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
                if (50 == textSize) {
                    mRsbTextsize.setProgress(0);
                    mLocationProgress = 0;
                } else if (52 == textSize) {
                    mRsbTextsize.setProgress(10);
                    mLocationProgress = 10;
                } else if (54 == textSize) {
                    mRsbTextsize.setProgress(20);
                    mLocationProgress = 20;
                } else if (56 == textSize) {
                    mRsbTextsize.setProgress(30);
                    mLocationProgress = 30;
                } else if (58 == textSize) {
                    mRsbTextsize.setProgress(40);
                    mLocationProgress = 40;
                } else if (62 == textSize) {
                    mRsbTextsize.setProgress(50);
                    mLocationProgress = 50;
                } else if (64 == textSize) {
                    mRsbTextsize.setProgress(60);
                    mLocationProgress = 60;
                } else if (66 == textSize) {
                    mRsbTextsize.setProgress(70);
                    mLocationProgress = 70;
                } else if (68 == textSize) {
                    mRsbTextsize.setProgress(80);
                    mLocationProgress = 80;
                } else if (70 == textSize) {
                    mRsbTextsize.setProgress(90);
                    mLocationProgress = 90;
                } else if (72 == textSize) {
                    mRsbTextsize.setProgress(100);
                    mLocationProgress = 100;
                } else {
                    // A size outside the table, for example 60, puts the bar at 51, which lies
                    // between steps. The next change snaps it to a step.
                    mRsbTextsize.setProgress(51);
                    mLocationProgress = 51;
                }
                // The range is fixed at 0 to 100, the same range that the minus and plus buttons
                // and changeTextSize assume.
                mRsbTextsize.setMax(100);
                // Defaults for the minus, plus and page-down labels; only the FOURTH_COLOR branch
                // sets other colours for them further down.
                mTvMinus.setTextColor(Color.parseColor("#ff4c4948"));
                mTvAdd.setTextColor(Color.parseColor("#ff4c4948"));
                mTvPageDown.setTextColor(Color.parseColor("#ff4c4948"));
                if ("FIRST_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_first_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_set_first_seekbar);
                    Rect rect = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(drawableSb);
                    mRsbTextsize.getProgressDrawable().setBounds(rect);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine8.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine9.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine10.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mViewVerticalLine11.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ffffffff"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d);
                    // The active scroll mode's button gets the bg_*_left_right_slide drawable.
                    // This matches what the two page-turn buttons set when they are clicked.
                    if (ScrollTypeUtils.isHorizontal()) {//左右
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                    } else {//上下
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_first_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_first_left_right_slide);
                    }
                    mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                } else if ("SECOND_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_second_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_j);
                    drawable.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_set_second_seekbar);
                    Rect rect = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(drawableSb);
                    mRsbTextsize.getProgressDrawable().setBounds(rect);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine8.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine9.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine10.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mViewVerticalLine11.setBackgroundColor(Color.parseColor("#ffd5d1c3"));
                    mLlTools.setBackgroundColor(Color.parseColor("#fff8f2db"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ffe9e4cd"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_j);
                    if (ScrollTypeUtils.isHorizontal()) {//左右
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                    } else {//上下
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_second_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_second_left_right_slide);
                    }
                    mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    mTvCatalogueText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvLightText.setTextColor(Color.parseColor("#ffaea087"));
                    mTvInstallText.setTextColor(Color.parseColor("#ffaea087"));
                } else if ("THIRD_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_third_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb_l);
                    drawable.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_set_third_seekbar);
                    Rect rect = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(drawableSb);
                    mRsbTextsize.getProgressDrawable().setBounds(rect);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine8.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine9.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine10.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mViewVerticalLine11.setBackgroundColor(Color.parseColor("#ffb3c8b6"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ffc6e9ca"));
                    mViewLine.setBackgroundColor(Color.parseColor("#3F999999"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule);
                    mIvLight.setImageResource(R.mipmap.ic_light);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_y);
                    if (ScrollTypeUtils.isHorizontal()) {//左右
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffffffff"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    } else {//上下
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_third_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_third_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffffffff"));
                    }
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvLightText.setTextColor(Color.parseColor("#ff5c6d58"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff5c6d58"));
                } else if ("FOURTH_COLOR".equals(name)) {
                    mLlInstall.setBackgroundResource(R.drawable.bg_fourth_color_pop);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.seekbar_thumb);
                    drawable.setBounds(mRsbTextsize.getThumb().getBounds());
                    mRsbTextsize.setThumb(drawable);
                    Drawable drawableSb = mActivity.getResources().getDrawable(R.drawable.bg_set_fourth_seekbar);
                    Rect rect = mRsbTextsize.getProgressDrawable().getBounds();
                    mRsbTextsize.setProgressDrawable(drawableSb);
                    mRsbTextsize.getProgressDrawable().setBounds(rect);
                    mViewVerticalLine1.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine2.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine3.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine4.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine5.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine6.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine7.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine8.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine9.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine10.setBackgroundColor(Color.parseColor("#ff999999"));
                    mViewVerticalLine11.setBackgroundColor(Color.parseColor("#ff999999"));
                    mLlTools.setBackgroundColor(Color.parseColor("#ff141516"));
                    mViewLine.setBackgroundColor(Color.parseColor("#ff4c4948"));
                    mIvCatalogue.setImageResource(R.mipmap.ic_catalogue_w);
                    mIvSchedule.setImageResource(R.mipmap.ic_schedule_w);
                    mIvLight.setImageResource(R.mipmap.ic_light_w);
                    mTvInstall.setImageResource(R.mipmap.ic_install_d_w);
                    if (ScrollTypeUtils.isHorizontal()) {//左右
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ff4c4948"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ffb2b2b2"));
                    } else {//上下
                        mTvLeftRightSlide.setBackgroundResource(R.drawable.bg_fourth_top_bottom_scroll);
                        mTvTopBottomScroll.setBackgroundResource(R.drawable.bg_fourth_left_right_slide);
                        mTvLeftRightSlide.setTextColor(Color.parseColor("#ffb2b2b2"));
                        mTvTopBottomScroll.setTextColor(Color.parseColor("#ff4c4948"));
                    }
                    mTvPageDown.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvMinus.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvAdd.setTextColor(Color.parseColor("#ffb2b2b2"));
                    mTvCatalogueText.setTextColor(Color.parseColor("#ff999999"));
                    mTvScheduleText.setTextColor(Color.parseColor("#ff999999"));
                    mTvLightText.setTextColor(Color.parseColor("#ff999999"));
                    mTvInstallText.setTextColor(Color.parseColor("#ff999999"));
                }
                break;
            // An index outside 1 to 4 changes nothing, so the panels keep their previous
            // visibility.
            default:
                break;
        }
    }

    /**
     * Sets clickable, enabled, selected and focusable together, so the progress bar is either
     * fully usable or fully inert.
     */
    private void setSeekBarClickable(boolean boo) {
        if (boo) {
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
     * 上/下一节是否按钮可点击
     */
    private void handlerBoth() {
        // Compares the current contents entry with the first and the last top-level contents
        // entries to set mNoLastPeriod and mNoNextPeriod, and greys out the matching button.
        try {
            FBReaderApp fbReader = (FBReaderApp) ZLApplication.Instance();
            String name = fbReader.ViewOptions.ColorProfileName.getValue();

            ZLTree<?> toc = fbReader.Model.TOCTree;
            final TOCTree currentTOCElement = fbReader.getCurrentTOCElement();
            // This runs before the empty-contents check. When there is no current contents entry,
            // the exception is caught below and both flags keep their previous values.
            TOCTree.Reference reference = currentTOCElement.getReference();
            List<? extends ZLTree<?>> subTocTrees = toc.subtrees();

            // With no top-level entries both flags keep their previous values, and the buttons
            // keep their look.
            if (subTocTrees == null || subTocTrees.size() == 0) {
                return;
            }

            // 第一章
            TOCTree tocTree = (TOCTree) subTocTrees.get(0);
            // Only paragraph indexes are compared. For example, with the first chapter starting at
            // paragraph 0 and the current entry at 0, previous-chapter is blocked.
            TOCTree.Reference reference1 = tocTree.getReference();
            if (reference.ParagraphIndex == reference1.ParagraphIndex) {
                mNoLastPeriod = true;
                // The icon pairs are inverted for FOURTH_COLOR: there the blocked look uses ic_l
                // and the normal look uses ic_l_w, while other profiles do the opposite.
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

            // 最后一章
            tocTree = (TOCTree) subTocTrees.get(subTocTrees.size() - 1);
            // Only one level is checked: when the last top-level entry has children, its last
            // direct child is used as the final chapter, and deeper levels are not followed.
            if (tocTree.hasChildren()) {
                tocTree = tocTree.subtrees().get(tocTree.subtrees().size() - 1);
            }
            reference1 = tocTree.getReference();
            if (reference.ParagraphIndex == reference1.ParagraphIndex) {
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
            // Errors are printed and leave the flags and the button looks as they were.
            e.printStackTrace();
        }
    }

    /**
     * 设置进度条navigation
     */
    private void setUpNavigation() {

        // 设置SeekBar
        ZLTextView textView = mFBReaderApp.getTextView();
        // The page position is read after any jump made by the caller, so max and progress match
        // the page now shown.
        ZLTextView.PagePosition pagePosition = textView.pagePosition();
        mSbSchedule.setMax(pagePosition.Total);
        mSbSchedule.setProgress(pagePosition.Current);

        // 设置点击的章节和时间
        TOCTree currentTOCElement = mFBReaderApp.getCurrentTOCElement();
        if (currentTOCElement != null) {
            mTvPeriodTitle.setText(currentTOCElement.getText());
        }
        // readedTime comes from the host activity, and the result goes to the same static view
        // that setReadTime updates.
        mTvReadPercentage.setText(mActivity.readedTime());

        // Runs last, so the flags it sets match the chapter whose title was just shown.
        handlerBoth();
    }

    /**
     * 根据进度条位置设置字体大小
     *
     * @param fontsize 进度条位置
     */
    private void changeTextSize(final int fontsize) {
        // Posted to the UI thread, so it runs after the current event has finished. It snaps the
        // value to the nearest step, applies the matching font size, and returns the reader to its
        // saved position.
        mRsbTextsize.post(new Runnable() {
            @Override
            public void run() {
                // The value is reset first: a fontsize above 100 matches no branch and ends at
                // step 0, and a negative one falls into the below-10 branch, where for example -3
                // also snaps to 0.
                mLocationProgress = 0;
                if (0 == fontsize) {
                    mLocationProgress = 0;
                } else if (fontsize < 10) {
                    // Each branch rounds to the nearer multiple of 10, and ties go down: 15 gives
                    // |5| > |5| as false and stays at 10, while 37 gives |7| > |3| and moves to
                    // 40.
                    if (Math.abs(fontsize) > Math.abs(fontsize - 10)) {
                        mLocationProgress = 10;
                    } else {
                        mLocationProgress = 0;
                    }
                } else if (fontsize < 20) {
                    if (Math.abs(fontsize - 10) > Math.abs(fontsize - 20)) {
                        mLocationProgress = 20;
                    } else {
                        mLocationProgress = 10;
                    }
                } else if (fontsize < 30) {
                    if (Math.abs(fontsize - 20) > Math.abs(fontsize - 30)) {
                        mLocationProgress = 30;
                    } else {
                        mLocationProgress = 20;
                    }
                } else if (fontsize < 40) {
                    if (Math.abs(fontsize - 30) > Math.abs(fontsize - 40)) {
                        mLocationProgress = 40;
                    } else {
                        mLocationProgress = 30;
                    }
                } else if (fontsize < 50) {
                    if (Math.abs(fontsize - 40) > Math.abs(fontsize - 50)) {
                        mLocationProgress = 50;
                    } else {
                        mLocationProgress = 40;
                    }
                } else if (fontsize < 60) {
                    if (Math.abs(fontsize - 50) > Math.abs(fontsize - 60)) {
                        mLocationProgress = 60;
                    } else {
                        mLocationProgress = 50;
                    }
                } else if (fontsize < 70) {
                    if (Math.abs(fontsize - 60) > Math.abs(fontsize - 70)) {
                        mLocationProgress = 70;
                    } else {
                        mLocationProgress = 60;
                    }
                } else if (fontsize < 80) {
                    if (Math.abs(fontsize - 70) > Math.abs(fontsize - 80)) {
                        mLocationProgress = 80;
                    } else {
                        mLocationProgress = 70;
                    }
                } else if (fontsize < 90) {
                    if (Math.abs(fontsize - 80) > Math.abs(fontsize - 90)) {
                        mLocationProgress = 90;
                    } else {
                        mLocationProgress = 80;
                    }
                } else if (fontsize < 100) {
                    if (Math.abs(fontsize - 90) > Math.abs(fontsize - 100)) {
                        mLocationProgress = 100;
                    } else {
                        mLocationProgress = 90;
                    }
                } else if (100 == fontsize) {
                    mLocationProgress = 100;
                }
                // Setting the progress here does not call changeTextSize again, because the
                // listener on this bar only acts in onStopTrackingTouch.
                mRsbTextsize.setProgress(mLocationProgress);
                // Inverse of the table in cutButton case 4: step 50 gives 62, so size 60 is never
                // produced. The starting value of 50 covers any step the branches do not list.
                int textSize = 50;
                if (0 == mLocationProgress) {
                    textSize = 50;
                } else if (10 == mLocationProgress) {
                    textSize = 52;
                } else if (20 == mLocationProgress) {
                    textSize = 54;
                } else if (30 == mLocationProgress) {
                    textSize = 56;
                } else if (40 == mLocationProgress) {
                    textSize = 58;
                } else if (50 == mLocationProgress) {
                    textSize = 62;
                } else if (60 == mLocationProgress) {
                    textSize = 64;
                } else if (70 == mLocationProgress) {
                    textSize = 66;
                } else if (80 == mLocationProgress) {
                    textSize = 68;
                } else if (90 == mLocationProgress) {
                    textSize = 70;
                } else if (100 == mLocationProgress) {
                    textSize = 72;
                }
                // Caches are cleared before the repaint so lines are laid out again at the new
                // size instead of reusing the old layout.
                mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.setValue(textSize);
                mFBReaderApp.clearTextCaches();
                mFBReaderApp.getViewWidget().repaint();
                // Uses the activity's saved paragraph, element and char, so the reader stays at
                // the same text after the new layout, and storePosition then saves it.
                mFBReaderApp.getTextView().gotoPosition(mActivity.mCurrentParagraph, mActivity.mCurrentElement, mActivity.mCurrentChar);
                mFBReaderApp.showBookTextView();
                mFBReaderApp.storePosition();
            }
        });
    }

    /**
     * Sets the dim amount for the starting panel: 0.8 for the catalogue, none for the other three.
     * Any other mPosition leaves the dim unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        switch (mPosition) {
            case 1:
                setDimAmount(0.8f);
                break;
            case 2:
            case 3:
            case 4:
                setDimAmount(0f);
                break;
        }
    }

    /**
     * Posts CloseToolsPop before calling the optional dismiss listener and then the base class, so
     * both kinds of listener hear about the close.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        EventBus.getDefault().post(new CloseToolsPop());
        if (mListener != null) {
            mListener.onDisMiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Both can be null; every use checks for null first. They are set through Builder.
     */
    private OnDismissListener mListener;
    private ToolsListener mToolsListener;

    // 定义监听
    public interface OnDismissListener {
        /**
         * Called from onDismiss after CloseToolsPop has been posted.
         */
        void onDisMiss();
    }

    /**
     * An abstract class with empty default methods, so a caller overrides only the callback it
     * needs. onStatusSeekBar gets false when a drag starts and true when it ends; onTouchSeekBar
     * gets "current / total".
     */
    public abstract static class ToolsListener {
        public void onStatusSeekBar(boolean status) {
        }

        public void onTouchSeekBar(String value) {
        }
    }

    /**
     * Creates a popup and sets its listeners in a chain; create returns that same instance.
     */
    public static class Builder {

        /**
         * Static, so a second Builder replaces the instance that the setters and create of every
         * Builder work on.
         */
        public static ToolsPopup mPopupView;

        /**
         * The position argument ends up in the static ToolsPopup.mPosition through the ToolsPopup
         * constructor.
         */
        public Builder(AppCompatActivity activity, int position) {
            mPopupView = new ToolsPopup(activity, position);
        }

        /**
         * Returns the instance built in the constructor, including any listeners set on it since.
         */
        public ToolsPopup create() {
            return mPopupView;
        }

        /**
         * Each setter returns this so the calls can be chained before create.
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            mPopupView.setOnDismissListener(listener);
            return this;
        }

        public Builder setToolsListener(ToolsListener toolsListener) {
            mPopupView.setToolsListener(toolsListener);
            return this;
        }

        public Builder showAtLocation(View view, int gravity, int x, int y) {
            mPopupView.show();
            return this;
        }

    }

    /**
     * Called by a pager page through ChildFragmentEventListener, so a choice made inside a page
     * can close the whole dialog.
     */
    @Override
    public void onCloseParent() {
        dismiss();
    }

    /**
     * Inner class, so the pages it creates can be given the enclosing popup as their
     * ChildFragmentEventListener.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The adapter keeps references to the pages it created, so refreshUI can reach them; each
         * field stays null until its page is first requested.
         */
        private EBookSettingIndexFragment fragment0;
        private EBookSettingMarkFragment fragment1;
        private EBookSettingMarkFragment fragment2;

        private AppCompatActivity mActivity;

        public PagerAdapter(@NonNull FragmentManager fm, AppCompatActivity activity) {
            super(fm);
            this.mActivity = activity;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page is created once and then reused. Position 0 is the index page; position 1
            // and every higher position share the mark page type and are told apart by setMode.
            if (0 == position) {
                if (fragment0 == null) {
                    fragment0 = new EBookSettingIndexFragment();
                    fragment0.setOnChildFragmentEventListener(ToolsPopup.this);
                }
                return fragment0;
            } else if (1 == position) {
                if (fragment1 == null) {
                    fragment1 = new EBookSettingMarkFragment();
                    // Mode 1 is used for the page at position 1 and mode 2 for position 2; the
                    // titles for those positions come from getPageTitle.
                    fragment1.setMode(1);
                    fragment1.setOnChildFragmentEventListener(ToolsPopup.this);
                }
                return fragment1;
            } else {
                if (fragment2 == null) {
                    fragment2 = new EBookSettingMarkFragment();
                    fragment2.setMode(2);
                    fragment2.setOnChildFragmentEventListener(ToolsPopup.this);
                }
                return fragment2;
            }
        }

        /**
         * Refreshes only the pages created so far; cutButton case 1 calls this each time the
         * catalogue panel is shown again.
         */
        public void refreshUI() {
            if (fragment0 != null) {
                fragment0.refreshUI();
            }
            if (fragment1 != null) {
                fragment1.refreshUI();
            }
            if (fragment2 != null) {
                fragment2.refreshUI();
            }
        }

        /**
         * Fixed at three pages, matching the three titles and the three page indexes reported in
         * onPageSelected.
         */
        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Position 0 gets the first title, 1 the second, and any other position the third;
         * onPageSelected reports the same labels for each page.
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (0 == position) {
                return "目录";
            } else if (1 == position) {
                return "书签";
            } else {
                return "划线";
            }
        }
    }

}
