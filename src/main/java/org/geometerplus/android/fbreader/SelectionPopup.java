/*
 * Runs the popup shown over a text selection in the reader. It offers copy, add or remove an
 * underline ("draw line"), share, and a choice of three line styles. Lines are EBookDrawLine
 * records kept through DrawLineDaoHelper, with positions stored as strings such as
 * "[12,3,0,2,450]". Adding a line runs mergeDrawLine, which joins the new range with any
 * overlapping stored lines of the same user and book. Removing a line soft-deletes it by exact
 * position strings. Changes are announced as EventBus events. Much state is static, so
 * createControlPanel must run before any method that touches the views.
 */
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.app.ebook.bean.CancelDrawLine;
import io.zaltevia.app.ebook.bean.DrawLine;
import io.zaltevia.app.ebook.bean.SetDrawLine;
import io.zaltevia.app.ebook.bean.ShareContentDrawLine;
import io.zaltevia.app.ebook.bean.UpdateDrawLine;
import io.zaltevia.app.ebook.dao.DrawLineDaoHelper;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.ebook.app.R;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.greenrobot.eventbus.EventBus;

/**
 * Popup registered under ID. Per-panel view references and mode flags are instance fields. The
 * static fields hold state that the static merge, delete and icon helpers need without an
 * instance.
 */
public class SelectionPopup extends PopupPanel {
	public final static String ID = "SelectionPopup";

	/**
	 * Written by move: true when the panel sits above the selection or is centered, false when it
	 * sits below. isShowCancelDrawLine reads it to pick which style row to show, so it reflects
	 * the most recent move call.
	 */
	private boolean mUpStyle = false;
	/**
	 * When true, isShowCancelDrawLine hides Share and narrows the panel to 135dp.
	 */
	private boolean mIsOffShelf;

	/**
	 * True when the current selection is an existing line. In that mode the draw button removes
	 * the line, and copy and share read text from FBView.mStartPosition/mEndPosition instead of
	 * the live selection.
	 */
	private boolean mIsDeleteDrawLine;//是否是重复选择
	/**
	 * Set when drawLine adds a line. A following delete click then removes the record just built
	 * (mEBookDrawLineEnd, or else eBookDrawLine) rather than the one at FBView's stored position
	 * strings.
	 */
	public static boolean mIsJustDraw;
	/**
	 * Copy of the page's start cursor, taken before getChapterAndSize moves the view to measure
	 * positions. Every path in getChapterAndSize jumps back to it, so the reader stays on the same
	 * page.
	 */
	private ZLTextPosition mStartZLTextPosition;

	private FBView mFbview;
	private FBReaderApp mFBReaderApp;

	public RelativeLayout mLlCopy;
	public RelativeLayout mLlDrawLine;
	public AppCompatImageView mIvDrawLine;
	public AppCompatTextView mTvDrawLine;
	public RelativeLayout mLlShare;
	public LinearLayoutCompat mFlBackground;

	public AppCompatImageView mIvDownArror;
	public AppCompatImageView mIvUpArror;

	public LinearLayoutCompat mLlUpStyle;
	public RelativeLayout mRlUpStyle1;
	public static AppCompatImageView mIvUpStyle1;
	public RelativeLayout mRlUpStyle2;
	public static AppCompatImageView mIvUpStyle2;
	public RelativeLayout mRlUpStyle3;
	public static AppCompatImageView mIvUpStyle3;
	public LinearLayoutCompat mLlDownStyle;
	public RelativeLayout mRlDownStyle1;
	public static AppCompatImageView mIvDownStyle1;
	public RelativeLayout mRlDownStyle2;
	public static AppCompatImageView mIvDownStyle2;
	public RelativeLayout mRlDownStyle3;
	public static AppCompatImageView mIvDownStyle3;
	public LinearLayoutCompat mLlPanel;

	/**
	 * Record built from the latest selection by drawLine. setStyleType falls back to it when no
	 * merged record exists.
	 */
	public static EBookDrawLine eBookDrawLine;//新增最开始的划线
	/**
	 * Set by mergeDrawLine when the new line was joined with a stored line that extends past it on
	 * one side. Null otherwise. drawLine clears it before merging and saves it afterwards.
	 */
	public static EBookDrawLine mEBookDrawLineEnd;//合并的划线
	/**
	 * Activity passed to createControlPanel. Used for preferences, strings and the clipboard. It
	 * is static so that the static setDrawLineIcon can write the style preference.
	 */
	public static FBReader mFBReader;


