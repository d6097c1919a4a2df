/*
 * Fills the six @BindView fields of DictionaryVideoView by looking up their ids in a source view,
 * and sets them to null again on unbind. The one-argument constructor uses the view itself as the
 * source. Each lookup throws if the id is missing or the view has another type, naming the field
 * in the message.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.AspectRatioFrameLayout;
import io.zaltevia.valmeto.R;

public class DictionaryVideoView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is what makes a second unbind() throw.
     */
    private DictionaryVideoView target;

    @UiThread
    public DictionaryVideoView_ViewBinding(DictionaryVideoView target) {
        this(target, target);
    }

    @UiThread
    public DictionaryVideoView_ViewBinding(DictionaryVideoView target, View source) {
        this.target = target;

        // Every field must be found here, so the inflated layout must contain all six ids.
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrame'", AspectRatioFrameLayout.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", AppCompatImageView.class);
        target.mImgPlayIcon = Utils.findRequiredViewAsType(source, R.id.img_play_icon, "field 'mImgPlayIcon'", AppCompatImageView.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", AppCompatTextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", AppCompatTextView.class);
        target.mImgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'mImgVoice'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DictionaryVideoView target = this.target;
        // unbind() may run only once per binding; a repeated call fails fast instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrame = null;
        target.mImgIcon = null;
        target.mImgPlayIcon = null;
        target.mTxtCount = null;
        target.mTxtTime = null;
        target.mImgVoice = null;
    }
}
