/*
 * Shows the open-beta dialog, which lets paying users claim the reading-hall content. onCreateView
 * binds the views, registers on EventBus, wires throttled clicks, then creates the presenter and
 * asks it for the dialog copy. The presenter answers through the IView callbacks, which fill
 * mSubscribeModel and pick VIP or regular text. The receive button either asks the presenter to
 * join the beta (VIP) or opens the VIP pay page. A successful join updates FeifanUserService and
 * shows a congratulation dialog, and an OpenVipEvent either dismisses this dialog or refreshes its
 * text.
 */
package io.zaltevia.app.feifan.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.event.FeiFanSubscribeEvent;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanSubscribeContract;
import io.zaltevia.app.feifan.mvp.presenter.FeiFanSubscribePresenter;
import io.zaltevia.app.feifan.user.FeifanUserService;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.FeifanPlayListManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ Description：非凡公测弹窗，付费用户领取非凡精读馆内容
 */
public class FeiFanSubscribeDialogFragment extends SkeletonBaseDialogFragment implements FeiFanSubscribeContract.IView {

    /**
     * These four view fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are null outside that window.
     */
    @BindView(R2.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R2.id.tv_user_name)
    public AppCompatTextView mTvUserName;
    @BindView(R2.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R2.id.tv_receive)
    public AppCompatTextView mTvReceive;

    /**
     * A new presenter is created in initPresenter each time the view is created, and it serves
     * both the dialog-copy request and the join request.
     */
    private FeiFanSubscribePresenter mPresenter;
    /**
     * Stays null until onResponseSubscribeDialogSuccess stores non-null data; setContent returns
     * early while it is null.
     */
    private FeifanSubscribeDialogModel mSubscribeModel;
    /**
     * Handle returned by ButterKnife.bind; it is released in onDestroyView.
     */
    private Unbinder unbinder;

