/*
 * Sleep-timer screen whose radio buttons, children of close_group, are matched by index with the
 * list returned by TimePowerOffAudioManager.getTimePowerOffSelections(). On create it binds views,
 * subscribes to EventBus and marks the manager's current selection, keeping each button's original
 * label in its tag. A click finds the selection entry by its type (-1 end of current item, 1 fixed
 * duration, -2 custom) and, for fixed entries, by duration. It passes that index to the manager
 * and finishes. The custom entry first opens TimeSelectFragment, whose confirm button publishes
 * the picked time through ActivityResultBus; launch turns that back into a Long for
 * initTimePicker.
 */
package io.zaltevia.lib.basic.audiolist;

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

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.WheelTimeView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager.TimePowerOffSelection;
import io.zaltevia.lib.basic.ubt.UBT;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定时关闭
 */
@Route(path = "/media/TimerSwitchActivity")
public class TimerSwitchActivity extends SkeletonBaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private View mLayoutMenu;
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
     * The "none" button starts checked. initSelectedTime then replaces that with the manager's
     * stored position.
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
        mCloseWithNon.setChecked(true);
    }

    /**
     * Registration happens here, and unregistration is tied to this activity's destroy callback
     * through LifecycleUtil, so the subscriber is not left registered after the screen is gone.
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
     * Keeps the buttons in step with timer changes posted while the screen is open. Child i of
     * mCloseGroup is treated as selection i, so the layout order must match the manager's list.
     */
    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent timePowerOffEvent) {
        int selectTimePosition = timePowerOffEvent.getPosition();
        long duration = timePowerOffEvent.getDuration();
        List<TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < timePowerOffSelections.size(); i++) {
            TimePowerOffSelection selection = timePowerOffSelections.get(i);
            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            appCompatRadioButton.setChecked(i == selectTimePosition);
            // A checked custom or fixed entry shows the remaining or chosen duration in place of
            // its label. For example, a duration of 600000 ms becomes 600 seconds before it is
            // formatted.
            if ((-2 == selection.getType() || 1 == selection.getType()) && appCompatRadioButton.isChecked()) {
                appCompatRadioButton.setText(TimeUtils.getFormatRecordTime(duration / 1000));
            } else if (appCompatRadioButton.getTag() instanceof CharSequence) {
                appCompatRadioButton.setText((CharSequence) appCompatRadioButton.getTag());
            }
        }
    }

    /**
     * Reads the stored position and duration from the manager singleton and applies them to the
     * matching children of mCloseGroup by index.
     */
    private void initSelectedTime() {
        int selectTimePosition = TimePowerOffAudioManager.getInstance().getSelectTimePosition();
        long duration = TimePowerOffAudioManager.getInstance().getDuration();
        List<TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < timePowerOffSelections.size(); i++) {
            TimePowerOffSelection selection = timePowerOffSelections.get(i);

            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            // The label is saved before any text is overwritten, so onTimePowerOffManage can
            // restore it later. This has to run before any duration text is written onto the
            // button.
            appCompatRadioButton.setTag(appCompatRadioButton.getText());
            appCompatRadioButton.setChecked(i == selectTimePosition);
            // custom (-2) and fixed-duration (1) entries show the chosen duration when checked
            if ((-2 == selection.getType() || 1 == selection.getType()) && appCompatRadioButton.isChecked()) {
                // The duration is divided by 1000 because getFormatRecordTime is given seconds
                // here.
                appCompatRadioButton.setText(TimeUtils.getFormatRecordTime(duration / 1000));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(getActivityContext()).inflate(R.layout.activity_timer_switch, null, false);
        setContentView(rootView);

        findViews(rootView);
        // EventBus is registered before the initial state is applied, so events from then on can
        // update the buttons.
        initEventBus();
        initSelectedTime();

        mTitleView.showBackButton();
        mTitleView.setTitleText("定时关闭");
    }

    /**
     * Subscribes to the dialog's result. When a value arrives, the UBT event is logged with the
     * selection's description, the timer is set at this list position with the picked value, and
     * the screen closes. Errors go to an empty consumer. Dismissing the dialog emits nothing, so
     * the activity stays open.
     */
    private void initTimePicker(int position, TimePowerOffSelection selection) {
        TimeSelectFragment.launch(this).subscribe(timeSelected -> {
            UBT.playListTimerSetting(selection.getDurationDesc());

            TimePowerOffAudioManager.getInstance().setTimePowerOff(BaseLibApplication.getApplication(), position, timeSelected);

            finish();
        }, Functions.emptyConsumer());
    }

    @Override
    public void onClick(View view) {
        // Each fixed-duration button searches for the type-1 entry whose milliseconds match its
        // own constant, for example 10 * 60 * 1000 = 600000. When no entry matches, nothing is set
        // and the activity stays open. The largest constant, 90 * 60 * 1000 = 5400000, fits easily
        // in an int.
        List<TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
        if (view == mCloseWithCurrentEnd) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                // The type -1 entry stops playback at the end of the current item, so no duration
                // is passed.
                if (-1 == selection.getType()) {
                    TimePowerOffAudioManager.getInstance().setCurrentEnd(getActivityContext(), i);
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWith10Minute) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 10 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWith20Minute) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 20 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWith30Minute) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 30 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWith60Minute) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 60 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWith90Minute) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                if (1 == selection.getType() && selection.getDurationMillis() == 90 * 60 * 1000) {
                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getActivityContext(), i, selection.getDurationMillis());
                    finish();
                    break;
                }
            }
        } else if (view == mCloseWithCustom) {
            for (int i = 0; i < timePowerOffSelections.size(); i++) {
                TimePowerOffSelection selection = timePowerOffSelections.get(i);
                // Unlike the other branches this does not finish. initTimePicker finishes only
                // after a time is confirmed.
                if (-2 == selection.getType()) {
                    initTimePicker(i, selection);
                    break;
                }
            }
        } else if (view == mCloseWithNon) {
            // No list lookup is needed; cancelling clears the timer whatever position was stored.
            TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivityContext());

            finish();
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Bottom-style dialog with a wheel picker. Confirm is enabled only for a positive picked time,
     * and the result goes back to the caller through ActivityResultBus rather than a return value.
     */
    public static class TimeSelectFragment extends SkeletonBaseDialogFragment {

        /**
         * Shared bus key: the confirm click publishes under it and launch subscribes to it, so
         * both sides must use this same constant.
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

            // Confirm starts disabled and grey until the wheel reports a time above zero; picking
            // zero again disables it.
            mConfirmCustom.setEnabled(false);
            mConfirmCustom.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            mWheelTimeView.setTimeListener(new WheelTimeView.TimeListener() {
                @Override
                public void timeChanged(long pickedTime) {
                    mConfirmCustom.setEnabled(pickedTime > 0);
                    mConfirmCustom.setTextColor(pickedTime > 0 ? getResources().getColor(R.color.color_4A4A4A) : getResources().getColor(R.color.color_B2B2B2));
                }
            });
            mConfirmCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked time travels as a String on the bus, and launch parses it back
                    // with Long.valueOf.
                    ActivityResultBus.observe(KEY_TIME_SELECTED, String.valueOf(mWheelTimeView.getPickedTime()));
                    dismissAllowingStateLoss();
                }
            });
        }

        /**
         * 获取选择的时间
         */
        public static Observable<Long> launch(FragmentActivity fragmentActivity) {
            // Adds the dialog with a tag and no container, allowing state loss, and then
            // subscribes on the bus. The cast means the caller must be an AppCompatActivity, or a
            // ClassCastException is thrown.
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            TimeSelectFragment fragment = (TimeSelectFragment) Fragment.instantiate(fragmentActivity, TimeSelectFragment.class.getName(), null);
            fragmentManager.beginTransaction().add(fragment, "TimeSelectFragment")
                    .commitAllowingStateLoss();

            return ActivityResultBus.subscribe(((AppCompatActivity) fragmentActivity), KEY_TIME_SELECTED).map(new Function<String, Long>() {
                @Override
                public Long apply(String o) throws Exception {
                    return Long.valueOf(o);
                }
            });
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated against the container without attaching; findViews wires the picker and
            // buttons before the view is returned.
            final View rootView = inflater.inflate(R.layout.fragment_select_time, container, false);
            findViews(rootView);
            return rootView;
        }

        @Override
        public int onSetDialogHeight() {
            // The dialog height wraps its content instead of using a fixed size.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public float onSetDialogDimAmount() {
            // Background dim of 0.5, on a scale from 0 (none) to 1 (fully dark).
            return 0.5F;
        }
    }
}
