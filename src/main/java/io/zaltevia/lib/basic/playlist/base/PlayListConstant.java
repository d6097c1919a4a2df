/*
 * Integer codes and source-retained annotations for the play-list code: how a list is added
 * (replace or append), how it is ordered, and which source a cached list came from. Source types
 * are grouped in blocks of one hundred (FD 1–100, KM 101–200, find 201–300, FF 301–400).
 * PlayListHelper tests block membership with inclusive MIN/MAX comparisons, so a new type must lie
 * inside its block's bounds.
 */
package io.zaltevia.lib.basic.playlist.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PlayListConstant {

    /**
     * ADD_TYPE_* values pick the branch in PlayListCreator.sameResTypeAddList: REPLACE_DEFAULT
     * overwrites the cached items and ADD appends with de-duplication. Any other value, including
     * ILLEGAL, makes that switch throw IllegalStateException.
     */
    int ADD_TYPE_ILLEGAL = 0;//非法的状态
    int ADD_TYPE_REPLACE_DEFAULT = 1;//替换默认当前播放
    int ADD_TYPE_ADD = 2;//添加
    /**
     * SOURCE retention means the annotation only guides compile-time lint checks; nothing enforces
     * these values at runtime.
     */
    @IntDef({
            ADD_TYPE_ILLEGAL,
            ADD_TYPE_REPLACE_DEFAULT,
            ADD_TYPE_ADD
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayListAddType {
    }

    /**
     * A first cached row starts with ORDER_DEFAULT; later rows copy the sort value of the newest
     * cached row in PlayListCreator.
     */
    int SORT_TYPE_ILLEGAL = 0;//非法
    int SORT_TYPE_ORDER_DEFAULT = 1;//顺序播放
    int SORT_TYPE_LOOP = 2;//单曲循环
    int SORT_TYPE_RANDOM_MAX = 3;//随机播放
    @IntDef({
            SORT_TYPE_ILLEGAL,
            SORT_TYPE_ORDER_DEFAULT,
            SORT_TYPE_LOOP,
            SORT_TYPE_RANDOM_MAX
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayListSortType {
    }

    String NAME_TYPE_CURRENT = "当前播放";
    String NAME_TYPE_HISTORY = "上次播放";

    /**
     * Zero lies outside every block below, so every isXxxResType check returns false for it and
     * PlayListHelper.getPlayListGsonType throws.
     */
    int RES_TYPE_ILLEGAL = 0;//无效的播放列表资源类型

    /*樊登解读---------------------------------------------------------*/

    int RES_TYPE_FD_MIN = 1;
    int RES_TYPE_FD_SINGLE_BOOK_DEFAULT = 1;//单本书默认播放列表
    int RES_TYPE_FD_BOOK_DOWNLOADED = 2;//单本书已下载播放列表
    int RES_TYPE_FD_BOOK_LIST = 3;//全部书单
    int RES_TYPE_FD_COLLECT_LIST = 4;//收藏书单
    int RES_TYPE_FD_RANKING_LIST = 5;//排行榜单
    int RES_TYPE_FD_MAIN_FREE_EXP = 6;//免费体验精选
    int RES_TYPE_FD_MAIN_GUESS_LIKE = 7;//猜你喜欢
    int RES_TYPE_FD_MAIN_RECENT_BOOKS = 8;//最近播放
    /**
     * Upper bound of the FD block; isFDResType also treats values 9 to 100 as FD, though no
     * constant names them.
     */
    int RES_TYPE_FD_MAX = 100;
    @IntDef({
            RES_TYPE_ILLEGAL,//包含无效状态
            RES_TYPE_FD_SINGLE_BOOK_DEFAULT,
            RES_TYPE_FD_BOOK_DOWNLOADED,
            RES_TYPE_FD_BOOK_LIST,
            RES_TYPE_FD_COLLECT_LIST,
            RES_TYPE_FD_RANKING_LIST,
            RES_TYPE_FD_MAIN_FREE_EXP,
            RES_TYPE_FD_MAIN_GUESS_LIKE,
            RES_TYPE_FD_MAIN_RECENT_BOOKS,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayListResType {
    }

    /*樊登解读---------------------------------------------------------*/


    /*知识市场-----------------------------------------------------------*/
    int RES_TYPE_KM_MIN = 101;
    /**
     * The KM block starts at the same value as RES_TYPE_KM_MIN; lists of these types are decoded
     * as KMPlayListItemModel.
     */
    int RES_TYPE_KM_ALBUM = 101;//专辑
    int RES_TYPE_KM_ALBUM_DOWNLOADED = 102;//已下载专辑
    int RES_TYPE_KM_ALBUM_SINGLE = 103;//单集
    int RES_TYPE_KM_MAX = 200;
    /*知识市场-----------------------------------------------------------*/

    /*发现-----------------------------------------------------------*/
    int RES_TYPE_FIND_MIN = 201;
    /**
     * For RS_ALL_OR_SINGLE, PlayListCreator matches a cached list by type alone and stores an
     * empty resource id.
     */
    int RES_TYPE_FIND_RS_REC = 201;//早茶电台-推荐
    int RES_TYPE_FIND_RS_ALL_OR_SINGLE = 202;//早茶电台-全部或单个
    int RES_TYPE_FIND_RS_WORKS = 203;//电台-作品
    int RES_TYPE_FIND_RS_DOWNLOADED = 204;//已下载
    int RES_TYPE_FIND_SINGLE_AUDIO = 205;//单个音频源
    int RES_TYPE_FIND_MAX = 300;
    /*发现-----------------------------------------------------------*/

    /*非凡-----------------------------------------------------------*/
    int RES_TYPE_FF_MIN = 301;
    /**
     * Lists of FF types are decoded as FFPlayListItemModel.
     */
    int RES_TYPE_FF_ALBUM = 301;//非凡-专辑
    int RES_TYPE_FF_SPEAKER = 302;//非凡-主讲人
    int RES_TYPE_FF_BOOK_DOWNLOADED = 303;//非凡-书籍已下载
    int RES_TYPE_FF_MAX = 400;
    /*非凡-----------------------------------------------------------*/

}
