/*
 * Binds each view in FloatView's layout to its FloatView field, wires click handlers, and can
 * clear those fields again. inject looks up each id through the finder and casts the view to the
 * field's type. For the five clickable views it also adds a debounced listener that forwards to
 * the target's handler; both iv_img and cl_audio forward to onClickAudio. reset nulls the same ten
 * fields, so the target stops holding references to the views after unbinding.
 */
package io.zaltevia.valmeto.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

/**
 * Float view inject
 *
 */
public class FloatView$$ViewInjector<T extends FloatView>
    implements ButterKnife.Injector<T> {

    /**
     * Runs from ButterKnife.inject in the FloatView constructor, with source being the FloatView
     * it inflated view_float into. The lookup strings name the field and method so a required-view
     * failure message says which binding broke. Each lookup is independent, so the order of the
     * steps does not matter.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for views that need both a field and a listener, so the
        // listener goes onto the same instance that is stored in the field.
        view = (View) finder.findRequiredView(source, R.id.iv_img,
            "field 'mIvImg' and method 'onClickAudio'");
        target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
        // DebouncingOnClickListener ignores a second click that arrives while an earlier one is
        // still being dispatched, so one tap makes one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAudio();
            }
        });
        target.mTvTitle = finder.castView((View) finder
            .findRequiredView(source, R.id.tv_title,
                "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvTime = finder.castView((View) finder
            .findRequiredView(source, R.id.tv_time,
                "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        view = (View) finder.findRequiredView(source, R.id.iv_play,
            "field 'mIvPlay' and method 'onClickPlay'");
        target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPlay();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cl_audio,
            "field 'mClAudio' and method 'onClickAudio'");
        target.mClAudio = finder.castView(view, R.id.cl_audio, "field 'mClAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAudio();
            }
        });
        target.mRlRoot = finder.castView((View) finder
            .findRequiredView(source, R.id.rl_root,
                "field 'mRlRoot'"), R.id.rl_root, "field 'mRlRoot'");
        view = (View) finder.findRequiredView(source, R.id.iv_previous,
            "field 'mIvPrevious' and method 'onClickPrevious'");
        target.mIvPrevious = finder.castView(view, R.id.iv_previous, "field 'mIvPrevious'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPrevious();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_next,
            "field 'mIvNext' and method 'onClickNext'");
        target.mIvNext = finder.castView(view, R.id.iv_next, "field 'mIvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNext();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_close,
            "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
        target.mLlBookContent = finder.castView((View) finder
            .findRequiredView(source, R.id.ll_book_content,
                "field 'mLlBookContent'"), R.id.ll_book_content, "field 'mLlBookContent'");
    }

    /**
     * Clears only the target's fields. The listeners stay on the views themselves, which the
     * target can no longer reach.
     */
    @Override
    public void reset(T target) {
        target.mIvImg = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mIvPlay = null;
        target.mClAudio = null;
        target.mRlRoot = null;
        target.mIvPrevious = null;
        target.mIvNext = null;
        target.mIvClose = null;
        target.mLlBookContent = null;
    }
}
