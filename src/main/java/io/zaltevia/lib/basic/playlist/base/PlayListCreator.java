/*
 * Builds or updates the cached play lists kept through PlayListDaoHelper as PlayListTB rows. Each
 * row holds the items as Gson JSON, plus source type, id, name, sort order and a
 * data-source-changed flag. Every public entry point except the restore method goes through
 * createPlayList. That method trims the cache, compares the request with the newest row (the last
 * one in getAllData's order), and then either merges into that row via sameResTypeAddList or
 * inserts a new row via diffResTypeCreateList. A second checkPlayList then cuts the cache back to
 * PLAY_LIST_MAX_COUNT rows by deleting from the front. The two constructor flags shape every call
 * made on one instance.
 */
package io.zaltevia.lib.basic.playlist.base;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.dao.PlayListDaoHelper;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表创建或添加
 *
 */
@SuppressWarnings("unchecked")
public final class PlayListCreator<M extends PlayListBaseItemModel> {

    /**
     * When true, a single FD book request is not folded into another FD list, and single-item
     * requests skip the already-contained check. A new row is then written unless the newest row
     * has the same type and id.
     */
    private boolean mForceCreate;//是否强制创建列表
    /**
     * Stored as the flag of each new row; createPlayList may raise a local copy to true, but only
     * for the merge path.
     */
    private boolean mDataSourceChangeFlag;//是否切换过数据源
    /**
     * Number of cached rows kept; checkPlayList deletes any beyond it.
     */
    private final int PLAY_LIST_MAX_COUNT = 2;//列表缓存最大缓存条数

    public PlayListCreator() {

    }

    public PlayListCreator(boolean forceCreate) {
        mForceCreate = forceCreate;
    }

    public PlayListCreator(boolean forceCreate, boolean dataSourceChangeFlag) {
        mForceCreate = forceCreate;
        mDataSourceChangeFlag = dataSourceChangeFlag;
    }

    /**
     * 获取缓存列表（超出最大条数时删除较早的记录）
     *
     * @return
     */
    private List<PlayListTB> checkPlayList() {
        List<PlayListTB> list = PlayListDaoHelper.getInstance().getAllData();
        // Deletes the first size - 2 rows of getAllData's result; e.g. with 4 rows, i runs 0 and
        // 1, leaving the last two. The list is read again so callers get the rows that remain.
        if (list.size() > PLAY_LIST_MAX_COUNT) {
            for (int i = 0; i < list.size() - PLAY_LIST_MAX_COUNT; i++) {
                PlayListDaoHelper.getInstance().deleteData(list.get(i));
            }
        }
        return PlayListDaoHelper.getInstance().getAllData();
    }

    /**
     * Replaces the items of the newest row when it matches the request; otherwise inserts a new
     * row. This is not a single-item call, so the contained-item checks are skipped.
     */
    public void DEFAULT(@PlayListConstant.PlayListResType int listResType, String listResId, String listResName, List<M> playList) {
        createPlayList(listResType, listResId, listResName, playList, PlayListConstant.ADD_TYPE_REPLACE_DEFAULT, false);
    }

