/*
 * Lets the user pick one of five playback speeds and hands the choice to the player through
 * broadcasts. On creation the screen registers for ACTION_RESPONSE_PLAYER_SPEED and then sends
 * ACTION_REQUEST_PLAYER_SPEED, so a reply carrying the current speed checks the matching radio
 * button. Tapping a button logs the choice, broadcasts ACTION_SET_PLAYER_SPEED with the value
 * under PLAYER_SPEED, and closes the screen. The receiver is unregistered in onDestroy.
 */
package io.zaltevia.valmeto.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;

public class AudioPlayerSpeedActivity extends SkeletonBaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private AppCompatRadioButton mSpeed075;
    private AppCompatRadioButton mSpeedNormal;
    private AppCompatRadioButton mSpeed125;
    private AppCompatRadioButton mSpeed150;
    private AppCompatRadioButton mSpeed200;
    private BroadcastReceiver mPlayerSpeedReceiver;

    /**
     * All five radio buttons share this activity as their click listener, and onClick tells them
     * apart by reference.
     */
    private void findViews(View view) {
        mTitleView = (TitleView) view.findViewById(R.id.title_view);
        mSpeed075 = (AppCompatRadioButton) view.findViewById(R.id.speed_0_75);
        mSpeedNormal = (AppCompatRadioButton) view.findViewById(R.id.speed_normal);
        mSpeed125 = (AppCompatRadioButton) view.findViewById(R.id.speed_1_25);
        mSpeed150 = (AppCompatRadioButton) view.findViewById(R.id.speed_1_5);
        mSpeed200 = (AppCompatRadioButton) view.findViewById(R.id.speed_2);
        mSpeed075.setOnClickListener(this);
        mSpeedNormal.setOnClickListener(this);
        mSpeed125.setOnClickListener(this);
        mSpeed150.setOnClickListener(this);
        mSpeed200.setOnClickListener(this);
        mTitleView.showBackButton();
        mTitleView.setTitleText("倍速播放");
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Logs the entry click before starting the screen.
     */
    public static void launch(AppCompatActivity activity) {
        UBT.audioPlayerSpeedClick();
        activity.startActivity(new Intent(activity, AudioPlayerSpeedActivity.class));
    }

    /**
     * Every selected speed goes through here, so the log call and the broadcast carry the same
     * value.
     */
    private void setSpeed(Float speed){
        UBT.audioPlayerSpeed(speed);
        Intent intent = new Intent("ACTION_SET_PLAYER_SPEED");
        intent.putExtra("PLAYER_SPEED", speed);
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        // Each branch sets one speed and finishes, so the screen closes after a single choice. A
        // click from any other view does nothing.
        if(view == mSpeed075){
            setSpeed(0.75f);
            finish();
        } else if(view == mSpeedNormal) {
            setSpeed(1.0f);
            finish();
        } else if(view == mSpeed125){
            setSpeed(1.25f);
            finish();
        } else if(view == mSpeed150){
            setSpeed(1.5f);
            finish();
        } else if(view == mSpeed200){
            setSpeed(2.0f);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_audio_player_speed, null, false);
        setContentView(view);
        findViews(view);
        mPlayerSpeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reply without the extra counts as 1.0 and checks the normal button.
                float speed= intent.getFloatExtra("PLAYER_SPEED",1.0f);
                // Exact float matches against the five offered values. Any other speed, such as
                // 1.1, leaves the current check unchanged.
                if (speed == 0.75f){
                    mSpeed075.setChecked(true);
                }else if (speed == 1.0f){
                    mSpeedNormal.setChecked(true);
                }else if (speed == 1.25f){
                    mSpeed125.setChecked(true);
                }else if (speed == 1.5f){
                    mSpeed150.setChecked(true);
                }else if (speed == 2.0f){
                    mSpeed200.setChecked(true);
                }

            }
        };
        // Registering before sending the request means a reply that comes straight back is not
        // missed.
        registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver and the radio buttons it
        // touches do not outlive the screen.
        unregisterReceiver(mPlayerSpeedReceiver);
    }
}
