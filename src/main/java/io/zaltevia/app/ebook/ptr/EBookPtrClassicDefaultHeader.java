/*
 * Header view for a pull-down gesture over the e-book reader page that prompts the user to add or
 * remove a bookmark instead of refreshing. The owning pull-to-refresh frame drives it through the
 * PtrUIHandler callbacks. onUIPositionChange swaps the prompt text, bookmark icon and arrow
 * animation as the drag crosses thresholds. onUIRefreshBegin locks further pulls, and
 * onUIRefreshComplete unlocks them a second later. Whether the page already has a bookmark is kept
 * in hasBookMarkCur, which the caller sets beforehand and which picks the add or delete wording
 * and icon; resetView restores the resting look on creation and on each reset.
 */
package io.zaltevia.app.ebook.ptr;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import io.zaltevia.app.ebook.bean.CloseToolsView;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.ebook.app.R;

import java.util.Date;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.greenrobot.eventbus.EventBus;

public class EBookPtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    private int height = (int) DensityUtil.dpToPx( getContext() , (70));

    private AppCompatImageView mBookMark;
    private AppCompatTextView mText;
    private AppCompatImageView mArrow;
    /**
     * Whether the current page already carries a bookmark; false until setHasBookMarkCur is
     * called, and read on every threshold crossing and every reset.
     */
    private boolean                  hasBookMarkCur;

    public EBookPtrClassicDefaultHeader(Context context) {
        super(context);
        initViews(null);
    }

    /**
     * Picks the word inserted into both prompt format strings: the delete wording when a bookmark
     * exists, otherwise the add wording.
     */
    private String getMidTitleWord() {
        if( hasBookMarkCur ){
            return getResources().getString(R.string.ebook_mark_delete) ;
        }
        else{
            return getResources().getString(R.string.ebook_mark_add) ;
        }
    }
    /**
     * Converts a date to whole seconds since the epoch, returning 0 for a null date.
     */
    public static int getSecondTimestampTwo(Date date){
        if (null == date) {
            return 0;
        }
        // Integer division drops the milliseconds, so 12,345 ms becomes "12" and then 12; a
        // seconds value beyond the int range makes Integer.valueOf throw NumberFormatException.
        String timestamp = String.valueOf(date.getTime()/1000);
        return Integer.valueOf(timestamp);
    }

    /**
     * Restores the resting state: the pull-down prompt, the unmarked icon, an unrotated arrow and
     * a top offset of zero, then requests a redraw.
     */
    private void resetView() {
        mText.setText(
                String.format(
                        getResources().getString(R.string.ebook_mark_down),
                        getMidTitleWord()
                )
        );
        mBookMark.setImageResource(R.mipmap.bg_ebook_mark_unmark);
        mArrow.setRotation(0f);
        setTop(0);
        invalidate();
    }

    public void initViews(AttributeSet attrs) {
        // Inflating with this as root attaches the layout to the header and returns the header
        // itself, so the lookups below search its children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_ebook_sign_header, this);

        mBookMark = inflate.findViewById(R.id.iv_book_mark);
        mText = inflate.findViewById(R.id.tv_text);
        mArrow = inflate.findViewById(R.id.iv_arrow);

        mArrow.setRotationX(mArrow.getWidth() / 2);
        mArrow.setRotationY(mArrow.getHeight() / 2);


        // resetView uses the three views found above, so it must run after the lookups.
        resetView();
    }


    public boolean isHasBookMarkCur() {
        return hasBookMarkCur;
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Blocks further pull gestures while the current one is handled; onUIRefreshComplete turns
        // them back on.
        frame.setCanPullRefresh(false);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, final PtrIndicator ptrIndicator) {
        // The branches below fire only on the move that crosses a threshold: with a header height
        // and refresh offset of 200, going from 190 to 210 shows the release prompt, and going
        // back from 210 to 190 restores the pull prompt; moves that stay on one side change
        // nothing.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Any touch-driven movement while the reader's tools flag is set posts a CloseToolsView
        // event on the default EventBus.
        if (FBReader.mIsShowTools && (isUnderTouch)) {
            EventBus.getDefault().post(new CloseToolsView());
        }
        // Position changes after the finger lifts, such as the header springing back, leave the
        // text and icon as they are.
        if (!isUnderTouch) {
            return;
        }
        // The drag moved back above the header height, so the pull prompt and unmarked icon
        // return.
        if (currentPos < getHeight() && lastPos >= getHeight()) {
            mText.setText(
                    String.format(
                            getResources().getString(R.string.ebook_mark_down),
                            getMidTitleWord()
                    ));
            mBookMark.setImageResource(R.mipmap.bg_ebook_mark_unmark);


            // This branch and the release branch below pass the last two arrow rotation values in
            // opposite order.
            AnimationUtils.rotation(
                    mArrow,
                    200,
                    0,
                    180,
                    0
            ).start();
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // The drag passed the refresh offset, so the release prompt is shown.
            mText.setText(
                    String.format(getResources().getString(R.string.ebook_mark_up), getMidTitleWord())
            );
            // With a bookmark present the preview is the unmarked icon; without one it is the
            // marked icon matching the reader's colour profile.
            if( hasBookMarkCur ){
                mBookMark.setImageResource(R.mipmap.bg_ebook_mark_unmark);
            }
            else{
                // bookmark icon follows the current reader color profile
                String colorType = ((FBReaderApp) ZLApplication.Instance()).ViewOptions.ColorProfileName.getValue();
                // Profile names other than these four leave the previous icon in place.
                if ("FIRST_COLOR".equals(colorType)) {
                    mBookMark.setImageResource(R.mipmap.icon_book_mark_marked_fir);
                } else if ("SECOND_COLOR".equals(colorType)) {
                    mBookMark.setImageResource(R.mipmap.icon_book_mark_marked_sec);
                } else if ("THIRD_COLOR".equals(colorType)) {
                    mBookMark.setImageResource(R.mipmap.icon_book_mark_marked_thr);
                } else if ("FOURTH_COLOR".equals(colorType)) {
                    mBookMark.setImageResource(R.mipmap.icon_book_mark_marked_fourth);
                }
            }



            AnimationUtils.rotation(
                    mArrow,
                    200,
                    0,
                    0,
                    180
            ).start();
        }

    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout frame) {
        getSecondTimestampTwo(new Date());
        // A new Handler binds to the calling thread's Looper; after 1000 ms it re-enables pulling,
        // so another pull within that second is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( frame == null ){
                    return ;
                }
                frame.setCanPullRefresh(true);
            }
        }, 1000);

    }




    /**
     * Takes effect from the next threshold crossing or reset, so it should be set before the user
     * starts dragging.
     */
    public void setHasBookMarkCur(boolean hasBookMarkCur) {
        this.hasBookMarkCur = hasBookMarkCur;
    }

    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) return;
    }

    /**
     * Using an object to specify the name of the current Key.
     * 指定标识当前 Key 的 Object
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // A null object throws NullPointerException here, since getClass is called on it.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    public EBookPtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public EBookPtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

}
