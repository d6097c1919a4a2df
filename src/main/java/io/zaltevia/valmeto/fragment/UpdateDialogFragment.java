/*
 * Shows download progress for an app update. launch passes a non-empty URL as an argument.
 * onCreateView binds the views, then binds AppUpdateService with that URL in the "download_url"
 * extra. Once connected, the service's progress listener writes the title, percent and megabyte
 * counts into the views; at completion it unbinds and closes the dialog. mBindService tracks
 * whether the binding is still held, so the completion path and onDestroy do not both unbind.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.service.AppUpdateService;

import java.text.DecimalFormat;

public class UpdateDialogFragment extends SkeletonBaseDialogFragment {

    @InjectView(R.id.title)
    AppCompatTextView mTitle;
    @InjectView(R.id.progress)
    ProgressBar mProgress;
    @InjectView(R.id.percent)
    AppCompatTextView mPercent;
    @InjectView(R.id.count)
    AppCompatTextView mCount;
    /**
     * Set from bindService's result and cleared when progress reaches 1; onDestroy unbinds only
     * while it is still true.
     */
    private boolean mBindService;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            final AppUpdateService.DownloadBinder binder = (AppUpdateService.DownloadBinder) service;
            AppUpdateService mService = binder.getService();

            // One decimal place for megabyte values.
            final DecimalFormat df = new DecimalFormat("0.0");
            mService.setOnProgressListener(new AppUpdateService.OnProgressListener() {
                @Override
                public void onProgress(float progress, float size, float sumSize, String title) {
                    LogUtil.i(TAG, "下载进度：" + progress);
                    mTitle.setText(title);
                    // Progress is a fraction, so 0.456 gives setProgress(45) and "45%", because
                    // the int cast truncates.
                    mProgress.setProgress((int) (progress * 100));
                    mPercent.setText((int) (progress * 100) + "%");
                    // Byte counts are divided by 1024 twice, so 5242880 of 10485760 shows
                    // "5.0M/10.0M".
                    mCount.setText(df.format(size / 1024 / 1024) + "M/" + df.format(sumSize / 1024 / 1024) + "M");

                    // Completion requires progress to equal exactly 1; the flag check prevents a
                    // second unbind if the callback fires again.
                    if (progress == 1 && mBindService) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.unbindService(conn);
                        }

                        mBindService = false;
                        // Dismissing with state loss allowed avoids an exception if completion
                        // arrives after the activity saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private static final String TAG = UpdateDialogFragment.class.getSimpleName();
    private static final String URL = "url";
    private static final String KEY_FRAGMENT = "UpdateDialogFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why this runs in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_update_dialog, container, false);
        ButterKnife.inject(this, view);
        // Binding happens after injection, so the progress views already exist when callbacks
        // arrive.
        bindService();
        return view;
    }

    private void bindService() {
        Intent intent = new Intent(getActivity(), AppUpdateService.class);
        // Reads the URL that launch put into the arguments.
        intent.putExtra("download_url", getArguments().getString(URL));
        // BIND_AUTO_CREATE creates the service if it is not running; the boolean result decides
        // whether anything must be unbound later.
        mBindService = getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
    }

    @Override
    protected int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int onSetDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static void launch(FragmentActivity activity, String url) {
        // When the URL is empty, no dialog is shown.
        if (StringUtil.isNotEmpty(url)) {
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            Bundle args = new Bundle();
            args.putString(URL, url);
            fragment.setArguments(args);

            fragment.show(activity.getSupportFragmentManager(), KEY_FRAGMENT);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only when still bound and still attached to an activity; the completion path
        // clears mBindService after its own unbind.
        if (mBindService && getActivity() != null) {
            getActivity().unbindService(conn);
        }
        super.onDestroy();
    }
}
