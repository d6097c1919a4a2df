/*
 * Shows an album's play list full screen. onCreate reuses or adds a ProgramListFragment in the
 * fl_audio_list container, and the title shows the size of the shared ProgramListManager list. The
 * title bar's right button opens a PopMenu for sorting, the sleep timer and playback speed, with
 * icons that reflect the current timer and speed state. Timer changes arrive as TimePowerOffEvent
 * through an EventBus subscriber that shows or hides the countdown row. Leaving through the
 * title's back button or the back key goes through finishWithAnimation, which reverses the slide
 * used by startActivity.
 */
package io.zaltevia.app.program.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.fragment.ProgramListFragment;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.audiolist.AudioPlayerSpeedActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.ProgramListManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.PopMenu;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑的播放列表
 */
@Route(path = "/program/AlbumPlayListActivity")
public class AlbumPlayListActivity extends SkeletonUMBaseActivity implements ProgramListFragment.ProgramListListener {
    @BindView(R2.id.titleView)
    public TitleView mTitleView;
    @BindView(R2.id.txt_time)
    public AppCompatTextView mTxtTime;
    @BindView(R2.id.ll_time)
    public LinearLayoutCompat mLlTime;
    @BindView(R2.id.fl_audio_list)
    public FrameLayout mFlAudioList;
    /**
     * Assigned in initFragment during onCreate; the menu actions, the speed icon check and the
     * login callback all read it.
     */
    private ProgramListFragment mProgramListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_play_list);
        // Binding must come before initFragment, which reads mFlAudioList's id, and before
        // initView, which uses mTitleView.
        unbinder = ButterKnife.bind(this);
        initFragment();
        initView();
    }

    private void initFragment() {
        // After a restore, the fragment manager already holds the fragment in the container, so it
        // is reused instead of stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(mFlAudioList.getId()) instanceof ProgramListFragment) {
            mProgramListFragment = (ProgramListFragment) getSupportFragmentManager().findFragmentById(mFlAudioList.getId());
            return;
        }
        // The album id falls back to -1 when the extra is absent; only the exact target
        // "TARGET_AUDITION" turns on audition mode, and a null or any other target gives false.
        long albumId = getIntent().getLongExtra("ALBUM_ID", -1);
        String target = getIntent().getStringExtra("ALBUM_PLAY_LIST_TARGET");
        boolean isAudition = "TARGET_AUDITION".equals(target);
        mProgramListFragment = ProgramListFragment.newInstance(albumId, isAudition);
        // commit schedules the add rather than running it at once, so the fragment is not yet
        // attached when initView runs.
        getSupportFragmentManager().beginTransaction().add(mFlAudioList.getId(), mProgramListFragment).commit();
    }

    private void initView() {
        updateActivityDisplay();
        mTitleView.showBackButton();
        mTitleView.setRightButtonImage(R.mipmap.toolbar);
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                finishWithAnimation();
                return true;
            }

            @Override
            public boolean onRight() {
                showPopMenu();
                return true;
            }
        });
    }

    private void showPopMenu() {
        String[] items = AlbumPlayListActivity.this.getResources().getStringArray(R.array.album_audio_list_pop);
        // Slot 0 shows the current sort order label. Indices 0, 1 and 2 of items and images line
        // up with the positions handled in onItemClick.
        items[0] = ProgramListManager.getInstance().getOrderText();
        // The speed icon switches to its selected form when the fragment reports a player speed.
        int[] images = {R.mipmap.sort_circle, R.mipmap.timing_select_icon, mProgramListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle};

        List<TimePowerOffAudioManager.TimePowerOffSelection> list = TimePowerOffAudioManager.getTimePowerOffSelections();
        // Only the entry at the selected timer position can change the icon, and only when its
        // type is 0. For example, with selected position 2 and list.get(2).getType() == 0,
        // images[1] becomes timing_icon and the loop stops.
        for (int i = 0; i < list.size(); i++) {
            TimePowerOffAudioManager.TimePowerOffSelection timePowerOffSelection = list.get(i);
            if (timePowerOffSelection.getType() == 0 && TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                images[1] = R.mipmap.timing_icon;
                break;
            }
        }
        PopMenu popMenu = new PopMenu(AlbumPlayListActivity.this, items, images, new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    mProgramListFragment.sortAudioList();
                } else if (position == 1) {
                    UBT.albumPlayListTimerOpen();
                    ARouter.getInstance().build("/media/TimerSwitchActivity").navigation();
                } else if (position == 2) {
                    AudioPlayerSpeedActivity.launch(AlbumPlayListActivity.this);
                }
            }
        });
        // Anchored to the title view with no gravity and zero offsets.
        popMenu.showAtLocation(mTitleView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void loginSuccess(int type) {
        super.loginSuccess(type);
        // After the base handling, the login type is passed on so the list fragment can react.
        mProgramListFragment.onLoginSuccess(type);
    }

    /**
     * 启动方法
     */
    public static void startActivity(AppCompatActivity activity, long albumId, String target) {
        Intent intent = new Intent(activity, AlbumPlayListActivity.class);
        // These extra keys must match the ones read in initFragment.
        intent.putExtra("ALBUM_ID", albumId);
        intent.putExtra("ALBUM_PLAY_LIST_TARGET", target);
        ContextCompat.startActivity(activity, intent, null);
        // This enter slide is reversed by finishWithAnimation on exit.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void updateActivityDisplay() {

        StringBuilder sb = new StringBuilder();
        sb.append("播放列表");
        sb.append("（");
        // The count comes from the shared ProgramListManager list, not the fragment's own data.
        // For example, 12 programs give 播放列表（12） with full-width brackets.
        sb.append(ProgramListManager.getInstance().getProgramList().size());
        sb.append("）");

        mTitleView.setTitleText(sb.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity finishes with the reverse slide, and the key event still reaches the
            // superclass afterwards.
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Subscribe
    @SuppressLint("LongLogTag")
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        UBT.albumPlayListTimerSetting();
        int position = event.getPosition();
        long duration = event.getDuration();
        // position indexes the selections list directly, so it must lie within that list's bounds.
        TimePowerOffAudioManager.TimePowerOffSelection selection = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        // Type 0 hides the countdown and type -1 shows a fixed label. Any other type shows the
        // remaining time, or hides the row once duration is zero or less. duration is divided by
        // 1000 before formatting, so 90500 becomes 90.
        if (selection.getType() == 0) {
            mLlTime.setVisibility(View.GONE);
        } else if (-1 == selection.getType()) {
            mTxtTime.setText("播完当前");
            mLlTime.setVisibility(View.VISIBLE);
        } else if (duration <= 0) {
            mLlTime.setVisibility(View.GONE);
        } else {
            mTxtTime.setText(TimeUtils.getFormatRecordTime(duration / 1000));
            mLlTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
