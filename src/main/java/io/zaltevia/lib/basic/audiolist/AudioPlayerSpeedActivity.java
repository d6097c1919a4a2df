/*
 * Lets the user pick an audio playback speed from five radio buttons and talks to the player only
 * through broadcasts. On create it registers a receiver for "ACTION_RESPONSE_PLAYER_SPEED" and
 * then sends "ACTION_REQUEST_PLAYER_SPEED", so the reply can check the button for the current
 * speed. A click sends "ACTION_SET_PLAYER_SPEED" with the chosen value and closes the screen. The
 * receiver lives from onCreate to onDestroy.
 */
package io.zaltevia.lib.basic.audiolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.ubt.UBT;

@Route(path = "/media/AudioPlayerSpeedActivity")
public class AudioPlayerSpeedActivity extends SkeletonBaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private AppCompatRadioButton mSpeed075;
    private AppCompatRadioButton mSpeedNormal;
    private AppCompatRadioButton mSpeed125;
    private AppCompatRadioButton mSpeed150;
    private AppCompatRadioButton mSpeed200;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is non-null for the
     * whole time the activity can receive the response broadcast.
     */
    private BroadcastReceiver mPlayerSpeedReceiver;

    private void findViews(View rootView) {
        mTitleView = rootView.findViewById(R.id.title_view);
        mSpeed075 = rootView.findViewById(R.id.speed_0_75);
        mSpeedNormal = rootView.findViewById(R.id.speed_normal);
        mSpeed125 = rootView.findViewById(R.id.speed_1_25);
        mSpeed150 = rootView.findViewById(R.id.speed_1_5);
        mSpeed200 = rootView.findViewById(R.id.speed_2);

        mSpeed075.setOnClickListener(this);
        mSpeedNormal.setOnClickListener(this);
        mSpeed125.setOnClickListener(this);
        mSpeed150.setOnClickListener(this);
        mSpeed200.setOnClickListener(this);

        mTitleView.showBackButton();
        mTitleView.setTitleText("倍速播放");
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Records the click event through UBT before starting the screen, so every launch through this
     * method is counted.
     */
    public static void launch(AppCompatActivity appCompatActivity) {
        UBT.audioPlayerSpeedClick();

        appCompatActivity.startActivity(new Intent(appCompatActivity, AudioPlayerSpeedActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_audio_player_speed, null, false);
        setContentView(rootView);

        findViews(rootView);


        mPlayerSpeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra falls back to 1.0, which checks the normal-speed button.
                float playerSpeed = intent.getFloatExtra("PLAYER_SPEED", 1.0F);
                // Exact float comparison works here because 0.75, 1.0, 1.25, 1.5 and 2.0 are
                // exactly representable in binary. Any other value, for example 1.1, matches no
                // branch and leaves every button unchecked.
                if (playerSpeed == 0.75f) {
                    mSpeed075.setChecked(true);
                } else if (playerSpeed == 1.0f) {
                    mSpeedNormal.setChecked(true);
                } else if (playerSpeed == 1.25f) {
                    mSpeed125.setChecked(true);
                } else if (playerSpeed == 1.5f) {
                    mSpeed150.setChecked(true);
                } else if (playerSpeed == 2.0f) {
                    mSpeed200.setChecked(true);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED");
        // The receiver must be registered before the request goes out, or a reply sent straight
        // away would be missed.
        registerReceiver(mPlayerSpeedReceiver, intentFilter);

        sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; the receiver holds references to this
        // activity's buttons.
        unregisterReceiver(mPlayerSpeedReceiver);
    }

    private void setSpeed(Float speed) {
        // Logs the chosen speed through UBT, then broadcasts it under the same "PLAYER_SPEED" key
        // that the response receiver reads.
        UBT.audioPlayerSpeed(speed);
        Intent intent = new Intent("ACTION_SET_PLAYER_SPEED");
        intent.putExtra("PLAYER_SPEED", speed);
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity with the fields bound in findViews. Each branch sends
        // its fixed speed and then finishes, so the screen closes right after any choice.
        if (view == mSpeed075) {
            setSpeed(0.75f);
            finish();
        } else if (view == mSpeedNormal) {
            setSpeed(1.0f);
            finish();
        } else if (view == mSpeed125) {
            setSpeed(1.25f);
            finish();
        } else if (view == mSpeed150) {
            setSpeed(1.5f);
            finish();
        } else if (view == mSpeed200) {
            setSpeed(2.0f);
            finish();
        }
    }
}
