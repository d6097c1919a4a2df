/*
 * Connects the view fields of a SimpleSharePictureFragment to the views of the layout inflated in
 * its onCreateView, and later releases them. The constructor fills eight fields by id lookup and
 * type cast. unbind nulls them again, and a second unbind call throws IllegalStateException.
 */
package io.zaltevia.valmeto.viewpicture;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

import uk.co.senab.photoview.PhotoView;

public class SimpleSharePictureFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null, and that is how a repeated
     * call is detected.
     */
    private SimpleSharePictureFragment target;

    @UiThread
    public SimpleSharePictureFragment_ViewBinding(SimpleSharePictureFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks this id or the view has another type, so a
        // changed layout fails at bind time; the quoted text names the field in the error.
        target.pvImg = Utils.findRequiredViewAsType(source, R.id.pv_img, "field 'pvImg'", PhotoView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", AppCompatTextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", AppCompatImageView.class);
        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
        target.sharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'sharePanelView'", SharePanelView.class);
        target.clWebShareImg = Utils.findRequiredViewAsType(source, R.id.cl_web_share_img, "field 'clWebShareImg'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleSharePictureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the fragment is marked unbound even while its fields are
        // being reset.
        this.target = null;

        // Nulling the fields is what the fragment's asynchronous picture callback checks for when
        // it tests pvImg against null.
        target.pvImg = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvRemind = null;
        target.ivCode = null;
        target.rlCode = null;
        target.sharePanelView = null;
        target.clWebShareImg = null;
    }
}
