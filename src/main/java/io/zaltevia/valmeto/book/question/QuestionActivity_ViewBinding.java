/*
 * Generated ButterKnife binding that finds the fragment container, the creating image and the
 * creating layout in the activity's decor view and assigns them to QuestionActivity's public
 * fields. Utils.findRequiredViewAsType throws when an id is missing or has the wrong type, so the
 * layout must contain all three. unbind() sets those fields back to null and throws if it is
 * called a second time.
 */
package io.zaltevia.valmeto.book.question;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class QuestionActivity_ViewBinding implements Unbinder {
    private QuestionActivity target;

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target) {
        // With no source view given, lookup runs over the window's decor view, which holds the
        // content set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
        this.target = target;
        target.FlFragmentContainer = Utils.findRequiredViewAsType(source,R.id.fragment_container, "field 'FlFragmentContainer'", FrameLayout.class);
        target.IvCreating = Utils.findRequiredViewAsType(source, R.id.iv_creating, "field 'IvCreating'", AppCompatImageView.class);
        target.ClCreatingBooklist = Utils.findRequiredViewAsType(source, R.id.cl_creating_booklist, "field 'ClCreatingBooklist'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.FlFragmentContainer = null;
        target.IvCreating = null;
        target.ClCreatingBooklist = null;
    }
}
