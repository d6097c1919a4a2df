/*
 * Shows a dialog where the user picks an audio sleep-timer option and passes that choice to the
 * TimePowerOffAudioManager singleton. The radio buttons in mCloseGroup line up by index with the
 * manager's selection list. initSelectedTime and the event handler both check and relabel child i
 * from selection i. The click handler finds a selection's index by its type and duration before
 * calling the manager. The custom option swaps the menu for a wheel picker, and EventBus keeps the
 * checked state current while the fragment exists. Optional book name and id arguments feed only
 * click analytics.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.WheelTimeView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so one onClick method serves all eight option buttons; the close text
 * view gets its own anonymous listener instead.
 */
public class TimerSwitchFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {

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
    private AppCompatTextView mClose;
    private LinearLayoutCompat mLayoutCustom;
    private WheelTimeView mWheelTimeView;
    private AppCompatTextView mCancelCustom;
    private AppCompatTextView mConfirmCustom;

    /**
     * Argument keys written only by the three-argument launch and read only by sensorDetailClick;
     * with the one-argument launch there are no arguments, so analytics are skipped.
     */
    public static final String BOOK_NAME = "book_name";
    public static final String BOOK_ID = "book_id";

    /**
     * Binds every view and attaches click listeners; it must run before initSelectedTime, which
     * reads mCloseGroup.
     */
    private void findViews(View view) {
        mLayoutMenu = view.findViewById(R.id.layout_menu);
        mCloseGroup = view.findViewById(R.id.close_group);
        mCloseWithCurrentEnd = view.findViewById(R.id.close_with_current_end);
        mCloseWith10Minute = view.findViewById(R.id.close_with_10_minute);
        mCloseWith20Minute = view.findViewById(R.id.close_with_20_minute);
        mCloseWith30Minute = view.findViewById(R.id.close_with_30_minute);
        mCloseWith60Minute = view.findViewById(R.id.close_with_60_minute);
        mCloseWith90Minute = view.findViewById(R.id.close_with_90_minute);
        mCloseWithCustom = view.findViewById(R.id.close_with_custom);
        mCloseWithNon = view.findViewById(R.id.close_with_non);

        mClose = view.findViewById(R.id.close);

        mLayoutCustom = view.findViewById(R.id.layout_custom);
        mWheelTimeView = view.findViewById(R.id.wheel_time_view);
        mCancelCustom = view.findViewById(R.id.cancel_custom);
        mConfirmCustom = view.findViewById(R.id.confirm_custom);

        mCloseWithCurrentEnd.setOnClickListener(this);
        mCloseWith10Minute.setOnClickListener(this);
        mCloseWith20Minute.setOnClickListener(this);
        mCloseWith30Minute.setOnClickListener(this);
        mCloseWith60Minute.setOnClickListener(this);
        mCloseWith90Minute.setOnClickListener(this);
        mCloseWithCustom.setOnClickListener(this);
        mCloseWithNon.setOnClickListener(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Default check on the "none" option; initSelectedTime runs right after in onCreateView
        // and sets each child's checked state from the manager's saved position.
        mCloseWithNon.setChecked(true);
    }

    /**
     * 初始化选择项目
     */
    private void initSelectedTime() {
        int selectPosition = TimePowerOffAudioManager.getInstance().getSelectTimePosition();
        long selectDuration = TimePowerOffAudioManager.getInstance().getDuration();
        List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < selections.size(); i++) {
            TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
            // Relies on the group's children having the same order as selections and being at
            // least as many; child i is cast straight to a radio button.
            AppCompatRadioButton radioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            radioButton.setChecked(i == selectPosition);
            radioButton.setText(selection.getDesc());
            //点击已结束 以及 分钟因为外界改变，所以需要修复上面显示的时间是否正确
            if (-2 == selection.getType() || 1 == selection.getType()) {
                if (radioButton.isChecked()) {
                    // For a checked option of type -2 or 1, the static description is replaced by
                    // the formatted saved duration, e.g. 1,500,000 ms becomes 1500 seconds passed
                    // to the formatter.
                    radioButton.setText(TimeUtils.getFormatRecordTime(selectDuration / 1000));
                }
            }
        }
    }

