/*
 * Connects the views of a PopularizeEditImgActivity layout to that activity's fields, and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor finds each id beneath the root, checks the view's class and stores
 * it in the matching field. unbind then nulls every field it filled. A binding object serves one
 * bind and one unbind, because a second unbind finds no target and throws.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class PopularizeEditImgActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. unbind sets this back to null, and that is how a repeated
     * unbind is detected.
     */
    private PopularizeEditImgActivity target;

    @UiThread
    public PopularizeEditImgActivity_ViewBinding(PopularizeEditImgActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // view can be reached. The content view must already be set, or the first required lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularizeEditImgActivity_ViewBinding(PopularizeEditImgActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, with the quoted field description in
        // its message, when the id is absent under source or the view is not of the given class. A
        // layout change that drops or retypes one of these views therefore fails here, at bind
        // time.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.popularizeEditImgImgbody = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_imgbody, "field 'popularizeEditImgImgbody'", AppCompatImageView.class);
        target.popularizeEditImgUsername = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_username, "field 'popularizeEditImgUsername'", AppCompatTextView.class);
        target.popularizeEditImgInvitetext = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_invitetext, "field 'popularizeEditImgInvitetext'", AppCompatTextView.class);
        target.popularizeEditImgScantext = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_scantext, "field 'popularizeEditImgScantext'", AppCompatTextView.class);
        target.popularizeEditImgScancode = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_scancode, "field 'popularizeEditImgScancode'", AppCompatImageView.class);
        target.popularizeEditImgAllLayout = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_all_layout, "field 'popularizeEditImgAllLayout'", ConstraintLayout.class);
        target.recyclerClassify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recyclerClassify'", RecyclerView.class);
        target.btnPopularizeEditImgNextstep = Utils.findRequiredViewAsType(source, R.id.btn_popularize_edit_img_nextstep, "field 'btnPopularizeEditImgNextstep'", AppCompatButton.class);
        // Bound as a plain View with no class check, so a view of any type under this id is
        // accepted; mViewAmount below is bound the same way.
        target.mPopupInMask = Utils.findRequiredView(source, R.id.popup_in_mask, "field 'mPopupInMask'");
        target.RLFragmentContainer = Utils.findRequiredViewAsType(source, R.id.RL_fragment_container, "field 'RLFragmentContainer'", RelativeLayout.class);
        target.hzlay = Utils.findRequiredViewAsType(source, R.id.hzlay, "field 'hzlay'", LinearLayoutCompat.class);
        target.tvGreet = Utils.findRequiredViewAsType(source, R.id.tv_greet, "field 'tvGreet'", AppCompatTextView.class);
        target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", AppCompatTextView.class);
        target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
        target.mViewAmount = Utils.findRequiredView(source, R.id.view_amount, "field 'mViewAmount'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before any views are touched,
        // so the next unbind call sees null and throws instead of clearing a second time.
        PopularizeEditImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops each view reference so the activity no longer holds the old view tree after
        // unbinding. Any later use of these fields gets null.
        target.titleView = null;
        target.popularizeEditImgImgbody = null;
        target.popularizeEditImgUsername = null;
        target.popularizeEditImgInvitetext = null;
        target.popularizeEditImgScantext = null;
        target.popularizeEditImgScancode = null;
        target.popularizeEditImgAllLayout = null;
        target.recyclerClassify = null;
        target.btnPopularizeEditImgNextstep = null;
        target.mPopupInMask = null;
        target.RLFragmentContainer = null;
        target.hzlay = null;
        target.tvGreet = null;
        target.tvBookname = null;
        target.rlQrcode = null;
        target.mViewAmount = null;
    }
}
