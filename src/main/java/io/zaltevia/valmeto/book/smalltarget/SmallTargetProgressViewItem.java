/*
 * A single node of a horizontal reading-progress track, made of a check image, a point marker,
 * left and right connector lines, a label and a reward badge. Each constructor inflates the node's
 * layout once through the no-argument addView. The parent then calls setParams to give the node an
 * equal share of the row. To redraw the node, the caller uses setStepSelect for reached nodes,
 * which are drawn yellow, or setStepUnSelect for unreached nodes, which are drawn gray. Each
 * branch resets visibility, text and colours, so the same node can be switched between states.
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

/**
 * @Description: 小目标阅读进度节点
 */

public class SmallTargetProgressViewItem extends LinearLayoutCompat
{
    /**
     * The inflated node layout, held as this container's child; the other fields are its
     * sub-views.
     */
    private View rootView;
    private AppCompatImageView ivChick;
    private AppCompatImageView ivPoint;
    private View vLeftLine;
    private View vRightLine;
    private AppCompatTextView tvContent;
    private AppCompatTextView tvReward;

    public SmallTargetProgressViewItem(Context context)
    {
        super(context);
        addView();
    }


    public SmallTargetProgressViewItem(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        addView();
    }

    public SmallTargetProgressViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        addView();
    }

    /**
     * Shares the name addView with ViewGroup.addView(View) but takes no argument, and each
     * constructor calls it. Calling it again would inflate and add a second copy and point the
     * fields at that copy.
     */
    public void addView()
    {
        // Inflating with a null root drops the layout_* attributes of the layout's root, so the
        // child gets this container's default layout params instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_smalltarget_progress_item, null);
        addView(rootView);
        ivChick = rootView.findViewById(R.id.ivChick);
        ivPoint = rootView.findViewById(R.id.ivPoint);
        vLeftLine = rootView.findViewById(R.id.vLeftLine);
        vRightLine = rootView.findViewById(R.id.vRightLine);
        tvContent = rootView.findViewById(R.id.tvContent);
        tvReward = rootView.findViewById(R.id.tvReward);
    }

    /**
     * The node must already be attached to a LinearLayoutCompat. Otherwise getLayoutParams returns
     * null, or the cast fails. With width 0 and weight 1 in a horizontal parent, all nodes split
     * the row evenly. For example, five nodes in a 500px row are 100px each.
     */
    public void setParams()
    {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams)this.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
    }

    /**
     * 已完成节点时，才展示打卡动画
     */
    public void setStepSelect(int step, boolean selected, boolean isComplete)
    {
        // INVISIBLE rather than GONE keeps the check's space reserved, so labels don't shift
        // between states.
        if (selected)
        {
            ivChick.setVisibility(VISIBLE);
        }
        else
        {
            ivChick.setVisibility(INVISIBLE);
        }
        // Step 0 is the start node: it has no left line, uses the label "开始" and hides the reward.
        // isComplete is not consulted on this path.
        if (step == 0)
        {
            vLeftLine.setVisibility(INVISIBLE);
            vRightLine.setVisibility(VISIBLE);
            ivPoint.setVisibility(VISIBLE);
            tvContent.setText("开始");
            tvReward.setVisibility(View.GONE);
            ivPoint.setImageResource(R.drawable.small_target_point_yellow);
            tvContent.setTextColor(getResources().getColor(R.color.default_text));
            // The segment leaving the selected node is gray, and the segment leaving an unselected
            // reached node is yellow.
            if (selected)
            {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            }
            else
            {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
            }
        }
        else if (isComplete)
        {
            vLeftLine.setVisibility(VISIBLE);
            vRightLine.setVisibility(INVISIBLE);
            ivPoint.setVisibility(GONE);
            tvContent.setText(step + "本");
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setBackgroundResource(R.drawable.small_target_yellow_round);
            ivPoint.setImageResource(R.drawable.small_target_point_yellow);
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
            tvContent.setTextColor(getResources().getColor(R.color.default_text));

        }
        else
        {
            // A reached middle node gets a yellow left line and both lines visible. Its right line
            // follows the same selected rule as the start node.
            vLeftLine.setVisibility(VISIBLE);
            vLeftLine.setVisibility(VISIBLE);
            vRightLine.setVisibility(VISIBLE);
            ivPoint.setVisibility(VISIBLE);
            tvContent.setText(step + "本");
            tvReward.setVisibility(View.GONE);
            ivPoint.setImageResource(R.drawable.small_target_point_yellow);
            tvContent.setTextColor(getResources().getColor(R.color.default_text));
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
            if (selected)
            {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            }
            else
            {
                vRightLine.setBackgroundColor(getResources().getColor(R.color.default_yellow));
            }
        }
    }

    /**
     * 未完成的节点，不存在打卡动画
     */
    public void setStepUnSelect(int step, boolean isComplete)
    {
        // An unreached node never shows the check.
        ivChick.setVisibility(INVISIBLE);
        // In the complete state the layout matches the reached one, but with a gray badge, a gray
        // line and gray text.
        if (isComplete)
        {
            vLeftLine.setVisibility(VISIBLE);
            vRightLine.setVisibility(INVISIBLE);
            ivPoint.setVisibility(GONE);
            tvContent.setText(step + "本");
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setBackgroundResource(R.drawable.small_target_gray_round);
            ivPoint.setImageResource(R.drawable.small_target_point_gary);
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            tvContent.setTextColor(getResources().getColor(R.color.color_DDDDDD));
        }
        else
        {
            // Here step 0 is handled inline: the left line is hidden and the label is "开始". Any
            // other step gets a number label.
            vLeftLine.setVisibility(step == 0 ? INVISIBLE : VISIBLE);
            vRightLine.setVisibility(VISIBLE);
            ivPoint.setVisibility(VISIBLE);
            tvContent.setText(step == 0 ? "开始" : step + "本");
            tvReward.setVisibility(View.GONE);
            ivPoint.setImageResource(R.drawable.small_target_point_gary);
            tvContent.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            vLeftLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            vRightLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
        }
    }

}
