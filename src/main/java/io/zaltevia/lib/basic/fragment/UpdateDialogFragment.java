/*
 * A dialog with no title that binds to AppUpdateService when its view is created, passes the
 * download URL from its arguments, and mirrors the service's progress callbacks into a title, a
 * progress bar, a percent and a megabyte count. launch creates and shows it only for a non-empty
 * URL. mBindService records whether the bind succeeded and guards unbinding. Unbinding happens
 * either when progress reaches 1, which also dismisses the dialog, or in onDestroy.
 */
package io.zaltevia.lib.basic.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.lib.basic.service.AppUpdateService;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

import java.text.DecimalFormat;

public class UpdateDialogFragment extends SkeletonBaseDialogFragment {
    private static final String TAG = UpdateDialogFragment.class.getSimpleName();
    @BindView(R2.id.title)
    public AppCompatTextView mTitle;
    @BindView(R2.id.progress)
    public ProgressBar mProgress;
    @BindView(R2.id.percent)
    public AppCompatTextView mPercent;
    @BindView(R2.id.count)
    public AppCompatTextView mCount;
    private static final String URL = "url";
    private boolean mBindService;
    private static final String KEY_FRAGMENT = "UpdateDialogFragment";
    private Unbinder unbinder;
    /**
     * Once connected, it gets the service from its binder and registers a progress listener that
     * writes straight to the bound views.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppUpdateService.DownloadBinder binder = (AppUpdateService.DownloadBinder) service;
            AppUpdateService mService = binder.getService();
            // Shows megabytes with one decimal, so a current of 1572864 and a total of 3145728
            // display as 1.5M/3.0M.
            final DecimalFormat df = new DecimalFormat("0.0");
            mService.setOnProgressListener(new AppUpdateService.OnProgressListener() {
                @Override
                public void onProgress(float progress, float current, float total, String title) {
                    LogUtil.i(TAG, "下载进度：" + progress);
                    mTitle.setText(title);
                    // progress is treated as a fraction of 1: 0.456 becomes 45 for the bar and 45%
                    // for the text, because the int cast truncates.
                    mProgress.setProgress((int) (progress * 100));
                    mPercent.setText((int)(progress * 100) + "%");
                    mCount.setText(df.format(current / 1024f / 1024f) + "M/" + df.format(total / 1024f / 1024f) + "M");
                    // This is an exact float comparison, so only a progress of exactly 1 unbinds
                    // and dismisses. dismissAllowingStateLoss still dismisses when the activity
                    // state has already been saved.
                    if (progress == 1) {
                        if (mBindService) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.unbindService(conn);
                            }
                            // Cleared so that onDestroy does not unbind a second time.
                            mBindService = false;
                            dismissAllowingStateLoss();
                        }
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void bindService() {
        Intent intent = new Intent(getActivity(), AppUpdateService.class);
        // getArguments() must be non-null, which holds when the fragment was created through
        // launch.
        intent.putExtra("download_url", getArguments().getString(URL));
        // bindService returns false when binding fails, which leaves mBindService false so no
        // unbind is attempted later.
        mBindService = getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
    }

    public static void launch(FragmentActivity context, String url) {
        if (StringUtil.isNotEmpty(url)) {
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            Bundle args = new Bundle();
            args.putString(URL, url);
            fragment.setArguments(args);
            fragment.show(context.getSupportFragmentManager(), KEY_FRAGMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_update_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Views are bound before the service, so they exist by the time progress callbacks arrive.
        bindService();
        return view;
    }


    @Override
    public int onSetDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onDestroy() {
        // Unbinds only if a completed download has not already done so.
        if (mBindService) {
            if (getActivity() != null) {
                getActivity().unbindService(conn);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view references so the fragment no longer holds the destroyed
        // view.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
