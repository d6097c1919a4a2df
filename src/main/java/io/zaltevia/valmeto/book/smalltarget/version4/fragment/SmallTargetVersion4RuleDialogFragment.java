/*
 * Shows a centered rule dialog whose two texts, a rule body and a remark, come from the fragment
 * arguments that launch writes. onCreateView inflates the binding and then initView reads those
 * arguments, fills both text views, wires the close icon and logs a load event. The size and dim
 * overrides set the window to half the screen height and 76% of its width.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4RuleBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

public class SmallTargetVersion4RuleDialogFragment extends SkeletonBaseDialogFragment {
    /**
     * These keys are shared by launch, which writes them, and initView, which reads them, so both
     * sides must keep the same strings.
     */
    public static final String RULE_CONTENT = "rule_content";
    public static final String RULE_REMARK = "rule_remark";

    private FragmentSmallTargetVersion4RuleBinding mBinding;

    /**
     * dismissAllowingStateLoss does not throw if the close happens after the host saved its state.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Without arguments, for example when built without launch, the dialog closes at once
        // instead of showing empty text.
        if (null == bundle) {
            dismissAllowingStateLoss();
            return;
        }
        String ruleContent = bundle.getString(RULE_CONTENT);
        String ruleRemark = bundle.getString(RULE_REMARK);
        mBinding.tvRuleContent.setText(ruleContent);
        mBinding.tvRuleRemark.setText(ruleRemark);
        mBinding.ivClose.setOnClickListener((View v) -> onCloseClick(v));

        //数据埋点
        SensorDataWrapper.smallTargetVersion4PopLoad("活动规则");
    }


    public static void launch(AppCompatActivity activity, String ruleContent, String ruleRemark) {
        SmallTargetVersion4RuleDialogFragment fragment = new SmallTargetVersion4RuleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RULE_CONTENT, ruleContent);
        bundle.putString(RULE_REMARK, ruleRemark);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4RuleFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned root itself. initView
        // needs mBinding, so it must run after this line.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_target_version4_rule, container, false);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding stays null if onCreateView never ran.
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public int onSetDialogHeight() {
        int height = SystemUtil.getScreenHeight(BlankJUtils.getApp());
        // The cast truncates, so a 1999 px screen gives 999.5 and then 999.
        return (int) (height * 0.5);
    }

    @Override
    public int onSetDialogWidth() {
        int width = SystemUtil.getScreenWidth(BlankJUtils.getApp());
        // A 1080 px wide screen gives 820.8, which becomes 820.
        return (int) (width * 0.76);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }
}
