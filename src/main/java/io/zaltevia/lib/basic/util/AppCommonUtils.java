/*
 * Collects stateless static helpers used across the app: platform and installed-app checks,
 * mapping list positions to topic card backgrounds and banner fields, filtering detail list
 * models, building study-progress text, and labelling the last played media.
 * recordVolumeButtonClick ties several of these together. It reads playback state, stream volume
 * and the last played media, classifies the media with getResourceType, and then reports an
 * analytics event.
 */
package io.zaltevia.lib.basic.util;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class AppCommonUtils {
    /**
     * Labels returned by getResourceType and sent with analytics events; getResourceType never
     * returns OUTSTANDING.
     */
    public static final class TYPE {
        /**
         * 书籍
         **/
        public static final String BOOK = "365书籍";
        /**
         * 课程
         **/
        public static final String LESSON = "课程节目";
        /**
         * 发现
         **/
        public static final String FIND = "发现";
        /**
         * 非凡
         **/
        public static final String OUTSTANDING = "非凡";
        /**
         * 未知
         **/
        public static final String UNKNOW = "未知";
    }



    /**
     * 是否是Android Q
     *
     * @return false:Android Q以下｜true:android Q及Q以上
     */
    public static boolean checkedAndroid_Q() {
        // SDK_INT above P (API 28) means API 29, Android Q, or later.
        int version = Build.VERSION.SDK_INT;
        return version > Build.VERSION_CODES.P;
    }


    /**
     * 判断是否安装微信客户端
     *
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for one exact package name. Null entries and null names
        // are skipped, and false is returned when none match or the list is null.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if (packageInfo == null) {
                    continue;
                }
                String packageName = packageInfo.packageName;
                if (packageName != null) {
                    if (packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 判断手机是否安装支付宝app
     * @param context
     * @return
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tests whether any activity resolves a VIEW intent for a fixed URI scheme, so it reports
        // a handler for that scheme rather than checking a package name.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    public static int getTopicItemBg(int position) {
        // Positions 0 to 4 get five fixed colours. Every other position, negative ones included,
        // falls to purple, so position 7 gives the purple card.
        switch (position) {
            case 0:
                return R.drawable.bg_topic_card_red;
            case 1:
                return R.drawable.bg_topic_card_blue;
            case 2:
                return R.drawable.bg_topic_card_green;
            case 3:
                return R.drawable.bg_topic_card_yellow;
            case 4:
                return R.drawable.bg_topic_card_gray;
            default:
                return R.drawable.bg_topic_card_purple;
        }
    }

    /**
     * Uses the same position-to-colour order as getTopicItemBg, with the single-line drawable
     * variants.
     */
    public static int getTopicItemBgForSingleLine(int position) {
        switch (position) {
            case 0:
                return R.drawable.bg_topic_card_red_single;
            case 1:
                return R.drawable.bg_topic_card_blue_single;
            case 2:
                return R.drawable.bg_topic_card_green_single;
            case 3:
                return R.drawable.bg_topic_card_yellow_single;
            case 4:
                return R.drawable.bg_topic_card_gray_single;
            default:
                return R.drawable.bg_topic_card_purple_single;
        }
    }

    @Nullable
    public static String getBannerId(int position, List<BannerResponseModel> banners) {
        String id = null;
        // Position is one-based relative to the list. With three banners, position 3 reads index
        // 2, while positions 0 and 4 return null. A null banner also yields null.
        if(banners != null && !banners.isEmpty() && position >= 1 && position - 1 < banners.size()){
            BannerResponseModel banner = banners.get(position - 1);
            if(banner != null){
                id = StringUtil.makeSafe(banner.id);
            }
        }
        return id;
    }

    @Nullable
    public static String getJumpUrl(int position, List<BannerResponseModel> banners) {
        String jumpUrl = null;
        // Uses the same one-based bounds as getBannerId; the jump URL is returned as stored,
        // without makeSafe.
        if(banners != null && !banners.isEmpty() && position >= 1 && position - 1 < banners.size()){
            BannerResponseModel banner = banners.get(position - 1);
            if(banner != null){
                jumpUrl = banner.jumpUrl;
            }
        }
        return jumpUrl;
    }

    public static boolean isOnlyShowTitle(List<DetailOtherContentModel> otherList) {
        // True when there is nothing to check or when no model has type 2 or 3; one such model
        // anywhere makes the result false. For types [1, 3] the loop stops at 3 and returns false.
        if (otherList == null || otherList.isEmpty()) {
            return true;
        }
        boolean isShow = false;
        for (DetailOtherContentModel model : otherList) {
            int modelType = model.getType();
            if (modelType == 3 || modelType == 2) {
                isShow = true;
                break;
            }
        }
        return !isShow;
    }

    public static String getPlayPercentText(long albumId, int courseType) {
        StringBuilder playPercentTx = new StringBuilder();
        // Any positive course type yields an empty string without a database lookup.
        if (courseType > 0) {
            return playPercentTx.toString();
        }
        if (UserService.getInstance().isLoggedIn()) {
            Long userId = UserService.getInstance().getUserBean().getUid();
            // Takes the largest recorded percentage for this album and user. The text is built
            // only when that value is above zero, so 45 gives 已学45% and 0 gives an empty string.
            int playRatePercent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(albumId, userId, 0);
            if (playRatePercent > 0) {
                playPercentTx.append("已学");
                playPercentTx.append(playRatePercent);
                playPercentTx.append("%");
            }
        }
        return playPercentTx.toString();
    }

    /**
     * 可展示列表
     *
     * @param operateModelList
     * @return
     */
    public static List<DetailOperateModel> getShowJumpList(List<DetailOperateModel> operateModelList) {
        // A new list is always returned, empty when the input is null or empty. Null entries and
        // models whose flag is not SHOW_ITEM are dropped, and order is kept.
        List<DetailOperateModel> showModelList = new ArrayList<>();
        if (operateModelList != null && !operateModelList.isEmpty()) {
            for (DetailOperateModel model : operateModelList) {
                if (model != null && model.getShowFlag() == DetailOperateModel.SHOW_ITEM) {
                    showModelList.add(model);
                }
            }
        }
        return showModelList;
    }


    public static void recordVolumeButtonClick(int keyCode, Context context){
        if(context == null){
            return;
        }
        // Only the volume-up key is handled; other key codes, or a null context, do nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //只有在播放时记录
                if(AudioService.mCurrentState != PlaybackStateCompat.STATE_PLAYING){
                    break;
                }
                AudioManager audioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
                if(audioManager == null){
                    break;
                }
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Reports only when the music stream is already at its maximum, that is, a
                // volume-up press that cannot raise the level further; maxVolume >= 1 excludes a
                // stream with no range.
                if(maxVolume >= 1 && maxVolume == currentVolume){
                    //点击了增大按钮
                    GlobalLastPlayedMediaTB globalMedia = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
                    if(globalMedia == null){
                        break;
                    }
                    long bookId = globalMedia.getBookId();
                    long programId = globalMedia.getProgramId();
                    String resourceId = globalMedia.getResourceId();
                    String albumName = globalMedia.getPlayerMediaName();
                    //resourceType:未知 发现 课程 书籍
                    String resourceType = AppCommonUtils.getResourceType(globalMedia);
                    // The id follows the same priority as getResourceType: book id, then program
                    // id, then resource id. For example, bookId 0 and programId 12 report type
                    // LESSON with the program id; if all three are unset, nothing is sent.
                    if (bookId > 0) {
                        SensorDataWrapper.audioIncreaseButtonClick("增加",resourceType,StringUtil.makeSafe(bookId),albumName);
                    } else if (programId > 0) {
                        SensorDataWrapper.audioIncreaseButtonClick("增加",resourceType,StringUtil.makeSafe(programId),albumName);
                    } else if (StringUtil.isNotEmpty(resourceId)) {
                        SensorDataWrapper.audioIncreaseButtonClick("增加",resourceType, resourceId,albumName);
                    }
                }
                break;
        }

    }

    public static String getResourceType(GlobalLastPlayedMediaTB globalLastPlayedMediaTB) {
        if(globalLastPlayedMediaTB == null){
            return AppCommonUtils.TYPE.UNKNOW;
        }
        long bookId = globalLastPlayedMediaTB.getBookId();
        long programId = globalLastPlayedMediaTB.getProgramId();
        String resourceId = globalLastPlayedMediaTB.getResourceId();
        // The first positive or non-empty id decides the type, so a media row with both a book id
        // and a program id counts as BOOK.
        if (bookId > 0) {
            return AppCommonUtils.TYPE.BOOK;
        } else if (programId > 0) {
            return AppCommonUtils.TYPE.LESSON;
        } else if (StringUtil.isNotEmpty(resourceId)) {
            return AppCommonUtils.TYPE.FIND;
        } else {
            return AppCommonUtils.TYPE.UNKNOW;
        }

    }

    public static boolean isQQClientAvailable(Context context) {
        // Same scan as isWeixinAvilible, matching a different fixed package name.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo packageInfo = pinfo.get(i);
                if (packageInfo == null) {
                    continue;
                }
                String pn = packageInfo.packageName;
                if (pn != null && pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
