/*
 * Connects the views of a PopularizeEditTextActivity layout to that activity's fields, and later
 * releases them. Construction looks up each id under a root view, which is the window's decor view
 * when only the activity is given. Each view's class is checked before it is assigned. unbind
 * clears the same fields in the same order and can run only once per binding. This layout reuses
 * several ids that the image-editing screen's binding also requires.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class PopularizeEditTextActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. It becomes null after unbind, which turns a repeated
     * unbind into an exception.
     */
    private PopularizeEditTextActivity target;

    @UiThread
    public PopularizeEditTextActivity_ViewBinding(PopularizeEditTextActivity target) {
        // Searching from the decor view reaches every id in the content view, so setContentView
        // must have run before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularizeEditTextActivity_ViewBinding(PopularizeEditTextActivity target, View source) {
        this.target = target;

        // If any id is missing, or any view has the wrong class, IllegalStateException is thrown
        // naming the field. Fields assigned before the failing lookup stay set on the activity.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.buttonRadioPopularizeEditTxtLeft = Utils.findRequiredViewAsType(source, R.id.button_radio_popularize_edit_txt_left, "field 'buttonRadioPopularizeEditTxtLeft'", AppCompatRadioButton.class);
        target.buttonRadioPopularizeEditTxtRight = Utils.findRequiredViewAsType(source, R.id.button_radio_popularize_edit_txt_right, "field 'buttonRadioPopularizeEditTxtRight'", AppCompatRadioButton.class);
        target.radiolaout = Utils.findRequiredViewAsType(source, R.id.radiolaout, "field 'radiolaout'", LinearLayoutCompat.class);
        target.popularizeEditTxtTextSelector = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_text_selector, "field 'popularizeEditTxtTextSelector'", RecyclerView.class);
        target.popularizeEditTxtTextWriter = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_text_writer, "field 'popularizeEditTxtTextWriter'", AppCompatTextView.class);
        target.popularizeEditTxtTextWriterCounter = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_text_writer_counter, "field 'popularizeEditTxtTextWriterCounter'", AppCompatTextView.class);
        target.popularizeEditTxtTextWriterLayout = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_text_writer_layout, "field 'popularizeEditTxtTextWriterLayout'", RelativeLayout.class);
        target.btnPopularizeEditImgFinishstepp = Utils.findRequiredViewAsType(source, R.id.btn_popularize_edit_img_finishstepp, "field 'btnPopularizeEditImgFinishstepp'", AppCompatButton.class);
        // The RadioGroup and its two AppCompatRadioButtons are bound as separate fields, so code
        // can reach the group and either button directly.
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        // Despite the btn prefix, this field holds an AppCompatEditText; a view of another class
        // under this id fails the type check.
        target.btnPopularizeEditTxtHideEditor = Utils.findRequiredViewAsType(source, R.id.btn_popularize_edit_txt_hide_editor, "field 'btnPopularizeEditTxtHideEditor'", AppCompatEditText.class);
        target.btnPopularizeEditTxtHideBtn = Utils.findRequiredViewAsType(source, R.id.btn_popularize_edit_txt_hide_btn, "field 'btnPopularizeEditTxtHideBtn'", AppCompatButton.class);
        target.btnPopularizeEditTxtHideLayout = Utils.findRequiredViewAsType(source, R.id.btn_popularize_edit_txt_hide_layout, "field 'btnPopularizeEditTxtHideLayout'", LinearLayoutCompat.class);
        // These five ids, plus titleView, popularize_edit_img_all_layout and view_amount, are also
        // looked up by PopularizeEditImgActivity_ViewBinding. Each of the two layouts must
        // therefore contain them with the same view classes.
        target.popularizeEditImgImgbody = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_imgbody, "field 'popularizeEditImgImgbody'", AppCompatImageView.class);
        target.popularizeEditImgUsername = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_username, "field 'popularizeEditImgUsername'", AppCompatTextView.class);
        target.popularizeEditImgInvitetext = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_invitetext, "field 'popularizeEditImgInvitetext'", AppCompatTextView.class);
        target.popularizeEditImgScantext = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_scantext, "field 'popularizeEditImgScantext'", AppCompatTextView.class);
        target.popularizeEditImgScancode = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_scancode, "field 'popularizeEditImgScancode'", AppCompatImageView.class);
        target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
        target.popularizeEditTxtGreet = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_greet, "field 'popularizeEditTxtGreet'", AppCompatTextView.class);
        target.popularizeEditTxtBookname = Utils.findRequiredViewAsType(source, R.id.popularize_edit_txt_bookname, "field 'popularizeEditTxtBookname'", AppCompatTextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.popularizeEditImgAllLayout = Utils.findRequiredViewAsType(source, R.id.popularize_edit_img_all_layout, "field 'popularizeEditImgAllLayout'", ConstraintLayout.class);
        // bg_shadow and view_amount are bound as plain Views, so any view class is accepted for
        // them.
        target.bgShadow = Utils.findRequiredView(source, R.id.bg_shadow, "field 'bgShadow'");
        target.mViewAmount = Utils.findRequiredView(source, R.id.view_amount, "field 'mViewAmount'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released,
        // so a second call throws "Bindings already cleared." rather than running again.
        PopularizeEditTextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no view
        // references once it is unbound.
        target.titleView = null;
        target.buttonRadioPopularizeEditTxtLeft = null;
        target.buttonRadioPopularizeEditTxtRight = null;
        target.radiolaout = null;
        target.popularizeEditTxtTextSelector = null;
        target.popularizeEditTxtTextWriter = null;
        target.popularizeEditTxtTextWriterCounter = null;
        target.popularizeEditTxtTextWriterLayout = null;
        target.btnPopularizeEditImgFinishstepp = null;
        target.radiogroup = null;
        target.btnPopularizeEditTxtHideEditor = null;
        target.btnPopularizeEditTxtHideBtn = null;
        target.btnPopularizeEditTxtHideLayout = null;
        target.popularizeEditImgImgbody = null;
        target.popularizeEditImgUsername = null;
        target.popularizeEditImgInvitetext = null;
        target.popularizeEditImgScantext = null;
        target.popularizeEditImgScancode = null;
        target.relativeLayout3 = null;
        target.popularizeEditTxtGreet = null;
        target.popularizeEditTxtBookname = null;
        target.frameLayout = null;
        target.popularizeEditImgAllLayout = null;
        target.bgShadow = null;
        target.mViewAmount = null;
    }
}
