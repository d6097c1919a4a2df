/*
 * A dialog fragment with accept and deny buttons whose taps go to a ResultListener supplied
 * through launch(). While it shows, the back key is captured by a double-press-to-exit rule. A
 * first back press shows a toast, and a second press within two seconds exits the whole
 * application and cancels any timed power-off. initViews() wires these handlers, so the listener
 * must be set before the dialog's views are created, which launch() does by setting it before
 * show().
 */
package io.zaltevia.valmeto.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentBookServantBinding;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDataBindingDialogFragment;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;

public final class BookServantFragment extends SkeletonBaseDataBindingDialogFragment<FragmentBookServantBinding> {


    /**
     * Time in milliseconds of the last back press that only showed the exit toast; it starts at 0,
     * so the first press always counts as a first press.
     */
    private long mExitTime;


    /**
     * Only the key-down of BACK is handled; returning true consumes it so the dialog itself is not
     * dismissed.
     */
    private boolean handleBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_BACK)) {
            // For example, a press at t=10000 shows the toast and stores 10000; a press at t=11500
            // gives 1500, which is not over 2000, so the app exits; a press at t=12500 would show
            // the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ShowToast.Short(getActivity(), getString(R.string.exit_message));
                mExitTime = System.currentTimeMillis();
            } else {
                BaseLibApplication.getApplication().exit();
                TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivity());
            }
            return true;
        }
        return false;
    }


    /**
     * 接受回调
     * @param view
     */
    private void onAcceptClick(View view) {
        mResultListener.accept();
    }

    /**
     * 拒绝回调
     * @param view
     */
    private void onDeniedClick(View view){
        mResultListener.denied();
    }

    private void initClick() {
        getDialog().setOnKeyListener((dialog, keyCode, event)-> handleBackKey(dialog,keyCode,event));
        // With no listener set, the buttons get no click handlers and tapping them does nothing,
        // which keeps the two click methods from running with a null listener.
        if(mResultListener!=null){
            mBinding.funcAccept.setOnClickListener(v -> onAcceptClick(v));
            mBinding.funcDenied.setOnClickListener(v -> onDeniedClick(v));
        }
    }

    private ResultListener mResultListener;

    /**
     * 启动
     */
    public static void launch(FragmentActivity activity, @NonNull ResultListener resultListener) {
        // The listener is set before show() so it is present when initViews() runs.
        final BookServantFragment fragment = new BookServantFragment();
        fragment.setResultListener(resultListener);
        fragment.show(activity.getSupportFragmentManager(), BookServantFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_servant;
    }

    @Override
    public void initViews() {
        initClick();
    }

    public void setResultListener(ResultListener mResultListener) {
        this.mResultListener = mResultListener;
    }


    public interface ResultListener{
        /**
         * 接受回调
         */
        void accept();

        /**
         * 拒绝回调
         */
        void denied();
    }


}
