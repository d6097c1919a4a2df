/*
 * Shows a dialog of five video playback speeds, from 0.75x to 2x, with a close button. Tapping a
 * speed sets it on the shared VideoPlaySpeedManager, reports the choice through trackPoint and
 * dismisses the dialog. A speed-change callback, registered in onCreateView and removed in
 * onDestroyView, keeps the checked item in step with the manager. The two launch overloads differ
 * only in which argument keys they put in the Bundle.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentVideoPlayerSpeedBinding;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;

public class VideoPlayerSpeedFragment extends PlaySpeedBaseFragment {

    private FragmentVideoPlayerSpeedBinding mBind;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mChangeCallback;

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Compares the float exactly against the five offered values; for any other speed nothing
     * changes, and whichever item was checked before stays marked.
     */
    private void checkSpeedItem(VideoPlaySpeedManager.PlaySpeedEnum speedEnum, float speed) {
        if (speed == 0.75f) {
            mBind.speed075.setChecked(true);
        } else if (speed == 1.0f) {
            mBind.speedNormal.setChecked(true);
        } else if (speed == 1.25f) {
            mBind.speed125.setChecked(true);
        } else if (speed == 1.5f) {
            mBind.speed15.setChecked(true);
        } else if (speed == 2f) {
            mBind.speed2.setChecked(true);
        }
    }

    private void initClick() {
        mBind.speed075.setOnClickListener((view) -> onClick(view));
        mBind.speedNormal.setOnClickListener((view) -> onClick(view));
        mBind.speed125.setOnClickListener((view) -> onClick(view));
        mBind.speed15.setOnClickListener((view) -> onClick(view));
        mBind.speed2.setOnClickListener((view) -> onClick(view));
        mBind.close.setOnClickListener((view) -> onCloseClicked(view));
    }

    private void initSpeedCallback() {
        // Normal is checked as the default before the callback is registered, so an item is marked
        // even if no matching speed arrives.
        mBind.speedNormal.setChecked(true);
        mChangeCallback = (speedEnum, speed) -> {
            checkSpeedItem(speedEnum, speed);
        };
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mChangeCallback, true);
    }

    /**
     * Adds the dialog under the tag "AudioPlayerSpeedFragment", so any lookup by tag has to use
     * that string and not the class name.
     */
    private static void internalLaunch(FragmentManager fragmentManager, Bundle bundle) {
        VideoPlayerSpeedFragment videoPlayerSpeedFragment = new VideoPlayerSpeedFragment();
        videoPlayerSpeedFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .add(videoPlayerSpeedFragment, "AudioPlayerSpeedFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Album variant: stores the title, id and source type under the BOOK_ and PROJECT_ keys.
     */
    public static void launch(FragmentManager fragmentManager, String albumTitle, long albumId, int bizSource) {
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_NAME", albumTitle);
        bundle.putLong("BOOK_ID", albumId);
        bundle.putInt("PROJECT_TYPE", bizSource);

        internalLaunch(fragmentManager, bundle);
    }

    /**
     * Program variant: stores both the program and album titles and ids under their own keys.
     */
    public static void launch(FragmentManager fragmentManager, String programTitle, long programId, String albumTitle, long albumId) {
        Bundle bundle = new Bundle();
        bundle.putString("PROGRAM_TITLE", programTitle);
        bundle.putLong("PROGRAM_ID", programId);
        bundle.putString("ALBUM_TITLE", albumTitle);
        bundle.putLong("ALBUM_ID", albumId);

        internalLaunch(fragmentManager, bundle);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    private void onClick(View view) {
        // Defaults to "1" with the normal label, and the normal branch keeps those values. Tapping
        // speed125, for example, reports "1.25" as both values; a view matching no branch still
        // reports the defaults without changing the speed.
        String userAction = String.valueOf(1);
        String userActionTip = "正常";
        if (view == mBind.speed075) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_075);
            userAction = String.valueOf(0.75f);
            userActionTip = "0.75";
        } else if (view == mBind.speedNormal) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_NORMAL);
            userActionTip = "正常";
        } else if (view == mBind.speed125) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_125);
            userAction = String.valueOf(1.25f);
            userActionTip = "1.25";
        } else if (view == mBind.speed15) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_150);
            userAction = String.valueOf(1.5f);
            userActionTip = "1.5";
        } else if (view == mBind.speed2) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_200);
            userAction = String.valueOf(2.0f);
            userActionTip = "2.0";
        }
        trackPoint(userAction, userActionTip);
        dismissAllowingStateLoss();
    }

    private void setSpeed(VideoPlaySpeedManager.PlaySpeedEnum speedEnum) {
        VideoPlaySpeedManager.getInstance().setPlaySpeed(speedEnum);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rateView = inflater.inflate(R.layout.fragment_video_player_speed, container, false);
        mBind = DataBindingUtil.bind(rateView);
        initSpeedCallback();
        initClick();
        return rateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here because the callback writes to mBind; otherwise the manager could keep
        // updating views from a destroyed layout.
        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mChangeCallback);
    }

    @Override
    public int onSetDialogHeight() {
        // Wraps content, so the dialog is only as tall as the speed list.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
