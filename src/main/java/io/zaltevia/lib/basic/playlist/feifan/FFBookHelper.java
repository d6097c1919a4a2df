/*
 * Builds FeifanBookListItemModel lists from the current user's download records for a given
 * resource classification, optionally filtered by locally cached id lists. Each list method reads
 * DownloadV3 rows through DownloadV3PermissionHelper and keeps the order in which the helper
 * returns them. The filtered variants read comma-separated book id lists from JsonDaoHelper
 * records and rely on isIdInList and isNotValidDownload for membership. getValidBooks can then
 * narrow any result to entries that have an audio URL. All methods are static and return new
 * lists.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class FFBookHelper {
    /**
     * Takes every download for the classification, complete or not. Null boxed book id, fragment
     * id, duration and downloaded size become 0, so a row with no book id appears with bookId 0.
     * The size copied is the downloaded size.
     */
    public static List<FeifanBookListItemModel> getBookListFormDownload(ProjectResourceIdModel prIdModel) {
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), prIdModel);
        List<FeifanBookListItemModel> feifanBookListItemModels = new ArrayList<>();
        for (DownloadV3 downloadV3 : downloads) {
            FeifanBookListItemModel model = new FeifanBookListItemModel();
            model.setBookId(downloadV3.getBookId() == null ? 0 : downloadV3.getBookId());
            model.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
            model.setBookName(downloadV3.getName());
            model.setCoverIcon(downloadV3.getCoverUrl());
            model.setSummary(downloadV3.getSummary());
            model.setSpeakerId(downloadV3.getSpeakerId());
            model.setDuration(downloadV3.getDuration() == null ? 0 : downloadV3.getDuration());
            model.setAudioUrl(downloadV3.getUrl());
            model.setMediaFilesize(downloadV3.getDownloadedSize() == null ? 0 : downloadV3.getDownloadedSize());
            feifanBookListItemModels.add(model);
        }
        return feifanBookListItemModels;
    }

    /**
     * 获取全部免费且缓存的书籍列表
     */
    public static List<FeifanBookListItemModel> getBookListFormDownloadByFree(ProjectResourceIdModel prIdModel) {
        // Unlike getBookListFormDownload, only completed downloads are read here.
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), prIdModel);
        List<FeifanBookListItemModel> feifanBookListItemModels = new ArrayList<>();
        /**
         * 获取全部免费书籍列表
         */
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
        String data = "";
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            data = json.getData();
        }
        // A missing record or an empty payload returns an empty list before any download is
        // examined.
        if (StringUtil.isNullOrEmpty(data)) {
            return feifanBookListItemModels;
        }
        for (DownloadV3 downloadV3 : downloads) {
            // A null book id is compared as "0", so it only passes if 0 is in the list. With data
            // "7,12", book 12 is kept and book 112 is not, since matching is on whole tokens.
            if (isIdInList(String.valueOf(downloadV3.getBookId() == null ? 0 : downloadV3.getBookId()), data)) {
                FeifanBookListItemModel model = new FeifanBookListItemModel();
                model.setBookId(downloadV3.getBookId() == null ? 0 : downloadV3.getBookId());
                model.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
                model.setBookName(downloadV3.getName());
                model.setCoverIcon(downloadV3.getCoverUrl());
                model.setSummary(downloadV3.getSummary());
                model.setSpeakerId(downloadV3.getSpeakerId());
                model.setDuration(downloadV3.getDuration() == null ? 0 : downloadV3.getDuration());
                model.setAudioUrl(downloadV3.getUrl());
                model.setMediaFilesize(downloadV3.getDownloadedSize() == null ? 0 : downloadV3.getDownloadedSize());
                feifanBookListItemModels.add(model);
            }
        }
        return feifanBookListItemModels;
    }

    /**
     * 获取全部免费且缓存的书籍列表,和已购买的列表
     */
    public static List<FeifanBookListItemModel> getBookListFormDownloadByFreeAndBought(ProjectResourceIdModel prIdModel) {
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), prIdModel);
        List<FeifanBookListItemModel> feifanBookListItemModels = new ArrayList<>();
        /**
         * 获取全部免费书籍列表
         */
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
        /**
         * 获取全部购买书籍列表
         */
        Json jsonBought = JsonDaoHelper.getInstance().getDataById("DATA_510_"+ UserService.getInstance().getUserBean().getUid());
        String freeData = "";
        String boughtData = "";
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            freeData = json.getData();
        }
        if (jsonBought != null && StringUtil.isNotEmpty(jsonBought.getData())) {
            boughtData = jsonBought.getData();
        }
        // The early return depends only on the free list: with no free data the result is empty
        // even when bought ids exist.
        if (StringUtil.isNullOrEmpty(freeData)) {
            return feifanBookListItemModels;
        }
        for (DownloadV3 downloadV3 : downloads) {
            // With free "3,5" and bought "9", books 3, 5 and 9 are kept and book 4 is skipped;
            // with the bought list empty, only 3 and 5 pass.
            if (isNotValidDownload(String.valueOf(downloadV3.getBookId() == null ? 0 : downloadV3.getBookId()), freeData, boughtData)) {
                continue;
            }
            // Fields are copied by ModelUtils.convertA2B rather than by the explicit setters used
            // in the other two builders, so which values carry over depends on that converter.
            feifanBookListItemModels.add(ModelUtils.convertA2B(downloadV3, FeifanBookListItemModel.class));
        }
        return feifanBookListItemModels;
    }

    public static List<FeifanBookListItemModel> getValidBooks(List<FeifanBookListItemModel> allBooks) {
        List<FeifanBookListItemModel> models = new ArrayList<>();
        for (FeifanBookListItemModel model : allBooks) {
            // TextUtils.isEmpty treats null and "" alike, so both drop the entry.
            if (!TextUtils.isEmpty(model.getAudioUrl())) {
                models.add(model);
            }
        }
        return models;
    }

    private static boolean isIdInList(String id, String list) {
        // Tokens are compared exactly and without trimming, so "12" does not match " 12"; an empty
        // list string splits into a single empty token.
        String[] split = list.split(",");
        boolean isInList = false;
        for (String l : split) {
            if (TextUtils.equals(id, l)) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    private static boolean isNotValidDownload(
            String bookId, @NonNull String freeData, @Nullable String boughtData) {
        // Returns true, meaning skip, when the id is absent from the free list and either the
        // bought list is empty or the id is absent from it too.
        return !isIdInList(bookId, freeData) && (!StringUtil.isNotEmpty(boughtData) || !isIdInList(bookId, boughtData));
    }
}
