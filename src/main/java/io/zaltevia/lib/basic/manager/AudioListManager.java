/*
 * Keeps the shared in-memory audio play list and its play order, and mirrors it to the database
 * for the logged-in user while the list type is the default 1001. Callers load a list with
 * setAudioList, or add, delete and navigate entries identified by fragment id together with
 * project type. Under other types, changes affect only memory. A reversed-order flag flips the
 * list in place and decides where new items go. Each add or delete sends an app-wide broadcast
 * whose op_action extra names the change, so listeners can refresh.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Intent;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.AudioListItemDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioListManager {

    /**
     * setAudioList replaces this by reference and getAudioList hands it out directly, so callers
     * share this very list.
     */
    private List<AudioListItem> mAudioListItems = new ArrayList<>();

    /**
     * Only while this is 1001 are items written to or removed from the database, and added to
     * memory by addData.
     */
    private int mAudioListType = 1001;//默认类型

    //播放列表顺序
    private boolean mDefaultOrder = true;

    private AudioListItemDaoHelper mListItemDaoHelper = AudioListItemDaoHelper.getInstance();

    private static AudioListManager mInstance;

    private AudioListManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AudioListManager getInstance() {
        if (mInstance == null) {
            mInstance = new AudioListManager();
        }
        return mInstance;
    }

    public List<AudioListItem> getAudioList() {
        return mAudioListItems;
    }

    /**
     * The old list is cleared in place before the switch, so a list obtained earlier from
     * getAudioList becomes empty. The new list is held itself, not copied, and is reversed in
     * place when the order is reversed.
     */
    public void setAudioList(List<AudioListItem> audioListItems) {
        cleanAudioList();
        mAudioListItems = audioListItems;
        if (!mDefaultOrder) {//倒序模式下反转列表
            Collections.reverse(audioListItems);
        }
        sendUpdateDataSetBroadcast("action_add_multi");
    }

    public int getAudioListType() {
        return mAudioListType;
    }

    /**
     * Switching to a different type resets the flag to default order without reversing the current
     * list.
     */
    public void setAudioType(int type) {
        if (mAudioListType != type) {
            resetAudioListOrder();
        }
        mAudioListType = type;
    }

    /**
     * Both project type and fragment id must match. No match returns 0, the same as the first
     * position.
     */
    public int getPositionByFragmentId(long fragmentId,int type) {
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return 0;
        }
        for (int i = 0; i < mAudioListItems.size(); i++) {
            if(type==mAudioListItems.get(i).getProjectType()){
                if (fragmentId == mAudioListItems.get(i).getFragmentId()) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * The saved list is loaded only when the in-memory list is empty under type 1001. If the user
     * is logged out, that load yields an empty list.
     */
    public void addData(long fragmentId, long bookId, String title, String summary, Integer duration, Boolean isFree, int projectType, String speakerId) {
        //判断整个播放列表是否为空，如果为空，取数据库已有的列表
        if (mAudioListItems != null && mAudioListItems.size() == 0 && mAudioListType == 1001) {
            List<AudioListItem> audioListItems = getAudioListItemsFormUser();
            setAudioList(audioListItems);
        }
        //判断如果不是登录账号，则列表数据都不保存
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // A zero fragment or book id stores nothing. Neither this exit nor the logged-out exit
        // sends a broadcast.
        if (fragmentId == 0 || bookId == 0) {
            return;
        }
        //如果不存在，插入数据库，并加入播放列表数据中
        AudioListItem item = AudioListItemDaoHelper.getInstance().getDataForDisplay(fragmentId,projectType,UserService.getInstance().getUserBean().getUid());
        if (item == null) {
            item = new AudioListItem();
        }
        item.setProjectType(projectType);
        item.setFragmentId(fragmentId);
        item.setBookId(bookId);
        item.setTitle(title);
        item.setSummary(summary);
        item.setDuration(duration);
        item.setFree(isFree);
        item.setCreateTime(System.currentTimeMillis());
        item.setUid(UserService.getInstance().getUserBean().getUid());
        item.setProjectType(projectType);
        item.setSpeakerId(speakerId);
        mListItemDaoHelper.addData(item);
        // Outside type 1001 the row is still saved, but the in-memory list is left as is.
        if (mAudioListType == 1001) {
            addOrUpdateAudioListItem(item);
        }
        sendUpdateDataSetBroadcast("action_add_one");
    }

    public void cleanAudioList() {
        if (mAudioListItems != null) {
            mAudioListItems.clear();
        }

    }

    /**
     * An out-of-range position removes nothing but still broadcasts a delete.
     */
    public void delete(final int position) {
        if (position >= 0 && position < mAudioListItems.size()) {
            AudioListItem item = mAudioListItems.get(position);
            mAudioListItems.remove(position);
            if (mAudioListType == 1001) {
                mListItemDaoHelper.delete(item);
            }
        }
        sendUpdateDataSetBroadcast("action_delete_one");
    }

    public void delete(long fragmentId,int type) {
        // The database row is removed. Under the default type the matching in-memory item goes too.
        mListItemDaoHelper.delete(mListItemDaoHelper.getDataForDisplay(fragmentId,type));
        if (mAudioListType == 1001 && mAudioListItems != null) {
            // Only the first entry matching both type and fragment id is removed.
            for (int i = 0; i < mAudioListItems.size(); i++) {
                if (type == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                    mAudioListItems.remove(i);
                    break;
                }
            }
        }
        sendUpdateDataSetBroadcast("action_delete_one");
    }

    /**
     * Under 1001, every listed item is deleted from the database one by one. Other types only
     * clear memory.
     */
    public void deleteAll() {
        if (mAudioListType == 1001) {

            if (mAudioListItems != null && mAudioListItems.size() != 0) {
                for (int i = 0; i < mAudioListItems.size(); i++) {
                    mListItemDaoHelper.delete(mAudioListItems.get(i));
                }
            }

        }
        cleanAudioList();
        sendUpdateDataSetBroadcast("action_delete_multi");
    }

    /*****
     * 切换播放列表顺序
     */
    public void sortAudioList() {
        // An empty list leaves the flag unchanged. Example: [A, B, C] in default order becomes [C,
        // B, A] with the flag false. No broadcast is sent.
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return;
        }
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mAudioListItems);
    }

    private void sendUpdateDataSetBroadcast(String opAction) {
        // Listeners filter on this action and read op_action, which here is one of
        // action_add_multi, action_add_one, action_delete_one or action_delete_multi.
        Intent intent = new Intent("android.intent.action.audio.audiolistdatasetchanged");
        intent.putExtra("op_action", opAction);
        BaseLibApplication.getApplication().getApplicationContext().sendBroadcast(intent);
    }

    public boolean getAudioListOrder() {
        return mDefaultOrder;
    }

    private void resetAudioListOrder() {
        mDefaultOrder = true;
    }

    public String getOrderText() {
        return mDefaultOrder ? "正序播放" : "倒序播放";
    }

    /**
     * contains relies on AudioListItem equality. In reversed order the item goes to the front, so
     * after reversing back it sits at the end, like items added in default order.
     */
    private void addOrUpdateAudioListItem(AudioListItem listItem) {
        if (mAudioListItems == null) {
            mAudioListItems = new ArrayList<>();
        }
        if (mAudioListItems.size() == 0) {
            mAudioListItems.add(listItem);
            return;
        }
        if (mAudioListItems.contains(listItem)) {
            return;
        }
        if (mDefaultOrder) {
            mAudioListItems.add(listItem);
        } else {
            mAudioListItems.add(0, listItem);
        }
    }

    /**
     * Returns the entry before the match in the current list order, so reversing the list swaps
     * what previous means. A match at index 0, or no match, gives null.
     */
    public AudioListItem getPreviousFragmentId(long fragmentId, int projectType) {
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < mAudioListItems.size(); i++) {
            if (projectType == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                if (i > 0) {
                    return mAudioListItems.get(i - 1);
                }
            }
        }
        return null;
    }

    public boolean existed(long fragmentId, int projectType) {
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return false;
        }
        for ( AudioListItem item : mAudioListItems) {
            if (item.getFragmentId()==fragmentId && item.getProjectType() == projectType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors getPreviousFragmentId: returns the entry after the match, or null for a match at the
     * last index or no match.
     */
    public AudioListItem getNextFragmentId(long fragmentId, int projectType) {
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < mAudioListItems.size(); i++) {
            if (projectType == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                if (i < mAudioListItems.size() -1) {
                    return mAudioListItems.get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * When logged out this returns a new empty list; otherwise it returns the database rows for
     * the user's uid.
     */
    public List<AudioListItem> getAudioListItemsFormUser() {
        ArrayList<AudioListItem> list = new ArrayList<>();
        if (!UserService.getInstance().isLoggedIn()) {
            return list;
        }
        return mListItemDaoHelper.getListDataForDisplay(UserService.getInstance().getUserBean().getUid());
    }

    public List<AudioListItem> getAudioListFromDownload() {
        // Only completed downloads of the BOOK_365 project type for the current user are read, and
        // the built items are not saved anywhere.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
        List<DownloadV3> downloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
        List<AudioListItem> list = new ArrayList<>();
        for (DownloadV3 download : downloadList) {
            AudioListItem item = new AudioListItem();
            // An item is free only when needEncryption is exactly false; null or true both mark it
            // not free. Null fragment ids, book ids and durations become 0.
            item.setFree(download.getNeedEncryption() == null || download.getNeedEncryption() == true ? false : true);
            item.setFragmentId(download.getFragmentId() == null ? 0 : download.getFragmentId());
            item.setTitle(download.getName());
            item.setSummary(download.getSummary());
            item.setBookId(download.getBookId() == null ? 0 : download.getBookId());
            // The duration is narrowed to int with intValue.
            item.setDuration(Long.valueOf(download.getDuration() == null ? 0 : download.getDuration()).intValue());
            item.setResourceId(download.getResourceId());
            item.setProjectType(download.getProjectType());
            item.setSpeakerId(download.getSpeakerId());
            list.add(item);
        }
        return list;
    }

    public List<AudioListItem> getAudioListFromDownloadByFree() {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
        List<DownloadV3> downloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
        List<AudioListItem> list = new ArrayList<>();
        for (DownloadV3 download : downloadList) {
            long bookId = download.getBookId() == null ? 0 : download.getBookId();
            AudioListItem item = new AudioListItem();
            item.setFree(download.getNeedEncryption() == null || download.getNeedEncryption() == true ? false : true);
            item.setFragmentId(download.getFragmentId() == null ? 0 : download.getFragmentId());
            item.setTitle(download.getName());
            item.setSummary(download.getSummary());
            item.setBookId(bookId);
            item.setDuration(Long.valueOf(download.getDuration() == null ? 0 : download.getDuration()).intValue());
            item.setResourceId(download.getResourceId());
            item.setProjectType(download.getProjectType());
            item.setSpeakerId(download.getSpeakerId());
            // Unlike getAudioListFromDownload, an item is kept only when UserBookPermissionService
            // reports the book free for its project type, or when the resource type is 4.
            if (UserBookPermissionService.getInstance().isFreeBook(download.getProjectType(), bookId)
                    || download.getResourceType() == 4) {
                list.add(item);
            }
        }
        return list;
    }
}
