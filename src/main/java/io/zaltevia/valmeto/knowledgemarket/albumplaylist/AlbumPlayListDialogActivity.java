/*
 * Bottom-sheet style activity that shows the same ProgramListFragment as the full screen, with a
 * sort row showing the order text and program count, plus a close button. onStart sizes the window
 * to two thirds of the screen, anchors it at the bottom over a half dim, and applies the window
 * animation only when the launch intent asks for it. When the activity is finishing, onPause asks
 * the application to remove its play list dialogs.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.service.ProgramListManager;

import org.greenrobot.eventbus.EventBus;

public class AlbumPlayListDialogActivity extends SkeletonUMBaseActivity implements ProgramListFragment.ProgramListListener {

    private static final String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";

    @InjectView(R.id.tv_sort)
    AppCompatTextView mTvSort;
    @InjectView(R.id.iv_sort)
    AppCompatImageView mIvSort;
    @InjectView(R.id.fl_audio_list)
    FrameLayout mFlAudioList;
    @InjectView(R.id.tv_close)
    AppCompatTextView mTvClose;
    @InjectView(R.id.view_title)
    View mViewTitle;
    private ProgramListFragment mProgramListFragment;
    private boolean mShowWindowAnimations = true;

    /**
     * Builds the launch intent without starting it; showWindowAnimations is read back in
     * initFragment, which defaults it to true when absent.
     */
    public static Intent createIntent(AppCompatActivity context, long albumId, String source, boolean showWindowAnimations) {
        Intent intent = new Intent(context, AlbumPlayListDialogActivity.class);
        intent.putExtra("ALBUM_ID", albumId);
        intent.putExtra("SOURCE", source);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        return intent;
    }

    private void initFragment() {
        mShowWindowAnimations = getIntent().getBooleanExtra(SHOW_WINDOW_ANIMATIONS, true);
        // If the container already holds a ProgramListFragment, as when the activity is recreated
        // with its fragments restored, that instance is reused instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(mFlAudioList.getId()) instanceof ProgramListFragment) {
            mProgramListFragment = (ProgramListFragment) getSupportFragmentManager().findFragmentById(mFlAudioList.getId());
            return;
        }
        // Unlike the full-screen list, the audition flag is always false here.
        mProgramListFragment = ProgramListFragment.newInstance(getIntent().getLongExtra("ALBUM_ID", -1), false);
        getSupportFragmentManager().beginTransaction()
                .add(mFlAudioList.getId(), mProgramListFragment)
                .commit();
    }

    private void initView() {
        // The count is appended only for a non-empty list, giving the order text followed by (12)
        // for twelve programs; an empty list shows the order text alone.
        if (ProgramListManager.getInstance().getProgramList().size() > 0) {
            mTvSort.setText(ProgramListManager.getInstance().getOrderText() + "(" + ProgramListManager.getInstance().getProgramList().size() + ")");
        } else {
            mTvSort.setText(ProgramListManager.getInstance().getOrderText());
        }
    }

    @Override
    protected void loginSuccess(int type) {
        super.loginSuccess(type);
        mProgramListFragment.onLoginSuccess(type);
    }

    @OnClick(R.id.tv_close)
    void onClickClose() {
        finish();
    }

    @OnClick(R.id.ll_sort)
    void onClickSortAudioList() {
        mProgramListFragment.sortAudioList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play_list);
        ButterKnife.inject(this);
        initFragment();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells a real close apart from a pause caused by another screen covering this
        // one, so the cleanup runs only on close.
        if (isFinishing()) {
            MainApplication.getApplication().removeAllPlayListDialogActivity(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();  //获取属性
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;    //底部
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer division runs before the multiplication: a 1920 pixel screen gives 640 * 2 =
            // 1280, while 1000 gives 333 * 2 = 666.
            params.height =  DeviceSizeUtils.getScreenHeight(this) / 3 * 2;

            if (mShowWindowAnimations) {
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            window.setAttributes(params);
        }

    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void updateActivityDisplay() {
        // Refreshes the sort label, then posts an event with a fixed target string and value 1 for
        // other subscribers.
        initView();
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON", 1));
    }
}