    private void initClickListener() {
        // throttleFirst lets the first click through and drops the rest for 2 seconds, so taps at
        // 0s, 1s and 2.5s reach the consumer at 0s and 2.5s only.
        RxView.clicks(mTvReceive).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","参与公测","立即参与");
                        // VIP status is checked at click time, so the action follows the user's
                        // current state even if the shown text is older.
                        if (UserService.getInstance().isVip()) { //付费
                         mPresenter.onRequestJoinOpenBeta();
                        }else { //非付费
                            // Non-VIP users go to the pay page, and this class name is passed as
                            // both source arguments; if an OpenVipEvent is posted later,
                            // openVipSuccessEvent re-evaluates the dialog.
                            VipPagerHelper.launchVipPayPage((AppCompatActivity) getActivity(), FeiFanSubscribeDialogFragment.class.getName(), FeiFanSubscribeDialogFragment.class.getName(),"",0);
                        }
                    }
                });
        RxView.clicks(mIvClose).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appPopWindowClick("非凡公测","参与公测","关闭");
                        // Closing only logs the click and dismisses; no request is sent.
                        dismiss();
                    }
                });
    }

    private void initPresenter() {
        // The host activity is cast to BaseActivity, so a host of any other type throws
        // ClassCastException here.
        mPresenter = new FeiFanSubscribePresenter(this, (BaseActivity) getActivity());
        mPresenter.onRequestSubscribeDialog();
    }

    public static void launch(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        Fragment fragment = Fragment.instantiate(activity, FeiFanSubscribeDialogFragment.class.getName(), args);
        // Adds the dialog by tag with commitAllowingStateLoss, so the call does not throw after
        // the activity has saved its state.
        fragmentManager.beginTransaction().add(fragment, "FeiFanSubscribeDialogFragment").commitAllowingStateLoss();
    }

    /**
     * Returns an unattached instance with empty arguments; the caller must add or show it.
     */
    public static FeiFanSubscribeDialogFragment newInstance() {
        Bundle args = new Bundle();
        FeiFanSubscribeDialogFragment fragment = new FeiFanSubscribeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fei_fan_subscribe, container, false);
        // Binding must come first because every later step touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Lets long content scroll inside the text view itself.
        mTvContent.setMovementMethod(new ScrollingMovementMethod());
        initClickListener();
        // The presenter is started last so that its callbacks find views already bound and
        // listeners already set.
        initPresenter();
        SensorDataWrapper.appPopWindowShow("非凡公测","参与公测");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the register call in onCreateView, so each recreated view registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponseJoinFeifanOpenBetaFailed(Throwable throwable) {
        ShowToast.Short(getActivity(),throwable.getMessage());
    }

    @Override
    public void onResponseJoinFeifanOpenBetaSuccess(BaseJavaResponseModel<FeifanSubscribeModel> baseJavaResponseModel) {
        // Null data and a false vipFlag are treated alike: a toast, a dismiss, and no update to
        // the user.
        if (baseJavaResponseModel.getData() ==null || !baseJavaResponseModel.getData().isVipFlag()){
            ShowToast.Short(getActivity(),"您现在还不能领取非凡内容，请重新进入页面尝试");
            dismiss();
            return;
        }
        //更新用户购买
        FeifanUserService.getInstance().updateUserBean(baseJavaResponseModel.getData());
        // The success dialog is requested before this fragment dismisses itself.
        showSubscribeSuccessDialog();
        dismiss();
    }

    @Override
    public void onResponseSubscribeDialogFailed(Throwable throwable) {
        ShowToast.Short(getActivity(),throwable.getMessage());
    }

    @Override
    public void onResponseSubscribeDialogSuccess(BaseJavaResponseModel<FeifanSubscribeDialogModel> baseJavaResponseModel) {
        // With null data, the layout's default text stays and mSubscribeModel stays null, so later
        // setContent calls do nothing.
        if (baseJavaResponseModel.getData() == null) {
            return;
        }
        mSubscribeModel = baseJavaResponseModel.getData();
        setContent();
        // A logged-in user gets the formatted string resource with their username, and anyone else
        // gets a fixed greeting.
        mTvUserName.setText(UserService.getInstance().isLoggedIn() ? String.format(getString(R.string.user_name_book_friend),UserService.getInstance().getUserBean().getUsername()): "亲爱的书友");

    }

    @Override
    public boolean onShowDialogWindowAnimations() {
        return false;
    }

    @Subscribe
    public void openVipSuccessEvent(OpenVipEvent event) {
        // This checks FeifanUserService, while setContent checks UserService; if the Feifan check
        // passes the dialog closes, otherwise its text is chosen again.
        if (FeifanUserService.getInstance().isVip()){
            dismiss();
        }else {
           setContent();
        }

    }

    /**
     * Picks the VIP or regular content and button text from UserService.isVip at the moment of the
     * call.
     */
    private void setContent(){
        //弹窗数据尚未返回
        if (mSubscribeModel == null) {
            return;
        }
        if (UserService.getInstance().isVip()) {
            mTvContent.setText(mSubscribeModel.getVipContent());
            mTvReceive.setText(mSubscribeModel.getVipButtonText());
        } else {
            mTvContent.setText(mSubscribeModel.getContent());
            mTvReceive.setText(mSubscribeModel.getButtonText());
        }
    }

    private void showSubscribeSuccessDialog(){
        DialogUtils.showSingleChoiceDialog(getActivity(), "恭喜您！", "已获得「非凡精读馆」全部好书", "去听书", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //sendbro cast 非凡精读馆首页刷自己
                EventBus.getDefault().post(new FeiFanSubscribeEvent());
                // The button first posts FeiFanSubscribeEvent for subscribers, then refreshes the
                // play list by user role, and then closes the dialog.
                FeifanPlayListManager.getInstance().refreshListWithUserRole();
                dialog.dismiss();
            }
        },false);
    }
}
