/*
 * Shows the current audio play list inside a fragment and switches between that list and an empty
 * view. The fragment calls back through updateActivityDisplay, which runs initView to redraw the
 * title, the list container and the time label from the list contents. An EventBus subscription to
 * TimePowerOffEvent keeps the sleep-timer label in step with the chosen timer option. The title's
 * right button opens a PopMenu that sorts the list, opens the timer or speed screen, or clears the
 * list. Leaving through the back key or the title's back button reports a close event unless both
 * this activity and the fragment were marked operated.
 */
package io.zaltevia.lib.basic.audiolist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.AudioListManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.model.AudioResponseModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.popup.PopMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioPlayListActivity extends SkeletonBaseActivity implements AudioListFragment.AudioListListener {
    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.fl_audio_list)
    public FrameLayout mFlAudioList;
    @BindView(R2.id.txt_time)
    public AppCompatTextView mTxtTime;
    @BindView(R2.id.layout_tutorial)
    public TutorialRelativeLayout mTutorialLayout;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;

    private AudioListFragment mAudioListFragment;
    /**
     * Set to true only when the empty view's jump is clicked. On exit, the close event is sent
     * unless this flag and the fragment's getOperated() are both true.
     */
    private boolean mOperated = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, AudioPlayListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. The unbinder is kept in the base class field.
        unbinder = ButterKnife.bind(this);
        // Registration lasts until onDestroy. Until then, onTimePowerOffManage receives
        // TimePowerOffEvent posts.
        EventBus.getDefault().register(this);
        initTitleView();
        initFragment();
        initClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and not passed to super, so it leaves through
        // finishWithAnimation with its slide transition.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithAnimation();
                return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // The fragment instance is kept because the menu, initView and the exit paths call it
        // directly. It is attached with replace into the list container.
        mAudioListFragment = new AudioListFragment();
        getSupportFragmentManager()
                .beginTransaction()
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

    /**
     * Runs only through updateActivityDisplay. A null or empty fragment list shows the empty view
     * and hides the list, the right menu button and the time label. Otherwise the title gets a
     * count taken from AudioListManager, so 5 items gives the base title followed by "（5）". The
     * back button is shown in both cases.
     */
    private void initView() {
        if (mAudioListFragment.getAudioList() == null || mAudioListFragment.getAudioList().size() <= 0) {
            mTitleView.setTitleText("播放列表");
            mEmptyView.setVisibility(View.VISIBLE);
            mFlAudioList.setVisibility(View.GONE);
            mTitleView.hideRightButton();
            mTxtTime.setVisibility(View.GONE);
        } else {
            mTitleView.setTitleText("播放列表" + "（" + AudioListManager.getInstance().getAudioList().size() + "）");
            mFlAudioList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mTitleView.setRightButtonImage(R.mipmap.toolbar);
            showTutorial();
        }

        mTitleView.showBackButton();
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        // The position indexes TimePowerOffAudioManager's selection list. A type-0 selection hides
        // the label and returns early. Type -1 shows fixed text, and any other type shows the
        // remaining time. The duration is divided by 1000 before formatting, so 90000 becomes 90.
        // The label then stays visible only while AudioListManager holds at least one audio.
        int position = event.getPosition();
        long duration = event.getDuration();
        TimePowerOffAudioManager.TimePowerOffSelection selection = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        if (selection.getType() == 0) {
            mTxtTime.setVisibility(View.GONE);
            return;
        }
        if (-1 == selection.getType()) {
            mTxtTime.setText("播完当前");
        } else {
            mTxtTime.setText(TimeUtils.getFormatRecordTime(duration / 1000));
        }
        if (AudioListManager.getInstance().getAudioList() ==
                null || AudioListManager.getInstance().getAudioList().size() == 0) {
            mTxtTime.setVisibility(View.GONE);
        } else {
            mTxtTime.setVisibility(View.VISIBLE);
        }
    }

    public void showTutorial() {
        // The flag defaults to false and is set only when the tutorial itself is clicked. Until
        // that happens, every non-empty refresh shows the tutorial again.
        if (AppConfigManager.getInstance().getBoolean("TIME_SWITCH_TUTORIAL_VIEWED", false)) {
            return;
        }
        mTutorialLayout.layoutTutorial(R.mipmap.intro_playlist_timing,
                144,
                0, 3,
                10,
                0, 11);
        mTutorialLayout.showTutorial();
        mTutorialLayout.setOnTutorialClickListener(new TutorialRelativeLayout.OnTutorialClickListener() {
            @Override
            public void OnTutorialClick() {
                AppConfigManager.getInstance().setConfig("TIME_SWITCH_TUTORIAL_VIEWED", true);
            }
        });
    }

    private void showPopMenu() {
        final String[] menuList;
        int[] resId;
        // Only this list type offers the delete entry
        if (AudioListManager.getInstance().getAudioListType()
                == 1001) {
            // The first menu text is replaced with the current order text. The icon array must
            // line up with the strings by index: sort, timer, speed, delete. The speed icon
            // depends on whether the player has a speed set.
            menuList = getResources().getStringArray(R.array.audio_list_pop);
            menuList[0] = AudioListManager.getInstance().getOrderText();
            resId = new int[]{R.mipmap.sort_circle
                    , R.mipmap.timing_select_icon, mAudioListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle, R.mipmap.delete_circle};

            List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
            // When the stored time position points at a type-0 selection, the timer icon becomes
            // timing_icon. The loop stops at the first match, and with no match the select icon
            // stays.
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (selection.getType() == 0 &&
                        TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                    resId[1] = R.mipmap.timing_icon;
                    break;
                }
            }
        } else {
            // This branch has the same layout minus the delete entry, so only three icons are
            // built.
            menuList = getResources().getStringArray(R.array.album_audio_list_pop);
            menuList[0] = AudioListManager.getInstance().getOrderText();
            resId = new int[]{R.mipmap.sort_circle
                    , R.mipmap.timing_select_icon, mAudioListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle};


            // This uses the same timer-icon rule as the four-entry branch.
            List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (selection.getType() == 0 &&
                        TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                    resId[1] = R.mipmap.timing_icon;
                    break;
                }
            }
        }

        PopMenu PopMenu = new PopMenu(this, menuList, resId,
                new PopMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions match the array indexes above. Position 3 corresponds to the
                        // delete icon, which is built only when the list type is 1001.
                        if (position == 0) {
                            mAudioListFragment.sortAudioList();
                        } else if (position == 1) {
                            UBT.playListTimerOpen();
                            // Navigation runs with no context or callback, and the timer click is
                            // reported before it.
                            ARouter.getInstance().build("/media/TimerSwitchActivity").navigation();
                        } else if (position == 2) {
                            // This passes the activity and a callback. Only onFound acts,
                            // reporting the speed click when the route resolves.
                            ARouter.getInstance().build("/media/AudioPlayerSpeedActivity")
                                    .navigation(AudioPlayListActivity.this, new NavigationCallback() {
                                        @Override
                                        public void onFound(Postcard postcard) {
                                            UBT.audioPlayerSpeedClick();
                                        }

                                        @Override
                                        public void onLost(Postcard postcard) {

                                        }

                                        @Override
                                        public void onArrival(Postcard postcard) {

                                        }

                                        @Override
                                        public void onInterrupt(Postcard postcard) {

                                        }
                                    });
                        } else if (position == 3) mAudioListFragment.clearAudioList();
                    }
                });

        // The menu is anchored to the title view with no gravity and zero offsets.
        PopMenu.showAtLocation(mTitleView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void updateActivityDisplay() {
        // This is the fragment's hook for refreshing the screen. initView is not called from
        // anywhere else, so the layout only reflects the list after the fragment calls this.
        initView();
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void updateSourceAudio(AudioResponseModel audio) {

    }

    @Override
    public void onLongClick() {

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first and finishes the activity. The close event then follows the same rule
        // as finishWithAnimation.
        if (!mOperated || !mAudioListFragment.getOperated()) {
            UBT.playListClose();
        }
    }

    private void finishWithAnimation() {
        if (!mOperated || !mAudioListFragment.getOperated()) {
            UBT.playListClose();
        }
        // overridePendingTransition must come right after finish so that the slide animations
        // replace the default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

}