	/**
	 * Toggles the underline for the selection. In delete mode it soft-deletes the matching record
	 * and hides the popup. Otherwise it builds a record from the selection and merges it with
	 * stored lines. It leaves the popup open in delete mode with the style row showing. Either way
	 * a DrawLine(1) event is posted at the end, unless there was no selection.
	 */
	private void drawLine() {
		LUtils.i("ebook-m", "drawLine:" + mIsDeleteDrawLine);
		if(mIsDeleteDrawLine){
			//取消划线
			DrawLineDaoHelper drawLineDaoHelper = DrawLineDaoHelper.getInstance();
			if(mIsJustDraw){//刚划线的情况
				if(mEBookDrawLineEnd != null){
					// Looks up the tid by exact start/end strings, then soft-deletes the record
					// with those strings and posts its id. The merged record is preferred because,
					// after a merge, the plain new record was never stored.
					int byContentDrawLineId = byIdGetPosition(drawLineDaoHelper, mEBookDrawLineEnd.getStartPosition(), mEBookDrawLineEnd.getEndPosition());
					cancelDrawLineById(drawLineDaoHelper, byContentDrawLineId, mEBookDrawLineEnd.getStartPosition(), mEBookDrawLineEnd.getEndPosition());
				}else if (eBookDrawLine != null) {
					int byContentDrawLineId = byIdGetPosition(drawLineDaoHelper, eBookDrawLine.getStartPosition(), eBookDrawLine.getEndPosition());
					cancelDrawLineById(drawLineDaoHelper, byContentDrawLineId, eBookDrawLine.getStartPosition(), eBookDrawLine.getEndPosition());
				}
				if(mFbview != null){
					mFbview.clearSelection();
				}
				mIsJustDraw = false;
			}else{
				// The line was tapped rather than just drawn, so FBView's recorded position
				// strings for that line identify the record.
				int byIdGetPosition = byIdGetPosition(drawLineDaoHelper, FBView.mStartPositionStr, FBView.mEndPositionStr);
				cancelDrawLineById(drawLineDaoHelper, byIdGetPosition, FBView.mStartPositionStr, FBView.mEndPositionStr);
			}
			//取消后隐藏弹窗
			Application.hideActivePopup();
		}else{
			//划线
			mIsJustDraw = true;
			// Snapshot taken first, because each getChapterAndSize call below moves the view and
			// then restores it from this value.
			mFBReaderApp = FBReader.myFBReaderApp;
			mStartZLTextPosition = new ZLTextFixedPosition(mFBReaderApp.BookTextView.getStartCursor());

			mFbview = mFBReaderApp.getTextView();
			TextSnippet snippet = mFbview.getSelectedSnippet();//选中文本信息
			// With no selection nothing is created and no DrawLine event is posted.
			if (snippet == null) {
				return;
			}

			ZLTextPosition start = snippet.getStart();//选中文本之后的WordIndex,typePos
			ZLTextPosition end = snippet.getEnd();//选中文本之后的WordIndex,typePos

			int startParagraph = start.getParagraphIndex();
			int startElement = start.getElementIndex();
			// Element indexes of 2 or more are lowered by 2 before storing and merging. For
			// example, element 5 becomes 3, while element 1 stays 1. The same adjusted values go
			// into the position strings and the merge comparisons.
			if(startElement >= 2){
				startElement = startElement-2;
			}
			int startChar = start.getCharIndex();
			int endParagraph = end.getParagraphIndex();
			int endElement = end.getElementIndex();
			if(endElement >= 2){
				endElement = endElement-2;
			}
			int endChar = end.getCharIndex();

			eBookDrawLine = new EBookDrawLine();
			// A stored value of -1 is treated as unset: style 0 is used and written back, so later
			// reads find a real style.
			int styleType = SharePreferencesUtil.getInstance().getInt(mFBReader, "TOOLS_POPUP", "DRAW_LINE_STYLE_TYPE");
			if(-1 != styleType){
				eBookDrawLine.setStyleType(styleType);
			}else{
				styleType = 0;
				eBookDrawLine.setStyleType(styleType);
				SharePreferencesUtil.getInstance().putInt(mFBReader, "TOOLS_POPUP", "DRAW_LINE_STYLE_TYPE", styleType);
			}
			// Switches the panel to delete mode right after drawing, so the next draw-button click
			// removes this line and the style row applies to it.
			isShowCancelDrawLine(true, mIsOffShelf, styleType);

			eBookDrawLine.setEbookId(FBReader.mEBookId);
			eBookDrawLine.setContent(snippet.getText());
			eBookDrawLine.setIsSoftDelete(false);
			eBookDrawLine.setIsSoftAdd(false);

			// getChapterAndSize returns {chapter index, text size from that chapter's start}. For
			// example, paragraph 12, element 3, char 0, chapter 2, size 450 gives Arrays.toString
			// "[12, 3, 0, 2, 450]". Once the spaces are removed this becomes "[12,3,0,2,450]", the
			// form that the merge and delete code parse and compare exactly.
			int[] chapterAndSizeStart = this.getChapterAndSize(mFbview, startParagraph, startElement, startChar);
			int chapterStart = chapterAndSizeStart[0];
			int locationStart = chapterAndSizeStart[1];
			int[] startArrayVertical = {startParagraph, startElement, startChar, chapterAndSizeStart[0], chapterAndSizeStart[1]};
			String startPositionStr = Arrays.toString(startArrayVertical);
			eBookDrawLine.setStartPosition(startPositionStr.replace(" ", ""));

			int[] chapterAndSizeEnd = this.getChapterAndSize(mFbview, endParagraph, endElement, endChar);
			int[] endArrayVertical = {endParagraph, endElement, endChar, chapterAndSizeEnd[0], chapterAndSizeEnd[1]};
			String endPositionStr = Arrays.toString(endArrayVertical);
			eBookDrawLine.setEndPosition(endPositionStr.replace(" ", ""));

			eBookDrawLine.setChapter(chapterStart);
			eBookDrawLine.setLocation(locationStart);

			eBookDrawLine.setUid(FBReader.mUserId);
			mEBookDrawLineEnd = null;
			// The two -1 pairs fill the chapter and page parameters, which mergeDrawLine does not
			// read. The position strings are passed with their spaces. New records built from them
			// in mergeDrawLine strip the spaces again.
			mergeDrawLine(eBookDrawLine, startParagraph, startElement, -1, -1, endParagraph, endElement, -1, -1,
				startPositionStr, endPositionStr, mFbview, false);
			// Non-null only when the merge produced a combined record; in that case the combined
			// record is passed to addData here.
			if(mEBookDrawLineEnd != null){
				DrawLineDaoHelper.getInstance().addData(mEBookDrawLineEnd);
			}
		}
		// Posted on both the add and the delete path, so listeners refresh their line marks after
		// either change.
		DrawLine drawLine = new DrawLine(1);//刷新笔记页面标签划线
		EventBus.getDefault().post(drawLine);
    }


    /**
     * Moves the view to the position and measures the text before it. It then finds the enclosing
     * chapter in FBReader.mChapterNumber, which is scanned as ascending chapter-start paragraphs.
     * Size is the text before the position minus the text before the chapter start. Example: with
     * chapters [0,40,90], paragraph 55 is passed at i=2 (55<90), steps back to i=1, and returns
     * {1, size measured from paragraph 40}. Paragraph 40 matches exactly and also gives chapter 1.
     */
    private int[] getChapterAndSize(FBView bookTextView, int paragraphIndex, int elementIndex, int charIndex) {
		bookTextView.gotoPositionGetPageNumber(paragraphIndex, elementIndex, charIndex);
		int sizeOfTextBeforeCursor = ZLTextView.sizeOfTextBeforeCursor(bookTextView.getStartCursor());
		int position = 0;
		int chapter = 0;
		int size = 0;
		// With no chapter list, chapter is 0 and the size is measured from paragraph 0.
		if (FBReader.mChapterNumber.size() != 0) {
			for (int i = 0; i < FBReader.mChapterNumber.size(); i++) {
				if (paragraphIndex == FBReader.mChapterNumber.get(i)) {
					position = FBReader.mChapterNumber.get(i);
					bookTextView.gotoPositionGetPageNumber(position, 0, 0);
					size = sizeOfTextBeforeCursor - ZLTextView.sizeOfTextBeforeCursor(bookTextView.getStartCursor());
					// Restores the reader's page before returning, because the measuring calls
					// moved the view.
					bookTextView.gotoPositionGetPageNumber(mStartZLTextPosition.getParagraphIndex(), mStartZLTextPosition.getElementIndex(), mStartZLTextPosition.getCharIndex());
					return new int[]{i, size};
				}
				// The first chapter start greater than the paragraph means the paragraph belongs
				// to the previous chapter. If that is the first entry, i becomes -1, and the code
				// uses chapter 0 with the first chapter start as the base.
				if (paragraphIndex < FBReader.mChapterNumber.get(i)) {
					i--;
					if (i < 0) {
						position = FBReader.mChapterNumber.get(0);
						break;
					} else {
						position = FBReader.mChapterNumber.get(i);
						bookTextView.gotoPositionGetPageNumber(position, 0, 0);
						size = sizeOfTextBeforeCursor - ZLTextView.sizeOfTextBeforeCursor(bookTextView.getStartCursor());
						bookTextView.gotoPositionGetPageNumber(mStartZLTextPosition.getParagraphIndex(), mStartZLTextPosition.getElementIndex(), mStartZLTextPosition.getCharIndex());
						return new int[]{i, size};
					}
				}
			}
			// A paragraph after the last chapter start is in the last chapter.
			if (paragraphIndex > FBReader.mChapterNumber.get(FBReader.mChapterNumber.size() - 1)) {
				chapter = FBReader.mChapterNumber.size() - 1;
				position = FBReader.mChapterNumber.get(chapter);
			}
		}

		// Shared exit for the last-chapter, before-first-chapter and empty-list cases. It measures
		// from position and restores the page, as the early returns do.
		bookTextView.gotoPositionGetPageNumber(position, 0, 0);
		size = sizeOfTextBeforeCursor - ZLTextView.sizeOfTextBeforeCursor(bookTextView.getStartCursor());
		bookTextView.gotoPositionGetPageNumber(mStartZLTextPosition.getParagraphIndex(), mStartZLTextPosition.getElementIndex(), mStartZLTextPosition.getCharIndex());
		return new int[]{chapter, size};

	}

