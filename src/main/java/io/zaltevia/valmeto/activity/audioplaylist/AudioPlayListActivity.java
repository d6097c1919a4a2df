/*
 * Shows the current audio play queue in a hosted list fragment, with an empty view when the queue
 * is empty and a title-bar menu for sorting, the sleep timer, playback speed and, for one list
 * type, clearing. The activity listens on EventBus for sleep-timer updates between onCreate and
 * onDestroy, and shows the remaining time or a play-to-end note. Closing through the title's back
 * button or the back key records a playlist-close event unless both this activity and the fragment
 * report an operation.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.AudioPlayerSpeedActivity;
import io.zaltevia.valmeto.activity.TimerSwitchActivity;
import io.zaltevia.valmeto.api.AudioResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.valmeto.view.popupwindow.PopMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频的播放列表
 */

public class AudioPlayListActivity extends SkeletonBaseActivity implements AudioListFragment.AudioListListener {

    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.fl_audio_list)
    FrameLayout mFlAudioList;
    @InjectView(R.id.txt_time)
    AppCompatTextView mTxtTime;
    //程序第一次启动屏幕提示
    @InjectView(R.id.layout_tutorial)
    TutorialRelativeLayout mTutorialLayout;

    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Set once the empty view's jump is clicked; together with the fragment's flag it suppresses
     * the close event.
     */
    private boolean mOperated = false;

    private AudioListFragment mAudioListFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, AudioPlayListActivity.class);
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void updateActivityDisplay() {
        // Refreshes the title, the list and the empty-view visibility from the fragment's current
        // list.
        initView();
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public void updateSourceAudio(AudioResponseModel audioResponseModel) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks views up by id, and the
        // fragment is added after injection because it is placed into mFlAudioList.
        setContentView(R.layout.activity_audio_list);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so timer events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initTitleView();
        initFragment();
        initClickListener();
    }

    private void initClickListener() {
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                mOperated = true;
            }
        });
    }

    private void initFragment() {
        mAudioListFragment = new AudioListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(mFlAudioList.getId(), mAudioListFragment)
                .commit();
    }

    private void initTitleView() {
        mTitleView.setTitleText("播放列表");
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

    private void initView() {
        // Emptiness is read from the fragment's list but the count in the title comes from
        // AudioListManager; with 5 queued items the title reads 播放列表（5）. The right menu button and
        // the tutorial appear only for a non-empty list.
        if (mAudioListFragment.getAudioList() != null && mAudioListFragment.getAudioList().size() > 0) {
            mTitleView.setTitleText("播放列表（" + AudioListManager.getInstance().getAudioList().size() + "）");
            mFlAudioList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mTitleView.setRightButtonImage(R.mipmap.toolbar);
            showTutorial();
        } else {
            mTitleView.setTitleText("播放列表");
            mEmptyView.setVisibility(View.VISIBLE);
            mFlAudioList.setVisibility(View.GONE);
            mTitleView.hideRightButton();
            // The countdown text is hidden when the list is empty; the non-empty branch leaves its
            // visibility to the timer events.
            mTxtTime.setVisibility(View.GONE);
        }
        mTitleView.showBackButton();
    }

    public void showTutorial() {
        // The tutorial keeps appearing until the user taps it, which stores the viewed flag;
        // leaving the screen without tapping shows it again next time.
        boolean viewed = AppConfigManager.getInstance().getBoolean("TIME_SWITCH_TUTORIAL_VIEWED", false);
        if (viewed) {
            return;
        }
        mTutorialLayout.layoutTutorial(R.mipmap.intro_playlist_timing, 144, 0, 3,
                10, 0, 11);
        mTutorialLayout.showTutorial();
        mTutorialLayout.setOnTutorialClickListener(new TutorialRelativeLayout.OnTutorialClickListener() {
            @Override
            public void OnTutorialClick() {
                AppConfigManager.getInstance().setConfig("TIME_SWITCH_TUTORIAL_VIEWED", true);
            }
        });

    }

    private void showPopMenu() {
        // Both menus share positions 0 sort, 1 timer and 2 speed, and only the 1001 list type gets
        // a fourth icon for position 3. Item 0's label is replaced with the current order text,
        // and the speed icon shows its selected state when the fragment reports a speed set.
        String[] items;
        int[] drawableRes;
        // 列表类型 1001 时菜单多一项清空列表
        if (AudioListManager.getInstance().getAudioListType() == 1001) {
            items = getResources().getStringArray(R.array.audio_list_pop);
            items[0] = AudioListManager.getInstance().getOrderText();
            drawableRes = new int[]{
                    R.mipmap.sort_circle,
                    R.mipmap.timing_select_icon,

                    mAudioListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle,
                    R.mipmap.delete_circle
            };

            // The timer icon switches to timing_icon only when the selected timer position points
            // at a selection of type 0; the loop stops at that single match.
            List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                if (selection.getType() == 0 && TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                    drawableRes[1] = R.mipmap.timing_icon;
                    break;
                }
            }
        } else {
            items = getResources().getStringArray(R.array.album_audio_list_pop);
            items[0] = AudioListManager.getInstance().getOrderText();
            drawableRes = new int[]{
                    R.mipmap.sort_circle,
                    R.mipmap.timing_select_icon,
                    mAudioListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle
            };
            List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                if (selection.getType() == 0 && TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                    drawableRes[1] = R.mipmap.timing_icon;
                    break;
                }
            }
        }
        PopMenu popMenu = new PopMenu(this, items, drawableRes, new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the drawable order built above, so reordering one requires
                // reordering the other.
                if (position == 0) {
                    mAudioListFragment.sortAudioList();
                } else if (position == 1) {
                    //打开计时页面
                    UBT.playListTimerOpen();
                    TimerSwitchActivity.launch(getActivityContext());
                } else if (position == 2) {
                    AudioPlayerSpeedActivity.launch(AudioPlayListActivity.this);
                } else if (position == 3) {
                    //清空播放列表
                    mAudioListFragment.clearAudioList();
                }
            }
        });
        popMenu.showAtLocation(mTitleView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void finishWithAnimation() {
        // The close event is recorded unless both this activity and the fragment report an
        // operation; for example, after the empty view's jump with no fragment action it is still
        // recorded.
        if (!mOperated || !mAudioListFragment.getOperated()) {
            UBT.playListClose();
        }
        finish();
        // The slide transition is applied right after finish so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the close event is then recorded under the same
        // rule as finishWithAnimation.
        super.onBackPressed();
        if (!mOperated || !mAudioListFragment.getOperated()) {
            UBT.playListClose();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key closes with the animation and is consumed, so onBackPressed does not run too.
            case KeyEvent.KEYCODE_BACK:
                finishWithAnimation();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * With EventBus's default thread mode this runs on the posting thread, so the view updates
     * assume the event is posted from the main thread; the event position must be a valid index
     * into the selections, or get throws.
     */
    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        int event_position = event.getPosition();
        long event_duration = event.getDuration();
        List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();

        TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(event_position);
        // Type 0 hides the countdown and stops; type -1 shows a fixed play-to-end note, and any
        // other type shows the remaining time.
        if (selection.getType() == 0) {
            mTxtTime.setVisibility(View.GONE);
            return;
        }

        if (-1 == selection.getType()) {
            //播放至结束的提示语
            mTxtTime.setText("播完当前");
        } else {
            // The duration is in milliseconds and is formatted as whole seconds, so 90500 becomes
            // 90.
            mTxtTime.setText(TimeUtils.getFormatRecordTime(event_duration / 1000));
        }

        // In this handler the countdown shows only when the queue has items, even while a timer is
        // active.
        if (AudioListManager.getInstance().getAudioList() == null || AudioListManager.getInstance().getAudioList().size() == 0) {
            mTxtTime.setVisibility(View.GONE);
        } else {
            mTxtTime.setVisibility(View.VISIBLE);

        }
    }

}
