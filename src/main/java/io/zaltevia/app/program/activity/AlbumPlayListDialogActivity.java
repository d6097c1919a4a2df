/*
 * Shows an album's play list as a dimmed window pinned to the bottom of the screen at two thirds
 * of its height. onCreate reuses or adds a ProgramListFragment and fills the sort label from the
 * shared ProgramListManager order text and count. updateActivityDisplay refreshes that label and
 * posts an UpdateContentActivityEvent. The sort row asks the fragment to reorder, the close view
 * finishes, and a pause while finishing notifies the app provider through
 * checkAllPlayListDialogActivity.
 */
package io.zaltevia.app.program.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.fragment.ProgramListFragment;
import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.manager.ProgramListManager;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/program/AlbumPlayListDialogActivity")
public class AlbumPlayListDialogActivity extends SkeletonUMBaseActivity implements ProgramListFragment.ProgramListListener {
    private final static String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";

    @BindView(R2.id.tv_sort)
    public AppCompatTextView mTvSort;
    @BindView(R2.id.iv_sort)
    public AppCompatImageView mIvSort;
    @BindView(R2.id.fl_audio_list)
    public FrameLayout mFlAudioList;
    @BindView(R2.id.tv_close)
    public AppCompatTextView mTvClose;
    @BindView(R2.id.view_title)
    public View mViewTitle;
    private ProgramListFragment mProgramListFragment;
    /**
     * Defaults to true and is overwritten from the intent in initFragment, which runs in onCreate
     * before onStart reads the flag.
     */
    private boolean mShowWindowAnimations = true;

    /**
     * Only builds the intent; callers start it themselves. The window-animation flag decides
     * whether onStart applies PayWindowAnimation.
     */
    public static Intent createIntent(AppCompatActivity activity, long albumId, String source, boolean showWindowAnimations) {
        Intent intent = new Intent(activity, AlbumPlayListDialogActivity.class);
        intent.putExtra("ALBUM_ID", albumId);
        intent.putExtra("SOURCE", source);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play_list);
        unbinder = ButterKnife.bind(this);
        initFragment();
        initView();
    }

    private void initFragment() {
        // The flag is read before the fragment check, so it is restored on every creation,
        // including when an existing fragment is reused.
        mShowWindowAnimations = getIntent().getBooleanExtra(SHOW_WINDOW_ANIMATIONS, true);
        long albumId = getIntent().getLongExtra("ALBUM_ID", -1);
        mProgramListFragment = (ProgramListFragment) getSupportFragmentManager().findFragmentById(mFlAudioList.getId());
        if (mProgramListFragment == null) {
            // Audition mode is always off in this dialog form.
            mProgramListFragment = ProgramListFragment.newInstance(albumId,false);
            getSupportFragmentManager().beginTransaction().add(mFlAudioList.getId(), mProgramListFragment).commit();
        }
    }

    private void initView() {
        // For example, 8 programs give the order text followed by "(8)"; an empty list shows the
        // order text alone.
        if (ProgramListManager.getInstance().getProgramList().size() > 0) {
            mTvSort.setText(ProgramListManager.getInstance().getOrderText() + "(" + ProgramListManager.getInstance().getProgramList().size() + ")");
        } else {
            mTvSort.setText(ProgramListManager.getInstance().getOrderText());
        }
    }

    @OnClick({R2.id.ll_sort})
    public void onClickSortAudioList() {
        mProgramListFragment.sortAudioList();
    }

    @OnClick({R2.id.tv_close})
    public void onClickClose() {
        finish();
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void loginSuccess(int type) {
        super.loginSuccess(type);
        mProgramListFragment.onLoginSuccess(type);
    }

    @Override
    public void updateActivityDisplay() {
        initView();
        // After relabelling, an event tagged TARGET_UPDATE_NEXT_PREVIOUS_BUTTON with value 1 is
        // posted on the default EventBus for other subscribers.
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON", 1));
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置背景昏暗度
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division runs first, so any remainder is dropped before doubling. For
            // example, 2400 gives 2400/3*2 = 1600, and 2401 also gives 800*2 = 1600.
            params.height = DeviceSizeUtils.getScreenHeight(this)/3*2;
            if (mShowWindowAnimations) {
                // The animation is only applied when the flag is set. The attributes are applied
                // in onStart, so they are set again each time the window becomes visible.
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            window.setAttributes(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing separates closing from being covered or backgrounded, so the provider is
        // only notified when the dialog is actually closing.
        if (isFinishing()) {
            AppProviderManager.getAppMethondProvider().checkAllPlayListDialogActivity(true);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