	public SelectionPopup(FBReaderApp application) {
		super(application);
	}

	@Override
	public void createControlPanel(FBReader activity, RelativeLayout root) {
		// Inflating is skipped when the window already exists for this same activity, so listeners
		// and view fields are not bound twice.
		if ((myWindow != null) && (activity == myWindow.getContext())) {
			return;
		}
		// Stored before initView and setListener, because the static helpers and the click
		// handlers use it for resources and preferences.
		mFBReader = activity;
		activity.getLayoutInflater().inflate(R.layout.selection_panel, root);

		initView(root);

		setListener();
	}

    private void initView(RelativeLayout root) {
		// The static style-icon fields are overwritten on every inflate, so the static helpers
		// always update the most recently inflated panel.
		myWindow = (SimplePopupWindow)root.findViewById(R.id.selection_panel_all_layout);
		mLlCopy = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_copy);
		mIvDrawLine = (AppCompatImageView) root.findViewById(R.id.selection_panel_iv_draw_line);
		mLlDrawLine = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_draw_line);
		mTvDrawLine = (AppCompatTextView) root.findViewById(R.id.selection_panel_tv_draw_line);
		mLlShare = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_share);
		mFlBackground = (LinearLayoutCompat) root.findViewById(R.id.flBackground);
		mIvDownArror = (AppCompatImageView) root.findViewById(R.id.ivDownArror);
		mIvUpArror = (AppCompatImageView) root.findViewById(R.id.ivUpArror);
		mLlUpStyle = (LinearLayoutCompat) root.findViewById(R.id.selection_panel_ll_up_style);
		mRlUpStyle1 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_up_style1);
		mIvUpStyle1 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_up_style1);
		mRlUpStyle2 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_up_style2);
		mIvUpStyle2 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_up_style2);
		mRlUpStyle3 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_up_style3);
		mIvUpStyle3 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_up_style3);

		mLlDownStyle = (LinearLayoutCompat) root.findViewById(R.id.selection_panel_ll_down_style);
		mRlDownStyle1 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_down_style1);
		mIvDownStyle1 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_down_style1);
		mRlDownStyle2 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_down_style2);
		mIvDownStyle2 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_down_style2);
		mRlDownStyle3 = (RelativeLayout) root.findViewById(R.id.selection_panel_rl_down_style3);
		mIvDownStyle3 = (AppCompatImageView)root.findViewById(R.id.selection_panel_iv_down_style3);
		mLlPanel = (LinearLayoutCompat) root.findViewById(R.id.selection_panel_ll_panel);
	}

    private void setListener() {
		// Copy and Share hide the popup after acting. Draw Line does not, because after adding a
		// line the panel stays up so the user can pick a style or delete the line.
		mLlCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				copyText();
				Application.hideActivePopup();
			}
		});

		mLlDrawLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawLine();
			}
		});

		mLlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareContent();
				Application.hideActivePopup();
			}
		});

		// Style indexes 0, 1 and 2 match between the upper and lower rows. Only one row is visible
		// at a time, so both map to the same setStyleType values.
		mRlUpStyle1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(0);
			}
		});
		mRlUpStyle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(1);
			}
		});
		mRlUpStyle3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(2);
			}
		});

		mRlDownStyle1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(0);
			}
		});
		mRlDownStyle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(1);
			}
		});
		mRlDownStyle3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStyleType(2);
			}
		});
	}

    private void copyText() {
		FBView textView12 = FBReader.myFBReaderApp.getTextView();
		// In delete mode the text comes from the tapped line's stored positions, because the popup
		// was opened on an existing line rather than a live selection.
		if(mIsDeleteDrawLine){
			//重复选择的情况
			TextSnippet snippet = textView12.getSelectedSnippet(FBView.mStartPosition, FBView.mEndPosition);
			if (snippet == null) {
				return;
			}
			String text = snippet.getText();
			textView12.clearSelection();
			// Uses the android.text ClipboardManager through the application context. setText
			// replaces the clipboard contents with plain text.
			ClipboardManager cmb12 = (ClipboardManager) mFBReader.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb12.setText(text);
			ShowToast.Short(mFBReader, mFBReader.getResources().getString(R.string.copy_success));
		}else{
			TextSnippet snippet = textView12.getSelectedSnippet();
			if (snippet == null) {
				return;
			}
			String text = snippet.getText();
			textView12.clearSelection();
			ClipboardManager cmb12 = (ClipboardManager) mFBReader.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb12.setText(text);
			ShowToast.Short(mFBReader, mFBReader.getResources().getString(R.string.copy_success));
		}
    }

	/**
	 * Collects the text and paragraph range, posts them as a ShareContentDrawLine event for a
	 * listener to share, and then clears the selection. Hiding the popup is done by the click
	 * handler.
	 */
	private void shareContent() {
		mFBReaderApp = FBReader.myFBReaderApp;
		TextSnippet snippet;
		FBView textView = mFBReaderApp.getTextView();
		if (mIsDeleteDrawLine) {
			snippet = textView.getSelectedSnippet(FBView.mStartPosition, FBView.mEndPosition);
		}else{
			snippet = textView.getSelectedSnippet();//选中文本信息
		}
		if (snippet == null) {
			return;
		}
		ZLTextPosition start = snippet.getStart();//选中文本之后的WordIndex,typePos
		ZLTextPosition end = snippet.getEnd();//选中文本之后的WordIndex,typePos
		int startParagraph = start.getParagraphIndex();//段落Index
		int endParagraph = end.getParagraphIndex();//段落Index
		ShareContentDrawLine shareContentDrawLine = new ShareContentDrawLine();
		shareContentDrawLine.textContent = snippet.getText();
		shareContentDrawLine.startParagraph = startParagraph;
		shareContentDrawLine.endParagraph = endParagraph;
		EventBus.getDefault().post(shareContentDrawLine);
		textView.clearSelection();
	}

	/**
	 * Sets the panel's mode. isExit true shows the delete label, the style row on the side given
	 * by mUpStyle, and the checked style icon. isExit false shows the draw label and hides the
	 * style rows. Off-shelf books also lose the Share button.
	 */
	public void isShowCancelDrawLine(boolean isExit, boolean isOffShelf, int styleType) {
		mIsDeleteDrawLine = isExit;
		mIsOffShelf = isOffShelf;
		if(isExit){
			//重复划线
			mIvDrawLine.setImageResource(R.mipmap.ic_text_delete);
			mTvDrawLine.setText(mFBReader.getResources().getString(R.string.delete_draw_line));

			if(mUpStyle){
				mLlUpStyle.setVisibility(View.VISIBLE);
				mLlDownStyle.setVisibility(View.GONE);
			}else{
				mLlUpStyle.setVisibility(View.GONE);
				mLlDownStyle.setVisibility(View.VISIBLE);
			}

			// A style of -1 shows style 0 checked without saving it, because isNeedSave is false
			// here.
			if(-1 != styleType){
				setDrawLineIcon(styleType, false);
			}else{
				setDrawLineIcon(0, false);
			}
		}else{
			//第一次划线
			mIvDrawLine.setImageResource(R.mipmap.ic_text);
			mTvDrawLine.setText(mFBReader.getResources().getString(R.string.draw_line));
			mLlDownStyle.setVisibility(View.GONE);
			if(mUpStyle){
				// INVISIBLE keeps the row's space in the layout while GONE removes it. move checks
				// for GONE when it adds arrorHeight to the top margin.
				mLlUpStyle.setVisibility(View.INVISIBLE);
			}else{
				mLlUpStyle.setVisibility(View.GONE);
			}
		}
		if(mIsOffShelf){
			//下架时不显示分享
			mLlShare.setVisibility(View.GONE);
			// Without Share, the panel width is fixed at 135dp, converted to pixels.
			LinearLayoutCompat.LayoutParams panelLayoutParmas = (LinearLayoutCompat.LayoutParams)mLlPanel.getLayoutParams();
			panelLayoutParmas.width = DensityUtil.dpToPx(mFBReader, 135);
			mLlPanel.setLayoutParams(panelLayoutParmas);
		}else{
			mLlShare.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Positions the panel against the selection. selectionStart and selectionEnd are the top and
	 * bottom y values. The rect pairs are the x extents of the first and last selected lines. The
	 * panel goes above the selection if it fits, else below it, else in the center of the parent.
	 * Returns -1 when the window is not created, otherwise 0.
	 */
	public int move(int selectionStart, int selectionEnd, int rectLeft, int rectRight, int rectLeft_e, int rectRight_e) {
		LUtils.i("ebook-m", "move:startY:" + selectionStart + "|selectionEnd:" + selectionEnd);
		if (myWindow == null) {
			return -1;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayoutCompat.LayoutParams arrorLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

		int parentHeight = ((View)myWindow.getParent()).getHeight();
		int parentWidth = ((View)myWindow.getParent()).getWidth();

		int arrorHeight = DensityUtil.dpToPx(myWindow.getContext(), 44);
		int spaceHeight = DensityUtil.dpToPx(myWindow.getContext(), 50);
		int arrorCenterAndPadding = DensityUtil.dpToPx(myWindow.getContext(), 8 + 7);
		int arrorMinMargin = DensityUtil.dpToPx(myWindow.getContext(), 8);

		// Room left below the selection after the arrow and a margin. Example at 3 px per dp:
		// parent 2000, selectionEnd 1500, arrorHeight 132, spaceHeight 150 gives 218.
		int bottomSpace = parentHeight - selectionEnd - arrorHeight - spaceHeight;
		int windowHeight = myWindow.getHeight();
		int windowWidth = myWindow.getWidth();
		int arrorWidth = mIvDownArror.getWidth();
		// The horizontal middle of the first selected line anchors the panel when it sits above.
		// The last line's middle is used when it sits below.
		int firstMiddleCenter = (int) (rectLeft + (rectRight - rectLeft) * 0.5f);//第一行选中
		int lastMiddleCenter = (int) (rectLeft_e + (rectRight_e - rectLeft_e) * 0.5f);//最后一行选中
		int windowWidthHalf = (int) (windowWidth * 0.5f);
		LUtils.i("ebook-m", "-->move:topSpace:" + selectionStart + "|bottomSpace:" + bottomSpace + "|windowHeight:" + windowHeight);
		LUtils.i("ebook-m", "move:firstMiddleCenter:" + firstMiddleCenter + "|lastMiddleCenter:" + lastMiddleCenter + "|windowWidth:" + windowWidth);

		// Above: the panel fits between the top of the parent and the selection start. The down
		// arrow is shown, pointing at the text.
		if (selectionStart >= (windowHeight + arrorHeight)) {
			if(mLlUpStyle.getVisibility() == View.GONE){
				// When the upper style row is GONE, the window bottom sits at selectionStart.
				// Otherwise the top margin is shifted by arrorHeight.
				layoutParams.topMargin = selectionStart - windowHeight;
			}else{
				layoutParams.topMargin = (selectionStart - windowHeight) + arrorHeight;
			}

			mIvUpArror.setVisibility(View.INVISIBLE);
			mIvDownArror.setVisibility(View.VISIBLE);

			mUpStyle = true;

			// The panel is centered on the line when half its width fits on both sides. Example:
			// parent 1080, window 600 (half 300), center 500 gives leftMargin 200. If neither side
			// fits, no branch runs and the panel keeps left margin 0 with the arrow's default
			// gravity.
			if(firstMiddleCenter >= windowWidthHalf && (parentWidth-firstMiddleCenter) >= windowWidthHalf){
				//剧中显示
				layoutParams.leftMargin = firstMiddleCenter - windowWidthHalf;
				arrorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			}else if(firstMiddleCenter >= windowWidthHalf && (parentWidth-firstMiddleCenter) < windowWidthHalf){
				//靠右
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				arrorLayoutParams.gravity = Gravity.RIGHT;
				// The arrow is placed under the line middle, but never closer than arrorMinMargin
				// to the edge. Example: parent 1080, center 900, arrow width 30,
				// arrorCenterAndPadding 45 gives 180-15-45=120.
				int value = (parentWidth-firstMiddleCenter)-(int)(arrorWidth*0.5f)-arrorCenterAndPadding;
				arrorLayoutParams.rightMargin = value<arrorMinMargin?arrorMinMargin:value;
			}else if (firstMiddleCenter < windowWidthHalf && (parentWidth-firstMiddleCenter) >= windowWidthHalf) {
				//靠左
				layoutParams.leftMargin = 0;
				arrorLayoutParams.gravity = Gravity.LEFT;
				int value = firstMiddleCenter-(int)(arrorWidth*0.5f)-arrorCenterAndPadding;
				arrorLayoutParams.leftMargin = value<arrorMinMargin?arrorMinMargin:value;
			}
			mIvDownArror.setLayoutParams(arrorLayoutParams);
		} else if (bottomSpace >= windowHeight + spaceHeight) {
			// Below: the panel starts under the selection end, leaving room for the up arrow plus
			// an 8dp gap.
			layoutParams.topMargin = selectionEnd + arrorHeight + arrorMinMargin;
			mIvUpArror.setVisibility(View.VISIBLE);
			mIvDownArror.setVisibility(View.INVISIBLE);

			mUpStyle = false;

			if(lastMiddleCenter >= windowWidthHalf && (parentWidth-lastMiddleCenter) >= windowWidthHalf){
				//剧中显示
				layoutParams.leftMargin = lastMiddleCenter - windowWidthHalf;
				arrorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			}else if(lastMiddleCenter >= windowWidthHalf && (parentWidth-lastMiddleCenter) < windowWidthHalf){
				//靠右
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				arrorLayoutParams.gravity = Gravity.RIGHT;
				int value = (parentWidth-lastMiddleCenter)-(int)(arrorWidth*0.5f)-arrorCenterAndPadding;
				arrorLayoutParams.rightMargin = value<arrorMinMargin?arrorMinMargin:value;
			}else if (lastMiddleCenter < windowWidthHalf && (parentWidth-lastMiddleCenter) >= windowWidthHalf) {
				//靠左
				layoutParams.leftMargin = 0;
				arrorLayoutParams.gravity = Gravity.LEFT;
				int value = lastMiddleCenter-(int)(arrorWidth*0.5f)-arrorCenterAndPadding;
				arrorLayoutParams.leftMargin = value<arrorMinMargin?arrorMinMargin:value;
			}
			mIvUpArror.setLayoutParams(arrorLayoutParams);
		} else {
			// Fallback when neither side has room: the panel is centered in the parent with a
			// centered down arrow, and mUpStyle is set true.
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			mIvUpArror.setVisibility(View.INVISIBLE);
			mIvDownArror.setVisibility(View.VISIBLE);

			mUpStyle = true;
			//剧中显示
			arrorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			mIvDownArror.setLayoutParams(arrorLayoutParams);
		}

		// Applied last, because each branch only fills in layoutParams and the arrow's params.
		myWindow.setLayoutParams(layoutParams);
		return 0;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void update() {}

	/**
     * 判断end type
     * @param currentParagraph
     * @param currentElement
     * @param firstparagraph
     * @param firstelement
     * @param lastparagraph
     * @param lastelement
     * @return 0:快 1:重叠  2:慢
     */
    public static int endPositionType(String currentParagraph, String currentElement,
		int firstparagraph, int firstelement, int lastparagraph, int lastelement){
        // Compares only paragraph and element; char index is ignored. Example, stored line
        // (5,2)-(8,4): end (9,0) or (8,6) gives 2, past the line. End (8,4) or (6,0) gives 1,
        // inside. End (5,1) or (4,x) gives 0, before the start. Any case the branches do not cover
        // also returns 0.
        if(Integer.parseInt(currentParagraph)>lastparagraph){
            return 2;
        }else if(Integer.parseInt(currentParagraph) == lastparagraph){
            if(Integer.parseInt(currentElement)>lastelement){
                return 2;
            }else{
                if(Integer.parseInt(currentParagraph) == firstparagraph){
                    if(Integer.parseInt(currentElement)>=firstelement){
                        return 1;
                    }else{
                        return 0;
                    }
                }else if(Integer.parseInt(currentParagraph) > firstparagraph){
                    return 1;
                }
            }
        }else if(Integer.parseInt(currentParagraph)<lastparagraph){
            if(Integer.parseInt(currentParagraph) < firstparagraph){
                return 0;
            }else if(Integer.parseInt(currentParagraph) == firstparagraph){
                if(Integer.parseInt(currentElement)<firstelement){
                    return 0;
                }else{
                    return 1;
                }
            }else if(Integer.parseInt(currentParagraph) > firstparagraph){
                return 1;
            }
        }
        return 0;
    }

	/**
     * 判断start type
     * @param currentParagraph
     * @param currentElement
     * @param firstparagraph
     * @param firstelement
     * @param lastparagraph
     * @param lastelement
     * @return 0:快 1:重叠  2:慢
     */
	public static int startPositionType(String currentParagraph, String currentElement,
		int firstparagraph, int firstelement, int lastparagraph, int lastelement){
        // Uses the same scale for the new line's start. Example, stored line (5,2)-(8,4): start
        // (5,1) gives 0, (5,2) or (7,9) gives 1, and (8,5) or (9,0) gives 2. Ties with the stored
        // end's element count as inside.
        if(Integer.parseInt(currentParagraph)>firstparagraph){
            if(Integer.parseInt(currentParagraph) < lastparagraph){
                return 1;
            }else if(Integer.parseInt(currentParagraph) == lastparagraph){
                if(Integer.parseInt(currentElement)<=lastelement){
                    return 1;
                }else{
                    return 2;
                }
            }else if(Integer.parseInt(currentParagraph) > lastparagraph){
                return 2;
            }
        }else if(Integer.parseInt(currentParagraph) == firstparagraph){
            if(Integer.parseInt(currentElement) < firstelement){
                return 0;
            }else{
                if(Integer.parseInt(currentParagraph) == lastparagraph){
                    if(Integer.parseInt(currentElement)<=lastelement){
                        return 1;
                    }else{
                        return 2;
                    }
                }else if(Integer.parseInt(currentParagraph) < lastparagraph){
                    return 1;
                }
            }
        }else if(Integer.parseInt(currentParagraph) < firstparagraph){
            return 0;
        }
        return 0;
    }

	/**
	 * merge划线
	 */
	public static void mergeDrawLine(EBookDrawLine eBookDrawLine, int firstparagraph, int firstelement, int mergeFirstStartChapter, int mergeFirstStartPageNumebr,
		 int lastparagraph, int lastelement, int mergeFirstEndChapter, int mergeFirstEndPageNumebr, String startPositionJson, String endPositionJson, FBView bookTextView, boolean isUnLoginToLoginAddDrawLine){
		// Compares the new line with each stored, non-deleted line of the current user and book.
		// Depending on the overlap it saves the line, replaces stored lines it covers, or builds a
		// joined line and recurses on it. Position strings must follow the "[p,e,c,chapter,size]"
		// format. Any parse error is caught below, and the new line may then be left unsaved.
		try {
			//查询所有数据库划线数据
			//利用划线的开头结尾比较，若有和本次划线重叠的划线，开头结尾则按数据库中消除重叠数据后利用新增插入重叠后的新数据记录
			DrawLineDaoHelper drawLineDaoHelper = DrawLineDaoHelper.getInstance();
			// Holds records of every user and book. The filter below restricts the comparison.
			List<EBookDrawLine> drawLines = drawLineDaoHelper.getAllDrawLineData();
			// When the line comes from the logged-out-to-login path, no SetDrawLine events are
			// posted.
			boolean isNeedPost = !isUnLoginToLoginAddDrawLine;
			if(drawLines.size() != 0){
				int len = drawLines.size();
				//做一次计数器，如果没有交叉，将值等于len后进行直接保存
				int position = 0;
				for (int i = 0; i < drawLines.size(); i++) {
					String starttPositionData;
					String endPositionData;
					int startPositionType;
					int endPositionType;
					LUtils.i("ebook-m", "mergeDrawLine:" + i + "|hashCode:" + eBookDrawLine.hashCode());
					//比较需要保证userid和ebookid对应
					EBookDrawLine ebookDrawLine = drawLines.get(i);
					if (FBReader.mUserId.equals(ebookDrawLine.getUid()) && FBReader.mEBookId.equals(ebookDrawLine.getEbookId()) && Boolean.FALSE.equals(ebookDrawLine.getIsSoftDelete())) {
						// The brackets are stripped and the string split. For example,
						// "[12,3,0,2,450]" becomes {"12","3","0","2","450"}, where index 0 is the
						// paragraph and index 1 the element.
						starttPositionData = ebookDrawLine.getStartPosition().substring(1, ebookDrawLine.getStartPosition().length() - 1);
						String[] starttPositionArray = starttPositionData.split(",");
						endPositionData = ebookDrawLine.getEndPosition().substring(1, ebookDrawLine.getEndPosition().length() - 1);
						String[] endPositionArray = endPositionData.split(",");
						startPositionType = startPositionType("" + firstparagraph, "" + firstelement,
							Integer.parseInt(starttPositionArray[0]), Integer.parseInt(starttPositionArray[1]), Integer.parseInt(endPositionArray[0]), Integer.parseInt(endPositionArray[1]));
						endPositionType = endPositionType("" + lastparagraph, "" + lastelement,
							Integer.parseInt(starttPositionArray[0]), Integer.parseInt(starttPositionArray[1]), Integer.parseInt(endPositionArray[0]), Integer.parseInt(endPositionArray[1]));
						LUtils.i("ebook-m", "mergeDrawLine--->startPositionType:" + startPositionType + "|endPositionType:" + endPositionType);
						// The pair of types decides the case: (0,0) the new line is wholly before
						// this stored line. (0,1) it starts before and ends inside. (0,2) it
						// covers the stored line. (1,1) it lies inside. (1,2) it starts inside and
						// ends after. (2,2) it is wholly after. Any other pair matches no branch
						// and is not counted.
						if (startPositionType == 0 && endPositionType == 0) {
							//不在范围内
							//当前划线的start比数据库划线小，当前划线end比数据库划线小
							position++;
							continue;
						} else if (startPositionType == 0 && 1 == endPositionType) {
							//当前划线的start比数据库划线小，当前划线end在数据库划线[start，end]区间内
							//数据库数据内截取拼接当前数据start到数据库数据end

							//生成新的划线对象
							EBookDrawLine eBookDrawLineStartToEnd = new EBookDrawLine();
							eBookDrawLineStartToEnd.setEbookId(FBReader.mEBookId);
							eBookDrawLineStartToEnd.setStartPosition(startPositionJson.replace(" ", ""));
							eBookDrawLineStartToEnd.setEndPosition(ebookDrawLine.getEndPosition());
							eBookDrawLineStartToEnd.setIsSoftDelete(false);
							eBookDrawLineStartToEnd.setIsSoftAdd(false);

							eBookDrawLineStartToEnd.setStyleType(ebookDrawLine.getStyleType());
							setDrawLineIcon(ebookDrawLine.getStyleType(), true);

							// The joined positions are parsed back into text positions to fetch
							// the covered text. Chapter and location come from fields 3 and 4 of
							// the start string.
							String startPositionData1 = eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1);
							String[] startPositionArray1 = startPositionData1.split(",");
							String endPositionData1 = eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1);
							String[] endPositionArray1 = endPositionData1.split(",");
							ZLTextPosition start321 = new ZLTextFixedPosition(Integer.parseInt(startPositionArray1[0]),
								Integer.parseInt(startPositionArray1[1]), Integer.parseInt(startPositionArray1[2]));
							ZLTextPosition end132 = new ZLTextFixedPosition(Integer.parseInt(endPositionArray1[0]),
								Integer.parseInt(endPositionArray1[1]), Integer.parseInt(endPositionArray1[2]));
							int mergeFirstStartChapter1 = Integer.parseInt(startPositionArray1[3]);
							int mergeFirstStartPageNumebr1 = Integer.parseInt(startPositionArray1[4]);
							eBookDrawLineStartToEnd.setChapter(mergeFirstStartChapter1);
							eBookDrawLineStartToEnd.setLocation(mergeFirstStartPageNumebr1);

							TextSnippet snippet1 = bookTextView.getSelectedSnippet(start321, end132);
							if (snippet1 != null) {
								eBookDrawLineStartToEnd.setContent(snippet1.getText());
							}

							//删除数据库划线
							int byContentDrawLineId = byIdGetPosition(drawLineDaoHelper, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());
							cancelDrawLineById(drawLineDaoHelper, byContentDrawLineId, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());

							//新增重叠后的划线
							eBookDrawLineStartToEnd.setUid(FBReader.mUserId);

							// Exposed so that drawLine saves the joined line and later style or
							// delete clicks act on it.
							mEBookDrawLineEnd = eBookDrawLineStartToEnd;//最终合并的需要显示的划线

							// Recursion checks the joined range against the remaining lines, so
							// chains of overlaps collapse. position only grows on continue paths,
							// so at this break it is at most i, below len. The outer call
							// therefore never saves the plain new line.
							mergeDrawLine(eBookDrawLineStartToEnd, Integer.parseInt(eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1).split(",")[0]),
								Integer.parseInt(eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1).split(",")[1]),
								-1, -1,Integer.parseInt(eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1).split(",")[0]),
								Integer.parseInt(eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1).split(",")[1]),-1, -1,
								eBookDrawLineStartToEnd.getStartPosition(), eBookDrawLineStartToEnd.getEndPosition(),
								bookTextView, isUnLoginToLoginAddDrawLine);
							break;
						} else if (0 == startPositionType && 2 == endPositionType) {
							//当前划线的start比数据库划线小，当前划线end比数据库划线end大
							//此时则数据库划线删除，补上当前划线

							mEBookDrawLineEnd = null;//新插入的数据不需显示
							eBookDrawLine.setStyleType(ebookDrawLine.getStyleType());
							setDrawLineIcon(ebookDrawLine.getStyleType(), true);

							drawLineDaoHelper.addData(eBookDrawLine);
							// isNeedPost is cleared after the first post, so a line covering
							// several stored lines posts SetDrawLine only once.
							if(isNeedPost){
								setDrawLineList(eBookDrawLine);
								isNeedPost = false;
							}

							int byContentDrawLineId = byIdGetPosition(drawLineDaoHelper, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());
							cancelDrawLineById(drawLineDaoHelper, byContentDrawLineId, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());
						} else if (1 == startPositionType && 1 == endPositionType) {
							//当前划线的start在数据库划线[start，end]范围内，当前划线end在数据库划线[start，end]区间内
							//则表明用户重复选择了已划线的文字，此处进行处理
							continue;
						} else if (1 == startPositionType && 2 == endPositionType) {
							//当前划线的start在数据库划线[start，end]范围内，当前划线end比数据库划线end大
							//数据库数据内截取当前当前数据start到数据库数据end

							//生成新的划线对象
							EBookDrawLine eBookDrawLineStartToEnd = new EBookDrawLine();
							eBookDrawLineStartToEnd.setEbookId(FBReader.mEBookId);
							eBookDrawLineStartToEnd.setStartPosition(ebookDrawLine.getStartPosition());
							eBookDrawLineStartToEnd.setEndPosition(endPositionJson.replace(" ", ""));
							eBookDrawLineStartToEnd.setIsSoftDelete(false);
							eBookDrawLineStartToEnd.setIsSoftAdd(false);

							eBookDrawLineStartToEnd.setStyleType(ebookDrawLine.getStyleType());
							setDrawLineIcon(ebookDrawLine.getStyleType(), true);

							String startPositionData1 = eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1);
							String[] startPositionArray1 = startPositionData1.split(",");
							String endPositionData1 = eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1);
							String[] endPositionArray1 = endPositionData1.split(",");
							ZLTextPosition start321 = new ZLTextFixedPosition(Integer.parseInt(startPositionArray1[0]),
								Integer.parseInt(startPositionArray1[1]), Integer.parseInt(startPositionArray1[2]));
							ZLTextPosition end132 = new ZLTextFixedPosition(Integer.parseInt(endPositionArray1[0]),
								Integer.parseInt(endPositionArray1[1]), Integer.parseInt(endPositionArray1[2]));
							int mergeFirstStartChapter1 = Integer.parseInt(startPositionArray1[3]);
							int mergeFirstStartPageNumebr1 = Integer.parseInt(startPositionArray1[4]);
							eBookDrawLineStartToEnd.setChapter(mergeFirstStartChapter1);
							eBookDrawLineStartToEnd.setLocation(mergeFirstStartPageNumebr1);

							TextSnippet snippet1 = bookTextView.getSelectedSnippet(start321, end132);
							if (snippet1 != null) {
								eBookDrawLineStartToEnd.setContent(snippet1.getText());
							}

							//删除数据库划线
							int byContentDrawLineId = byIdGetPosition(drawLineDaoHelper, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());
							cancelDrawLineById(drawLineDaoHelper, byContentDrawLineId, ebookDrawLine.getStartPosition(), ebookDrawLine.getEndPosition());

							//新增重叠后的划线
							eBookDrawLineStartToEnd.setUid(FBReader.mUserId);

							mEBookDrawLineEnd = eBookDrawLineStartToEnd;//最终合并的需要显示的划线

							mergeDrawLine(eBookDrawLineStartToEnd, Integer.parseInt(eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1).split(",")[0]),
								Integer.parseInt(eBookDrawLineStartToEnd.getStartPosition().substring(1, eBookDrawLineStartToEnd.getStartPosition().length() - 1).split(",")[1]),
								-1, -1,Integer.parseInt(eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1).split(",")[0]),
								Integer.parseInt(eBookDrawLineStartToEnd.getEndPosition().substring(1, eBookDrawLineStartToEnd.getEndPosition().length() - 1).split(",")[1]),-1, -1,
								eBookDrawLineStartToEnd.getStartPosition(), eBookDrawLineStartToEnd.getEndPosition(),
								bookTextView, isUnLoginToLoginAddDrawLine);
							break;
						} else if (2 == startPositionType && 2 == endPositionType) {
							position++;
							continue;
						}
					} else {
						// Other users' or books' records and soft-deleted ones count as
						// non-overlapping.
						position++;
						continue;
					}
				}
				// Reached only when every stored record was counted, meaning nothing overlaps. In
				// that case the new line is stored unchanged.
				if(position == len){
					//数据库找不到已存在、重复、部分重复、部分交叉的关系时直接保存
					drawLineDaoHelper.addData(eBookDrawLine);
					if(isNeedPost){
						setDrawLineList(eBookDrawLine);
					}
				}
			}else{
				//数据库将无数据，直接保存，无需处理
				drawLineDaoHelper.addData(eBookDrawLine);
				if(isNeedPost){
					setDrawLineList(eBookDrawLine);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据位置获取id
	 * @param drawLineDaoHelper
	 * @param startposition
	 * @param endPosition
	 */
	public static int byIdGetPosition(DrawLineDaoHelper drawLineDaoHelper, String startposition, String endPosition){
		// Returns the tid of the first record whose start and end strings both match exactly,
		// whatever its user, book or deleted flag. Returns -1 when none matches or on any
		// exception. Because the match is exact, strings with spaces never match the stored
		// no-space form.
		try {
			List<EBookDrawLine> allDrawLineData = drawLineDaoHelper.getAllDrawLineData();
			if(allDrawLineData.size() != 0){
				for (int i = 0; i < allDrawLineData.size(); i++) {
					if (allDrawLineData.get(i).getStartPosition().equals(startposition)
							&& allDrawLineData.get(i).getEndPosition().equals(endPosition)) {
						return Integer.parseInt(allDrawLineData.get(i).getTid() + "");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 根据id取消划线
	 * @param drawLineDaoHelper
	 * @param id
	 */
	public static void cancelDrawLineById(DrawLineDaoHelper drawLineDaoHelper, int id, String startposition, String endPosition){
		// Soft-deletes only the first record of the current book whose strings match, then posts
		// one CancelDrawLine with the given id and that record. It does not check the user or the
		// deleted flag. If nothing matches, nothing is changed or posted. The id may be -1 when
		// the lookup failed.
		List<EBookDrawLine> allDrawLineData = drawLineDaoHelper.getAllDrawLineData();
		List<EBookDrawLine> drawLineList = new ArrayList<>();
		for (int i = 0; i < allDrawLineData.size(); i++) {
			EBookDrawLine eBookDrawLine = allDrawLineData.get(i);
			if(FBReader.mEBookId.equals(eBookDrawLine.getEbookId()) && startposition.equals(eBookDrawLine.getStartPosition()) && endPosition.equals(eBookDrawLine.getEndPosition())){
				eBookDrawLine.setIsSoftDelete(true);
				drawLineDaoHelper.update(eBookDrawLine);
				drawLineList.add(eBookDrawLine);

				CancelDrawLine cancelDrawLine = new CancelDrawLine();
				List<Integer> ids = new ArrayList<>();
				ids.add(id);
				cancelDrawLine.ids = ids;
				cancelDrawLine.eBookDrawLineList = drawLineList;
				EventBus.getDefault().post(cancelDrawLine);
				return;
			}
		}
	}

	/**
	 * 保存划线后，EB中把划线展示出来
	 * @param eBookDrawLineStartToEnd
	 */
	public static void setDrawLineList(EBookDrawLine eBookDrawLineStartToEnd){
		// Wraps the single record in a list and posts it as SetDrawLine, so listeners can draw the
		// saved line.
		SetDrawLine setDrawLine = new SetDrawLine();
		List<EBookDrawLine> drawLines = new ArrayList<>();
		drawLines.add(eBookDrawLineStartToEnd);
		setDrawLine.eBookDrawLineList = drawLines;
		EventBus.getDefault().post(setDrawLine);
	}

	/**
	 * Marks the chosen style checked in both the upper and lower rows, so they agree whichever is
	 * shown. It needs initView to have run, since these icons are static view fields. A value
	 * outside 0–2 changes no icon, but with isNeedSave it is still saved.
	 */
	private static void setDrawLineIcon(int styleType, boolean isNeedSave){
		if(styleType == 0){
			mIvUpStyle1.setImageResource(R.mipmap.ic_text_line1);
			mIvUpStyle2.setImageResource(R.mipmap.ic_text_line2_unchecked);
			mIvUpStyle3.setImageResource(R.mipmap.ic_text_line3_unchecked);

			mIvDownStyle1.setImageResource(R.mipmap.ic_text_line1);
			mIvDownStyle2.setImageResource(R.mipmap.ic_text_line2_unchecked);
			mIvDownStyle3.setImageResource(R.mipmap.ic_text_line3_unchecked);
		}else if(1 == styleType){
			mIvUpStyle1.setImageResource(R.mipmap.ic_text_line1_unchecked);
			mIvUpStyle2.setImageResource(R.mipmap.ic_text_line2);
			mIvUpStyle3.setImageResource(R.mipmap.ic_text_line3_unchecked);

			mIvDownStyle1.setImageResource(R.mipmap.ic_text_line1_unchecked);
			mIvDownStyle2.setImageResource(R.mipmap.ic_text_line2);
			mIvDownStyle3.setImageResource(R.mipmap.ic_text_line3_unchecked);
		}else if(2 == styleType){
			mIvUpStyle1.setImageResource(R.mipmap.ic_text_line1_unchecked);
			mIvUpStyle2.setImageResource(R.mipmap.ic_text_line2_unchecked);
			mIvUpStyle3.setImageResource(R.mipmap.ic_text_line3);

			mIvDownStyle1.setImageResource(R.mipmap.ic_text_line1_unchecked);
			mIvDownStyle2.setImageResource(R.mipmap.ic_text_line2_unchecked);
			mIvDownStyle3.setImageResource(R.mipmap.ic_text_line3);
		}
		if(isNeedSave){
			SharePreferencesUtil.getInstance().putInt(mFBReader, "TOOLS_POPUP", "DRAW_LINE_STYLE_TYPE", styleType);
		}
	}

	/**
	 * Applies a style to the line the panel refers to. The joined record comes first, then the new
	 * record, and finally FBView.mEBookDrawLine only when both static records are null. The change
	 * is saved and posted as UpdateDrawLine with the tid when one is known.
	 */
	private void setStyleType(int styleType){
		try {
			setDrawLineIcon(styleType, true);

			UpdateDrawLine updateDrawLine = new UpdateDrawLine();
			updateDrawLine.styleType = styleType;

			DrawLineDaoHelper instance = DrawLineDaoHelper.getInstance();
			if(mEBookDrawLineEnd != null){
				mEBookDrawLineEnd.setStyleType(styleType);
				instance.update(mEBookDrawLineEnd);
				// A record with no tid leaves updateDrawLine.tid at its default, so the event
				// carries only the style.
				if(mEBookDrawLineEnd.getTid() != null){
					updateDrawLine.tid = Integer.parseInt(mEBookDrawLineEnd.getTid() + "");
				}
			}else{
				if (eBookDrawLine != null) {
					eBookDrawLine.setStyleType(styleType);
					instance.update(eBookDrawLine);
					if(eBookDrawLine.getTid() != null){
						updateDrawLine.tid = Integer.parseInt(eBookDrawLine.getTid() + "");
					}
				}
			}
			// The two static records persist across selections, so this fallback runs only when
			// neither has been set.
			if(mEBookDrawLineEnd == null && eBookDrawLine == null){
				if (FBView.mEBookDrawLine != null) {
					FBView.mEBookDrawLine.setStyleType(styleType);
					instance.update(FBView.mEBookDrawLine);
					if(FBView.mEBookDrawLine.getTid() != null){
						updateDrawLine.tid = Integer.parseInt(FBView.mEBookDrawLine.getTid() + "");
					}
				}
			}
			EventBus.getDefault().post(updateDrawLine);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
