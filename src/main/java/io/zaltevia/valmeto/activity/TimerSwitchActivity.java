/*
 * A timer screen picks when the player is turned off through TimePowerOffAudioManager. The radio
 * buttons in close_group line up by index with the manager's selection list, so a button's child
 * position is the index handed back to the manager. A click finds the matching selection by type
 * and duration, passes its index to the manager and closes the screen. The custom option opens
 * TimeSelectFragment, whose wheel value comes back through ActivityResultBus as a string that is
 * parsed to a Long. TimePowerOffEvent posts on EventBus redraw the checked button and its label
 * while the activity is alive.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.WheelTimeView;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.service.TimePowerOffAudioManager;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimerSwitchActivity extends SkeletonBaseActivity implements View.OnClickListener {
    private TitleView mTitleView;
    private View mLayoutMenu;
    /**
     * Children are read by index against getTimePowerOffSelections(), so the layout's button order
     * must match that list's order and every child must be an AppCompatRadioButton.
     */
    private RadioGroup mCloseGroup;
    private AppCompatRadioButton mCloseWithCurrentEnd;
    private AppCompatRadioButton mCloseWith10Minute;
    private AppCompatRadioButton mCloseWith20Minute;
    private AppCompatRadioButton mCloseWith30Minute;
    private AppCompatRadioButton mCloseWith60Minute;
    private AppCompatRadioButton mCloseWith90Minute;
    private AppCompatRadioButton mCloseWithCustom;
    private AppCompatRadioButton mCloseWithNon;

    /**
     * No extras are passed; the screen reads its state from the manager singleton.
     */
    public static void launch(AppCompatActivity activityContext) {
        Intent intent = new Intent(activityContext, TimerSwitchActivity.class);
        activityContext.startActivity(intent);
    }


    /**
     * Registration lasts from onCreate until the LifecycleUtil destroy callback, because the start
     * and stop callbacks are empty, so events that arrive while the screen is stopped still update
     * its views.
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
        LifecycleUtil.bindToLifecycle(this, new LifecycleUtil.LifecycleListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                EventBus.getDefault().unregister(TimerSwitchActivity.this);
            }
        });
    }

    /**
     * Every option button shares this activity's onClick, which tells them apart by reference.
     */
    private void findViews(View rootView) {
        mTitleView = rootView.findViewById(R.id.title_view);
        mLayoutMenu = rootView.findViewById(R.id.layout_menu);
        mCloseGroup = rootView.findViewById(R.id.close_group);
        mCloseWithCurrentEnd = rootView.findViewById(R.id.close_with_current_end);
        mCloseWith10Minute = rootView.findViewById(R.id.close_with_10_minute);
        mCloseWith20Minute = rootView.findViewById(R.id.close_with_20_minute);
        mCloseWith30Minute = rootView.findViewById(R.id.close_with_30_minute);
        mCloseWith60Minute = rootView.findViewById(R.id.close_with_60_minute);
        mCloseWith90Minute = rootView.findViewById(R.id.close_with_90_minute);
        mCloseWithCustom = rootView.findViewById(R.id.close_with_custom);
        mCloseWithNon = rootView.findViewById(R.id.close_with_non);
        mCloseWithCurrentEnd.setOnClickListener(this);
        mCloseWith10Minute.setOnClickListener(this);
        mCloseWith20Minute.setOnClickListener(this);
        mCloseWith30Minute.setOnClickListener(this);
        mCloseWith60Minute.setOnClickListener(this);
        mCloseWith90Minute.setOnClickListener(this);
        mCloseWithCustom.setOnClickListener(this);
        mCloseWithNon.setOnClickListener(this);
        // This is only the starting state; initSelectedTime then sets each child's checked state
        // from the stored position.
        mCloseWithNon.setChecked(true);
    }

    /**
     * Restores the stored choice: the button at the saved position is checked, and the others are
     * unchecked.
     */
    private void initSelectedTime() {
        int selectTimePosition = TimePowerOffAudioManager.getInstance().getSelectTimePosition();
        long duration = TimePowerOffAudioManager.getInstance().getDuration();
        List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelect1ons = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
            TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
            AppCompatRadioButton radioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            // The original label is saved in the tag before any text is replaced, so
            // onTimePowerOffManage can put it back later.
            radioButton.setTag(radioButton.getText());
            radioButton.setChecked(i == selectTimePosition);
            // Only custom (-2) and fixed-duration (1) entries show a time; the stored milliseconds
            // are turned into seconds first, for example 600000 ms becomes 600 before formatting.
            if (((-2 == selection.getType() || 1 == selection.getType()) && radioButton.isChecked())) {
                radioButton.setText(TimeUtils.getFormatRecordTime(duration / 1000));
            }
        }
    }

    /**
     * Each branch takes the first selection that fits and then stops; if no entry fits, nothing is
     * changed and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelect1ons = TimePowerOffAudioManager.getTimePowerOffSelections();
        if (v == mCloseWithCurrentEnd) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                // Type -1 is set through setCurrentEnd with just the index and no duration.
                if (-1 == selection.getType()) {
                    TimePowerOffAudioManager.getInstance().setCurrentEnd(getActivityContext(), i);
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWith10Minute) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                // A fixed option matches on type 1 plus an exact millisecond value, here 10 * 60 *
                // 1000 = 600000, so a list entry with any other duration is never chosen by this
                // button.
                if (1 == selection.getType() && selection.getDurationMillis() == 10 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWith20Minute) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 20 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWith30Minute) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 30 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWith60Minute) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 60 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWith90Minute) {
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 90 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (v == mCloseWithCustom) {
            // Type -2 opens the picker instead of closing; the screen closes only once a picked
            // value arrives.
            for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
                if (-2 == selection.getType()) {
                    initTimePicker(i, selection);
                    break;
                }
            }
        } else if (v == mCloseWithNon) {
            // Cancelling needs no list lookup, because no index is passed.
            TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivityContext());
            finish();
        }
    }


    /**
     * Takes the values emitted by the dialog's Observable; each value sets the timer at the saved
     * custom index with the picked duration and closes the screen. Errors go to an empty consumer,
     * so a failed parse ends quietly and the screen stays open.
     */
    private void initTimePicker(int position, TimePowerOffAudioManager.TimePowerOffSelection selection) {
        TimeSelectFragment.launch(this)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        UBT.playListTimerSetting(selection.getDurationDesc());
                        TimePowerOffAudioManager.getInstance().setTimePowerOff(MainApplication.getApplication(), position, aLong);
                        finish();
                    }
                }, Functions.emptyConsumer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());
        View rootView = inflater.inflate(R.layout.activity_timer_switch, null, false);
        setContentView(rootView);
        findViews(rootView);
        initEventBus();
        initSelectedTime();
        mTitleView.showBackButton();
        mTitleView.setTitleText("定时关闭");
    }

    /**
     * Uses the event's position and duration rather than asking the manager again. Because it uses
     * EventBus's default posting thread mode and changes views directly, it expects the event to
     * be posted on the main thread.
     */
    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        int newPosition = event.getPosition();
        long newDuration = event.getDuration();
        List<TimePowerOffAudioManager.TimePowerOffSelection> timePowerOffSelect1ons = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < timePowerOffSelect1ons.size(); i++) {
            TimePowerOffAudioManager.TimePowerOffSelection selection = timePowerOffSelect1ons.get(i);
            AppCompatRadioButton radioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            radioButton.setChecked(i == newPosition);
            // If the duration is 90000 ms, the checked timed button shows the format of 90
            // seconds; every other button falls back to its saved label.
            if (((-2 == selection.getType() || 1 == selection.getType()) && radioButton.isChecked())) {
                radioButton.setText(TimeUtils.getFormatRecordTime(newDuration / 1000));
            } else if (radioButton.getTag() instanceof CharSequence) {
                radioButton.setText((CharSequence) radioButton.getTag());
            }
        }
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * A dialog with a wheel picker that reports one positive picked time back to the caller of
     * launch.
     */
    public static class TimeSelectFragment extends SkeletonBaseDialogFragment {


        /**
         * The same key is used to post in the confirm handler and to listen in launch, so the two
         * must stay the same.
         */
        public static final String KEY_TIME_SELECTED = "KEY_TIME_SELECTED";
        private WheelTimeView mWheelTimeView;
        private AppCompatTextView mCancelCustom;
        private AppCompatTextView mConfirmCustom;

        private void findViews(View rootView) {
            mWheelTimeView = rootView.findViewById(R.id.wheel_time_view);
            mCancelCustom = rootView.findViewById(R.id.cancel_custom);
            mConfirmCustom = rootView.findViewById(R.id.confirm_custom);
            mCancelCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            // Confirm starts out disabled and grey, so a zero time can't be sent before the wheel
            // is moved.
            mConfirmCustom.setEnabled(false);
            mConfirmCustom.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            mWheelTimeView.setTimeListener(new WheelTimeView.TimeListener() {
                @Override
                public void timeChanged(long newTime) {
                    // Only a positive picked time enables confirm; going back to zero disables it
                    // again.
                    mConfirmCustom.setEnabled(newTime > 0);
                    mConfirmCustom.setTextColor(getResources().getColor(newTime > 0 ? R.color.color_4A4A4A : R.color.color_B2B2B2));
                }
            });
            mConfirmCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked time is posted as a decimal string, and launch's map parses it
                    // back to a Long. Cancel dismisses without posting, so in that case the
                    // subscriber gets no value.
                    ActivityResultBus.observe(KEY_TIME_SELECTED, String.valueOf(mWheelTimeView.getPickedTime()));
                    dismissAllowingStateLoss();
                }
            });
        }

        /**
         * The transaction commit is scheduled rather than run at once, so the caller's subscribe
         * on the returned Observable happens before the dialog can post. The activity must be an
         * AppCompatActivity because of the cast in the subscribe call.
         */
        public static Observable<Long> launch(FragmentActivity activity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            TimeSelectFragment timeSelectFragment = (TimeSelectFragment) Fragment.instantiate(activity, TimeSelectFragment.class.getName(), null);
            fragmentManager.beginTransaction()
                    .add(timeSelectFragment, "TimeSelectFragment")
                    .commitAllowingStateLoss();
            return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_TIME_SELECTED)
                    .map(new Function<String, Long>() {
                        @Override
                        public Long apply(String s) throws Exception {
                            // Turns the posted decimal string back into a number; a string that
                            // isn't a number makes Long.valueOf throw NumberFormatException into
                            // the stream's error path.
                            return Long.valueOf(s);
                        }
                    });
        }

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_time, container, false);
            findViews(rootView);
            return rootView;
        }

        @Override
        protected float onSetDialogDimAmount() {
            // Dims the screen behind the dialog by half.
            return 0.5f;
        }

        @Override
        protected int onSetDialogHeight() {
            // The dialog is only as tall as its content.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
