/*
 * Abstract binding for the phase-choice dialog. It holds the buy and join-VIP text views and the
 * RecyclerView of phases as final fields, which the Impl's constructor sets once, plus a
 * currentChoice holder. inflate builds the layout with the default component, and bind wraps an
 * already inflated root.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampPhaseModel;

/** Typed handles to the views of R.layout.dialog_camp_phase_choose, and its currentChoice variable (the phase chosen in the list). */
public abstract class DialogCampPhaseChooseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView funcBuy;
    @NonNull
    public final AppCompatTextView funcJoinVip;
    @NonNull
    public final RecyclerView phaseContainer;
    /**
     * Stays null until setVariable receives BR.currentChoice, so getCurrentChoice can return null.
     */
    @Nullable
    protected ObservableField<CampPhaseModel> mCurrentChoice;

    /**
     * The three views arrive in this parameter order; the Impl picks each from its mapped bindings
     * array by slot number, not by this order.
     */
    protected DialogCampPhaseChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView funcBuy,
            AppCompatTextView funcJoinVip,
            RecyclerView phaseContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.funcBuy = funcBuy;
        this.funcJoinVip = funcJoinVip;
        this.phaseContainer = phaseContainer;
    }

    @Nullable
    public ObservableField<CampPhaseModel> getCurrentChoice() {
        return mCurrentChoice;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller must add the view
     * itself.
     */
    @NonNull
    public static DialogCampPhaseChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogCampPhaseChooseBinding>inflateInternal(inflater, R.layout.dialog_camp_phase_choose, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCampPhaseChooseBinding bind(@NonNull View view) {
        return (DialogCampPhaseChooseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_camp_phase_choose);
    }
}
