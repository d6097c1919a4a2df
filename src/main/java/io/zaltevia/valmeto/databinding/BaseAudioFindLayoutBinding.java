/*
 * Abstract binding type for the base_audio_find_layout resource. It holds public final references
 * to 29 views of that layout and offers static factories that either inflate the layout or attach
 * to an already inflated view tree. Each factory ends in ViewDataBinding.bind or inflateInternal
 * with that layout id. The data binding library then builds the concrete subclass, whose
 * constructor casts the mapped views and passes them here in a fixed order. The overloads without
 * a component pass DataBindingUtil's default component to the deprecated overloads, which do the
 * work.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint;

/**
 * This class only carries view references and the factories. The binding lifecycle methods are
 * left to the subclass.
 */
abstract public class BaseAudioFindLayoutBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and read directly by callers in place of a
     * view lookup by id.
     */
    @NonNull
    public final AppCompatImageView acIvCoverView;
    @NonNull
    public final AppCompatImageView acIvLoading;
    @NonNull
    public final AppCompatImageView acIvLoading2;
    @NonNull
    public final AppCompatImageView acIvNext;
    @NonNull
    public final AppCompatImageView acIvPlay;
    @NonNull
    public final AppCompatImageView acIvPlayer2;
    @NonNull
    public final AppCompatImageView acIvPlayerFf15;
    @NonNull
    public final AppCompatImageView acIvPlayerRew15;
    @NonNull
    public final AppCompatImageView acIvPrevious;
    @NonNull
    public final AppCompatTextView acTVTitle;
    @NonNull
    public final AppCompatTextView acTvReadCount;
    @NonNull
    public final AppCompatTextView acTvSummary;
    /**
     * Typed as LinearLayoutCompat, so the view under this id must be one for the subclass cast to
     * succeed.
     */
    @NonNull
    public final LinearLayoutCompat clAudioToolbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlayer2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlayer2Bg;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final AppCompatImageView ivAudioList;
    @NonNull
    public final AppCompatImageView ivDownload;
    @NonNull
    public final LinearLayoutCompat layoutDownload;
    @NonNull
    public final LinearLayoutCompat layoutPlayerSpeed;
    @NonNull
    public final LinearLayoutCompat layoutTimePowerOff;
    @NonNull
    public final LinearLayoutCompat llAudioList;
    /**
     * TextSeekBar and TextSeekBarHint below come from the project's base library. The layout must
     * declare those classes under these ids, or the subclass cast fails.
     */
    @NonNull
    public final TextSeekBar tSbProgress;
    @NonNull
    public final AppCompatTextView textAudioList;
    @NonNull
    public final AppCompatTextView textPlayerRate;
    @NonNull
    public final AppCompatTextView textPowerOff;
    @NonNull
    public final TextSeekBarHint tsBhProgressHint;
    @NonNull
    public final AppCompatTextView tvDownload;
    /**
     * Typed as plain View, so any widget under this id fits.
     */
    @NonNull
    public final View view1;
    /**
     * Parameters are positional and follow the field order. The subclass passes its casts in this
     * same order, so reordering parameters here without changing that call would put views in the
     * wrong fields, or fail to compile where the types differ. _localFieldCount is the number of
     * observable fields to track, and the subclass passes 0.
     */
    public BaseAudioFindLayoutBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount, AppCompatImageView acIvCoverView,
                                         AppCompatImageView acIvLoading,
                                         AppCompatImageView acIvLoading2,
                                         AppCompatImageView acIvNext,
                                         AppCompatImageView acIvPlay,
                                         AppCompatImageView acIvPlayer2,
                                         AppCompatImageView acIvPlayerFf15,
                                         AppCompatImageView acIvPlayerRew15,
                                         AppCompatImageView acIvPrevious,
                                         AppCompatTextView acTVTitle,
                                         AppCompatTextView acTvReadCount,
                                         AppCompatTextView acTvSummary,
                                         LinearLayoutCompat clAudioToolbar,
                                         androidx.constraintlayout.widget.ConstraintLayout clPlayer2,
                                         androidx.constraintlayout.widget.ConstraintLayout clPlayer2Bg,
                                         ConstraintLayout clRoot,
                                         AppCompatImageView ivAudioList,
                                         AppCompatImageView ivDownload,
                                         LinearLayoutCompat layoutDownload,
                                         LinearLayoutCompat layoutPlayerSpeed,
                                         LinearLayoutCompat layoutTimePowerOff,
                                         LinearLayoutCompat llAudioList,
                                         TextSeekBar tSbProgress,
                                         AppCompatTextView textAudioList,
                                         AppCompatTextView textPlayerRate,
                                         AppCompatTextView textPowerOff,
                                         TextSeekBarHint tsBhProgressHint,
                                         AppCompatTextView tvDownload,
                                         View view1) {
        // The superclass is built first with the component, root and field count. The view fields
        // are assigned after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.acIvCoverView=acIvCoverView;
        this.acIvLoading=acIvLoading;
        this.acIvLoading2=acIvLoading2;
        this.acIvNext=acIvNext;
        this.acIvPlay=acIvPlay;
        this.acIvPlayer2=acIvPlayer2;
        this.acIvPlayerFf15=acIvPlayerFf15;
        this.acIvPlayerRew15=acIvPlayerRew15;
        this.acIvPrevious=acIvPrevious;
        this.acTVTitle=acTVTitle;
        this.acTvReadCount=acTvReadCount;
        this.acTvSummary=acTvSummary;
        this.clAudioToolbar=clAudioToolbar;
        this.clPlayer2=clPlayer2;
        this.clPlayer2Bg=clPlayer2Bg;
        this.clRoot=clRoot;
        this.ivAudioList=ivAudioList;
        this.ivDownload=ivDownload;
        this.layoutDownload=layoutDownload;
        this.layoutPlayerSpeed=layoutPlayerSpeed;
        this.layoutTimePowerOff=layoutTimePowerOff;
        this.llAudioList=llAudioList;
        this.tSbProgress=tSbProgress;
        this.textAudioList=textAudioList;
        this.textPlayerRate=textPlayerRate;
        this.textPowerOff=textPowerOff;
        this.tsBhProgressHint=tsBhProgressHint;
        this.tvDownload=tvDownload;
        this.view1=view1;
    }
    public static BaseAudioFindLayoutBinding bind(@NonNull android.view.View view){
        // Delegates to the two-argument bind with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BaseAudioFindLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true the new tree is added to
        // root; with a null root nothing is attached and no parent layout params are applied.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseAudioFindLayoutBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Looks up the binding for base_audio_find_layout on the given view and narrows it. The
        // cast holds while that layout's binding class extends this one.
        return (BaseAudioFindLayoutBinding)bind(component, view, io.zaltevia.valmeto.R.layout.base_audio_find_layout);
    }
    @Deprecated
    @NonNull
    public static BaseAudioFindLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates the layout and binds the resulting tree in one step, returning
        // the ViewDataBinding that the cast narrows.
        return (BaseAudioFindLayoutBinding)inflateInternal(inflater, io.zaltevia.valmeto.R.layout.base_audio_find_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BaseAudioFindLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Shorthand for inflating without a parent, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BaseAudioFindLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Passes a null root and attachToRoot false, so the returned root view has no parent
        // layout params and the caller must add it to a parent itself.
        return (BaseAudioFindLayoutBinding)inflateInternal(inflater, io.zaltevia.valmeto.R.layout.base_audio_find_layout, null, false, component);
    }
}
