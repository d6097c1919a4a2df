/*
 * Dialog for picking the audio playback speed, which talks to the player only through broadcasts.
 * When the view is created it registers an application-level receiver for speed responses and
 * broadcasts a request; the player's reply checks the matching radio button. Tapping a button
 * broadcasts the new speed, records analytics with the book name and id from the arguments, and
 * dismisses. onDestroy unregisters the receiver, and mReceiverTag keeps registration and
 * unregistration paired.
 */
package io.zaltevia.valmeto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class AudioPlayerSpeedFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {
    public static final String BOOK_NAME = "BOOK_NAME";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    private AppCompatRadioButton mSpeed075;
    private AppCompatRadioButton mSpeedNormal;
    private AppCompatRadioButton mSpeed125;
    private AppCompatRadioButton mSpeed150;
    private AppCompatRadioButton mSpeed200;
    private AppCompatTextView mClose;
    private BroadcastReceiver mPlayerSpeedReceiver;
    /**
     * True while the receiver is registered, so a recreated view does not register it twice and
     * onDestroy does not unregister a receiver that was never registered.
     */
    private boolean mReceiverTag = false;


    private void findViews(View view) {
        mSpeed075 = view.findViewById(R.id.speed_0_75);
        mSpeedNormal = view.findViewById(R.id.speed_normal);
        mSpeed125 = view.findViewById(R.id.speed_1_25);
        mSpeed150 = view.findViewById(R.id.speed_1_5);
        mSpeed200 = view.findViewById(R.id.speed_2);
        mClose = view.findViewById(R.id.close);

        mSpeed075.setOnClickListener(this);
        mSpeedNormal.setOnClickListener(this);
        mSpeed125.setOnClickListener(this);
        mSpeed150.setOnClickListener(this);
        mSpeed200.setOnClickListener(this);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_player_speed, container, false);

        findViews(rootView);

        // The receiver is created once per fragment instance and reused when the view is
        // recreated.
        if (mPlayerSpeedReceiver == null) {
            mPlayerSpeedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra defaults to 1.0 and checks the normal button. Exact float
                    // comparison matches only the five listed speeds; any other value leaves the
                    // buttons unchanged.
                    float playerSpeed = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
                    if (playerSpeed == 0.75f) {
                        mSpeed075.setChecked(true);
                    } else if (playerSpeed == 1.0f) {
                        mSpeedNormal.setChecked(true);
                    } else if (playerSpeed == 1.25f) {
                        mSpeed125.setChecked(true);
                    } else if (playerSpeed == 1.5f) {
                        mSpeed150.setChecked(true);
                    } else if (playerSpeed == 2f) {
                        mSpeed200.setChecked(true);
                    }
                }
            };
        }

        if (!mReceiverTag) {
            // Registered on the application object, so it must be unregistered on that same
            // object, as onDestroy does.
            BaseLibApplication.getApplication().registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
            mReceiverTag = true;
        }

        Context context = getContext();
        if (context != null) {
            // Asks the player to report its current speed; the receiver is already registered
            // before this request goes out.
            context.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = BaseLibApplication.getApplication();
        if (context != null && mReceiverTag) {
            mReceiverTag = false;
            context.unregisterReceiver(mPlayerSpeedReceiver);
        }
    }

    /**
     * Logs the speed button click and adds the dialog by tag with the book arguments. The commit
     * allows state loss, so it does not throw after the activity's state has been saved.
     */
    public static void launch(FragmentActivity activity, String bookName, long bookId, int projectType) {
        UBT.audioPlayerSpeedClick();
        FragmentManager manager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_NAME, bookName);
        bundle.putLong(BOOK_ID, bookId);
        bundle.putInt(PROJECT_TYPE, projectType);

        AudioPlayerSpeedFragment audioPlayerSpeedFragment = (AudioPlayerSpeedFragment) Fragment.instantiate(activity, AudioPlayerSpeedFragment.class.getName(), bundle);
        manager.beginTransaction()
                .add(audioPlayerSpeedFragment, "AudioPlayerSpeedFragment")
                .commitAllowingStateLoss();
    }

    private void setSpeed(Float speed) {
        //倍速点击
        UBT.audioPlayerSpeed(speed);

        // The speed travels as a Float extra; nothing is sent when the fragment is detached.
        Intent intent = new Intent("ACTION_SET_PLAYER_SPEED");
        intent.putExtra("PLAYER_SPEED", speed);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }



    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Override
    public int onSetDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View view) {
        // These defaults describe normal speed and are kept by the normal button. For example,
        // 1.25 sends "1.25" as the event value and "1.25" as the label, while normal sends "1" and
        // "正常".
        String changePlay = String.valueOf(1);
        String speed = "正常";
        if (view == mSpeed075) {
            setSpeed(0.75f);
            changePlay = String.valueOf(0.75f);
            speed = "0.75";
        } else if (view == mSpeedNormal) {
            setSpeed(1.0f);
        } else if (view == mSpeed125) {
            setSpeed(1.25f);
            changePlay = String.valueOf(1.25f);
            speed = "1.25";
        } else if (view == mSpeed150) {
            setSpeed(1.5f);
            changePlay = String.valueOf(1.5f);
            speed = "1.5";
        } else if (view == mSpeed200) {
            setSpeed(2.0f);
            changePlay = String.valueOf(2f);
            speed = "2.0";
        }
        CustomEventSender.saveAudioMultiplePlaySettingEvent(changePlay);
        // Book analytics are sent only when arguments exist. BookDetailActivity gets
        // bookDetailClick, an activity whose class equals the Feifan detail activity class gets
        // FFBookDetailClick, and any other activity gets nothing.
        Bundle args = getArguments();
        if (null != args) {
            FragmentActivity activity = getActivity();
            String bookName = args.getString(BOOK_NAME);
            long bookId = args.getLong(BOOK_ID);

            if (activity instanceof BookDetailActivity) {
                SensorDataWrapper.bookDetailClick("倍速", speed, bookName, StringUtil.makeSafe(bookId), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);
            } else if (activity.getClass().equals(FeifanProviderManager.getFeifanDataProvider().getFeifanDetailActivityData())) {
                SensorDataWrapper.FFBookDetailClick("倍速", speed, bookName, StringUtil.makeSafe(bookId), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());
            }
        }
        // The dialog closes after any tap that reaches this listener.
        dismissAllowingStateLoss();
    }
}
