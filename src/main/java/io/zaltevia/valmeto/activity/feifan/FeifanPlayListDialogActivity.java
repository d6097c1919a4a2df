/*
 * Dialog-style activity that shows the play list in a window pinned to the bottom of the screen.
 * onCreate inflates the layout, injects views, adds the list fragment into the container using the
 * source string from the intent, and then labels the sort button. onStart sets the window's size,
 * dim and optional animation. Sort taps and login success are passed on to the fragment. When the
 * activity is finishing, the application is asked to remove all play-list dialog activities.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.FeifanPlayListFragment;
import io.zaltevia.valmeto.service.FeifanPlayListManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 飞凡播放清单
 */

public class FeifanPlayListDialogActivity extends SkeletonUMBaseActivity implements FeifanPlayListFragment.FragmentListener {

    /**
     * Intent extra key for the source string that is handed to the list fragment.
     */
    public static final String SOURCE = "SOURCE";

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

    private FeifanPlayListFragment mFeifanPlayListFragment;

    /**
     * The default of true matches the default passed to getBooleanExtra, so an intent without the
     * extra still animates.
     */
    private boolean mShowWindowAnimations = true;

    /**
     * 获得本类的Intent对象
     */
    public static Intent createIntent(Context context, String source, boolean showWindowAnimations) {
        Intent intent = new Intent(context, FeifanPlayListDialogActivity.class);
        intent.putExtra(SOURCE, source);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        return intent;
    }

    private void initFragment() {
        // The flag is read here because onStart uses it, and onCreate runs initFragment before
        // onStart.
        mShowWindowAnimations = getIntent().getBooleanExtra(SHOW_WINDOW_ANIMATIONS, true);
        mFeifanPlayListFragment = FeifanPlayListFragment.newInstance(getIntent().getStringExtra(SOURCE));
        // The fragment is placed into the injected container's id, so ButterKnife.inject must have
        // run first.
        getSupportFragmentManager().beginTransaction().add(mFlAudioList.getId(), mFeifanPlayListFragment).commit();
    }

    /**
     * 点击关闭按钮
     */
    @OnClick(R.id.tv_close)
    void onClickClose() {
        finish();
    }

    /**
     * 点击排序
     */
    @OnClick(R.id.ll_sort)
    void onClickSortAudioList() {
        // This relies on initFragment having created the fragment during onCreate.
        mFeifanPlayListFragment.sortAudioList();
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
        // isFinishing separates real closing from a plain pause, such as when another screen
        // covers this one. Cleanup runs only when closing.
        if (isFinishing()) {
            MainApplication.getApplication().removeAllPlayListDialogActivity(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window win = this.getWindow();

        if (win != null) {
            final WindowManager.LayoutParams params = win.getAttributes();
            // 0.5 half-dims the content behind the window.
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The division happens before the multiplication. For a 1921 px screen, 1921 / 3 =
            // 640, times 2 = 1280 px.
            params.height = (SystemUtil.getScreenHeight(FeifanPlayListDialogActivity.this) / 3) * 2;
            if (mShowWindowAnimations) {
                // The animation style is applied only when the caller asked for it through
                // createIntent.
                win.setWindowAnimations(R.style.PayWindowAnimation);
            }
            // The edited params take effect only once they are set back on the window.
            win.setAttributes(params);
        }

    }

    @Override
    protected void loginSuccess(int type) {
        super.loginSuccess(type);
        // Base handling runs first, then the fragment gets the login type.
        mFeifanPlayListFragment.onLoginSuccess(type);
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void updateActivityDisplay() {
        // The sort label is refreshed, then an UpdateContentActivityEvent with the next/previous
        // button target is posted through EventBus.
        initView();
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON", 4));
    }

    private void initView() {
        // The count is appended only for a non-empty list. For example, 12 items give the order
        // text followed by "(12)", and an empty list gives the order text alone.
        if (FeifanPlayListManager.getInstance().getPlayList().size() > 0) {
            mTvSort.setText(FeifanPlayListManager.getInstance().getOrderText() + "(" +
                    FeifanPlayListManager.getInstance().getPlayList().size() + ")");
        }else {
            mTvSort.setText(FeifanPlayListManager.getInstance().getOrderText());
        }
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }
}
