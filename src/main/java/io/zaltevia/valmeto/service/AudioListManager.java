/*
 * Keeps the in-memory audio play queue in a lazily created singleton, stores the user's own list
 * through AudioListItemDaoHelper, and announces adds, deletes and whole-list replacements with a
 * broadcast naming the operation. A list type of 1001 is the only one for which adds are merged
 * into memory and deletes are written to storage; lists of other types, such as those built from
 * completed downloads, change only in memory. mDefaultOrder records whether the list is reversed:
 * setAudioList and sortAudioList reverse the list to match it, and new items go to the end or the
 * front accordingly.
 */
package io.zaltevia.valmeto.service;

import android.content.Intent;

import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.AudioListItemDaoHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频播放列表管理类
 */
public class AudioListManager {

    /**
     * Created on the first getInstance call; the synchronized getter stops two concurrent first
     * calls from building two instances.
     */
    private static AudioListManager mInstance = null;

    private List<AudioListItem> mAudioListItems;

    /**
     * Starts as 1001, the only type for which items are persisted and deleted through the DAO.
     */
    private int mAudioListType;

    /**
     * true while the list is in its loaded order; false after a reversal, and then new items are
     * inserted at the front.
     */
    private boolean mDefaultOrder;

    private AudioListItemDaoHelper mListItemDaoHelper;

    private AudioListManager() {
        mAudioListItems = new ArrayList<AudioListItem>();
        mAudioListType = 1001;
        mDefaultOrder = true;
        mListItemDaoHelper = AudioListItemDaoHelper.getInstance();
    }

    public static synchronized AudioListManager getInstance() {
        if (mInstance == null) {
            mInstance = new AudioListManager();
        }
        return mInstance;
    }

    /**
     * Skips an item the list already contains by equals; otherwise appends in default order or
     * inserts at index 0 when reversed, so the item lands where it would sit after reversing the
     * default list.
     */
    private void addOrUpdateAudioListItem(AudioListItem audioListItem) {
        if (mAudioListItems == null) {
            mAudioListItems = new ArrayList<>();
        }
        if (mAudioListItems.size() == 0) {
            mAudioListItems.add(audioListItem);
            return;
        }
        if (mAudioListItems.contains(audioListItem)) {
            return;
        }
        if (mDefaultOrder) {
            mAudioListItems.add(audioListItem);
        } else {
            mAudioListItems.add(0, audioListItem);
        }
    }

    private void resetAudioListOrder() {
        mDefaultOrder = true;
    }

    private void sendUpdateDataSetBroadcast(String str) {
        Intent intent = new Intent("android.intent.action.audio.audiolistdatasetchanged");
        // 音频列表的数据操作类型，如 action_add_one、action_delete_multi
        intent.putExtra("op_action", str);
        MainApplication.getApplication().getApplicationContext().sendBroadcast(intent);

    }

    public void addData(long fragmentId, long bookId, String title, String summary, Integer duration, Boolean isFree
            , int projectType, String speakerId) {
        // When the user list is in use and memory is still empty, it is loaded from storage first,
        // which may reverse it and sends its own broadcast.
        if (mAudioListItems != null && mAudioListItems.size() == 0 && mAudioListType == 1001) {
            setAudioList(getAudioListItemsFormUser());
        }

        // Logged-out users get nothing stored or added, although the load above has already run.
        if(!UserService.getInstance().isLoggedIn()) return;

        // A zero fragment or book id is ignored, and no broadcast is sent.
        if (fragmentId != 0 && bookId != 0) {
            // Reuses the stored item for this fragment, project type and user when one exists, so
            // its fields are overwritten instead of a new item being built.
            AudioListItem audioListItem = AudioListItemDaoHelper.getInstance().getDataForDisplay(fragmentId, projectType, UserService.getInstance().getUserBean().getUid());
            if (audioListItem == null) {
                audioListItem = new AudioListItem();
            }
            audioListItem.setProjectType(projectType);
            audioListItem.setFragmentId(fragmentId);
            audioListItem.setBookId(bookId);
            audioListItem.setTitle(title);
            audioListItem.setSummary(summary);
            audioListItem.setDuration(duration);
            audioListItem.setFree(isFree);
            audioListItem.setCreateTime(System.currentTimeMillis());
            audioListItem.setUid(UserService.getInstance().getUserBean().getUid());
            audioListItem.setProjectType(projectType);
            audioListItem.setSpeakerId(speakerId);
            //持久化
            mListItemDaoHelper.addData(audioListItem);
            // Only the persisted list type mirrors the addition in memory; other lists receive the
            // broadcast but keep their contents.
            if (mAudioListType == 1001) {
                addOrUpdateAudioListItem(audioListItem);
            }
            sendUpdateDataSetBroadcast("action_add_one");
        }
    }

