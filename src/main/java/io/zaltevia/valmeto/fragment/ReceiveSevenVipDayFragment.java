/*
 * A dialog that offers a VIP grant and claims it by calling AppApi.addVip with the current user's
 * token, either when the user taps the claim button or at once if launched with the claim-now
 * flag. While the request runs a loading dialog is shown. On success the layout swaps to the
 * success state, user info is refreshed, and ReceiveVipEvent is posted if that refresh reports
 * true. On failure a toast is shown and the dialog closes. Every dismissal logs a close event for
 * the host activity type and posts RequestIsFirstGetEvent.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ReceiveSevenVipDayFragment extends SkeletonBaseDialogFragment {
    @BindView(R.id.ivReceiveNow)
    public AppCompatImageView ivReceiveNow;

    @BindView(R.id.ivStudyNow)
    public AppCompatImageView ivStudyNow;

    @BindView(R.id.ivReceiveSuccess)
    public AppCompatImageView ivReceiveSuccess;

    @BindView(R.id.ivImage)
    public AppCompatImageView ivImage;

    @BindView(R.id.btn_close)
    public AppCompatImageView btn_close;

    private Unbinder unbinder;

    /**
     * Holds the addVip subscription so onDestroyView can cancel it; each getVip call overwrites it
     * with the newest subscription.
     */
    private Disposable vipDisposable;

    /**
     * Read from the "intent_key1" argument in onCreateView; true skips the prompt and starts the
     * claim as soon as the view is created.
     */
    public boolean isReceiveNow = false;
    /**
     * Read from the "intent_key2" argument, which only the String overload of launch sets;
     * otherwise it stays null.
     */
    public String from;

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        // The "intent_key1" extra is false here, telling receivers the dialog was closed rather
        // than left through the study button.
        Intent intent = new Intent("GET_VIP_SUCCESS");

        intent.putExtra("intent_key1", false);
        getActivity().sendBroadcast(intent);

        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ivStudyNow)
    public void onClickStudyNow() {
        Intent intent = new Intent("GET_VIP_SUCCESS");

        // The same action as onClickClose but with true, so receivers can tell which of the two
        // buttons ended the dialog.
        intent.putExtra("intent_key1", true);
        getActivity().sendBroadcast(intent);

        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ivReceiveNow)
    public void onClickivReceiveNow() {
        // Logs label "2" for a MainActivity host and "3" for a DetailBaseActivity host; any other
        // host logs nothing but still claims.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            CustomEventSender.ClickEvent("2", "u117");
        } else if (getActivity() != null && getActivity() instanceof DetailBaseActivity) {
            CustomEventSender.ClickEvent("3", "u117");
        }

        getVip();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_receive_seven_vipday_popup, null);
        // Binding must happen before getVip or showReceiveView below, because both touch the bound
        // views.
        unbinder = ButterKnife.bind(this, inflate);

        // With no arguments the defaults stay in place, so the prompt view is shown.
        if (getArguments() != null) {
            isReceiveNow = getArguments().getBoolean("intent_key1", false);
            from = getArguments().getString("intent_key2");
        }

        if (isReceiveNow) {
            getVip();
        } else {
            showReceiveView();
        }

        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request here keeps its callbacks from reaching views that unbind is about
        // to clear.
        if (vipDisposable != null) {
            vipDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Close labels follow the same host split as the click log: "4" for MainActivity, "5" for
        // DetailBaseActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            CustomEventSender.closeDialog("4", "");
        } else if (getActivity() != null && getActivity() instanceof DetailBaseActivity) {
            CustomEventSender.closeDialog("5", "");
        }

        // Posted on every dismissal, whether after close, study, or a failed claim.
        EventBus.getDefault().post(new RequestIsFirstGetEvent());
    }

    public void getVip() {

        // just(1) only triggers the flatMap, so the addVip request runs on an io thread and its
        // result is delivered on the main thread.
        vipDisposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.addVip(getContext(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object result) throws Exception {
                        showReceiveSuccessView();

                        // 领取成功，更新用户信息
                        UserService.getInstance().ObserveUpdateUserInfo(getContext()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                if (success) {
                                    EventBus.getDefault().post(ReceiveVipEvent.instance);
                                }
                            }
                        }, Functions.emptyConsumer());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        TUtils.showShort(getContext(), "领取失败");
                        // Dismissing here also triggers onDismiss, so the close log and
                        // RequestIsFirstGetEvent still fire after a failure.
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Does not set "intent_key2", so from stays null; passing true makes the dialog claim
     * immediately.
     */
    public static void launch(FragmentActivity activity, boolean isReceiveNow) {
        ReceiveSevenVipDayFragment fragment = new ReceiveSevenVipDayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key1", isReceiveNow);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "ReceiveSevenVipDayFragment");
    }

    /**
     * Always opens on the prompt view, since "intent_key1" is forced to false.
     */
    public static void launch(FragmentActivity activity, String from) {
        ReceiveSevenVipDayFragment fragment = new ReceiveSevenVipDayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key1", false);
        bundle.putString("intent_key2", from);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "ReceiveSevenVipDayFragment");
    }

    /**
     * Hides the close and claim buttons, so among the bound buttons only study-now remains to
     * leave the dialog.
     */
    public void showReceiveSuccessView() {
        btn_close.setVisibility(View.GONE);
        ivReceiveNow.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        ivStudyNow.setVisibility(View.VISIBLE);
        ivReceiveSuccess.setVisibility(View.VISIBLE);
    }

    public void showReceiveView() {
        btn_close.setVisibility(View.VISIBLE);
        ivReceiveNow.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.VISIBLE);
        ivStudyNow.setVisibility(View.GONE);
        ivReceiveSuccess.setVisibility(View.GONE);
    }

}
