/*
 * Renders one step of the small target progress bar: a point or done star, connecting lines on
 * both sides, a label and, on the last step, a gift badge. The constructor inflates the step
 * layout and caches its child views. The owning progress view sizes each item with setParams and
 * then calls setStepSelect or setStepUnSelect to restyle it. Step 0 hides its left line and is
 * labelled 未开始. Later steps show 学N本, where N is the step index.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.valmeto.R;

public class SmallTargetNewProgressViewItem extends LinearLayoutCompat {


    /**
     * Child views cached once by addView and reused on every restyle.
     */
    private View rootView;
    private AppCompatImageView ivPoint;
    private View vLeftLine;
    private View vRightLine;
    private AppCompatTextView tvContent;
    private AppCompatTextView tvReward;
    private AppCompatImageView mIvDoneStar;

    public SmallTargetNewProgressViewItem(Context context) {
        super(context);
        addView();
    }

    public void addView() {
        // The layout is inflated without a parent and attached as this item's only child.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_smalltarget_new_progress_item, null);
        addView(rootView);
        ivPoint = rootView.findViewById(R.id.ivPoint);
        vLeftLine = rootView.findViewById(R.id.vLeftLine);
        vRightLine = rootView.findViewById(R.id.vRightLine);
        tvContent = rootView.findViewById(R.id.tvContent);
        tvReward = rootView.findViewById(R.id.tvReward);
        mIvDoneStar = rootView.findViewById(R.id.iv_done_star);
    }

    public void setParams() {
        // The cast assumes the parent is a LinearLayoutCompat, which holds inside
        // SmallTargetNewProgressView. Width 0 with weight 1 gives the four steps equal shares of
        // the row.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
    }

    /**
     * Styles a reached step: yellow lines, default text colour and a done star, or the enabled
     * gift on the last step. isCurrent turns the right line pale, marking where finished progress
     * ends.
     */
    public void setStepSelect(int current, boolean isCurrent, boolean isLastStep) {
        // The first step has no left neighbour, so its left line is hidden while the right line
        // still joins it to step 1.
        if (current == 0) {
            vLeftLine.setVisibility(View.INVISIBLE);
            vRightLine.setVisibility(View.VISIBLE);
            ivPoint.setVisibility(View.VISIBLE);
            tvContent.setText("未开始");
            ivPoint.setVisibility(View.GONE);
            mIvDoneStar.setVisibility(View.VISIBLE);
            tvReward.setVisibility(View.GONE);
            tvContent.setTextColor(getResources().getColor(R.color.default_text));
            if (isCurrent) {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.color_FEF5CB));
            } else {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
            }
        } else {
            // The last step has no right neighbour, so its right line is hidden and the gift badge
            // replaces the star.
            if (isLastStep) {
                vLeftLine.setVisibility(View.VISIBLE);
                vRightLine.setVisibility(View.INVISIBLE);
                tvContent.setText("学" + current + "本");
                tvReward.setVisibility(View.VISIBLE);
                tvReward.setBackgroundResource(R.mipmap.icon_target_gift_enable);
                ivPoint.setVisibility(View.GONE);
                mIvDoneStar.setVisibility(View.GONE);
                vLeftLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                tvContent.setTextColor(getResources().getColor(R.color.default_text));
            } else {
                // A middle step shows both lines with a yellow left line; its right line is pale
                // only when it is the current step.
                vLeftLine.setVisibility(View.VISIBLE);
                vLeftLine.setVisibility(View.VISIBLE);
                vRightLine.setVisibility(View.VISIBLE);
                ivPoint.setVisibility(View.GONE);
                tvContent.setText("学" + current + "本");
                tvReward.setVisibility(View.GONE);
                mIvDoneStar.setVisibility(View.VISIBLE);
                tvContent.setTextColor(getResources().getColor(R.color.default_text));
                vLeftLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                if (isCurrent) {
                    vRightLine.setBackgroundColor(getResources().getColor(R.color.color_FEF5CB));
                } else {
                    vRightLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                }
            }
        }
    }

    /**
     * Draws an unreached step with pale lines and grey text; the last step shows the disabled
     * gift. Step 0 keeps its hidden left line and not-started label here too, since setCurrSelect
     * leaves it unselected when finishSize is negative.
     */
    public void setStepUnSelect(int current, boolean isLastStep) {

        // The last unreached step keeps its gift badge, but with the disabled image and a pale
        // left line.
        if (isLastStep) {
            vLeftLine.setVisibility(View.VISIBLE);
            vRightLine.setVisibility(View.INVISIBLE);
            ivPoint.setVisibility(View.GONE);
            tvContent.setText("学" + current + "本");
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setBackgroundResource(R.mipmap.icon_target_gift_disable);
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.color_FEF5CB));
            tvContent.setTextColor(getResources().getColor(R.color.color_DDDDDD));
        } else {
            // Non-last steps show the light-yellow point instead of the star, with both lines
            // pale; step 0 again hides its left line.
            vLeftLine.setVisibility(current == 0 ? View.INVISIBLE : View.VISIBLE);
            vRightLine.setVisibility(View.VISIBLE);
            ivPoint.setVisibility(View.VISIBLE);
            tvContent.setText(current == 0 ? "未开始" : "学" + current + "本");
            tvReward.setVisibility(View.GONE);
            ivPoint.setImageResource(R.drawable.small_target_point_lightyellow);
            tvContent.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.color_FEF5CB));
            vRightLine.setBackgroundColor(getResources().getColor(R.color.color_FEF5CB));
        }
    }

    /**
     * Every constructor builds the child views right away, so the cached fields are set before any
     * styling call.
     */
    public SmallTargetNewProgressViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    public SmallTargetNewProgressViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView();
    }
}