    public void cleanAudioList() {
        if (mAudioListItems != null) {
            mAudioListItems.clear();
        }
    }

    /**
     * An out-of-range position changes nothing but still sends the broadcast; for the persisted
     * list type the removed item is also deleted from storage.
     */
    public void delete(int position) {
        if (position >= 0 && position < mAudioListItems.size()) {
            AudioListItem audioListItem = mAudioListItems.get(position);
            mAudioListItems.remove(position);
            if (mAudioListType == 1001) {
                mListItemDaoHelper.delete(audioListItem);
            }
        }
        sendUpdateDataSetBroadcast("action_delete_one");
    }

    /**
     * Deletes stored rows only for the persisted list type, then empties the memory list for every
     * type.
     */
    public void deleteAll() {
        if (mAudioListType == 1001) {
            if (mAudioListItems != null && mAudioListItems.size() != 0) {
                for (int i = 0; i < mAudioListItems.size(); i++) {
                    AudioListItem item = mAudioListItems.get(i);
                    mListItemDaoHelper.delete(item);
                }
            }
        }
        cleanAudioList();
        sendUpdateDataSetBroadcast("action_delete_multi");
    }

    /**
     * A match needs both fragment id and project type; a null or empty list gives false.
     */
    public boolean existed(long fragmentId, int projectType) {
        boolean bExisted = false;

        if (mAudioListItems != null && mAudioListItems.size() != 0) {
            for (AudioListItem audioListItem : mAudioListItems) {
                if (audioListItem.getFragmentId() == fragmentId && audioListItem.getProjectType() == projectType) {
                    bExisted = true;
                    break;
                }
            }
        }
        return bExisted;
    }

    /**
     * Returns the live list object, so changes made by a caller act on this manager's list.
     */
    public List<AudioListItem> getAudioList() {
        return mAudioListItems;
    }

    /**
     * 获取内容下载的的列表数据
     */
    public List<AudioListItem> getAudioListFromDownload() {

        // Builds items from the current user's completed BOOK_365 downloads; missing ids and
        // durations become 0, and an item is free when encryption is not needed, or not free when
        // that flag is absent.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .create();
        List<DownloadV3> downloadV3s = DownloadV3PermissionHelper.getInstance()
                .getCompletedDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
        List<AudioListItem> audioListItemList = new ArrayList<>();
        for (DownloadV3 downloadV3 : downloadV3s) {
            AudioListItem audioListItem = new AudioListItem();
            audioListItem.setFree(downloadV3.getNeedEncryption() != null ? !downloadV3.getNeedEncryption() : false);
            audioListItem.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
            audioListItem.setTitle(downloadV3.getName());
            audioListItem.setSummary(downloadV3.getSummary());
            audioListItem.setBookId(downloadV3.getBookId() == null ? 0 : downloadV3.getBookId());
            audioListItem.setDuration(Long.valueOf(downloadV3.getDuration() == null ? 0 : downloadV3.getDuration()).intValue());
            audioListItem.setResourceId(downloadV3.getResourceId());
            audioListItem.setProjectType(downloadV3.getProjectType());
            audioListItem.setSpeakerId(downloadV3.getSpeakerId());
            audioListItemList.add(audioListItem);
        }
        return audioListItemList;
    }

