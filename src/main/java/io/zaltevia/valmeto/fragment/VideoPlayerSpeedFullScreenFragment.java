/*
 * Shows a full-screen panel of five video playback speeds, from 0.75x to 2x. Tapping a speed sets
 * it on the shared VideoPlaySpeedManager, reports the choice through trackPoint and dismisses the
 * panel, while a tap anywhere else on the root closes it. A callback registered in onCreateView
 * and removed in onDestroyView keeps the checked item matching the manager. Window animations from
 * the base class are turned off, and onStart applies a slide animation instead.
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
import io.zaltevia.valmeto.databinding.FragmentVideoPlayerSpeedFullscreenBinding;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;

public final class VideoPlayerSpeedFullScreenFragment extends PlaySpeedBaseFragment {

    private FragmentVideoPlayerSpeedFullscreenBinding mBind;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mChangeCallback;

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Matches the speed with exact float equality; a value outside the five leaves the current
     * check unchanged.
     */
    private void checkSpeedItem(VideoPlaySpeedManager.PlaySpeedEnum speedEnum, float speed) {
        if (speed == 0.75f) {
            mBind.funcSpeed075.setChecked(true);
        } else if (speed == 1.0f) {
            mBind.funcSpeedNormal.setChecked(true);
        } else if (speed == 1.25f) {
            mBind.funcSpeed125.setChecked(true);
        } else if (speed == 1.5f) {
            mBind.funcSpeed150.setChecked(true);
        } else if (speed == 2f) {
            mBind.funcSpeed200.setChecked(true);
        }
    }

    private void initClick() {
        mBind.funcSpeed075.setOnClickListener((view) -> onClick(view));
        mBind.funcSpeedNormal.setOnClickListener((view) -> onClick(view));
        mBind.funcSpeed125.setOnClickListener((view) -> onClick(view));
        mBind.funcSpeed150.setOnClickListener((view) -> onClick(view));
        mBind.funcSpeed200.setOnClickListener((view) -> onClick(view));
        // The root fills the window, so a tap on any area outside the speed items closes the
        // panel.
        mBind.getRoot().setOnClickListener((view) -> onCloseClicked(view));
    }

    private void initSpeedCallback() {
        // Normal is the default mark set before registering, in case the manager reports a speed
        // outside the five.
        mBind.funcSpeedNormal.setChecked(true);
        mChangeCallback = (speedEnum, speed) -> {
            checkSpeedItem(speedEnum, speed);
        };
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mChangeCallback, true);
    }

    /**
     * Unlike the compact dialog, this one is tagged with its own class name.
     */
    private static void internalLaunch(FragmentManager fragmentManager, Bundle bundle) {
        VideoPlayerSpeedFullScreenFragment videoPlayerSpeedFragment = new VideoPlayerSpeedFullScreenFragment();
        videoPlayerSpeedFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .add(videoPlayerSpeedFragment, "VideoPlayerSpeedFullScreenFragment")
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
     * Program variant: stores the program and album titles and ids.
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
    public boolean onShowDialogWindowAnimations() {
        return false;
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    private void onClick(View view) {
        // Starts from "1" and the normal label, which only the normal branch keeps; tapping
        // funcSpeed200, for example, reports "2.0" as both values.
        String userAction = String.valueOf(1);
        String userActionTip = "正常";
        if (view == mBind.funcSpeed075) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_075);
            userAction = String.valueOf(0.75f);
            userActionTip = "0.75";
        } else if (view == mBind.funcSpeedNormal) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_NORMAL);
            userActionTip = "正常";
        } else if (view == mBind.funcSpeed125) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_125);
            userAction = String.valueOf(1.25f);
            userActionTip = "1.25";
        } else if (view == mBind.funcSpeed150) {
            setSpeed(VideoPlaySpeedManager.PlaySpeedEnum.SPEED_150);
            userAction = String.valueOf(1.5f);
            userActionTip = "1.5";
        } else if (view == mBind.funcSpeed200) {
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
        View rateView = inflater.inflate(R.layout.fragment_video_player_speed_fullscreen, container, false);
        mBind = DataBindingUtil.bind(rateView);
        initSpeedCallback();
        initClick();
        return rateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback here stops the manager from calling checkSpeedItem on the
        // destroyed binding.
        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mChangeCallback);
    }

    @Override
    public int onSetDialogHeight() {
        // Fills the full height, which is what makes a tap on the root behave as a tap outside the
        // items.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog window exists, so the slide style can be applied to it;
        // this runs on every start.
        getDialog().getWindow().setWindowAnimations(R.style.WindowSlideAnimation);
    }
}
