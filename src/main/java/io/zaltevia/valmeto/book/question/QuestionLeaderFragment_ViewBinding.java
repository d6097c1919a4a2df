/*
 * Generated ButterKnife binding for QuestionLeaderFragment: it looks up eight views in the
 * fragment's inflated view and assigns them to the public fields. It also attaches debounced click
 * listeners that call onClickBtn and onClickJump. The two clickable views are kept in fields so
 * unbind() can detach their listeners. unbind() clears every field and throws if bindings were
 * already cleared, so each binding must be unbound at most once.
 */
package io.zaltevia.valmeto.book.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class QuestionLeaderFragment_ViewBinding implements Unbinder {
    private QuestionLeaderFragment target;

    private View viewBtnGetlist;
    private View viewTvPass;

    /**
     * Only the view-based constructor exists, because the fragment passes the view it inflated; a
     * missing id or wrong view type throws during construction.
     */
    @UiThread
    public QuestionLeaderFragment_ViewBinding(final QuestionLeaderFragment target, View source) {
        this.target = target;

        View view;
        target.iv_bottom_close_icon = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_iv_bottom_close_icon, "field 'iv_bottom_close_icon'", AppCompatImageView.class);
        target.iv_close_icon = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_iv_close_icon, "field 'iv_close_icon'", AppCompatImageView.class);
        target.ll_get_vip = Utils.findRequiredViewAsType(source, R.id.fragment_question_leader_ll_get_vip, "field 'll_get_vip'", LinearLayoutCompat.class);
        target.mTvBottomlineFirst = Utils.findRequiredViewAsType(source,R.id.tv_bottomline_first, "field 'mTvBottomlineFirst'", AppCompatTextView.class);
        target.mTvBottomlineSecondLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottomline_second_left, "field 'mTvBottomlineSecondLeft'", AppCompatTextView.class);
        target.mTvBottomlineSecondRight = Utils.findRequiredViewAsType(source, R.id.tv_bottomline_second_right, "field 'mTvBottomlineSecondRight'", AppCompatTextView.class);
        target.mTvBottomlineThird = Utils.findRequiredViewAsType(source, R.id.tv_bottomline_third, "field 'mTvBottomlineThird'", AppCompatTextView.class);
        target.mLlBottomlineSecond = Utils.findRequiredViewAsType(source, R.id.ll_bottomline_second, "field 'mLlBottomlineSecond'", LinearLayoutCompat.class);

        view = Utils.findRequiredView(source, R.id.btn_getlist, "method 'onClickBtn'");
        viewBtnGetlist = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has
        // finished, which keeps a double tap from pushing the next page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onClickJump'");
        viewTvPass = view;
        // Skip goes through the same debouncing, so repeated taps cannot run the back handling
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJump();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionLeaderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bottom_close_icon = null;
        target.iv_close_icon = null;
        target.ll_get_vip = null;
        target.mTvBottomlineFirst = null;
        target.mTvBottomlineSecondLeft = null;
        target.mTvBottomlineSecondRight = null;
        target.mTvBottomlineThird = null;
        target.mLlBottomlineSecond = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into a fragment whose fields are now null.
        viewBtnGetlist.setOnClickListener(null);
        viewBtnGetlist = null;
        viewTvPass.setOnClickListener(null);
        viewTvPass = null;
    }
}
