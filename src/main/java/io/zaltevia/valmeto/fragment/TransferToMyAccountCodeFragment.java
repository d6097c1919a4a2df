/*
 * Shows a dialog where the signed-in user asks for an SMS verification code and types it in.
 * Confirming posts the typed text to ActivityResultBus under KEY_FRAGMENT_NAME, the same key that
 * launch subscribes with, so the caller's Observable carries the code. The nested presenter is a
 * process-wide singleton. It calls AppApi.requestVerificationCode on an io thread, then runs a
 * 60-second countdown and sends each tick to whichever view was last passed to getInstance.
 * Because the countdown lives in the presenter and not in the fragment, a dialog reopened
 * mid-countdown reads the remaining seconds from getCountDown in onCreateView.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class TransferToMyAccountCodeFragment extends SkeletonBaseDialogFragment implements RequestVerificationCodeContract.RequestVerificationCodeView {
    /**
     * Serves as both the fragment-manager tag and the ActivityResultBus key, so disMiss, launch
     * and the confirm listener all depend on this one value.
     */
    public final static String KEY_FRAGMENT_NAME = "TransferToMyAccountCodeFragment";

    private AppCompatTextView mCodeSendTo;
    private AppCompatEditText mCodeEditText;
    private AppCompatTextView mBtnGetCode;
    private AppCompatTextView mConfirm;

    /**
     * Dismisses only when a fragment with this tag exists, is this type, and its dialog is still
     * showing; dismissAllowingStateLoss lets it run even after the activity has saved its state.
     */
    public static void disMiss(AppCompatActivity activity) {
        Fragment fragment  = activity.getSupportFragmentManager().findFragmentByTag(KEY_FRAGMENT_NAME);
        if(fragment != null && fragment instanceof TransferToMyAccountCodeFragment){
            TransferToMyAccountCodeFragment transferToMyAccountCodeFragment = (TransferToMyAccountCodeFragment) fragment;
            if(transferToMyAccountCodeFragment.getDialog().isShowing()){
                transferToMyAccountCodeFragment.dismissAllowingStateLoss();
            }
        }
    }

    private void findViews(View view) {
        mCodeSendTo = (AppCompatTextView) view.findViewById(R.id.code_send_to);
        mCodeEditText = (AppCompatEditText) view.findViewById(R.id.code_edit_text);
        mBtnGetCode = (AppCompatTextView) view.findViewById(R.id.btn_get_code);
        mConfirm = (AppCompatTextView) view.findViewById(R.id.confirm);
    }

    /**
     * Adds the fragment without a container because it shows as a dialog window, then returns the
     * bus subscription for the same key. Committing with state loss allowed means a late call does
     * not throw, but the transaction is not kept across a state restore.
     */
    public static Observable<String> launch(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment transferToMyAccountCodeFragment = Fragment.instantiate(activity, TransferToMyAccountCodeFragment.class.getName(), null);
        fragmentManager.beginTransaction().add(transferToMyAccountCodeFragment, KEY_FRAGMENT_NAME).commitAllowingStateLoss();
        return ActivityResultBus.subscribe(activity, KEY_FRAGMENT_NAME);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_to_my_account_code, container, false);
        findViews(view);

        // A tap on the root view closes the dialog; inner controls with their own listeners
        // consume their taps first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferToMyAccountCodeFragment.this.dismiss();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is typed, including an empty string, and leaves the dialog open;
                // disMiss closes it from outside.
                ActivityResultBus.observe(KEY_FRAGMENT_NAME, mCodeEditText.getText().toString());
            }
        });
        UserBean userBean = UserService.getInstance().getUserBean();
        mCodeSendTo.setText("将发送至手机:" + userBean.getMoblie());
        // getInstance rebinds the shared presenter to this fragment, so ticks from a countdown
        // started by an earlier dialog now reach this one.
        RequestTransferCodePresenter presenter = RequestTransferCodePresenter.getInstance(getContext(), TransferToMyAccountCodeFragment.this);
        // getCountDown holds the last tick value. For example, a dialog reopened with 42 seconds
        // left shows the disabled button at 42 at once, without waiting for the next tick.
        if (presenter.getCountDown() != null && presenter.getCountDown() > 0) {
            requestCodeCountDown(presenter.getCountDown().intValue());
        }
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userBean is the instance captured when the view was created; the presenter
                // ignores the tap while a request or countdown is running.
                presenter.requestCode(userBean.getToken(), userBean.getMoblie(), "withdraw");
            }
        });

        SpannableString ss = new SpannableString("输入短信验证码");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是dp
        // The span runs from index 0 to the hint's length, and the exclusive flags keep it from
        // spreading to text inserted at either edge.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCodeEditText.setHint(ss);

        return view;
    }

    @Override
    public void requestCodeCountDown(int second) {
        if (second <= 0) {
            mBtnGetCode.setText("获取验证码");
            mBtnGetCode.setEnabled(true);
        } else {
            mBtnGetCode.setText("重新发送" + "(" + second + ")" + "秒");
            mBtnGetCode.setEnabled(false);
        }
    }

    @Override
    public void requestCodeFailure(Throwable throwable) {
        // Logs the stack trace and toasts the message; if getMessage() is null, the concatenation
        // shows the text null.
        Log.e("requestCodeFailure", throwable.getMessage(), throwable);
        ShowToast.Short(getContext(), "验证码发送失败" + throwable.getMessage());
    }

    @Override
    public void requestCodeSuccess() {
        ShowToast.Short(getContext(), "验证码已发送");
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully built instance visible to
     * every thread that reads it.
     */
    public static class RequestTransferCodePresenter implements RequestVerificationCodeContract.RequestVerificationCodePresenter {
        private static volatile RequestTransferCodePresenter mInstance;

        private RequestTransferCodePresenter() {
        }

        public static RequestTransferCodePresenter getInstance(Context context, RequestVerificationCodeContract.RequestVerificationCodeView view) {
            if (mInstance == null) {
                synchronized (RequestTransferCodePresenter.class) {
                    if (mInstance == null) {
                        mInstance = new RequestTransferCodePresenter();
                    }
                }
            }
            // Context and view are replaced on every getInstance call and held only weakly, so the
            // singleton does not keep a closed dialog alive; every view callback checks for null
            // first.
            mInstance.setContext(context);
            mInstance.setView(view);
            return mInstance;
        }

        private WeakReference<Context> mContext;

        private WeakReference<RequestVerificationCodeContract.RequestVerificationCodeView> mView;

        private void setContext(Context context) {
            mContext = new WeakReference<>(context);
        }

        private void setView(RequestVerificationCodeContract.RequestVerificationCodeView view) {
            mView = new WeakReference<>(view);
        }

        public Long getCountDown() {
            return mCountDown;
        }

        /**
         * Holds the seconds left in the current countdown. The map step writes it on an io thread
         * and the fragment reads it on the main thread; it reaches 0 on the last tick and stays
         * there until the next successful request.
         */
        private Long mCountDown = 0L;

        /**
         * True from the tap until the countdown finishes or the request fails. Read and written
         * on the main thread only.
         */
        private boolean mRequesting = false;

        @Override
        public void requestCode(String token, final String phone, String channel) {
            // Ignores taps while a request or a countdown is in progress.
            if (mCountDown != 0 || mRequesting) {
                return;
            }
            // Set before any async work, so a second tap that comes before the first countdown
            // tick is rejected; only the error or completion handler resets it.
            mRequesting = true;
            // Starting from a dummy item lets the network call in flatMap run on Schedulers.io and
            // not on the caller's thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Integer result) throws Exception {
                            // If the context has been collected, mContext.get() returns null and
                            // that null is passed on as is.
                            return AppApi.requestVerificationCode(mContext.get(), phone);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (mView.get() != null) {
                                mView.get().requestCodeSuccess();
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Object, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(Object result) throws Exception {
                            // Emits 0, 1, … 59 one second apart, the first at once; map turns
                            // these into 59, 58, … 0. After 17 elapsed seconds the view shows 42,
                            // and the sixtieth emission leaves mCountDown at 0.
                            return Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(60)
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long seconds) throws Exception {
                                            mCountDown = (59 - seconds);
                                            return (59 - seconds);
                                        }
                                    });
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long second) throws Exception {
                            if (mView.get() != null) {
                                mView.get().requestCodeCountDown(second.intValue());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable result) throws Exception {
                            // A failure in either the network call or the countdown clears the
                            // flag so the user can retry; mCountDown keeps whatever the last tick
                            // set.
                            mRequesting = false;
                            if (mView.get() != null) {
                                mView.get().requestCodeFailure(result);
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after the tick with value 0, so both guards in requestCode are
                            // clear again.
                            mRequesting = false;
                        }
                    });
        }
    }
}
