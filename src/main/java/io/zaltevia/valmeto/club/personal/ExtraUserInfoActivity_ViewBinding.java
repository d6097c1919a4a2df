/*
 * Connects ExtraUserInfoActivity to its layout. The constructor finds each view by id, assigns
 * seven of them to the activity's public fields and attaches debouncing click listeners to five
 * row layouts that forward to the matching onClick method. unbind reverses this by nulling the
 * activity's fields and removing the listeners; it works once, and a second call throws
 * IllegalStateException. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class ExtraUserInfoActivity_ViewBinding implements Unbinder {
    private ExtraUserInfoActivity target;

    /**
     * Row views are kept so unbind can remove their listeners.
     */
    private View genderLayoutView;
    private View dobLayoutView;
    private View occupationLayoutView;
    private View maritalStatusLayoutView;
    private View interestLayoutView;

    @UiThread
    public ExtraUserInfoActivity_ViewBinding(ExtraUserInfoActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtraUserInfoActivity_ViewBinding(final ExtraUserInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or of
        // the wrong type, so the layout must contain all seven ids.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", AppCompatTextView.class);
        target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", AppCompatTextView.class);
        target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", AppCompatTextView.class);
        target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", AppCompatTextView.class);
        target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", AppCompatTextView.class);

        genderLayoutView = Utils.findRequiredView(source, R.id.gender_layout, "method 'onClickGender'");
        // A debouncing listener ignores clicks that follow in quick succession, so a double tap
        // does not open two dialogs.
        genderLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickGender();
            }
        });

        dobLayoutView = Utils.findRequiredView(source, R.id.dob_layout, "method 'onClickDoB'");
        dobLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDoB();
            }
        });

        occupationLayoutView = Utils.findRequiredView(source, R.id.occupation_layout, "method 'onClickOccupation'");
        occupationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOccupation();
            }
        });

        maritalStatusLayoutView = Utils.findRequiredView(source, R.id.marital_status_layout, "method 'onClickMaritalStatus'");
        maritalStatusLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMaritalStatus();
            }
        });

        interestLayoutView = Utils.findRequiredView(source, R.id.interest_layout, "method 'onClickInterest'");
        interestLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickInterest();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtraUserInfoActivity target = this.target;
        // target is cleared first, so any later call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleView = null;
        target.avatar = null;
        target.tvGender = null;
        target.tvDob = null;
        target.tvOccupation = null;
        target.tvMaritalStatus = null;
        target.tvInterest = null;

        // Detaching the listeners stops the row views from keeping the activity reachable through
        // their callbacks.
        genderLayoutView.setOnClickListener(null);
        genderLayoutView = null;

        dobLayoutView.setOnClickListener(null);
        dobLayoutView = null;

        occupationLayoutView.setOnClickListener(null);
        occupationLayoutView = null;

        maritalStatusLayoutView.setOnClickListener(null);
        maritalStatusLayoutView = null;

        interestLayoutView.setOnClickListener(null);
        interestLayoutView = null;
    }
}
