/*
 * Shows a bottom-anchored list of power-off timer choices, taken from the switch_time string
 * array, with the currently active choice highlighted. onCreate reads the player state from the
 * intent and the current timer state from PowerOffTimerManager, then fills the list and registers
 * with EventBus. onDestroy unregisters. A row click either starts a preset timer, cancels the
 * timer (row 0) or opens a time picker for a custom duration (last row). Each TimePowerOffEvent
 * updates timerIndex and timerText and redraws the rows, so the active row shows the remaining
 * time in place of its label.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;
import io.zaltevia.common.util.time.TimeFormatter;
import io.zaltevia.valmeto.R;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.service.EventLogger;
import io.zaltevia.valmeto.service.PowerOffTimerManager;
import io.zaltevia.valmeto.utils.ToastUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeSwitchPopupActivity extends SkeletonBaseActivity {
    /**
     * createIntent writes this key and initData reads it with a default of 0. An intent without it
     * therefore leaves playerState at 0, and every row click is refused.
     */
    public static String EXTRA_PLAYER_STATE = "PLAYER_STATE";
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    @InjectView(R.id.tv_close)
    TextView mTvClose;
    /**
     * Position of the active row in switchTimes. A value of 0 means no timer is running.
     */
    private int timerIndex;
    /**
     * Formatted remaining time, shown instead of the active row's own label.
     */
    private String timerText;
    private String[] switchTimes;
    private QuickAdapter<String> adapter;
    private int playerState;

    public static Intent createIntent(Context context, int playerState) {
        Intent intent = new Intent(context, TimeSwitchPopupActivity.class);
        intent.putExtra(EXTRA_PLAYER_STATE, playerState);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_switch_popup);
        // Injection must come before setupRecycler, which dereferences mRecycler.
        ButterKnife.inject(this);
        // initData must run before setupRecycler, because the loop that fills the adapter iterates
        // over switchTimes.
        initData();
        setupRecycler();
        setupCloseButton();
        // Registration comes last because the event handler calls adapter.notifyDataSetChanged, so
        // the adapter must already exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // -1 is MATCH_PARENT, so the window spans the full width, sits at the bottom edge and
            // dims what lies behind it to 0.6.
            wlp.width = -1;
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = 0.6f;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(TimeSwitchPopupActivity.this);
    }

    private void initData() {
        playerState = getIntent().getIntExtra(EXTRA_PLAYER_STATE, 0);
        timerIndex = PowerOffTimerManager.getInstance().getTimerIndex();
        timerText = PowerOffTimerManager.getInstance().getTimerText();
        switchTimes = getResources().getStringArray(R.array.switch_time);
    }


    private void setupRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickAdapter<String>(this, R.layout.item_time_switch_fragment) {
            @Override
            public void convert(final BaseAdapterHelper holder, String item) {
                // Only the row whose position equals timerIndex is marked activated.
                holder.getView(R.id.tv_switch_time).setActivated(timerIndex == holder.getAdapterPosition());
                // The divider is shown only on the last two rows; with 7 entries those are
                // positions 5 and 6. Only the active row shows timerText, and only when timerIndex
                // is not 0, so row 0 always keeps its own label.
                holder.setVisible(R.id.view_line, holder.getAdapterPosition() == switchTimes.length - 1 || holder.getAdapterPosition() == switchTimes.length - 2)
                        .setText(R.id.tv_switch_time, timerIndex != 0 && timerIndex == holder.getAdapterPosition() ? timerText : item)
                        .setOnClickListener(R.id.linearLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // the timer can only be chosen while audio is playing (state 3)
                                if (playerState != 3) {
                                    ToastUtils.show(TimeSwitchPopupActivity.this, "请先收听音频，才能选择关闭时间哦！");
                                } else {
                                    // Positions 1 to length-2 start a preset timer. For example,
                                    // position 3 gives 30 * 60 * 1000 = 1,800,000 ms. Position 0
                                    // cancels the timer, and the last position opens the picker
                                    // for a custom time.
                                    if (holder.getAdapterPosition() != switchTimes.length - 1 && holder.getAdapterPosition() != 0) {
                                        PowerOffTimerManager.getInstance().startTimer(TimeSwitchPopupActivity.this, holder.getAdapterPosition(), indexToMillis(holder.getAdapterPosition()));
                                    } else {
                                        if (holder.getAdapterPosition() == 0) {
                                            PowerOffTimerManager.getInstance().cancelTimer(TimeSwitchPopupActivity.this);
                                        } else {
                                            showTimePicker();
                                        }
                                    }
                                }
                            }
                        });
            }
        };
        mRecycler.setAdapter(adapter);
        // Rows are added only after the adapter is attached, one per entry in switchTimes and in
        // array order, so a row's position is its index into switchTimes.
        for (String item : switchTimes) {
            adapter.add(item);
        }
    }

    /**
     * Maps indexes 0 to 5 to milliseconds: 0, 10, 20, 30, 60 and 90 minutes. Index 4, for example,
     * gives 60 * 60 * 1000 = 3,600,000. Any other index returns -1.
     */
    private long indexToMillis(int index) {

        long switchPowerOffTime = -1;
        if (index == 0) {
            switchPowerOffTime = 0;
        } else if (index == 1) {
            switchPowerOffTime = 10 * 60 * 1000;
        } else if (index == 2) {

            switchPowerOffTime = 20 * 60 * 1000;
        } else if (index == 3) {

            switchPowerOffTime = 30 * 60 * 1000;
        } else if (index == 4) {
            switchPowerOffTime = 60 * 60 * 1000;
        } else if (index == 5) {

            switchPowerOffTime = 90 * 60 * 1000;
        }
        return switchPowerOffTime;
    }

    /**
     * 关闭时间弹窗
     */
    private void showTimePicker() {
        // When a time is chosen, the click is logged and a timer is started under the last row's
        // index. The duration is hours * 3,600,000 plus minutes * 60,000 taken from the picked
        // Date, so 1:30 gives 5,400,000 ms.
        new com.bigkoo.pickerview.c_2.a_2(this, new com.bigkoo.pickerview.c_2.b_2() {
            @Override
            public void a(Date date, View v) {
                // Index -1 falls through to the else branch of indexToLabel, so this log entry
                // always carries the custom label.
                EventLogger.getInstance().logWithAttribute(TimeSwitchPopupActivity.this, "playlist.timer.seting", "setting", indexToLabel(-1));
                PowerOffTimerManager.getInstance().startTimer(TimeSwitchPopupActivity.this, switchTimes.length - 1, date.getHours() * 60 * 60 * 1000 + date.getMinutes() * 60 * 1000);
            }
        }).a(new boolean[]{false, false, false, true, true, false})
                .a()
                .e();
    }

    /**
     * Index 0 gives a fixed label, indexes 1 to 5 give their minute count as text ("10", "20",
     * "30", "60", "90"), and any other index gives the custom label.
     */
    private static String indexToLabel(int index) {
        String result = "自定义";
        if (index == 0) {
            result = "不开启";
        } else if (index == 1) {
            result = String.valueOf(10);
        } else if (index == 2) {
            result = String.valueOf(20);
        } else if (index == 3) {
            result = String.valueOf(30);
        } else if (index == 4) {
            result = String.valueOf(60);
        } else if (index == 5) {
            result = String.valueOf(90);
        } else {
            result = "自定义";
        }
        return result;
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent intent) {

        // The event's index replaces the local one, even if the timer was started elsewhere.
        timerIndex = intent.getTimerIndex();
        long lastPlayTime = intent.getRemainingMillis();
        if (timerIndex == 0) {
            adapter.notifyDataSetChanged();
        } else {
            // A nonzero index with no time left means the timer has run out, so the highlight is
            // cleared by resetting timerIndex to 0.
            if (lastPlayTime <= 0) {
                timerIndex = 0;
                adapter.notifyDataSetChanged();
            } else {
                // The remaining time is converted to whole seconds before formatting; 125,000 ms
                // becomes formatSeconds(125).
                timerText = TimeFormatter.formatSeconds(lastPlayTime / 1000);
                Log.e("---TimeSwitchActivity", timerText);
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void setupCloseButton() {
        // Closing finishes the activity and replaces its transition: no enter animation, and
        // pay_window_exit as the exit animation.
        RxView.clicks(this.mTvClose)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object v) throws Exception {
                        finish();
                        overridePendingTransition(0, R.anim.pay_window_exit);
                    }
                });
    }
}
