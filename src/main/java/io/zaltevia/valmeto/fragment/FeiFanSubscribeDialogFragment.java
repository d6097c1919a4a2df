/*
 * Shows a dialog inviting the user to join an open beta, with its text fetched from the server
 * through a presenter that answers via the IView callbacks below. Creating the view binds the
 * widgets, registers on EventBus, wires throttled click handlers and starts the dialog-content
 * request. The received model is kept in mSubscribeModel and read again when VIP state changes,
 * choosing the VIP or non-VIP text. Tapping the action either asks the presenter to join (VIP
 * users) or opens the payment web page. A successful join updates the user record and shows a
 * confirmation dialog.
 */
package io.zaltevia.valmeto.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.valmeto.event.OpenVipEvent;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.mvp.contract.FeiFanSubscribeContract;
import io.zaltevia.valmeto.mvp.presenter.FeiFanSubscribePresenter;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.user.FeifanUserService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeiFanSubscribeDialogFragment extends SkeletonBaseDialogFragment implements FeiFanSubscribeContract.IView {

    @InjectView(R.id.iv_close)
    AppCompatImageView mIvClose;
    @InjectView(R.id.tv_user_name)
    AppCompatTextView mTvUserName;
    @InjectView(R.id.tv_content)
    AppCompatTextView mTvContent;
    @InjectView(R.id.tv_receive)
    AppCompatTextView mTvReceive;

    /**
     * Null until a dialog response with data arrives; setContent needs it set.
     */
    private FeifanSubscribeDialogModel mSubscribeModel;
    private FeiFanSubscribePresenter mPresenter;

    private void initClickListener() {
        // throttleFirst lets the first tap through and drops further taps for two seconds, so a
        // quick double tap cannot send two join requests or open the payment page twice.
        RxView.clicks(mTvReceive)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","参与公测","立即参与");
                        // VIP state is read at tap time, so a user who became VIP after the dialog
                        // opened goes straight to the join request.
                        if ((UserService.getInstance()).isVip()) {
                            mPresenter.onRequestJoinOpenBeta();
                        } else {
                            startActivity(WebViewHelper.createIntentForPayment(getActivity(), FeiFanSubscribeDialogFragment.class.getName(), FeiFanSubscribeDialogFragment.class.getName()));
                        }
                    }
                });

        RxView.clicks(mIvClose)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","参与公测","关闭");
                        dismiss();
                    }
                });
    }

    private void initPresenter() {
        // The presenter is created only here, after the click handlers are wired. The handlers
        // read mPresenter only when tapped, by which time it is set.
        mPresenter = new FeiFanSubscribePresenter(this, (BaseActivity) getActivity());
        mPresenter.onRequestSubscribeDialog();
    }

    /**
     * Adds the dialog by tag without a container. commitAllowingStateLoss lets this run even after
     * the activity has saved its state, at the cost that the add may be lost on restore.
     */
    public static void launch(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        FeiFanSubscribeDialogFragment dialog = (FeiFanSubscribeDialogFragment) Fragment.instantiate(activity, FeiFanSubscribeDialogFragment.class.getName(), bundle);
        fm.beginTransaction().add(dialog, "FeiFanSubscribeDialogFragment").commitAllowingStateLoss();
    }

    /**
     * Returns an instance that is not yet shown, with empty arguments; the caller must add or show
     * it.
     */
    public static FeiFanSubscribeDialogFragment newInstance() {
        Bundle args = new Bundle();

        FeiFanSubscribeDialogFragment fragment = new FeiFanSubscribeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the content and button text by UserService VIP state; must not run before
     * mSubscribeModel is set.
     */
    private void setContent() {
        if ((UserService.getInstance()).isVip()) {
            mTvContent.setText(mSubscribeModel.getVipContent());
            mTvReceive.setText(mSubscribeModel.getVipButtonText());
        } else {
            mTvContent.setText(mSubscribeModel.getContent());
            mTvReceive.setText(mSubscribeModel.getButtonText());
        }
    }

    private void showSubscribeSuccessDialog() {
        // The confirmation is shown on the host activity, and the caller dismisses this fragment
        // right after.
        DialogUtils.showSingleChoiceDialog(getActivity(), "恭喜您！", "已获得「非凡精读馆」全部好书", "去听书", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Tells other subscribers the subscription went through, then reloads the play
                // list for the user's new role before closing the confirmation.
                EventBus.getDefault().post(new FeiFanSubscribeEvent());
                (FeifanPlayListManager.getInstance()).refreshListWithUserRole();
                dialogInterface.dismiss();
            }
        }, false);
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fei_fan_subscribe, container, false);
        // Binding must come first, because the click setup and the presenter callbacks touch the
        // injected fields.
        ButterKnife.inject(this, view);
        // Paired with unregister in onDestroyView, so openVipSuccessEvent does not run after the
        // views have been reset.
        EventBus.getDefault().register(this);
        // Lets long content scroll inside the text view.
        mTvContent.setMovementMethod(new ScrollingMovementMethod());
        initClickListener();
        initPresenter();
        SensorDataWrapper.appPopWindowShow("非凡公测","参与公测");
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    public void onResponseJoinFeifanOpenBetaFailed(Throwable error) {
        ShowToast.Short(getActivity(), error.getMessage());
    }

    public void onResponseJoinFeifanOpenBetaSuccess(BaseJavaResponseModel<FeifanSubscribeModel> responseModel) {
        // The join counts as done only when data is present and its VIP flag is set. Either branch
        // closes the dialog.
        if (responseModel.getData() != null && responseModel.getData().isVipFlag()) {
            (FeifanUserService.getInstance()).updateUserBean(responseModel.getData());
            showSubscribeSuccessDialog();
            dismiss();
        } else {
            ShowToast.Short(getActivity(), "您现在还不能领取非凡内容，请重新进入页面尝试");
            dismiss();
        }
    }

    public void onResponseSubscribeDialogFailed(Throwable error) {
        ShowToast.Short(getActivity(), error.getMessage());
    }

    public void onResponseSubscribeDialogSuccess(BaseJavaResponseModel<FeifanSubscribeDialogModel> responseModel) {
        // With no data the layout keeps its default text and mSubscribeModel stays null.
        if (responseModel.getData() == null) return;
        mSubscribeModel = responseModel.getData();
        setContent();
        // Logged-in users get their name formatted into the string resource; others get a fixed
        // greeting.
        mTvUserName.setText(UserService.getInstance().isLoggedIn() ? String.format(getString(R.string.user_name_book_friend), (UserService.getInstance().getUserBean()).getUsername()) : "亲爱的书友");
    }

    protected boolean onShowDialogWindowAnimations() {
        return false;
    }

    @Subscribe
    public void openVipSuccessEvent(OpenVipEvent event) {
        if ((FeifanUserService.getInstance()).isVip()) dismiss();
        else if (mSubscribeModel != null) setContent();
    }
}
