/*
 * Decides whether a book is free or bought, and whether it may be listened to or downloaded, using
 * comma-separated id lists stored as Json records through JsonDaoHelper. Global free lists sit
 * under fixed keys, and per-user lists sit under keys ending in the user's uid. The add methods
 * append purchased ids to those per-user records so later checks see them. Every membership test
 * ends in isIdInList, which compares whole ids. The class is a lazily created singleton, though
 * isIdInList is static.
 */
package io.zaltevia.lib.basic.service;

import android.text.TextUtils;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

import java.util.List;

public class UserBookPermissionService {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile UserBookPermissionService sInstance;

    public static UserBookPermissionService getInstance() {
        if (sInstance == null) {
            synchronized (UserBookPermissionService.class) {
                if (sInstance == null) {
                    sInstance = new UserBookPermissionService();
                }
            }
        }
        return sInstance;
    }

    private UserBookPermissionService() {

    }

    /**
     * 判断bookid是否在逗号分隔的id列表中
     */
    public static boolean isIdInList(long bookId, String strIds) {
        return isIdInList(String.valueOf(bookId), strIds);
    }

    /**
     * Splits on commas and compares each token exactly, so "12" matches "112,12," but "1" does not
     * match "112,". The trailing empty token left by a final comma is dropped by split. strIds
     * must be non-null.
     */
    public static boolean isIdInList(String id, String strIds) {
        boolean flag = false;
        String[] idList = strIds.split(",");
        for (String num : idList) {
            if (TextUtils.equals(id, num)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 获取是否是免费的Book
    public boolean isFreeBook(int bookType, long bookId) {
        // bookType 0 reads the global key DATA_501 and bookType 3 reads DATA_506. Any other type
        // has no global list and falls through to the per-user checks.
        String bookIds = "";
        Json json = null;
        if (bookType == 0) {
            //获取所有免费列表
            json = JsonDaoHelper.getInstance().getDataById("DATA_501");
        } else if (bookType == 3) {
            //获取所有免费列表
            json = JsonDaoHelper.getInstance().getDataById("DATA_506");
        }
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            bookIds = json.getData();
        }
        // The contains test is a cheap substring pre-check; isIdInList then decides on whole ids.
        if (StringUtil.isNotEmpty(bookIds) && bookIds.contains(String.valueOf(bookId))) {
            return isIdInList(bookId, bookIds);
        } else {
            // The per-user lists need a uid, so a logged-out user gets false here.
            if (!UserService.getInstance().isLoggedIn()) {
                return false;
            }
            // For type 0, the DATA_508_<uid> list is checked first and DATA_509_<uid>, where
            // addBuyed365Book stores purchases, second. A missing or empty 508 record goes
            // straight to the 509 check.
            if (bookType == 0) {
                // DATA_508_uid 与 DATA_509_uid
                Json json508 = JsonDaoHelper.getInstance().getDataById("DATA_508_" + UserService.getInstance().getUserBean().getUid());
                if (json508 != null && !TextUtils.isEmpty(json508.getData())) {
                    String outId508 =  json508.getData();
                    if(StringUtil.isNotEmpty(outId508)&&isIdInList(bookId, outId508)){
                        return true;
                    }else{
                         Json json509 =  JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                         if(json509 != null && !TextUtils.isEmpty(json509.getData())){
                             String outId509  = json509.getData();
                             if(StringUtil.isNotEmpty(outId509)&&outId509.contains(String.valueOf(bookId))){
                                 return isIdInList(bookId, outId509);
                             }
                         }
                    }
                } else {
                    Json json509 = JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                    if (json509 != null && !TextUtils.isEmpty(json509.getData())) {
                        String outId509  = json509.getData();
                        if(StringUtil.isNotEmpty(outId509)&&outId509.contains(String.valueOf(bookId))){
                            return isIdInList(bookId, outId509);
                        }
                    }
                }
            } else if (bookType == 3) {
                // DATA_510_uid
                Json json510 = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
                // For type 3, DATA_510_<uid> holds the Feifan purchases written by
                // addBuyedFeiFanBook.
                if (json510 != null && !TextUtils.isEmpty(json510.getData())) {
                    bookIds = json510.getData();
                    if(StringUtil.isNotEmpty(bookIds)&&isIdInList(bookId, bookIds)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 免费和用户买的书
     * true 可以播放
     * false 不可播放
     */
    public boolean isFreeOrBoughtFeifanBook(long bookId) {
        // Uses the same DATA_506 global list and DATA_510_<uid> purchase list that isFreeBook uses
        // for type 3. Here the whole-id check is applied directly, with no substring pre-check.
        String bookIds = "";
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            bookIds = json.getData();
        }
        if (StringUtil.isNotEmpty(bookIds) && isIdInList(bookId, bookIds)) {
            return true;
        } else {
            if (!UserService.getInstance().isLoggedIn()) {
                return false;
            }
            Json json1 = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
            if (json1 != null && !TextUtils.isEmpty(json1.getData())) {
                bookIds = json1.getData();
                if (StringUtil.isNotEmpty(bookIds)) {
                    return isIdInList(bookId, bookIds);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * For BOOK_365 the user may listen when is_vip is true or the item is not marked isVipFree; a
     * null is_vip counts as not VIP. For FEIFAN either Feifan VIP status or a purchase is enough,
     * and every other project type is allowed.
     */
    public boolean hasListenPermission(int projectType, boolean isVipFree, boolean hasBuy) {
        boolean hasListenPermission = false;
        switch (projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                Boolean isVip = UserService.getInstance().getUserBean().getIs_vip();
                if ((isVip != null && isVip) || !isVipFree) {
                    hasListenPermission = true;
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                if (FeifanProviderManager.getFeifanMethondProvider().isFeifanVip() || hasBuy) {
                    hasListenPermission = true;
                }
                break;
            default:
                hasListenPermission = true;
                break;
        }
        return hasListenPermission;
    }


    /**
     * Unlike listening, download defaults to false. BOOK_365 uses the same VIP rule as
     * hasListenPermission, KNOWLEDGE is never allowed, FEIFAN follows canTryLearn, and other types
     * are denied.
     */
    public boolean hasDownPermission(int projectType, boolean isVipFree, boolean canTryLearn) {
        boolean hasDownPermission = false;
        switch (projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                Boolean isVip = UserService.getInstance().getUserBean().getIs_vip();
                if ((isVip != null && isVip) || !isVipFree) {
                    hasDownPermission = true;
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                hasDownPermission = canTryLearn;
                break;
            default:
                break;
        }
        return hasDownPermission;
    }

    //添加已购书籍id
    public void addBuyedFeiFanBook(List<String> bookArray) {
        // A null or empty list does nothing. Otherwise the DATA_510_<uid> record is loaded, or
        // created with that key and the current time in milliseconds.
        if (bookArray != null && !bookArray.isEmpty()) {
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
            if (json == null) {
                json = new Json();
                json.setData_type("DATA_510_" + UserService.getInstance().getUserBean().getUid());
                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            }
            // A null data string is replaced with an empty one because the StringBuffer
            // constructor below rejects null.
            if (json.getData() == null) {
                json.setData("");
            }
            // Each id is appended followed by a comma, so an empty record plus ["7","9"] becomes
            // "7,9,", the format isIdInList reads.
            StringBuffer buffer = new StringBuffer(json.getData());
            boolean isChanged = false;
            for (String bookId : bookArray) {
                // An id already in the stored list is skipped. The record is
                // saved only if something was added.
                if (!isIdInList(bookId, json.getData())) {
                    isChanged = true;
                    buffer.append(bookId);
                    buffer.append(",");
                }
            }
            if (isChanged) {
                json.setData(buffer.toString());
                JsonDaoHelper.getInstance().addData(json);
            }
        }
    }

    //添加已购书籍id
    public void addBuyed365Book(List<String> bookArray) {
        // Same append logic as addBuyedFeiFanBook, but for the DATA_509_<uid> record that
        // isFreeBook consults for bookType 0.
        if (bookArray != null && !bookArray.isEmpty()) {
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
            if (json == null) {
                json = new Json();
                json.setData_type("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            }
            if (json.getData() == null) {
                json.setData("");
            }
            StringBuffer buffer = new StringBuffer(json.getData());
            boolean isChanged = false;
            for (String bookId : bookArray) {
                if (!isIdInList(bookId, json.getData())) {
                    isChanged = true;
                    buffer.append(bookId);
                    buffer.append(",");
                }
            }
            if (isChanged) {
                json.setData(buffer.toString());
                JsonDaoHelper.getInstance().addData(json);
            }
        }
    }

}
