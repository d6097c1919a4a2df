/*
 * A ConstraintLayout that inflates view_vip_normal and forwards refresh and listener calls to its
 * embedded vstSimple tip view. All its content and click behaviour therefore come from that child.
 */
package io.zaltevia.app.feifan.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.ViewVipNormalBinding;

public class VipNormalTipView extends ConstraintLayout {


    /**
     * Assigned once in init during construction, so it is non-null for every public method.
     */
    private ViewVipNormalBinding mDataBinding;

    public VipNormalTipView(Context context) {
        this(context, null);
    }

    public VipNormalTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so inflation happens exactly once per instance.
     */
    public VipNormalTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Passing true attaches the inflated layout as a child of this view.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_vip_normal, this, true);
    }


    /**
     * 刷新
     */
    public void refresh(AppCompatActivity activity) {
        // The child builds its content from the current user state each time this is called.
        mDataBinding.vstSimple.refresh(activity);
    }

    /**
     * vip点击监听通知
     */
    public void setVipTipListener(VipTipListener vipTipListener) {
        mDataBinding.vstSimple.setVipTipListener(vipTipListener);
    }


}
