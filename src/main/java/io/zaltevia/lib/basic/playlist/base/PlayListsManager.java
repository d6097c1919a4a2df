/*
 * Reads and rewrites the play lists stored through PlayListDaoHelper, and treats the last row
 * returned by getAllData as the current list. Each stored row keeps its items as a JSON string in
 * listCache. That string is parsed with Gson, using the element type PlayListHelper picks from the
 * row's listResType. getCurrentPosition finds an item by unique id, so the next and previous
 * lookups can step through the list according to the row's sort value. Removing an item rewrites
 * every stored list, deletes lists left empty and announces the change with a local broadcast
 * keyed by Action and IntentExtra.
 */
package io.zaltevia.lib.basic.playlist.base;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.PlayListDaoHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

import java.util.ArrayList;
import java.util.List;

public class PlayListsManager {

    /**
     * Action of the local broadcast sent by removeInvalidMedia; receivers read IntentExtra.ACTION
     * (value Action.DELETE_ITEM) and IntentExtra.UNIQUE_ID from it.
     */
    public static final String PLAY_LIST_CHANGE_ACTION = "PLAY_LIST_CHANGE_ACTION";

    /**
     * 当前播放列表是否包含对应的模型对象
     *
     * @param model
     * @return
     */
    public static boolean currentListContainsMedia(ProjectResourceIdModel model) {
        // The newest list is parsed again on every call, so the answer reflects the stored data at
        // that moment; an empty store gives an empty list and therefore false.
        List<PlayListBaseItemModel> currentList = getCurrentPlayListData();
        return getCurrentPosition(currentList, model) >= 0;
    }

    /**
     * 删除当前指定某一个播放列表
     *
     * @param playListTB
     */
    public static void deletePlayList(Context context, PlayListTB playListTB, boolean needClearLastPlayedType) {
        PlayListDaoHelper.getInstance().deleteData(playListTB);
        if (needClearLastPlayedType) {
            // Clearing the global last-played type is optional and happens only after the row has
            // been deleted.
            GlobalLastPlayedMediaManager.removePlayListType(context);
        }
    }

    private static List<PlayListBaseItemModel> getCurrentPlayListData() {
        // 根据当前最新的listResType对获取数据做一层解析再返回
        PlayListTB playListTB = getCurrentPlayListTB();
        // Returns an empty list rather than null when nothing is stored, so callers can call
        // size() on the result directly.
        if (playListTB == null) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(playListTB.getListCache(),
                PlayListHelper.getPlayListGsonType(playListTB.getListResType()));
    }

    @PlayListConstant.PlayListResType
    public static int getCurrentPlayListResType() {
        PlayListTB current = getCurrentPlayListTB();
        // A value of 0 is returned when no play list is stored.
        if (current == null)
            return 0;
        return current.getListResType();
    }

    /**
     * 获取最新的播放列表
     *
     * @return
     */
    public static PlayListTB getCurrentPlayListTB() {
        // Loads every row on each call; a null result means the store is empty, and every caller
        // in this class checks for it.
        List<PlayListTB> allData = PlayListDaoHelper.getInstance().getAllData();
        if (allData.size() == 0) {
            return null;
        }
        // 依赖表结构的自增性质
        return allData.get(allData.size() - 1);
    }