    /**
     * 构建播放列表
     *
     * @param listResType 播放列表来源
     * @param listResId   播放列表id
     * @param listResName 播放列表名称
     * @param playList    待播放的列表
     */
    private void createPlayList(@PlayListConstant.PlayListResType int listResType, String listResId, String listResName, List<M> playList, @PlayListConstant.PlayListAddType int addType, boolean isSingle) {

        // Null or empty input writes nothing and does not trim the cache either.
        if (playList == null || playList.isEmpty()) {
            return;
        }

        //对null做处理
        listResId = StringUtil.makeSafe(listResId);
        listResName = StringUtil.makeSafe(listResName);

        // An illegal type only produces a printed stack trace, and processing continues with that
        // type.
        if (listResType == PlayListConstant.RES_TYPE_ILLEGAL) {
            try {
                throw new Exception("无效的播放列表资源类型");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //获取缓存列表（即：当前播放、上次播放列表）
        List<PlayListTB> cacheList = checkPlayList();
        // With an empty cache, the request always becomes the first row with ORDER_DEFAULT sort,
        // whatever addType is. The final trim is skipped because one row cannot exceed the limit.
        if (cacheList.size() == 0) {//无缓存
            //1.列表构建
            diffResTypeCreateList(listResType, listResId, listResName, playList, PlayListConstant.SORT_TYPE_ORDER_DEFAULT, mDataSourceChangeFlag);
            return;
        }

        //有缓存
        int last = cacheList.size() - 1;
        // The newest row is the last element of getAllData; its sort type is carried over to any
        // replacement row.
        PlayListTB playListTB = cacheList.get(last);
        int _curListResType = playListTB.getListResType();
        String _curListResId = playListTB.getListResId();
        int _curSortType = playListTB.getSort();
        // Local copy, so the FD branch can raise the flag for this merge without changing the
        // field used for new rows.
        boolean dataSourceChangeFlag = mDataSourceChangeFlag;
        boolean sameList;
        // Type-only match; the id is cleared, so a new row created from this request also has an
        // empty id.
        if (listResType == PlayListConstant.RES_TYPE_FIND_RS_ALL_OR_SINGLE) {//这种情况下，只能判断资源类型，不能判断资源ID
            sameList = _curListResType == listResType;
            listResId = "";
        } else if (listResType == PlayListConstant.RES_TYPE_FD_SINGLE_BOOK_DEFAULT && !mForceCreate) {//只能判断是否为樊登解读列表，不能判断资源ID
            sameList = PlayListHelper.isFDResType(_curListResType);
            if (sameList && _curListResType != listResType) {
                //当前为其他樊登解读列表，且待添加的单条内容不在其中时，标记数据源已切换
                boolean contained = false;
                if (isSingle && playList.size() == 1) {
                    PlayListBaseItemModel item = playList.get(0);
                    Type type = PlayListHelper.getPlayListGsonType(playListTB.getListResType());
                    // Decoded with the type chosen from the cached row's resource type; for FD
                    // rows that is a list of AggregateBookPlayListItemModel.
                    List<PlayListBaseItemModel> oldList = new Gson().fromJson(playListTB.getListCache(), type);
                    for (PlayListBaseItemModel oldItem : oldList) {
                        // The new item's uniqueId is dereferenced, so a null id throws
                        // NullPointerException here.
                        if (item.getUniqueId().equals(oldItem.getUniqueId())) {
                            contained = true;
                            break;
                        }
                    }
                }
                if (!contained) {
                    dataSourceChangeFlag = true;
                }
            }
        } else {
            // All other types need both the same type and the same id; equals is called on the id
            // stored in the row.
            sameList = _curListResType == listResType && _curListResId.equals(listResId);
        }

        // Merge path: the newest row is updated in place, and addType decides between replace and
        // append.
        if (sameList) {
            //2.列表合并
            sameResTypeAddList(playListTB, playList, addType, dataSourceChangeFlag);
        } else if (isSingle && playList.size() == 1) {
            //单条添加时，若该内容已在当前列表中则不重建列表
            boolean hasNew = true;
            // Unless forced, a single item whose uniqueId is already in the newest row writes
            // nothing. For example, adding an episode that is already in the cached album list
            // leaves the cache unchanged.
            if (!mForceCreate) {
                PlayListBaseItemModel item = playList.get(0);
                Type type = PlayListHelper.getPlayListGsonType(playListTB.getListResType());
                Gson gson = new Gson();
                List<PlayListBaseItemModel> oldList = gson.fromJson(playListTB.getListCache(), type);
                //判断oldList中是否存在新的数据
                for (PlayListBaseItemModel oldItem : oldList) {
                    if (item.getUniqueId().equals(oldItem.getUniqueId())) {
                        hasNew = false;
                        break;
                    }
                }
            }
            if (hasNew) {
                // A new row takes the newest row's sort type rather than ORDER_DEFAULT, and uses
                // the field flag rather than the local copy.
                diffResTypeCreateList(listResType, listResId, listResName, playList, _curSortType, mDataSourceChangeFlag);
            }
        } else {//列表构建
            // A multi-item request from another source always gets a fresh row, which pushes the
            // front rows toward deletion.
            diffResTypeCreateList(listResType, listResId, listResName, playList, _curSortType, mDataSourceChangeFlag);
        }

        // Trims back to the limit after an insert; e.g. two cached rows plus one new row makes
        // three, and the front one is deleted.
        checkPlayList();

    }

    /**
     * 创建播放列表实例：PlayListTB
     */
    private PlayListTB createPlayListTB(@PlayListConstant.PlayListResType int listResType, String listResId, String listResName,
                                        List<M> playList, int sortType, boolean dataSourceChangeFlag) {

        // The whole list is stored as one JSON string. It is later decoded with the type from
        // PlayListHelper.getPlayListGsonType, so the item classes must match that mapping.
        String listCache = new Gson().toJson(playList);

        LogUtil.e("播放列表====== createPlayListTB：", "listCache=" + listCache);

        // The id is passed as null, as recover365PlayListDataV521 also does before re-adding rows.
        PlayListTB playListTB = new PlayListTB(null, sortType, listResType, listResId, listResName, listCache, "", "", dataSourceChangeFlag);
        return playListTB;

    }

    /**
     * 构建列表
     *
     * @param listResType
     * @param listResId
     * @param listResName
     * @param playList
     * @param sortType
     * @param dataSourceChangeFlag
     */
    private void diffResTypeCreateList(@PlayListConstant.PlayListResType int listResType, String listResId, String listResName,
                                       List<M> playList, int sortType, boolean dataSourceChangeFlag) {

        LogUtil.e("播放列表====== diffResTypeCreateList：",
                "listResType=" + listResType + "\nlistResId=" + listResId + "\nlistResName=" + listResName + "\nplayList.size=" + playList.size());

        PlayListTB playListTB = createPlayListTB(listResType, listResId, listResName, playList, sortType, dataSourceChangeFlag);

        // Always inserts; trimming to the limit is left to the caller's next checkPlayList.
        PlayListDaoHelper.getInstance().addData(playListTB);

    }

    /**
     * Appends to the matching newest row, de-duplicating by uniqueId, or inserts a new row when
     * the newest row does not match.
     */
    public void add(@PlayListConstant.PlayListResType int listResType, String listResId, String listResName, List<M> playList) {
        createPlayList(listResType, listResId, listResName, playList, PlayListConstant.ADD_TYPE_ADD, false);
    }

    /**
     * 向当前播放列表中添加数据
     *
     * @param playListTB
     * @param playList
     */
    private void sameResTypeAddList(PlayListTB playListTB, List<M> playList, int addType, boolean dataSourceChangeFlag) {

        LogUtil.e("播放列表====== sameResTypeAddList:", "addType=" + addType);

        // Only REPLACE_DEFAULT and ADD are handled; any other addType throws before anything is
        // written.
        switch (addType) {
            case PlayListConstant.ADD_TYPE_REPLACE_DEFAULT:
                String tempListCache = new Gson().toJson(playList);
                playListTB.setListCache(tempListCache);
                break;
            case PlayListConstant.ADD_TYPE_ADD: {

                Type type = PlayListHelper.getPlayListGsonType(playListTB.getListResType());

                Gson gson = new Gson();

                // Existing items are decoded with the type for the row's own resource type, and
                // the new items are appended after them.
                List<M> temp = (List<M>) gson.fromJson(playListTB.getListCache(), type);

                temp.addAll(playList);

                //去重（防止同一列表中重复添加相同的音频）
                List<M> totalList = new ArrayList<>();
                // The first occurrence wins: cached ids [a, b] plus new [b, c] give [a, b, c],
                // keeping the older b.
                List<String> temp4UniqueId = new ArrayList<>();

                for (M item : temp) {
                    if (!temp4UniqueId.contains(item.getUniqueId())) {
                        temp4UniqueId.add(item.getUniqueId());
                        totalList.add(item);
                    }
                }

                // The decoded list is refilled with the de-duplicated items, and then that list is
                // serialized.
                temp.clear();
                temp.addAll(totalList);

                tempListCache = gson.toJson(temp);
                playListTB.setListCache(tempListCache);

            }
            break;
            default:
                throw new IllegalStateException("Unexpected value: " + addType);
        }

        // The flag is overwritten on every merge, so a later merge with false clears an earlier
        // true.
        playListTB.setDataSourceChangeFlag(dataSourceChangeFlag);
        //更新
        PlayListDaoHelper.getInstance().addData(playListTB);

    }

    /**
     * 向播放列表中添加单条数据
     *
     * @param detailModel
     */
    public void addSingle(@PlayListConstant.PlayListResType int listResType,
                          String listResId,
                          String listResName,
                          Object detailModel,
                          Class<M> targetDetailModelClass) {
        List<M> playList = new ArrayList<>();
        // The detail model is converted to the item class first. Because this is a single-item
        // add, the already-contained checks in createPlayList run.
        M itemModel = ModelUtils.convertA2B(detailModel, targetDetailModelClass);
        playList.add(itemModel);
        createPlayList(listResType,
                listResId,
                listResName,
                playList,
                PlayListConstant.ADD_TYPE_ADD,
                true);
    }

    /**
     * 以单条数据替换默认播放列表
     *
     * @param listResType
     * @param listResId
     * @param listResName
     * @param detailModel
     * @param targetDetailModelClass
     */
    public void defaultSingle(@PlayListConstant.PlayListResType int listResType,
                              String listResId,
                              String listResName,
                              Object detailModel,
                              Class<M> targetDetailModelClass) {
        //1.构建单条列表
        List<M> playList = new ArrayList<>();
        // Passed as a non-single request, so neither contained check runs; a matching row has its
        // items replaced by this one item.
        M itemModel = ModelUtils.convertA2B(detailModel, targetDetailModelClass);
        playList.add(itemModel);
        //2.替换默认播放列表
        createPlayList(listResType,
                listResId,
                listResName,
                playList,
                PlayListConstant.ADD_TYPE_REPLACE_DEFAULT,
                false);
    }

    /**
     * 恢复365播放列表数据
     *
     * @param playList
     */
    public void recover365PlayListDataV521(List<M> playList) {

        // Rows are read without trimming, so the size checks below see the untrimmed count.
        List<PlayListTB> cacheList = PlayListDaoHelper.getInstance().getAllData();

        boolean hasRecord = false;
        for (PlayListTB item : cacheList) {
            // The first FD single-book row found has the items appended with de-duplication, and
            // nothing else changes.
            if (item.getListResType() == PlayListConstant.RES_TYPE_FD_SINGLE_BOOK_DEFAULT) {
                sameResTypeAddList(item, playList, PlayListConstant.ADD_TYPE_ADD, mDataSourceChangeFlag);
                hasRecord = true;
                break;
            }
        }

        if (hasRecord) {
            return;
        }

        // With two or more rows and none of the single-book type, nothing is restored.
        if (cacheList.size() >= PLAY_LIST_MAX_COUNT) {
            return;
        }

        checkPlayList();

        // No rows: the restored list becomes the only row, with default sort and an empty id and
        // name.
        if (cacheList.size() == 0) {//1.列表构建
            diffResTypeCreateList(PlayListConstant.RES_TYPE_FD_SINGLE_BOOK_DEFAULT, "", "", playList, PlayListConstant.SORT_TYPE_ORDER_DEFAULT, mDataSourceChangeFlag);
        } else {//2.列表重置
            // One row: it is deleted and then re-added after the restored row, with its id
            // cleared. The restored row takes that row's sort type.
            PlayListDaoHelper.getInstance().deleteList(cacheList);
            List<PlayListTB> playListTBs = new ArrayList<>();
            PlayListTB insertedItem = createPlayListTB(PlayListConstant.RES_TYPE_FD_SINGLE_BOOK_DEFAULT,
                    "",
                    "",
                    playList,
                    cacheList.get(cacheList.size() - 1).getSort(),
                    mDataSourceChangeFlag);
            playListTBs.add(insertedItem);
            for (PlayListTB item : cacheList) {
                item.setId(null);
                playListTBs.add(item);
            }
            PlayListDaoHelper.getInstance().addList(playListTBs);
        }

        // At most two rows exist on either path that reaches this point, so this trim deletes
        // nothing.
        checkPlayList();

    }

}
