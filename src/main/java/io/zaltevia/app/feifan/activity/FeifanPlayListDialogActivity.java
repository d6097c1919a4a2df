/*
 * Shows the play list as a bottom sheet two-thirds of the screen tall, hosting
 * FeifanPlayListFragment under a sort label. The SOURCE and SHOW_WINDOW_ANIMATIONS extras come
 * from createIntent or a route and are copied into fields. They then set the fragment's source and
 * decide whether the window animates. Sort clicks and login results are passed to the fragment,
 * display updates come back from it, and the app provider is notified once the sheet finishes.
 */
package io.zaltevia.app.feifan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.fragment.FeifanPlayListFragment;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.manager.FeifanPlayListManager;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/feifan/FeifanPlayListDialogActivity")
public class FeifanPlayListDialogActivity extends SkeletonUMBaseActivity implements FeifanPlayListFragment.FragmentListener {

    public static final String SOURCE = "SOURCE";
    private static final String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";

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

    @Autowired(name = SOURCE)
    public String source;
    @Autowired(name = SHOW_WINDOW_ANIMATIONS)
    public boolean mShowWindowAnimations = true;

    private FeifanPlayListFragment mFeifanPlayListFragment;

    /**
     * Uses the same extra keys that route injection reads, so both launch paths fill the same
     * fields.
     */
    public static Intent createIntent(Context context, String source, boolean showWindowAnimations) {
        Intent intent = new Intent(context, FeifanPlayListDialogActivity.class);
        intent.putExtra(SOURCE, source);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        return intent;
    }

    private void initFragment() {
        // Must run after ButterKnife.bind, because mFlAudioList supplies the container id. From
        // here on the fragment field is non-null, which the click and login handlers rely on.
        mFeifanPlayListFragment = FeifanPlayListFragment.newInstance(source);
        getSupportFragmentManager().beginTransaction().add(mFlAudioList.getId(), mFeifanPlayListFragment).commit();
    }

    private void initView() {
        // The count is appended only when the list is non-empty. With order text "A" and three
        // items the label reads "A(3)"; with an empty list it reads just "A".
        if (FeifanPlayListManager.getInstance().getPlayList().size() > 0) {
            mTvSort.setText(FeifanPlayListManager.getInstance().getOrderText() + "(" + FeifanPlayListManager.getInstance().getPlayList().size() + ")");
        } else {
            mTvSort.setText(FeifanPlayListManager.getInstance().getOrderText());
        }
    }

    @Override
    public void loginSuccess(int orginStep) {
        super.loginSuccess(orginStep);
        mFeifanPlayListFragment.onLoginSuccess(orginStep);
    }

    @OnClick(R2.id.tv_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R2.id.ll_sort)
    public void onClickSortAudioList() {
        mFeifanPlayListFragment.sortAudioList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is layout, then binding, then fragment, then label, because each step needs
        // the views or the fragment made by the step before.
        setContentView(R.layout.dialog_audio_play_list);
        unbinder = ButterKnife.bind(this);
        initFragment();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a pause that ends in finishing notifies the provider. A pause that leaves the
        // activity alive, such as another screen covering it, does not.
        if (isFinishing()) {
            AppProviderManager.getAppMethondProvider().checkAllPlayListDialogActivity(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The division happens first, so a 1000 px screen gives 333 * 2 = 666 px, not 667.
            lp.height = SystemUtil.getScreenHeight(this) / 3 * 2;
            // When the flag is false, no window animation is set here.
            if (mShowWindowAnimations) {
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            // Attributes are written back on every onStart, so the size is recomputed each time
            // the activity becomes visible.
            window.setAttributes(lp);
        }
    }

    @Override
    public void updateActivityDisplay() {
        // Refreshes the label from the play list manager, then posts an event aimed at updating
        // the next and previous buttons.
        initView();
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON", 4));
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
