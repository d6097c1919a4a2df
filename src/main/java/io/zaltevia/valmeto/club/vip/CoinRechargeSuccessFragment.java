/*
 * Shows a centered dialog that displays a recharged coin amount and closes itself after 3 seconds.
 * launch adds the fragment with show, posts a DismissDialog on a Handler and returns an Observable
 * listening on ActivityResultBus. When the dialog is dismissed, either by the timer or by the
 * user, the listener set in onStart posts the amount as text on the bus. The Observable parses
 * that text back into an Integer.
 */
package io.zaltevia.valmeto.club.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

/**
 *充值成功页面
 */
public class CoinRechargeSuccessFragment extends SkeletonBaseDialogFragment {

    public static final String KEY_COIN_RECHARGE_SUCCESS_DISMISS="KEY_COIN_RECHARGE_SUCCESS_DISMISS";
    private AppCompatTextView mPayAmount;
    public static final String PAY_AMOUNT = "pay_amount";

    public static Observable<Integer> launch(FragmentActivity activity, int amount) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAY_AMOUNT, amount);
        CoinRechargeSuccessFragment fragment = new CoinRechargeSuccessFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "CoinRechargeSuccessFragment");
        // The Handler uses the calling thread's looper, so launch must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new DismissDialog(fragment), 3000);
        return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_COIN_RECHARGE_SUCCESS_DISMISS).map(new Function<String, Integer>() {
            @Override
            public Integer apply(@NonNull String s) throws Exception {
                // The string always comes from String.valueOf of an int in onStart, so it parses
                // back to the same amount, for example "50" becomes 50.
                return Integer.parseInt(s);
            }
        });
    }

    public void initView(View view) {
        mPayAmount = view.findViewById(R.id.txt_amount);
        Bundle bundle = getArguments();
        // A missing amount is shown as 0.
        int amount = bundle.getInt(PAY_AMOUNT, 0);
        mPayAmount.setText(Html.fromHtml("<font ><small>成功充值了</small></font><font color='#030303'>" + amount + "</font><font ><small>智慧币</small></font>"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_for_huangdou, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is set in onStart, after the dialog exists. It runs on each dismissal and
        // re-reads the amount from the arguments.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ActivityResultBus.observe(KEY_COIN_RECHARGE_SUCCESS_DISMISS, String.valueOf(getArguments().getInt(PAY_AMOUNT, 0)));
            }
        });

    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    /**
     * Keeps only a weak reference, so the delayed task does not keep the fragment alive. If the
     * fragment has already been collected, the task does nothing.
     */
    public static class DismissDialog implements Runnable{
        private final WeakReference<DialogFragment> df;

        public DismissDialog(DialogFragment fragment) {
            this.df = new WeakReference<DialogFragment>(fragment);
        }

        @Override
        public void run() {
            if (df.get() != null) {
                // The state-loss variant avoids an exception when the timer fires after the
                // activity has saved its state.
                df.get().dismissAllowingStateLoss();
            }
        }
    }
}
