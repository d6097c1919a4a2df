/*
 * Lists sleep-timer options from the switch_time string array and lets the user start, cancel or
 * customise a playback shutdown timer held by the PlaybackTimerService singleton. On creation the
 * current selection and remaining-time text are read from that service, and only the selected row
 * shows the check image and countdown. Row clicks call the service, and TimePowerOffEvent messages
 * from EventBus update the selection and text and then refresh the list. The activity is
 * registered with EventBus from onCreate until onDestroy, and it slides in from and out to the
 * bottom.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.service.EventLogger;
import io.zaltevia.valmeto.service.PlaybackTimerService;
import io.zaltevia.baselibrary.utils.MessageUtils;
import io.zaltevia.valmeto.view.TitleView;
import io.zaltevia.common.utils.time.DurationFormatter;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeSwitchActivity extends SkeletonBaseActivity {
    private BaseRecyclerAdapter<String> adapter;
    private String[] timeOptions;

    /**
     * Row index of the active option; 0 means no timer and the last index means a custom time.
     */
    private int selectedIndex;
    private String remainingTimeText;

    private int playerState; //播放器的播放状态

    @InjectView(R.id.title_view)
    TitleView mTitle;
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, 0);
        setContentView(R.layout.activity_time_switch);
        ButterKnife.inject(this);
        // Reading from the service first means that reopening the screen shows a timer that is
        // already running.
        selectedIndex = PlaybackTimerService.getInstance().getSelectedIndex();
        remainingTimeText = PlaybackTimerService.getInstance().getRemainingTimeText();
        // initTitle loads timeOptions, which initRecycler reads to fill the adapter and to find
        // the last row, so this order must stay.
        initTitle();
        initRecycler();
        EventBus.getDefault().register(this);
        // A missing extra gives 0, which the click handler treats as not playing, so it refuses
        // every row.
        playerState = getIntent().getIntExtra("PLAYER_STATE", 0);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitle() {
        mTitle.showBackButton();
        mTitle.setTitleText("定时关闭");
        timeOptions = getResources().getStringArray(R.array.switch_time);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<String>(this, R.layout.item_time_switch) {
            @Override
            protected void convert(final RecyclerViewHolder holder, String itemData) {
                holder.setText(R.id.txt_switch_time_name, itemData)
                        .setVisible(R.id.line, holder.getItemPosition() == 0 || holder.getItemPosition() == 1 || holder.getItemPosition() == timeOptions.length - 1)
                        .setVisible(R.id.img_switch_time, selectedIndex == holder.getItemPosition())
                        .setText(R.id.txt_switch_time, selectedIndex == holder.getItemPosition() ? remainingTimeText : "")
                        .setOnClickListener(R.id.layout_switch_by_yourself, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 3 为正在播放
                                if (playerState != 3) {
                                    MessageUtils.show(TimeSwitchActivity.this, "请先收听音频，才能选择关闭时间哦！");
                                    return;
                                }
                                if (holder.getItemPosition() == timeOptions.length - 1 || holder.getItemPosition() == 0) { // 自定义或者不开启
                                    if (holder.getItemPosition() == 0) { // 不开启
                                        PlaybackTimerService.getInstance().cancelTimer(TimeSwitchActivity.this.getActivity());
                                    } else { // 自定义
                                        showTimePicker();
                                    }
                                } else { // 按所选时长开启定时关闭
                                    // Preset rows pass their index and a duration from
                                    // timerDurationMillis; for example, row 2 gives 1,200,000 ms.
                                    PlaybackTimerService.getInstance().startTimer(TimeSwitchActivity.this, holder.getItemPosition(), timerDurationMillis(holder.getItemPosition()));
                                }
                            }
                        });
            }
        };
        mRecycler.setAdapter(adapter);
        // Rows are added in array order, so a row position equals its option index.
        for (String timeOption : timeOptions) adapter.addItem(timeOption);
    }

    /**
     * 展示时间选择器
     */
    private void showTimePicker() {
        new com.bigkoo.pickerview.c_2.a_2(this, new com.bigkoo.pickerview.c_2.b_2() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                // timerLabel(-1) falls through to its else branch and yields 自定义.
                EventLogger.getInstance().logEvent(TimeSwitchActivity.this, "playlist.timer.seting", "setting", timerLabel(-1));
                // The duration is built from the picked hours and minutes only; for example, 1:30
                // gives 3,600,000 + 1,800,000 = 5,400,000 ms. It passes the last index, which is
                // the custom row.
                PlaybackTimerService.getInstance().startTimer(TimeSwitchActivity.this, timeOptions.length - 1, date.getHours()*60*60*1000+date.getMinutes()*60*1000);


            }
        }).a(new boolean[]{false, false, false, true, true, false}).a().e();
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent powerOffEvent) {
        selectedIndex = powerOffEvent.getSelectedIndex();
        long timePowerOffTime = powerOffEvent.getRemainingTime();
        // Index 0 means the timer is off, so the countdown text is cleared.
        if (selectedIndex == 0) {
            // 不开启
            remainingTimeText = "";
            adapter.refresh();
        } else {
            // A timer at or past zero is shown as off, and the selection moves back to row 0.
            if(timePowerOffTime<=0){
                selectedIndex = 0;
                remainingTimeText = "";
                adapter.refresh();
                return;
            }
            // Remaining milliseconds become whole seconds with truncation, so 125,999 ms is
            // formatted as 125 seconds.
            remainingTimeText = DurationFormatter.format(timePowerOffTime / 1000);
            Log.e("---TimeSwitchActivity", remainingTimeText);
            adapter.refresh();
        }


    }


    /**
     * Maps a row index to a log label: 0 is off, 1 to 3 are tens of minutes, 4 is 60 and 5 is 90.
     * Any other value, such as -1, gives 自定义.
     */
    private static String timerLabel(int position) {
        if (position == 0) {
            return "不开启";
        } else if (position == 1 || position == 2 || position == 3) {
            return String.valueOf(position * 10);
        } else if (position == 4) {
            return String.valueOf(60);
        } else if (position == 5) {
            return String.valueOf(90);
        } else {
            return "自定义";
        }
    }

    /**
     * Uses the same row mapping in milliseconds: 1 to 3 give 600,000, 1,200,000 and 1,800,000, 4
     * gives 3,600,000 and 5 gives 5,400,000. Position 0 gives 0 and any other position gives -1.
     */
    private long timerDurationMillis(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1 || position == 2 || position == 3) {
            return position * 10 * 60 * 1000;
        } else if (position == 4) {
            return 60 * 60 * 1000;
        } else if (position == 5) {
            return 90 * 60 * 1000;
        } else {
            return -1;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the screen slides out to the bottom, matching the slide-in
        // from onCreate.
        overridePendingTransition(0, R.anim.umeng_socialize_slide_out_from_bottom);
    }
}
