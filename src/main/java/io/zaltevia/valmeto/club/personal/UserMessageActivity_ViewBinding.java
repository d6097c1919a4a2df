/*
 * Binds the views of UserMessageActivity's profile screen and routes their clicks. The constructor
 * finds each required view in the root and stores it in the activity field. For clickable rows it
 * installs a listener that calls the matching activity method and keeps the view in a private
 * field. unbind clears the activity's fields and then uses those private fields to detach the
 * listeners, so a private copy must be set for every listener that is attached. The binder holds
 * the target reference until unbind is called once.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class UserMessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind, which uses it to detect a second call.
     */
    private UserMessageActivity target;

    /**
     * Private copies of the eleven clicked views. They are kept only so unbind can remove their
     * listeners, including for the avatar row, which has no activity field.
     */
    private View rlIntroductionView;
    private View introductionView;
    private View nickNameView;
    private View genderView;
    private View birthdayView;
    private View interestView;
    private View educationView;
    private View marryView;
    private View occupationView;
    private View locationView;
    private View avatarLayoutView;

    @UiThread
    public UserMessageActivity_ViewBinding(UserMessageActivity target) {
        // Uses the decor view as root, so the activity's content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMessageActivity_ViewBinding(UserMessageActivity target, View source) {
        this.target = target;

        // A missing id throws an exception whose message contains the description string.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.activity_user_message_tv_introduction, "field 'mTvIntroduction'", AppCompatTextView.class);
        // The introduction row is first looked up as a plain View, so the same reference can be
        // cast for the field and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.activity_user_message_rl_introduction, "field 'mRlIntroduction' and method 'onClickEditIntroduction'");
        target.mRlIntroduction = Utils.castView(view, R.id.activity_user_message_rl_introduction, "field 'mRlIntroduction'", RelativeLayout.class);
        rlIntroductionView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one is handled, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditIntroduction();
            }
        });
        // The local view is reused for each row, so its value is copied to the private field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.vIntroduction, "field 'vIntroduction' and method 'onClickIntroduction'");
        target.vIntroduction = view;
        introductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIntroduction();
            }
        });
        view = Utils.findRequiredView(source, R.id.vNickName, "field 'vNickName' and method 'onClickUserName'");
        target.vNickName = view;
        nickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserName();
            }
        });
        // The user number row is bound without a click handler, so it has no private copy and no
        // listener to remove.
        target.vUserNo = Utils.findRequiredView(source, R.id.vUserNo, "field 'vUserNo'");
        view = Utils.findRequiredView(source, R.id.vGender, "field 'vGender' and method 'onClickGender'");
        target.vGender = view;
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.vBirthday, "field 'vBirthday' and method 'onClickDoB'");
        target.vBirthday = view;
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDoB();
            }
        });
        view = Utils.findRequiredView(source, R.id.vInterest, "field 'vInterest' and method 'onClickInterest'");
        target.vInterest = view;
        interestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInterest();
            }
        });
        view = Utils.findRequiredView(source, R.id.vEducation, "field 'vEducation' and method 'onClickEducation'");
        target.vEducation = view;
        educationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEducation();
            }
        });
        view = Utils.findRequiredView(source, R.id.vMarry, "field 'vMarry' and method 'onClickMaritalStatus'");
        target.vMarry = view;
        marryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMaritalStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.vOccupation, "field 'vOccupation' and method 'onClickOccupation'");
        target.vOccupation = view;
        occupationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOccupation();
            }
        });
        view = Utils.findRequiredView(source, R.id.vLocation, "field 'vLocation' and method 'onClickCommonAddress'");
        target.vLocation = view;
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommonAddress();
            }
        });
        // The avatar row is bound only for its click; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClickAvatar'");
        avatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAvatar();
            }
        });
    }

    /**
     * Clears the fourteen activity fields, then detaches all eleven listeners and drops the
     * private references. It throws if called twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.avatar = null;
        target.mTvIntroduction = null;
        target.mRlIntroduction = null;
        target.vIntroduction = null;
        target.vNickName = null;
        target.vUserNo = null;
        target.vGender = null;
        target.vBirthday = null;
        target.vInterest = null;
        target.vEducation = null;
        target.vMarry = null;
        target.vOccupation = null;
        target.vLocation = null;

        // Listeners can still be removed after the fields are cleared because the private copies
        // keep the views.
        rlIntroductionView.setOnClickListener(null);
        rlIntroductionView = null;
        introductionView.setOnClickListener(null);
        introductionView = null;
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        interestView.setOnClickListener(null);
        interestView = null;
        educationView.setOnClickListener(null);
        educationView = null;
        marryView.setOnClickListener(null);
        marryView = null;
        occupationView.setOnClickListener(null);
        occupationView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        avatarLayoutView.setOnClickListener(null);
        avatarLayoutView = null;
    }
}
