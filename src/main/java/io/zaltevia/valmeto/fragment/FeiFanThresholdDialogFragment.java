/*
 * Shows a dialog urging the user to pay. Its text is loaded from the server by a presenter and
 * filled in by onResponseThresholdDialogSuccess. Creating the view binds the widgets, wires the
 * click handlers, then starts the request. Both the pay button and the close icon dismiss the
 * dialog. Before that, if the do-not-prompt checkbox is ticked, each logs an extra event and calls
 * onRequestCloseThresholdDialog on the presenter. The pay button also opens the payment web page.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.mvp.contract.FeiFanThresholdContract;
import io.zaltevia.valmeto.mvp.presenter.FeiFanThresholdPresenter;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

public class FeiFanThresholdDialogFragment extends SkeletonBaseDialogFragment implements FeiFanThresholdContract.IView {

    @InjectView(R.id.iv_close)
    AppCompatImageView mIvClose;
    @InjectView(R.id.tv_user_name)
    AppCompatTextView mTvUserName;
    @InjectView(R.id.tv_content)
    AppCompatTextView mTvContent;
    @InjectView(R.id.tv_open_vip)
    AppCompatTextView mTvOpenVip;
    @InjectView(R.id.ck_not_prompt)
    AppCompatCheckBox mCkNotPrompt;
    @InjectView(R.id.tv_not_prompt)
    AppCompatTextView mTvNotPrompt;
    @InjectView(R.id.ll_not_prompt)
    LinearLayoutCompat mLlNotPrompt;

    /**
     * Set in initPresenter during onCreateView; the click handlers read it only when tapped.
     */
    private FeiFanThresholdPresenter mPresenter;

    private void initClickListener() {
        RxView.clicks(mTvOpenVip)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","非凡付费365","确认按钮");
                        // The checkbox is read at tap time, so it counts however it was toggled,
                        // directly or through the row.
                        if (mCkNotPrompt.isChecked()){
                            SensorDataWrapper.appPopWindowClick("非凡公测","非凡付费365","取消按钮");
                            mPresenter.onRequestCloseThresholdDialog();
                        }
                        // The payment page opens whether or not the box was ticked, and the dialog
                        // closes right after starting it.
                        startActivity(WebViewHelper.createIntentForPayment(getActivity(), FeiFanSubscribeDialogFragment.class.getName(), FeiFanSubscribeDialogFragment.class.getName()));
                        dismiss();
                    }
                });

        RxView.clicks(mIvClose)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","非凡付费365","关闭");
                        if (mCkNotPrompt.isChecked()){
                            SensorDataWrapper.appPopWindowClick("非凡公测","非凡付费365","取消按钮");
                            mPresenter.onRequestCloseThresholdDialog();
                        }
                        dismiss();
                    }
                });

        RxView.clicks(mLlNotPrompt)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Tapping the row view flips the checkbox state.
                        mCkNotPrompt.setChecked(!mCkNotPrompt.isChecked());
                    }
                });
    }

    private void initPresenter() {
        mPresenter = new FeiFanThresholdPresenter(this, (BaseActivity) getActivity());
        mPresenter.onRequestThresholdDialog();
    }

    /**
     * Adds the dialog by tag with no container. commitAllowingStateLoss means a call after the
     * activity saved its state does not throw, though the add may be lost on restore.
     */
    public static void launch(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        FeiFanThresholdDialogFragment dialog = (FeiFanThresholdDialogFragment) Fragment.instantiate(activity, FeiFanThresholdDialogFragment.class.getName(), bundle);
        fm.beginTransaction().add(dialog, "FeiFanThresholdDialogFragment").commitAllowingStateLoss();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fei_fan_threshold, container, false);
        // Binding comes first, since initClickListener subscribes to the injected views.
        ButterKnife.inject(this, view);
        initClickListener();
        initPresenter();
        SensorDataWrapper.appPopWindowShow("非凡公测","非凡付费365");
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void onResponseThresholdDialogFailed(Throwable error) {
        ShowToast.Short(getActivity(), error.getMessage());
    }

    public void onResponseThresholdDialogSuccess(BaseJavaResponseModel<FeifanThresholdDialogModel> responseModel) {
        // With no data the layout keeps its default text.
        if (responseModel.getData() == null) return;
        FeifanThresholdDialogModel thresholdDialogModel = responseModel.getData();
        // Reads the user bean's name with no login check, so a user bean must exist when this
        // response arrives.
        mTvUserName.setText(String.format(getString(R.string.user_name_book_friend), (UserService.getInstance().getUserBean()).getUsername()));
        mTvContent.setText(thresholdDialogModel.getContent());
        mTvOpenVip.setText(thresholdDialogModel.getButtonText());
    }

    /**
     * Returns false for the base class hook of this name.
     */
    protected boolean onShowDialogWindowAnimations() {
        return false;
    }
}
