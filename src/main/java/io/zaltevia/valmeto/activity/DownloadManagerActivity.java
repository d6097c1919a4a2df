/*
 * Offline download manager screen with two tabs over fragments declared in the layout, one for
 * finished and one for in-progress downloads, plus a line showing the space the download folder
 * uses and the space still free. onCreate injects the views, selects the finished tab and computes
 * storage, then registers on EventBus. Every tab switch, clear or download change event recomputes
 * the storage line. A tab switch sets selectedFragment, then showSelectedFragment restyles both
 * tab labels and shows one fragment while hiding the other in a single transaction. Clearing,
 * after confirmation, wipes the download records and folder, then refreshes both fragments.
 */
package io.zaltevia.valmeto.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.common.util.DialogHelper;
import io.zaltevia.common.util.FileUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.data.DownloadManager2;
import io.zaltevia.valmeto.event.DownloadChangedEvent;
import io.zaltevia.valmeto.fragment.CurrentDownloadFragment;
import io.zaltevia.valmeto.fragment.FinishDownloadFragment;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 离线缓存管理页面
 */
public class DownloadManagerActivity extends SkeletonBaseActivity{

    /**
     * 已完成任务
     */
    @InjectView(R.id.completed_tasks)
    TextView mCompletedTasksTv;

    /**
     * 未完成任务
     */
    @InjectView(R.id.incomplete_tasks)
    TextView mInCompletedTasksTv;

    /**
     * 存储状态
     */
    @InjectView(R.id.storage_status)
    TextView mStorageStatusTv;

    /**
     * The first placeholder takes the used size and the second the available size, each already
     * formatted by FileSizeUtils.
     */
    private static final String STORAGE_STATUS_FORMAT = "已用空间%s 可用空间%s";

    private FinishDownloadFragment finishedFragment;
    private CurrentDownloadFragment downloadingFragment;
    /**
     * Whichever of the two fragments is currently shown; the tab update methods compare it by
     * identity.
     */
    private Fragment selectedFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void handleResponse(JSONObject o, int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_manager);
        // Injection must come before initFragments and updateStorageStatus, since both touch the
        // injected TextViews.
        ButterKnife.inject(this);

        initFragments();
        updateStorageStatus();

        // Registration comes last so no event can reach updateStorageStatus before the views
        // exist; onDestroy unregisters before the base teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected Map<String, String> getRequestParams(int id) {
        return null;
    }

    @OnClick(R.id.completed_tasks)
    public void onCompletedTasksClick() {
        selectedFragment = finishedFragment;
        showSelectedFragment();
        // Storage is recomputed on each tab switch so the line reflects changes made while the
        // other tab was shown.
        updateStorageStatus();
    }

    @OnClick(R.id.incomplete_tasks)
    public void onIncompleteTasksClick() {
        selectedFragment = downloadingFragment;
        showSelectedFragment();
        updateStorageStatus();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    /**
     * 清空所有下载的音频等内容
     */
    @OnClick(R.id.tv_right)
    public void onClickClear() {
        DialogHelper.showConfirmDialog(getActivityContext(), null, "即将清空全部下载音频，该操作不可恢复，是否继续？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManager2.getInstance().clearAll();
                // 删除下载目录
                boolean deleted = FileUtils.deleteFile(new File(Constant.DOWNLOAD_PATH));
                if (deleted) {
                    ToastUtils.showToast(getActivityContext(), R.string.clean_cache_success);
                }

                finishedFragment.refresh();
                downloadingFragment.refresh();
                updateStorageStatus();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 不处理
            }
        });
    }

    /**
     * 下载任务变化时，在主线程刷新存储状态
     */
    @Subscribe
    public void onDownloadTaskDeleted(DownloadChangedEvent event) {
        // EventBus may deliver on the thread that posted the event, so the TextView update is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateStorageStatus();
            }
        });

    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Both fragments come from the layout by id, so they exist once setContentView has run and
        // no transaction adds them.
        finishedFragment = (FinishDownloadFragment) fragmentManager.findFragmentById(R.id.fragment_completed);
        downloadingFragment = (CurrentDownloadFragment) fragmentManager.findFragmentById(R.id.fragment_incompleted);

        selectedFragment = finishedFragment;
        showSelectedFragment();
    }

    private void updateStorageStatus() {
        // Used size covers only the download folder, the same path that clearing deletes.
        long usedSize = FileSizeUtils.getFolderSize(new File(Constant.DOWNLOAD_PATH));
        long availableSize = FileSizeUtils.getAvailableSize();

        String status = String.format(STORAGE_STATUS_FORMAT, FileSizeUtils.formatFileSize(usedSize),
                FileSizeUtils.formatFileSize(availableSize));

        mStorageStatusTv.setText(status);
    }

    private void showSelectedFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Falls back to the finished tab when nothing is selected.
        if (null == selectedFragment) {
            selectedFragment = finishedFragment;
        }

        // Each tab method shows or hides its own fragment, so after both run exactly one fragment
        // is visible whenever selectedFragment is one of the two.
        updateCompletedTab(transaction);
        updateIncompleteTab(transaction);

        transaction.commit();
    }

    private void updateCompletedTab(FragmentTransaction transaction) {
        // The selected tab gets white text and the selected background; the other branch restores
        // the normal colour and background.
        if (selectedFragment == finishedFragment) {
            mCompletedTasksTv.setTextColor(getResources().getColor(R.color.white));
            mCompletedTasksTv.setBackgroundResource(R.mipmap.btn_finish_select);
            transaction.show(finishedFragment);
        } else {
            mCompletedTasksTv.setTextColor(getResources().getColor(R.color.article_title));
            mCompletedTasksTv.setBackgroundResource(R.mipmap.btn_finish);
            transaction.hide(finishedFragment);
        }
    }

    private void updateIncompleteTab(FragmentTransaction transaction) {
        if (selectedFragment == downloadingFragment) {
            mInCompletedTasksTv.setTextColor(getResources().getColor(R.color.white));
            mInCompletedTasksTv.setBackgroundResource(R.mipmap.btn_current_select);
            transaction.show(downloadingFragment);
        } else {
            mInCompletedTasksTv.setTextColor(getResources().getColor(R.color.article_title));
            mInCompletedTasksTv.setBackgroundResource(R.mipmap.btn_current);
            transaction.hide(downloadingFragment);
        }
    }

}
