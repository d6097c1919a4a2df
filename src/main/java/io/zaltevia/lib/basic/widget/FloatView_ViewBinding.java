/*
 * Binds FloatView's child views and click handlers by id using ButterKnife helpers, and undoes
 * that binding in unbind. The constructor looks up each required view in source, casts it into the
 * matching FloatView field and, for the image, play, audio, list and close views, installs a
 * DebouncingOnClickListener that calls the target's handler. The clicked views are also kept in
 * this object so unbind can detach their listeners. unbind can succeed once: it clears the target
 * fields and listeners, and a second call throws IllegalStateException.
 */
package io.zaltevia.lib.basic.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class FloatView_ViewBinding implements Unbinder {

    private FloatView target;

    /**
     * Held so unbind can remove the listeners even after the target's own fields are set to null.
     */
    private View ivImgView;
    private View ivPlayView;
    private View clAudioView;
    private View ivListView;
    private View ivCloseView;

    @UiThread
    public FloatView_ViewBinding(FloatView target) {
        // Uses the FloatView itself as the root to search, since its children come from its own
        // layout.
        this(target, target);
    }

    @UiThread
    public FloatView_ViewBinding(final FloatView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'mIvImg' and method 'onClickAudio'");
        target.mIvImg = Utils.castView(view, R.id.iv_img, "field 'mIvImg'", AppCompatImageView.class);
        ivImgView = view;
        // DebouncingOnClickListener drops clicks that follow another too closely, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClickPlay'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", AppCompatImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlay();
            }
        });
        // Both cl_audio and iv_img route to onClickAudio, so tapping either area has the same
        // effect.
        view = Utils.findRequiredView(source, R.id.cl_audio, "field 'mClAudio' and method 'onClickAudio'");
        target.mClAudio = Utils.castView(view, R.id.cl_audio, "field 'mClAudio'", ConstraintLayout.class);
        clAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mClAudioRoot = Utils.findRequiredViewAsType(source, R.id.cl_audio_root, "field 'mClAudioRoot'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onClickList'");
        target.mIvList = Utils.castView(view, R.id.iv_list, "field 'mIvList'", AppCompatImageView.class);
        ivListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickList();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.mLlBookContent = Utils.findRequiredViewAsType(source, R.id.ll_book_content, "field 'mLlBookContent'", LinearLayoutCompat.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatView target = this.target;
        // Clearing the target first makes a repeated unbind fail at once instead of touching
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mIvPlay = null;
        target.mClAudio = null;
        target.mRlRoot = null;
        target.mClAudioRoot = null;
        target.mIvList = null;
        target.mIvClose = null;
        target.mLlBookContent = null;
        target.mIvBg = null;

        // The listeners reference the target, so removing them lets the FloatView be released.
        ivImgView.setOnClickListener(null);
        ivImgView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        clAudioView.setOnClickListener(null);
        clAudioView = null;
        ivListView.setOnClickListener(null);
        ivListView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

    }
}
