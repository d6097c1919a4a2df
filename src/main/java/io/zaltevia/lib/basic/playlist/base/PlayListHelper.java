/*
 * Maps play-list source type codes to what the other play-list code needs. These are the Gson
 * element type used to decode a cached list, a display string naming where a list came from,
 * membership in each hundred-wide source block, and whether the type is a downloaded list. It also
 * gives an item class for a separate numbering of list kinds. All methods are static and keep no
 * state; getPlayListGsonType relies on the range checks defined below it.
 */
package io.zaltevia.lib.basic.playlist.base;

import com.google.gson.reflect.TypeToken;

import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListItemModel;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;

import java.lang.reflect.Type;
import java.util.List;

public class PlayListHelper {

    /**
     * 根据资源类型获取GSON类型
     *
     * @param listResType
     * @return
     */
    @SuppressWarnings("all")
    public static Type getPlayListGsonType(int listResType) {
        // The branches test disjoint ranges, so their order does not matter. FD lists decode as
        // AggregateBookPlayListItemModel, which differs from the FDPlayListItemModel that
        // getItemModelClass returns by default.
        Type type;
        if (isFDResType(listResType)) {
            // Anonymous TypeToken subclasses keep the generic element type, which Gson needs to
            // build items of the right class.
            type = new TypeToken<List<AggregateBookPlayListItemModel>>() {
            }.getType();
        } else if (isKMResType(listResType)) {
            type = new TypeToken<List<KMPlayListItemModel>>() {
            }.getType();
        } else if (isFindResType(listResType)) {
            type = new TypeToken<List<FindPlayListItemModel>>() {
            }.getType();
        } else if (isFFResType(listResType)) {
            type = new TypeToken<List<FFPlayListItemModel>>() {
            }.getType();
        } else {
            // Zero, negative values and anything above 400 land here; the PlayListCreator callers
            // do not catch this exception.
            throw new IllegalStateException("无效的播放列表资源类型");
        }
        return type;
    }

    /**
     * 根据播放任务资源类型、资源名称获取播放任务来源
     *
     * @param listResType
     * @param listResName
     * @return
     */
    public static String getPlayListSourceName(@PlayListConstant.PlayListResType int listResType, String listResName, boolean useDefaultValue) {

        // When useDefaultValue is true, the type is ignored and the result is empty.
        if (useDefaultValue) return "";

        String listResSource = "";

        // listResName is concatenated as given, so a null name appears as the text null.
        switch (listResType) {
            // Default single-book, single-episode and single-audio types, and any unlisted value,
            // give an empty string.
            case PlayListConstant.RES_TYPE_FD_SINGLE_BOOK_DEFAULT:
                listResSource = "";
                break;
            case PlayListConstant.RES_TYPE_FD_BOOK_DOWNLOADED:
                listResSource = "来自：" + "樊登解读【已下载】";
                break;
            case PlayListConstant.RES_TYPE_FD_BOOK_LIST:
                listResSource = "来自：书单《" + listResName + "》";
                break;
            case PlayListConstant.RES_TYPE_FD_COLLECT_LIST:
                listResSource = "来自：书单《" + listResName + "》";
                break;
            case PlayListConstant.RES_TYPE_FD_RANKING_LIST:
                listResSource = "榜单";
                break;
            case PlayListConstant.RES_TYPE_FD_MAIN_FREE_EXP:
            case PlayListConstant.RES_TYPE_FD_MAIN_GUESS_LIKE:
            case PlayListConstant.RES_TYPE_FD_MAIN_RECENT_BOOKS:
                listResSource = "来自：" + listResName;
                break;


            case PlayListConstant.RES_TYPE_KM_ALBUM:
                listResSource = "来自：课程《" + listResName + "》";
                break;
            case PlayListConstant.RES_TYPE_KM_ALBUM_DOWNLOADED:
                listResSource = "来自：已下载课程《" + listResName + "》";
                break;
            case PlayListConstant.RES_TYPE_KM_ALBUM_SINGLE:
                listResSource = "";
                break;


            case PlayListConstant.RES_TYPE_FIND_RS_REC:
                listResSource = "来自：" + "早茶电台";
                break;
            case PlayListConstant.RES_TYPE_FIND_RS_ALL_OR_SINGLE:
                listResSource = "来自：" + "早茶电台";
                break;
            case PlayListConstant.RES_TYPE_FIND_RS_WORKS:
                listResSource = "来自：电台：" + listResName;
                break;
            case PlayListConstant.RES_TYPE_FIND_RS_DOWNLOADED:
                listResSource = "来自：已下载-" + listResName;
                break;
            case PlayListConstant.RES_TYPE_FIND_SINGLE_AUDIO:
                listResSource = "";
                break;


            case PlayListConstant.RES_TYPE_FF_ALBUM:
                listResSource = "来自：专辑《" + listResName + "》";
                break;
            case PlayListConstant.RES_TYPE_FF_SPEAKER:
                listResSource = "来自：非凡主讲人：" + listResName;
                break;
            case PlayListConstant.RES_TYPE_FF_BOOK_DOWNLOADED:
                listResSource = "来自：非凡精读馆【" + listResName + "】";
                break;


            default:
                break;
        }

        return listResSource;
    }

