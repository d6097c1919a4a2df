/*
 * Base class for playback-speed dialogs that reports a speed-button click to analytics, using
 * details read from the fragment's arguments. trackPoint picks the reporting call from the host
 * activity: a BookDetailActivity, the exact activity class the Feifan provider returns, or an
 * activity the program provider recognizes. Any other host, or null arguments, sends nothing.
 * Subclasses must put the matching keys below into the arguments before a click is reported.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;

public abstract class PlaySpeedBaseFragment extends SkeletonBaseDialogFragment {
    public static final String BOOK_NAME = "BOOK_NAME";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String PROGRAM_TITLE = "PROGRAM_TITLE";
    public static final String PROGRAM_ID = "PROGRAM_ID";
    public static final String ALBUM_TITLE= "ALBUM_TITLE";
    public static final String ALBUM_ID = "ALBUM_ID";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";

    public void trackPoint(String elePositionInArea, String clickBtnName){
        Bundle bundle = getArguments();
        if(bundle != null) {
            FragmentActivity fragmentActivity = getActivity();
            // instanceof is tested first, so any subclass of BookDetailActivity takes this branch.
            // The next branch matches only the exact class, because it compares with equals.
            if (fragmentActivity instanceof BookDetailActivity) {
                // Both book branches send BOOK_NAME, BOOK_ID and two ABTestManager values with the
                // literal kind "视频". The program branch sends "音频".
                SensorDataWrapper.bookDetailClick("倍速",clickBtnName,bundle.getString(BOOK_NAME)
                        , StringUtil.makeSafe(bundle.getLong(BOOK_ID)), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null,null,"视频");
            }else if (fragmentActivity.getClass().equals(FeifanProviderManager.getFeifanDataProvider().getFeifanDetailActivityData())){
                SensorDataWrapper.ffBookDetailClick("倍速",clickBtnName,bundle.getString(BOOK_NAME)
                        , StringUtil.makeSafe(bundle.getLong(BOOK_ID)),ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(),"视频");
            }else if(ProgramProviderManager.getprogramMethondProvider().isProgramDetailActivity(fragmentActivity)){
                String programName = bundle.getString(PROGRAM_TITLE);
                // Bundle.getLong returns 0 when the key is absent, so a missing id is reported as
                // makeSafe(0).
                long programId = bundle.getLong(PROGRAM_ID);
                String albumName = bundle.getString(ALBUM_TITLE);
                long albumTrackId = bundle.getLong(ALBUM_ID);

                SensorDataWrapper.programDetailClick("倍速",clickBtnName,programName,StringUtil.makeSafe(programId),albumName, StringUtil.makeSafe(albumTrackId),"音频");
            }
        }
    }

}
