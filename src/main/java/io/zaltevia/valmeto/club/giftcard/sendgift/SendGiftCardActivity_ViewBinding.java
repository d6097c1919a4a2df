/*
 * Binds the send-gift-card screen's views to fields on SendGiftCardActivity and routes taps on six
 * share controls to the activity's share methods. The constructor looks up each view by id under a
 * root view and stores it on the target; three pairs of icon and text views get click listeners
 * that call shareWechat, shareMoment or shareGeneratePoster. unbind reverses this by nulling every
 * field on the target and removing the six listeners, and can run only once per binding.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * Holds the target activity and the six clickable views so unbind can undo exactly what the
 * constructor set up.
 */
public class SendGiftCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value to detect a second unbind
     * call.
     */
    private SendGiftCardActivity target;

    /**
     * The six click-view fields keep references to views that received listeners, because unbind
     * must clear those listeners after the target's own fields are already null.
     */
    private View iconShareWechatClickView;
    private View textShareWechatClickView;
    private View iconShareMomentClickView;
    private View textShareMomentClickView;
    private View iconSharePosterClickView;
    private View textSharePosterClickView;

    @UiThread
    public SendGiftCardActivity_ViewBinding(SendGiftCardActivity target) {
        // Uses the window's decor view as the search root, so ids resolve across the whole
        // activity layout; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendGiftCardActivity_ViewBinding(SendGiftCardActivity target, View source) {
        // The target is stored before any lookup, so a lookup that throws leaves a binding whose
        // unbind would still see a non-null target.
        this.target = target;

        // Scratch reference reused for each clickable view between its lookup, its cast and its
        // listener registration.
        View view;
        // ButterKnife's required lookup throws when the id is absent or the view is not of the
        // given class; the quoted description names the field in that error message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mIvGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'mIvGiftCard'", AppCompatImageView.class);
        target.mEtReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'mEtReceiveName'", LinedEditText.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", AppCompatTextView.class);
        target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'mTvContentNumber'", AppCompatTextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", LinedEditText.class);
        target.mEtSendName = Utils.findRequiredViewAsType(source, R.id.et_send_name, "field 'mEtSendName'", LinedEditText.class);
        target.mTvSendDate = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'mTvSendDate'", AppCompatTextView.class);
        target.mTvSendNotes = Utils.findRequiredViewAsType(source, R.id.tv_send_notes, "field 'mTvSendNotes'", AppCompatTextView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayoutCompat.class);
        target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", AppCompatTextView.class);
        target.mRlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRlTool'", RelativeLayout.class);
        target.mLlContentNumber = Utils.findRequiredViewAsType(source, R.id.ll_content_number, "field 'mLlContentNumber'", LinearLayoutCompat.class);
        target.mClNonEditArea = Utils.findRequiredViewAsType(source, R.id.cl_non_edit_area, "field 'mClNonEditArea'", ConstraintLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", AppCompatTextView.class);
        target.mTvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'mTvSendName'", AppCompatTextView.class);
        // Clickable views are found and cast in two steps so the same View instance serves as the
        // typed field, the saved click view and the listener owner.
        view = Utils.findRequiredView(source, R.id.icon_share_wechat, "field 'mIconShareWechat' and method 'shareWechat'");
        target.mIconShareWechat = Utils.castView(view, R.id.icon_share_wechat, "field 'mIconShareWechat'", AppCompatImageView.class);
        iconShareWechatClickView = view;
        // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous
        // one has settled, so a double tap does not call shareWechat twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWechat();
            }
        });
        // The text label is wired to the same shareWechat call as its icon, so a tap on either one
        // starts the same action.
        view = Utils.findRequiredView(source, R.id.text_share_wechat, "field 'mTextShareWechat' and method 'shareWechat'");
        target.mTextShareWechat = Utils.castView(view, R.id.text_share_wechat, "field 'mTextShareWechat'", AppCompatTextView.class);
        textShareWechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWechat();
            }
        });
        // The moment icon and the moment text below both call shareMoment, the same pattern as the
        // WeChat pair.
        view = Utils.findRequiredView(source, R.id.icon_share_moment, "field 'mIconShareMoment' and method 'shareMoment'");
        target.mIconShareMoment = Utils.castView(view, R.id.icon_share_moment, "field 'mIconShareMoment'", AppCompatImageView.class);
        iconShareMomentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMoment();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_share_moment, "field 'mTextShareMoment' and method 'shareMoment'");
        target.mTextShareMoment = Utils.castView(view, R.id.text_share_moment, "field 'mTextShareMoment'", AppCompatTextView.class);
        textShareMomentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMoment();
            }
        });
        // The poster icon and the poster text below both call shareGeneratePoster.
        view = Utils.findRequiredView(source, R.id.icon_share_poster, "field 'mIconSharePoster' and method 'shareGeneratePoster'");
        target.mIconSharePoster = Utils.castView(view, R.id.icon_share_poster, "field 'mIconSharePoster'", AppCompatImageView.class);
        iconSharePosterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareGeneratePoster();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_share_poster, "field 'mTextSharePoster' and method 'shareGeneratePoster'");
        target.mTextSharePoster = Utils.castView(view, R.id.text_share_poster, "field 'mTextSharePoster'", AppCompatTextView.class);
        textSharePosterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareGeneratePoster();
            }
        });
        target.mCdGiftCard = Utils.findRequiredViewAsType(source, R.id.cd_gift_card, "field 'mCdGiftCard'", CardView.class);
        target.mStubCenterGuide = Utils.findRequiredViewAsType(source, R.id.stub_center_guide, "field 'mStubCenterGuide'", Guideline.class);
        target.mStubSendMethod = Utils.findRequiredViewAsType(source, R.id.stub_send_method, "field 'mStubSendMethod'", AppCompatTextView.class);
        // mPopupBg is bound as a plain View, so no cast or type check happens.
        target.mPopupBg = Utils.findRequiredView(source, R.id.popup_bg, "field 'mPopupBg'");
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGiftCardActivity target = this.target;
        // A second unbind on the same binding fails here instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means that any later unbind call hits the check above.
        this.target = null;

        // The local copy of target lets the fields be nulled even though this.target is already
        // cleared.
        target.mTitleView = null;
        target.mIvGiftCard = null;
        target.mEtReceiveName = null;
        target.mTvEdit = null;
        target.mTvContentNumber = null;
        target.mEtContent = null;
        target.mEtSendName = null;
        target.mTvSendDate = null;
        target.mTvSendNotes = null;
        target.mRlRoot = null;
        target.mLlEdit = null;
        target.mTvComplete = null;
        target.mRlTool = null;
        target.mLlContentNumber = null;
        target.mClNonEditArea = null;
        target.mScrollView = null;
        target.mTvReceiveName = null;
        target.mTvSendName = null;
        target.mIconShareWechat = null;
        target.mTextShareWechat = null;
        target.mIconShareMoment = null;
        target.mTextShareMoment = null;
        target.mIconSharePoster = null;
        target.mTextSharePoster = null;
        target.mCdGiftCard = null;
        target.mStubCenterGuide = null;
        target.mStubSendMethod = null;
        target.mPopupBg = null;
        target.mLoadFailedView = null;

        // Each listener is an anonymous class that holds the target activity, so removing it stops
        // a view from keeping the activity reachable after unbind.
        iconShareWechatClickView.setOnClickListener(null);
        iconShareWechatClickView = null;
        textShareWechatClickView.setOnClickListener(null);
        textShareWechatClickView = null;
        iconShareMomentClickView.setOnClickListener(null);
        iconShareMomentClickView = null;
        textShareMomentClickView.setOnClickListener(null);
        textShareMomentClickView = null;
        iconSharePosterClickView.setOnClickListener(null);
        iconSharePosterClickView = null;
        textSharePosterClickView.setOnClickListener(null);
        textSharePosterClickView = null;
    }
}