    /**
     * 樊登解读
     *
     * @param listResType
     * @return
     */
    public static boolean isFDResType(int listResType) {
        // Inclusive bounds: 1 and 100 are both FD, so codes 9 to 100 count as FD too.
        return listResType >= PlayListConstant.RES_TYPE_FD_MIN && listResType <= PlayListConstant.RES_TYPE_FD_MAX;
    }

    /**
     * 知识市场
     *
     * @param listResType
     * @return
     */
    public static boolean isKMResType(int listResType) {
        return listResType >= PlayListConstant.RES_TYPE_KM_MIN && listResType <= PlayListConstant.RES_TYPE_KM_MAX;
    }

    /**
     * 发现
     *
     * @param listResType
     * @return
     */
    public static boolean isFindResType(int listResType) {
        return listResType >= PlayListConstant.RES_TYPE_FIND_MIN && listResType <= PlayListConstant.RES_TYPE_FIND_MAX;
    }

    /**
     * 非凡
     *
     * @param listResType
     * @return
     */
    public static boolean isFFResType(int listResType) {
        return listResType >= PlayListConstant.RES_TYPE_FF_MIN && listResType <= PlayListConstant.RES_TYPE_FF_MAX;
    }

    /**
     * 已下载列表
     *
     * @param listResType
     * @return
     */
    public static boolean isDownloadResType(int listResType) {
        // Exact matches on the four downloaded constants, one from each block, rather than a range
        // check.
        return listResType == PlayListConstant.RES_TYPE_FD_BOOK_DOWNLOADED ||
                listResType == PlayListConstant.RES_TYPE_KM_ALBUM_DOWNLOADED ||
                listResType == PlayListConstant.RES_TYPE_FIND_RS_DOWNLOADED ||
                listResType == PlayListConstant.RES_TYPE_FF_BOOK_DOWNLOADED;
    }

    /**
     * 获取对应播放列表的元素类型（1：知识市场，2：发现，3：非凡，其余：樊登解读）
     *
     * @return
     */
    public static Class getItemModelClass(int playListType) {
        // These keys are a separate numbering, not RES_TYPE codes; e.g. 1 gives
        // KMPlayListItemModel even though RES_TYPE 1 is an FD type. Any other value, including 0,
        // gives FDPlayListItemModel.
        switch (playListType) {
            case 1:
                return KMPlayListItemModel.class;
            case 2:
                return FindPlayListItemModel.class;
            case 3:
                return FFPlayListItemModel.class;
            default:
                return FDPlayListItemModel.class;
        }
    }

}