    /**
     * Linear scan comparing unique ids; returns the index of the first match, or -1 for an empty
     * list or no match. For example, ids [a, b, c] and a model with id b give 1.
     */
    private static int getCurrentPosition(List<PlayListBaseItemModel> currentPlayList,
                                          ProjectResourceIdModel model) {
        if (currentPlayList.size() == 0) {
            return -1;
        }
        // 获取到索引
        int currentPosition = -1;
        for (int i = 0; i < currentPlayList.size(); i++) {
            PlayListBaseItemModel item = currentPlayList.get(i);
            if (item.getUniqueId().equals(model.getUniqueId())) {
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }

    /**
     * 根据播放列表类型，查找到对应节点的数据
     *
     * @param playListTB
     * @return
     */
    public static ProjectResourceIdModel getDownloadPrIdModelByListResId(PlayListTB playListTB) {
        // Fills one id field plus the project type from listResId, chosen by the resource-type
        // group; the first group check that matches decides the branch.
        ProjectResourceIdModel.Builder builder = new ProjectResourceIdModel.Builder();
        int listResType = playListTB.getListResType();
        String listResId = playListTB.getListResId();
        if (PlayListHelper.isFDResType(listResType)) {
            builder.setBookListId(listResId);
            builder.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        } else if (PlayListHelper.isKMResType(listResType)) {
            // Long.parseLong throws NumberFormatException when listResId is not a decimal long, so
            // these types need numeric ids.
            builder.setAlbumId(Long.parseLong(listResId));
            builder.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        } else if (PlayListHelper.isFindResType(listResType)) {
            builder.setClassifyId(listResId);
            builder.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        } else if (PlayListHelper.isFFResType(listResType)) {
            // Within the FF group, type 301 takes listResId as an album id, and every other FF
            // type takes it as a speaker id.
            if (listResType == 301) {
                builder.setAlbumId(Long.parseLong(listResId));
            } else {
                builder.setSpeakerId(listResId);
            }
            builder.setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
        } else {
            // Any type outside the four groups throws instead of returning an empty model.
            throw new IllegalStateException("无效的播放列表资源类型");
        }
        return builder.create();
    }

    /**
     * 获取到指定播放列表的下一个播放的数据(根据配置的播放列表方式获取)
     *
     * @param model
     * @return
     */
    public static ProjectResourceIdModel getNextPrIdModelBySort(ProjectResourceIdModel model) {
        // Sort 1 stops at the last item, sort 2 wraps to the start and sort 3 picks a random other
        // item. For example, with 4 items at index 3, sort 1 returns null and sort 2 returns the
        // item at index 0.
        List<PlayListBaseItemModel> currentPlayList = getCurrentPlayListData();
        int currentPosition = getCurrentPosition(currentPlayList, model);
        // Null when the model is not in the current list, which includes the case where no list is
        // stored.
        if (currentPosition < 0) {
            return null;
        }
        // The newest row is read again here only to get its sort value.
        PlayListTB currentPlayListTB = getCurrentPlayListTB();
        if (currentPlayListTB == null) {
            return null;
        }
        int sort = currentPlayListTB.getSort();
        switch (sort) {
            case 1:
                if (currentPosition >= currentPlayList.size() - 1) {
                    return null;
                } else {
                    currentPosition++;
                }
                break;
            case 2:
                if (currentPosition >= currentPlayList.size() - 1) {
                    currentPosition = 0;
                } else {
                    currentPosition++;
                }
                break;
            case 3:
                // With a single item the position is left as it is, so that same item is returned.
                if (currentPlayList.size() != 1) {
                    while (true) {
                        // Math.random() * size, truncated, gives an index from 0 to size-1. The
                        // loop redraws until the index differs from the current one; it can finish
                        // because the size check guarantees at least two items.
                        int newPosition = (int) (Math.random() * currentPlayList.size());
                        if (newPosition != currentPosition) {
                            currentPosition = newPosition;
                            break;
                        }
                    }
                }
                break;
            default:
                // Any sort value other than 1, 2 or 3 throws, so stored rows must keep sort within
                // that range.
                throw new IllegalStateException("Unexpected value: " + currentPlayListTB.getSort());
        }
        return currentPlayList.get(currentPosition).getPrIdModel();
    }

    /**
     * Ignores sort and only steps forward without wrapping: null when the model is missing or
     * already last. For example, index 2 of 3 items gives null.
     */
    public static ProjectResourceIdModel getNextPrIdModelDefault(ProjectResourceIdModel model) {
        List<PlayListBaseItemModel> currentPlayList = getCurrentPlayListData();
        int currentPosition = getCurrentPosition(currentPlayList, model);
        if (currentPosition < 0 || currentPosition >= currentPlayList.size() - 1) {
            return null;
        } else {
            currentPosition++;
        }
        return currentPlayList.get(currentPosition).getPrIdModel();
    }

    /**
     * Mirror of getNextPrIdModelBySort. Sort 1 returns null at index 0, sort 2 wraps from index 0
     * to size-1 (index 0 of 4 gives 3), and sort 3 picks a random different item.
     */
    public static ProjectResourceIdModel getPrePrIdModelBySort(ProjectResourceIdModel model) {
        List<PlayListBaseItemModel> currentPlayList = getCurrentPlayListData();
        int currentPosition = getCurrentPosition(currentPlayList, model);
        if (currentPosition < 0) {
            return null;
        }
        PlayListTB currentPlayListTB = getCurrentPlayListTB();
        if (currentPlayListTB == null) {
            return null;
        }
        int sort = currentPlayListTB.getSort();
        switch (sort) {
            case 1:
                if (currentPosition == 0) {
                    return null;
                } else {
                    currentPosition--;
                }
                break;
            case 2:
                if (currentPosition == 0) {
                    currentPosition = currentPlayList.size() - 1;
                } else {
                    currentPosition--;
                }
                break;
            case 3:
                if (currentPlayList.size() != 1) {
                    while (true) {
                        int newPosition = (int) (Math.random() * currentPlayList.size());
                        if (newPosition != currentPosition) {
                            currentPosition = newPosition;
                            break;
                        }
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + currentPlayListTB.getSort());
        }
        return currentPlayList.get(currentPosition).getPrIdModel();
    }

    public static ProjectResourceIdModel getPrePrIdModelDefault(ProjectResourceIdModel model) {
        List<PlayListBaseItemModel> currentPlayList = getCurrentPlayListData();
        int currentPosition = getCurrentPosition(currentPlayList, model);
        // The check <= 0 covers both a missing model (-1) and the first item, so neither has a
        // previous item.
        if (currentPosition <= 0) {
            return null;
        } else {
            currentPosition--;
        }
        return currentPlayList.get(currentPosition).getPrIdModel();
    }

    /**
     * 在所有播放列表中移除该内容，并发送更新播放列表通知
     */
    public static void removeInvalidMedia(String uniqueId) {
        // 遍历所有播放列表，并把对应的数据移除掉
        List<PlayListTB> allData = PlayListDaoHelper.getInstance().getAllData();
        // Collects the rows that still have items so they can all be passed to addList in one call
        // after the loop.
        List<PlayListTB> newPlayListList = new ArrayList<>();
        for (PlayListTB playListTB : allData) {
            String listCache = playListTB.getListCache();
            // Each row is parsed with its own element type, because rows with different
            // listResType hold different item classes.
            List<PlayListBaseItemModel> resultCacheList = new Gson()
                    .fromJson(listCache, PlayListHelper.getPlayListGsonType(playListTB.getListResType()));
            for (PlayListBaseItemModel playListBaseItem : resultCacheList) {
                if (playListBaseItem.getUniqueId().equals(uniqueId)) {
                    // Only the first matching item is removed; breaking right after the removal
                    // stops the for-each iterator from moving on over the changed list.
                    resultCacheList.remove(playListBaseItem);
                    break;
                }
            }
            // 列表为空的话，移除该播放列表
            if (resultCacheList.size() == 0) {
                // Rows left empty are deleted here and are not passed to addList.
                PlayListDaoHelper.getInstance().deleteData(playListTB);
            } else {
                // The shortened list is serialized back into the row's listCache before the row is
                // queued.
                playListTB.setListCache(new Gson().toJson(resultCacheList));
                newPlayListList.add(playListTB);
            }
        }
        // Rows are passed back even when no item matched, and the broadcast below is sent in every
        // case.
        PlayListDaoHelper.getInstance().addList(newPlayListList);
        Intent intent = new Intent(PlayListsManager.PLAY_LIST_CHANGE_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.DELETE_ITEM);
        intent.putExtra(IntentExtra.UNIQUE_ID, uniqueId);
        // LocalBroadcastManager delivers only to receivers registered in this app process; it is
        // obtained from the application context.
        LocalBroadcastManager.getInstance(BaseLibApplication.getApplication()).sendBroadcast(intent);
    }

    /**
     * 更新所有播放列表的播放方式
     *
     * @param sort
     */
    public static void updateSort(int sort) {
        // Every stored row gets the same sort, so the sort-based lookups see it whichever row is
        // newest; those lookups accept only 1, 2 and 3.
        List<PlayListTB> allData = PlayListDaoHelper.getInstance().getAllData();
        List<PlayListTB> newPlayListList = new ArrayList<>();
        for (PlayListTB tb : allData) {
            tb.setSort(sort);
            newPlayListList.add(tb);
        }
        PlayListDaoHelper.getInstance().addList(newPlayListList);
    }

    /**
     * Values for the IntentExtra.ACTION extra of PLAY_LIST_CHANGE_ACTION broadcasts.
     */
    public static class Action {
        public static final int DELETE_ITEM = 1;
    }

    /**
     * Extra keys of the PLAY_LIST_CHANGE_ACTION broadcast built in removeInvalidMedia.
     */
    public static class IntentExtra {
        public static final String ACTION = "ACTION";
        public static final String UNIQUE_ID = "UNIQUE_ID";
    }
}