    /**
     * 获取免费内容下载的的列表数据
     */
    public List<AudioListItem> getAudioListFromDownloadByFree() {
        // Uses the same mapping as getAudioListFromDownload but keeps only downloads whose book is
        // free for its project type or whose resource type is 4.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .create();
        List<DownloadV3> downloadV3List = DownloadV3PermissionHelper.getInstance()
                .getCompletedDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
        List<AudioListItem> audioListItemList = new ArrayList<>();
        for (DownloadV3 downloadV3 : downloadV3List) {
            Long bookId = downloadV3.getBookId() == null ? 0 : downloadV3.getBookId();
            AudioListItem audioListItem = new AudioListItem();
            audioListItem.setFree(downloadV3.getNeedEncryption() != null ? !downloadV3.getNeedEncryption() : false);
            audioListItem.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
            audioListItem.setTitle(downloadV3.getName());
            audioListItem.setSummary(downloadV3.getSummary());
            audioListItem.setBookId(bookId);
            audioListItem.setDuration(Long.valueOf(downloadV3.getDuration() == null ? 0 : downloadV3.getDuration()).intValue());
            audioListItem.setResourceId(downloadV3.getResourceId());
            audioListItem.setProjectType(downloadV3.getProjectType());
            audioListItem.setSpeakerId(downloadV3.getSpeakerId());
            boolean isFreeBook = UserBookPermissionService.getInstance().isFreeBook(downloadV3.getProjectType(), bookId);
            if (isFreeBook || downloadV3.getResourceType() == 4) {
                audioListItemList.add(audioListItem);
            }
        }
        return audioListItemList;
    }

    /**
     * Returns an empty list when logged out, otherwise the stored list for the user's uid.
     */
    public List<AudioListItem> getAudioListItemsFormUser() {
        List<AudioListItem> listItems = new ArrayList<>();
        if(!UserService.getInstance().isLoggedIn()) return listItems;
        return mListItemDaoHelper.getListDataForDisplay(UserService.getInstance().getUserBean().getUid());
    }

    public boolean getAudioListOrder() {
        return mDefaultOrder;
    }

    public int getAudioListType() {
        return mAudioListType;
    }

    /**
     * Returns the item after the first entry matching fragment id and project type; a match at the
     * last index, or no match, gives null.
     */
    public AudioListItem getNextFragmentId(long fragmentId, int projectType) {
        if (mAudioListItems == null || mAudioListItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < mAudioListItems.size(); i++) {
            if (projectType == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                if (i < mAudioListItems.size() - 1) {
                    return mAudioListItems.get(i + 1);
                }
            }
        }
        return null;
    }

    public String getOrderText() {
        return mDefaultOrder ? "正序播放" : "倒序播放";
    }

    /**
     * Returns the first matching index; no match also returns 0, the same value as a match at the
     * head.
     */
    public int getPositionByFragmentId(long fragmentId, int projectType) {
        int position = 0;
        if (mAudioListItems != null && mAudioListItems.size() != 0) {
            for (int i = 0; i < mAudioListItems.size(); i++) {
                if (projectType == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Returns the item before the match, or null when the match is at index 0 or nothing matches.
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

    /**
     * Adopts the given list object itself and reverses it in place when the order is reversed, so
     * the caller's list changes too.
     */
    public void setAudioList(List<AudioListItem> list) {
        cleanAudioList();
        mAudioListItems = list;
        if (!mDefaultOrder) {
            Collections.reverse(mAudioListItems);
        }
        sendUpdateDataSetBroadcast("action_add_multi");
    }

    /**
     * Switching to a different type resets the order flag to default but leaves the current list
     * contents as they are.
     */
    public void setAudioType(int type) {
        if (mAudioListType != type) {
            resetAudioListOrder();
        }
        mAudioListType = type;
    }

    /**
     * Flips the order flag and reverses the list in place; an empty list leaves the flag
     * unchanged, and no broadcast is sent.
     */
    public void sortAudioList() {
        if (mAudioListItems != null && mAudioListItems.size() != 0) {
            mDefaultOrder = !mDefaultOrder;
            Collections.reverse(mAudioListItems);
        }
    }

    /**
     * Deletes the stored row for this fragment and project type for any list type, then removes
     * the first matching memory entry only for the persisted list type; the broadcast is always
     * sent.
     */
    public void delete(long fragmentId, int projectType) {
        AudioListItem audioListItem = mListItemDaoHelper.getDataForDisplay(fragmentId, projectType);
        mListItemDaoHelper.delete(audioListItem);
        if (mAudioListType == 1001 && mAudioListItems != null) {
            for (int i = 0; i < mAudioListItems.size(); i++) {
                if (projectType == mAudioListItems.get(i).getProjectType() && fragmentId == mAudioListItems.get(i).getFragmentId()) {
                    mAudioListItems.remove(i);
                    break;
                }
            }
        }
        sendUpdateDataSetBroadcast("action_delete_one");
    }
}
