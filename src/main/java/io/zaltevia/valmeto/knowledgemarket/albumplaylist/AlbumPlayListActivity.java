/*
 * Full-screen album play list that hosts a ProgramListFragment for one album under a title bar
 * with a back button and a menu. onCreate sets the layout, injects the views, adds the fragment
 * and then sets up the title, in that order, because the fragment needs the injected container and
 * the menu and title count need the fragment and title view. The menu offers sorting, a power-off
 * timer and playback speed. A subscribed TimePowerOffEvent shows or hides the countdown row.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.AudioPlayerSpeedActivity;
import io.zaltevia.valmeto.activity.TimerSwitchActivity;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.TimePowerOffAudioManager;
import io.zaltevia.valmeto.view.popupwindow.PopMenu;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AlbumPlayListActivity extends SkeletonUMBaseActivity implements ProgramListFragment.ProgramListListener {

    @InjectView(R.id.titleView)
    TitleView mTitleView;
    @InjectView(R.id.txt_time)
    AppCompatTextView mTxtTime;
    @InjectView(R.id.ll_time)
    LinearLayoutCompat mLlTime;
    @InjectView(R.id.fl_audio_list)
    FrameLayout mFlAudioList;
    private ProgramListFragment mProgramListFragment;

    /**
     * Pairs finish with slide animations that mirror those used in startActivity, so the screen
     * leaves the way it came in.
     */
    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    private void initFragment() {
        // A missing ALBUM_ID gives -1, and the audition flag is true only when the target extra
        // equals TARGET_AUDITION, so a null or any other target gives false.
        mProgramListFragment = ProgramListFragment.newInstance(getIntent().getLongExtra("ALBUM_ID", -1),
                "TARGET_AUDITION".equals(getIntent().getStringExtra("ALBUM_PLAY_LIST_TARGET")));
        getSupportFragmentManager().beginTransaction()
                .add(mFlAudioList.getId(), mProgramListFragment)
                .commit();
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
        // The first menu entry's text is replaced with the current order text from
        // ProgramListManager, so the string array needs at least one item.
        String[] strings = getResources().getStringArray(R.array.album_audio_list_pop);
        strings[0] = ProgramListManager.getInstance().getOrderText();

        // One icon per menu position, 0 to 2; the speed icon takes its selected form when the
        // fragment's getPlayerHasSpeed returns true.
        int[] selectMipmaps = new int[]{R.mipmap.sort_circle,
                R.mipmap.timing_select_icon,
                mProgramListFragment.getPlayerHasSpeed() ? R.mipmap.player_speed_selected : R.mipmap.player_speed_circle};

        List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
        // Switches the timer icon only when the selected time position points at an entry of type
        // 0. For example, selections [type 0, type 1] with position 0 give timing_icon, while
        // position 1 keeps timing_select_icon.
        for (int i = 0; i < timePowerOffSelections.size(); i++) {
            if (timePowerOffSelections.get(i).getType() == 0) {
                if (TimePowerOffAudioManager.getInstance().getSelectTimePosition() == i) {
                    selectMipmaps[1] = R.mipmap.timing_icon;
                    break;
                }
            }
        }

        PopMenu popMenu = new PopMenu(this, strings, selectMipmaps, new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the icon and string order: 0 sorts the fragment's list, 1 logs
                // the UBT event and opens the timer screen, and 2 opens the speed screen.
                if (position == 0) {
                    mProgramListFragment.sortAudioList();
                } else if (position == 1) {
                    UBT.albumPlayListTimerOpen();
                    TimerSwitchActivity.launch(AlbumPlayListActivity.this);
                } else if (position == 2) {
                    AudioPlayerSpeedActivity.launch(AlbumPlayListActivity.this);
                }
            }
        });
        popMenu.showAtLocation(mTitleView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The caller's activity is needed so its transition can be overridden right after the launch;
     * source becomes the target extra read in initFragment.
     */
    public static void startActivity(AppCompatActivity context, long albumId, String source) {
        Intent intent = new Intent(context, AlbumPlayListActivity.class);
        intent.putExtra("ALBUM_ID", albumId);
        intent.putExtra("ALBUM_PLAY_LIST_TARGET", source);
        ContextCompat.startActivity(context, intent, null);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    protected void loginSuccess(int type) {
        super.loginSuccess(type);
        mProgramListFragment.onLoginSuccess(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_play_list);
        ButterKnife.inject(this);
        initFragment();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The event's position indexes the shared selection list. Type 0 hides the row, and type -1
     * shows a fixed text label instead of a time. Any other type shows the remaining time, or
     * hides the row once the duration is zero or less.
     */
    @Subscribe
    @SuppressLint("LongLogTag")
    public void onTimePowerOffManage(TimePowerOffEvent event) {

        UBT.albumPlayListTimerSetting();
        int selection = event.getPosition();
        long millisInFuture = event.getDuration();
        TimePowerOffAudioManager.TimePowerOffSelection timePowerOffSelection = TimePowerOffAudioManager.getTimePowerOffSelections().get(selection);
        if (timePowerOffSelection.getType() == 0) {
            mLlTime.setVisibility(View.GONE);
        } else if (-1 == timePowerOffSelection.getType()) {
            mTxtTime.setText("播完当前");
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            if (millisInFuture <= 0) {
                mLlTime.setVisibility(View.GONE);
            } else {
                // Milliseconds are cut to whole seconds before formatting, so 90500 becomes 90.
                mTxtTime.setText(TimeUtils.getFormatRecordTime(millisInFuture / 1000));

                mLlTime.setVisibility(View.VISIBLE);
            }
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
        // The count reflects the shared program list only as of this call.
        mTitleView.setTitleText("播放列表（" + ProgramListManager.getInstance().getProgramList().size() + "）");
    }
}