    /**
     * Called from the custom branch with the index of the first type -2 selection; each call
     * replaces the cancel, confirm and wheel listeners set by the previous call.
     */
    private void initTimePicker(final int position, final TimePowerOffAudioManager.TimePowerOffSelection selection) {
        mLayoutCustom.setVisibility(View.VISIBLE);
        mLayoutCustom.setEnabled(true);

        // INVISIBLE keeps the menu's layout space, and the custom panel takes its place on screen.
        mLayoutMenu.setVisibility(View.INVISIBLE);
        mLayoutMenu.setEnabled(false);

        // Cancel only swaps the panels back; the manager is not called, so any timer already set
        // stays unchanged.
        mCancelCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutCustom.setEnabled(false);
                mLayoutCustom.setVisibility(View.INVISIBLE);
                mLayoutMenu.setEnabled(true);
                mLayoutMenu.setVisibility(View.VISIBLE);
            }
        });

        //初始化
        mConfirmCustom.setEnabled(false);
        // Confirm starts disabled and grey; only the wheel's timeChanged callback can enable it.
        mConfirmCustom.setTextColor(getResources().getColor(R.color.color_B2B2B2));

        //时间监听
        mWheelTimeView.setTimeListener(new WheelTimeView.TimeListener() {
            @Override
            public void timeChanged(long timeInMillis) {

                // A picked time of zero or less keeps confirm disabled and grey; any positive
                // value enables it and darkens the text.
                mConfirmCustom.setEnabled(timeInMillis > 0);
                mConfirmCustom.setTextColor(timeInMillis > 0 ?
                        getResources().getColor(R.color.color_4A4A4A) :
                        getResources().getColor(R.color.color_B2B2B2));
            }
        });

        mConfirmCustom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismisses before setting the timer; the manager gets the application context
                // rather than the fragment's.
                dismissAllowingStateLoss();
                UBT.playListTimerSetting(selection.getDurationDesc());
                // The timer is stored under the custom selection's index with the wheel's picked
                // time, while the UBT call logs the selection's own duration description.
                TimePowerOffAudioManager
                        .getInstance()
                        .setTimePowerOff(BaseLibApplication.getApplication(), position, mWheelTimeView.getPickedTime());
                CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "8");
            }
        });
    }

    /**
     * Adds the dialog by tag with no arguments; commitAllowingStateLoss lets this run after the
     * activity has saved its state, at the risk of losing the transaction on restore.
     */
    public static void launch(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();

        TimerSwitchFragment fragment = (TimerSwitchFragment) Fragment.instantiate(
                activity, TimerSwitchFragment.class.getName());

        fm.beginTransaction().add(fragment, "TimerSwitchFragment").commitAllowingStateLoss();
    }

    /**
     * Same as the other launch, but it attaches the book name and id so the option clicks can be
     * reported.
     */
    public static void launch(AppCompatActivity activity, String bookName, String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_NAME, bookName);
        bundle.putString(BOOK_ID, bookId);
        FragmentManager fm = activity.getSupportFragmentManager();

        TimerSwitchFragment fragment = (TimerSwitchFragment) Fragment.instantiate(
                activity, TimerSwitchFragment.class.getName(), bundle);

        fm.beginTransaction().add(fragment, "TimerSwitchFragment").commitAllowingStateLoss();
    }

    //神策统计：自定义点击事件
    private void sensorDetailClick(String eventKey) {
        // With no arguments there is no book to report, so nothing is sent.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        String bookName = bundle.getString(BOOK_NAME);
        String bookId = bundle.getString(BOOK_ID);
        String curPlayType = ABTestManager.getInstance().getPlayButtonType();
        String curMoudle = ABTestManager.getInstance().getOperateModuleType();
        // Reports only when the host is a BookDetailActivity or its class equals the one given by
        // the Feifan provider; any other host sends no event.
        if (getActivity() instanceof BookDetailActivity) {
            SensorDataWrapper.bookDetailClick("定时", eventKey, bookName, bookId, curPlayType, curMoudle, null, null);
        } else if (getActivity().getClass().equals(FeifanProviderManager.getFeifanDataProvider().getFeifanDetailActivityData())) {
            SensorDataWrapper.FFBookDetailClick("定时", eventKey, bookName, bookId, curPlayType, curMoudle);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch takes the first selection that matches its button and passes that
        // selection's index to the manager. If none matches, no timer is set and the dialog stays
        // open.
        List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
        if (v == mCloseWithCurrentEnd) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // The current-end branch matches only on type -1. Unlike the minute branches, it
                // does not call sensorDetailClick.
                if (-1 == selection.getType()) {

                    TimePowerOffAudioManager.getInstance().setCurrentEnd(getContext(), i);

                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "9");

                    dismissAllowingStateLoss();
                    break;
                }
            }
        } else if (v == mCloseWith10Minute) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // A fixed-minute option needs type 1 and an exact duration match: 10 * 60 * 1000 =
                // 600,000 ms.
                if (1 == selection.getType()
                        && selection.getDurationMillis() == 10 * 60 * 1000) {

                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getContext(), i, selection.getDurationMillis());
                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "3");

                    sensorDetailClick("10分钟");
                    dismissAllowingStateLoss();
                    break;
                }
            }

        } else if (v == mCloseWith20Minute) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // Here the required duration is 20 * 60 * 1000 = 1,200,000 ms.
                if (1 == selection.getType()
                        && selection.getDurationMillis() == 20 * 60 * 1000) {

                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getContext(), i, selection.getDurationMillis());
                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "4");

                    sensorDetailClick("20分钟");
                    dismissAllowingStateLoss();
                    break;
                }
            }

        } else if (v == mCloseWith30Minute) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // Here the required duration is 30 * 60 * 1000 = 1,800,000 ms.
                if (1 == selection.getType()
                        && selection.getDurationMillis() == 30 * 60 * 1000) {

                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getContext(), i, selection.getDurationMillis());
                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "5");

                    sensorDetailClick("30分钟");
                    dismissAllowingStateLoss();
                    break;
                }
            }

        } else if (v == mCloseWith60Minute) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // Here the required duration is 60 * 60 * 1000 = 3,600,000 ms.
                if (1 == selection.getType()
                        && selection.getDurationMillis() == 60 * 60 * 1000) {

                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getContext(), i, selection.getDurationMillis());
                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "6");

                    sensorDetailClick("60分钟");
                    dismissAllowingStateLoss();
                    break;
                }
            }

        } else if (v == mCloseWith90Minute) {
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                // Here the required duration is 90 * 60 * 1000 = 5,400,000 ms.
                if (1 == selection.getType()
                        && selection.getDurationMillis() == 90 * 60 * 1000) {

                    TimePowerOffAudioManager.getInstance().setTimePowerOff(getContext(), i, selection.getDurationMillis());
                    CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "7");

                    sensorDetailClick("90分钟");
                    dismissAllowingStateLoss();
                    break;
                }
            }

        } else if (v == mCloseWithCustom) {
            // The click is reported before the picker opens, so it is counted even if the user
            // later cancels. This branch does not dismiss the dialog.
            sensorDetailClick("自定义");
            for (int i = 0; i < selections.size(); i++) {
                TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
                if (-2 == selection.getType()) {
                    initTimePicker(i, selection);
                    break;
                }
            }

        } else if (v == mCloseWithNon) {
            // Clears any running timer whatever option was set before, then logs the event and
            // closes.
            TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getContext());

            CustomEventSender.savePlaylistTimersetingEvent(StringUtil.makeSafe("1"), "1");

            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment machinery attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_audio_player_timer, container, false);
        findViews(rootView);
        // Registration here pairs with unregistration in onDestroy, so manager events can update
        // the options while the fragment lives.
        EventBus.getDefault().register(this);
        // Must follow findViews, because it reads the bound radio group.
        initSelectedTime();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, EventBus runs this handler on the thread that posts the event.
     */
    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        // Same per-index logic as initSelectedTime, but it takes the position and duration from
        // the event instead of the manager's getters.
        int selectPosition = event.getPosition();
        long selectDuration = event.getDuration();
        List<TimePowerOffAudioManager.TimePowerOffSelection> selections = TimePowerOffAudioManager.getTimePowerOffSelections();
        for (int i = 0; i < selections.size(); i++) {
            TimePowerOffAudioManager.TimePowerOffSelection selection = selections.get(i);
            AppCompatRadioButton radioButton = (AppCompatRadioButton) mCloseGroup.getChildAt(i);
            radioButton.setChecked(i == selectPosition);
            radioButton.setText(selection.getDesc());
            //点击已结束 以及 分钟因为外界改变，所以需要修复上面显示的时间是否正确
            if (-2 == selection.getType() || 1 == selection.getType()) {
                if (radioButton.isChecked()) {
                    radioButton.setText(TimeUtils.getFormatRecordTime(selectDuration / 1000));
                }
            }
        }
    }

    @Override
    public float onSetDialogDimAmount() {
        // Half-dims the screen behind the dialog.
        return 0.5f;
    }

    @Override
    public int onSetDialogHeight() {
        // The dialog is only as tall as its content, whether the menu or the custom panel is
        // showing.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
