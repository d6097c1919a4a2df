/*
 * A three-step progress view that inflates view_small_target_activity, fills each step's name and
 * gift text from a TaskInfoModel list and lights steps and a progress bar from a step count.
 * setListenBookTaskInfo applies the progress first and then the texts; setProgress can also be
 * called alone for later updates. Clicks on the third gift text are throttled and forwarded to
 * OnLessonClickListener with whether the third step is lit.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TaskInfoModel;
import io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 小目标活动听3个课的进度展示view
 * {@link SmallTargetActivityView#setProgress(int)}
 */
public class SmallTargetActivityView extends ConstraintLayout {

    /**
     * Set once in the constructor by initLayout; every later method reads child views through it.
     */
    private ViewSmallTargetActivityBinding mBinding;

    private OnLessonClickListener mOnLessonClickListener;

    public SmallTargetActivityView(Context context) {
        this(context, null);
    }

    public SmallTargetActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTargetActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_small_target_activity, this, true);
        // throttleFirst passes the first click and drops any others in the next 1000 ms, so a
        // double tap reaches onGiftClick once.
        RxView.clicks(mBinding.tvTingStep3Gift)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onGiftClick);
    }

    /**
     * The Unit from RxBinding carries nothing and is ignored; the value sent is ivTingStep3's
     * selected state, which setProgress sets true only for progress 3.
     */
    private void onGiftClick(Unit unit) throws Exception {
        if (mOnLessonClickListener != null && mBinding.ivTingStep3 != null) {
            mOnLessonClickListener.onLessonClick(mBinding.ivTingStep3.isSelected());
        }
    }

    public void setListenBookTaskInfo(List<TaskInfoModel> data, int progress) {
        setProgress(progress);
        // With null or fewer than three items the texts stay as they were while the progress is
        // still applied; items past the third are never read.
        if (data != null && data.size() >= 3) {
            TaskInfoModel taskInfoModel1 = data.get(0);
            TaskInfoModel taskInfoModel2 = data.get(1);
            TaskInfoModel taskInfoModel3 = data.get(2);
            mBinding.tvTingStep1.setText(taskInfoModel1.getName());
            mBinding.tvTingStep2.setText(taskInfoModel2.getName());
            mBinding.tvTingStep3.setText(taskInfoModel3.getName());
            mBinding.tvTingStep1Gift.setText(taskInfoModel1.getMarketText());
            mBinding.tvTingStep2Gift.setText(taskInfoModel2.getMarketText());
            // Only the third gift text is underlined, over its full length.
            SpannableString giftText = new SpannableString(taskInfoModel3.getMarketText());
            giftText.setSpan(new UnderlineSpan(), 0, giftText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.tvTingStep3Gift.setText(giftText);
        }
    }

    /**
     * 设置听课进度：1代表25%，2代表75%，3代表100%，其他值代表0%
     */
    public void setProgress(int progress) {
        // Returns with no change if the binding has not been inflated.
        if (mBinding == null) {
            return;
        }
        // Maps a step count to a bar value: 1 gives 25, 2 gives 75, 3 gives 100 and shows the
        // finish tag; 0, negatives or anything above 3 give 0 with nothing lit. Each branch sets
        // all six selected flags, so moving to a lower count also unlights the later steps.
        switch (progress) {
            case 1:
                // 25%
                mBinding.progressBarTing.setProgress(25);
                mBinding.tvFinishTag.setVisibility(View.GONE);
                // 听课名称
                mBinding.tvTingStep1.setSelected(true);
                mBinding.tvTingStep2.setSelected(false);
                mBinding.tvTingStep3.setSelected(false);
                // 听课点亮图标
                mBinding.ivTingStep1.setSelected(true);
                mBinding.ivTingStep2.setSelected(false);
                mBinding.ivTingStep3.setSelected(false);
                break;
            case 2:
                // 75%
                mBinding.progressBarTing.setProgress(75);
                mBinding.tvFinishTag.setVisibility(View.GONE);
                // 听课名称
                mBinding.tvTingStep1.setSelected(true);
                mBinding.tvTingStep2.setSelected(true);
                mBinding.tvTingStep3.setSelected(false);
                // 听课点亮图标
                mBinding.ivTingStep1.setSelected(true);
                mBinding.ivTingStep2.setSelected(true);
                mBinding.ivTingStep3.setSelected(false);
                break;
            case 3:
                // 100%
                mBinding.progressBarTing.setProgress(100);
                mBinding.tvFinishTag.setVisibility(View.VISIBLE);
                // 听课名称
                mBinding.tvTingStep1.setSelected(true);
                mBinding.tvTingStep2.setSelected(true);
                mBinding.tvTingStep3.setSelected(true);
                // 听课点亮图标
                mBinding.ivTingStep1.setSelected(true);
                mBinding.ivTingStep2.setSelected(true);
                mBinding.ivTingStep3.setSelected(true);
                break;
            default:
                // 0%
                mBinding.progressBarTing.setProgress(0);
                mBinding.tvFinishTag.setVisibility(View.GONE);
                // 听课名称
                mBinding.tvTingStep1.setSelected(false);
                mBinding.tvTingStep2.setSelected(false);
                mBinding.tvTingStep3.setSelected(false);
                // 听课点亮图标
                mBinding.ivTingStep1.setSelected(false);
                mBinding.ivTingStep2.setSelected(false);
                mBinding.ivTingStep3.setSelected(false);
                break;
        }
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        mOnLessonClickListener = listener;
    }

    /**
     * lessonSelected mirrors ivTingStep3.isSelected() at the moment of the click.
     */
    public interface OnLessonClickListener {
        void onLessonClick(boolean lessonSelected);
    }
}
