/*
 * Shows the paid-365 purchase prompt. onCreateView binds the views, wires the click handlers, then
 * creates the presenter and requests the dialog copy, which the success callback writes into the
 * name, content and button views. Confirm and close both check the "do not prompt" box; when it is
 * checked they log an extra event and ask the presenter to close the threshold dialog. Confirm
 * then opens the VIP pay page, and both dismiss. Unlike the subscribe dialog, clicks are not
 * throttled and nothing registers on EventBus.
 */
package io.zaltevia.app.feifan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanThresholdContract;
import io.zaltevia.app.feifan.mvp.presenter.FeiFanThresholdPresenter;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

/**
 * @ Description：非凡付费365弹窗购买
 */
public class FeiFanThresholdDialogFragment extends SkeletonBaseDialogFragment implements FeiFanThresholdContract.IView {
    /**
     * These seven view fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView.
     */
    @BindView(R2.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R2.id.tv_user_name)
    public AppCompatTextView mTvUserName;
    @BindView(R2.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R2.id.tv_open_vip)
    public AppCompatTextView mTvOpenVip;
    /**
     * The checkbox state is read only when confirm or close is tapped; tapping the surrounding row
     * also flips it.
     */
    @BindView(R2.id.ck_not_prompt)
    public AppCompatCheckBox mCkNotPrompt;
    @BindView(R2.id.tv_not_prompt)
    public AppCompatTextView mTvNotPrompt;
    @BindView(R2.id.ll_not_prompt)
    public LinearLayoutCompat mLlNotPrompt;

    /**
     * Created in initPresenter; it handles the copy request and the close request.
     */
    private FeiFanThresholdPresenter mPresenter;
    private Unbinder unbinder;

    private void initClickListener() {
        // No throttle is applied, so each tap runs this handler.
        RxView.clicks(mTvOpenVip).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SensorDataWrapper.appPopWindowClick("非凡公测", "非凡付费365", "确认按钮");
                // The close request is issued before the pay page opens and the dialog dismisses.
                if (mCkNotPrompt.isChecked()) {
                    SensorDataWrapper.appPopWindowClick("非凡公测", "非凡付费365", "取消按钮");
                    mPresenter.onRequestCloseThresholdDialog();
                }
                // Passes the subscribe dialog's class name as both source arguments, the same
                // values that dialog itself uses.
                VipPagerHelper.launchVipPayPage((AppCompatActivity) getActivity(), FeiFanSubscribeDialogFragment.class.getName(), FeiFanSubscribeDialogFragment.class.getName(), "", 0);
                dismiss();
            }
        });
        RxView.clicks(mIvClose).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SensorDataWrapper.appPopWindowClick("非凡公测", "非凡付费365", "关闭");
                if (mCkNotPrompt.isChecked()) {
                    SensorDataWrapper.appPopWindowClick("非凡公测", "非凡付费365", "取消按钮");
                    mPresenter.onRequestCloseThresholdDialog();
                }
                dismiss();
            }
        });
        RxView.clicks(mLlNotPrompt).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Toggling from the row lets a tap anywhere on it, label included, change the
                // checkbox.
                mCkNotPrompt.setChecked(!mCkNotPrompt.isChecked());
            }
        });
    }

    private void initPresenter() {
        // The host activity is cast to BaseActivity, so a host of any other type throws
        // ClassCastException here.
        mPresenter = new FeiFanThresholdPresenter(this, (BaseActivity) getActivity());
        mPresenter.onRequestThresholdDialog();
    }

    /**
     * Accepts any FragmentActivity and adds the dialog by tag with commitAllowingStateLoss, so the
     * call does not throw after state is saved.
     */
    public static void launch(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        Fragment fragment = Fragment.instantiate(activity, FeiFanThresholdDialogFragment.class.getName(), args);
        fragmentManager.beginTransaction().add(fragment, "FeiFanThresholdDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public boolean onShowDialogWindowAnimations() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fei_fan_threshold, container, false);
        // Binding precedes the listeners and presenter because both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initClickListener();
        initPresenter();
        SensorDataWrapper.appPopWindowShow("非凡公测","非凡付费365");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only unbinding is needed here, since this dialog never registers on EventBus.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResponseThresholdDialogFailed(Throwable throwable) {
        ShowToast.Short(getActivity(),throwable.getMessage());
    }

    @Override
    public void onResponseThresholdDialogSuccess(BaseJavaResponseModel<FeifanThresholdDialogModel> baseJavaResponseModel) {
        // With null data the layout's default text stays in place.
        if (baseJavaResponseModel.getData() ==null ){
            return;
        }
        FeifanThresholdDialogModel model = baseJavaResponseModel.getData();
        // The greeting is formatted with the username from UserService's current user bean.
        mTvUserName.setText(String.format(getString(R.string.user_name_book_friend),UserService.getInstance().getUserBean().getUsername()));
        mTvContent.setText(model.getContent());
        mTvOpenVip.setText(model.getButtonText());
    }
}
