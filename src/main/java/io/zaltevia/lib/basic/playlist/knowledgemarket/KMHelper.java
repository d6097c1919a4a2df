/*
 * Static helpers for knowledge-market playlists. They find a program by fragment id, keep the
 * playable programs while stamping album id and name on them, and test whether an album is the one
 * last played anywhere. They hold no state of their own, and only the last helper reads the global
 * last-played record.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;

import java.util.ArrayList;
import java.util.List;

public class KMHelper {

    /**
     * 按fragmentId查找节目，找不到时返回null
     */
    @Nullable
    public static AlbumProgramModel getProgramByFragmentId(long id, List<AlbumProgramModel> list) {
        // Linear scan that returns the first match, so with duplicate fragment ids the earliest
        // entry wins; a null list throws NullPointerException.
        for (AlbumProgramModel m : list) {
            if (m.getFragmentId() == id) {
                return m;
            }
        }
        return null;
    }

    //这里过滤非免费节目
    public static List<AlbumProgramModel> getValidProgramWithAlbumId(List<AlbumProgramModel> list, boolean isBuyed, Long albumId, String albumName) {
        List<AlbumProgramModel> tList = new ArrayList<>();
        for (AlbumProgramModel tb : list) {
            // When isBuyed is true every program is kept; otherwise only free ones survive. The
            // same instances are added, so the input items are changed in place.
            if (tb.isFree() || isBuyed) {
                tb.setAlbumId(albumId);
                tb.setAlbumName(albumName);
                tList.add(tb);
            }
        }
        return tList;
    }

    public static boolean isCurrentAlbumLastPlayAlbum(@Nullable Long currentAlbumId) {
        GlobalLastPlayedMediaTB globalLastPlayedMediaTB = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        // True only when a last-played record exists, its resource type is 101 and its album id
        // equals currentAlbumId; for example album 7 against a type-101 record for album 7 gives
        // true.
        return globalLastPlayedMediaTB != null &&
                currentAlbumId != null &&
                globalLastPlayedMediaTB.getPlayListResType() == 101 &&
                currentAlbumId.equals(globalLastPlayedMediaTB.getAlbumId());
    }


}
