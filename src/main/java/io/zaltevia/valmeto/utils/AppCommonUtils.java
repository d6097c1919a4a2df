/*
 * Stateless helpers for banner, detail-page and playback code. The audio helpers share one rule
 * for classifying the last played audio: a positive book id wins over a positive program id, which
 * wins over a non-empty resource id. recordVolumeButtonClick applies the same order to pick the id
 * it reports, while the type label it sends comes from getResourceType on the same record, so id
 * and type always describe one snapshot.
 */
package io.zaltevia.valmeto.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.api.BannerResponseModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class AppCommonUtils {

    /**
     * 获取banner id
     */
    @Nullable
    public static String getBannerId(int index, List<BannerResponseModel> bannerList) {
        String bannerId = null;
        if(bannerList == null || bannerList.isEmpty()){
            return bannerId;
        }

        // index is 1-based: with three banners, index 1 reads element 0 and index 3 reads element
        // 2, while index 0 or 4 returns null.
        if (index >= 1 && index - 1 < bannerList.size()) {
            BannerResponseModel adBannerModel = bannerList.get(index - 1);
            if (adBannerModel != null) {
                bannerId = StringUtil.makeSafe(adBannerModel.id);
            }
        }
        return bannerId;
    }


    /**
     * 获取当前播放音频的type
     */
    public static String getResourceType(LastPlayedAudio lastPlayedAudio) {
        // Falls back to the current user's stored last-played audio when none is given.
        if (lastPlayedAudio == null) {
            // The fallback record is the stored last-played audio of the current user; if that is
            // also missing the type is UNKNOW.
            lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        }
        if (lastPlayedAudio == null) {
            return TYPE.UNKNOW;
        }

        // Null ids count as 0 or empty, so they fail the checks below.
        long bookId = lastPlayedAudio.getBookId() == null ? 0L : lastPlayedAudio.getBookId();

        long programId = lastPlayedAudio.getProgramId() == null ? 0L : lastPlayedAudio.getProgramId();

        String resourceId = lastPlayedAudio.getResourceId() == null ? "" :
                lastPlayedAudio.getResourceId();

        String result;

        // Priority is book, then program, then resource id: a record with bookId 5 and programId 7
        // is classified as a book.
        if (bookId > 0) {
            result = TYPE.BOOK;
        } else {
            if (programId > 0) {
                result = TYPE.LESSON;
            } else {
                if (StringUtil.isNotEmpty(resourceId)) {
                    result = TYPE.FIND;
                } else {
                    result = TYPE.UNKNOW;
                }
            }
        }
        return result;
    }



    /**
     * Source-type labels returned by getResourceType and sent with volume analytics events.
     */
    public final static class TYPE {

        /**
         * 来源type
         */
        public static final String BOOK = "365书籍";

        /**
         * 来源type
         */
        public static final String LESSON = "课程节目";

        /**
         * 来源type
         */
        public static final String FIND = "发现";

        /**
         * 来源type
         */
        public static final String UNKNOW = "未知";

        /**
         * 来源type
         */
        public static final String OUTSTANDING = "非凡";
    }


    /**
     * 获取需要展示的运营配置
     */
    public static List<DetailOperateModel> getShowJumpList(List<DetailOperateModel> configList) {
        // A new list is returned even for null or empty input; null entries and entries whose show
        // flag is not SHOW_ITEM are dropped, and order is kept.
        List<DetailOperateModel> resultList = new ArrayList<>();
        if (configList != null && !configList.isEmpty()) {
            for (DetailOperateModel configModel : configList) {
                if (configModel != null && configModel.getShowFlag() == DetailOperateModel.SHOW_ITEM) {
                    resultList.add(configModel);
                }
            }
        }
        return resultList;
    }

    /***
     * 是否只显示了标题
     * true: 只有标题
     * false: 有多种展示
     */
    public static boolean isOnlyShowTitle(List<DetailOtherContentModel> detailOtherContentModelList) {
        boolean isShowDesc = false;
        // A null or empty list counts as title only.
        if (detailOtherContentModelList == null || detailOtherContentModelList.isEmpty()) {
            return true;
        }
        for (DetailOtherContentModel detailOtherContentModel : detailOtherContentModelList) {
            int contentType = detailOtherContentModel.getType();
            // Types 2 and 3 mean more than a title is shown; the first such item ends the scan and
            // makes the result false. For types [1, 3] the loop stops at the second item and
            // returns false.
            switch (contentType) {
                case 3:
                case 2:
                    isShowDesc = true;
                    break;
            }
            if (isShowDesc) {
                break;
            }
        }
        return !isShowDesc;
    }


    /**
     * 记录音量增加点击事件到神策
     */
    public static void recordVolumeButtonClick(int keyCode,Context context) {
        // Without a context the audio manager cannot be reached, so nothing is recorded.
        if (context == null) {
            return;
        }
        // Only the volume-up key is handled; any other key code leaves the switch without
        // recording.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 3: 播放中
                if (AudioService.mCurrentState != 3) {
                    return;
                }
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null) {
                    return;
                }

                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // An event is sent only when the music stream is already at its maximum, for
                // example max 15 and current 15; a maximum below 1 is ignored.
                if(streamMaxVolume >= 1 && streamMaxVolume == streamVolume){
                    //获取当前播放的音频信息
                    LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
                    if (lastPlayedAudio == null) {
                        return;
                    }
                    long bookId = lastPlayedAudio.getBookId() == null ? 0L : lastPlayedAudio.getBookId();
                    long programId = lastPlayedAudio.getProgramId() == null ? 0L : lastPlayedAudio.getProgramId();
                    String resourceId = lastPlayedAudio.getResourceId() == null ? "" : lastPlayedAudio.getResourceId();
                    String currentTitle = lastPlayedAudio.getTitle() == null ? "" : lastPlayedAudio.getTitle();
                    // The id sent matches the branch that produced this type: book id, else
                    // program id, else resource id; a record with none of them sends no event.
                    String currentResourceType = getResourceType(lastPlayedAudio);
                    if(bookId > 0){
                        SensorDataWrapper.audioIncreaseButtonClick("增加",currentResourceType,StringUtil.makeSafe(bookId),currentTitle);
                    }else if(programId > 0){
                        SensorDataWrapper.audioIncreaseButtonClick("增加",currentResourceType,StringUtil.makeSafe(programId),currentTitle);
                    }else if(StringUtil.isNotEmpty(resourceId)){
                        SensorDataWrapper.audioIncreaseButtonClick("增加",currentResourceType,resourceId,currentTitle);
                    }
                }

                break;
        }
    }
}
