/*
 * Answers whether the current user may download or listen to a book, or treat it as free. Book
 * type codes 0 and 3 select different rules; any other type is denied download, allowed listening,
 * and gets no free-list match. Free and unlocked books are kept as comma-separated id strings in
 * Json records keyed by "DATA_5xx" strings. Per-user keys end with the user's uid, so the user
 * bean must be present for those paths. addBuyedFeiFanBook appends to the same per-user list that
 * isFreeBook checks for type 3.
 */
package io.zaltevia.valmeto.service.user;

import android.text.TextUtils;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

import static io.zaltevia.lib.basic.service.UserBookPermissionService.isIdInList;

import java.util.List;

/**
 * 管理用户与书籍权限的关系
 */
public class UserBookPermissionService {

    private static volatile UserBookPermissionService sInstance;

    private UserBookPermissionService() {

    }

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

    /**
     * 添加用户解锁的书籍
     */
    public void addBuyedFeiFanBook(List<String> bookIds) {
        // Null or empty input returns before any database access.
        if (bookIds == null || bookIds.isEmpty()) {
            return;
        }

        boolean isNeedWriteDB = false;
        // The key is per user, so the user bean must be non-null here.
        Json id_key_Entity = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
        if (id_key_Entity == null) {
            id_key_Entity = new Json();
            id_key_Entity.setData_type("DATA_510_" + UserService.getInstance().getUserBean().getUid());
            // The creation time is set only when the record is first created.
            id_key_Entity.setCreateTime(String.valueOf(System.currentTimeMillis()));
        }

        if (id_key_Entity.getData() == null) {
            // StringBuffer's constructor throws on null, so missing data is replaced with an empty
            // string first.
            id_key_Entity.setData("");
        }

        // Each new id is appended with a trailing comma: stored "12," plus ids ["34"] becomes
        // "12,34,".
        StringBuffer sb = new StringBuffer(id_key_Entity.getData());

        for (String bookId : bookIds) {
            // Membership is an exact id test against the string as read before the loop, not
            // against ids appended during it.
            if (!isIdInList(bookId, id_key_Entity.getData())) {
                sb.append(bookId);
                sb.append(",");
                isNeedWriteDB = true;
            }
        }

        // Writing only when something was appended avoids a database write when every id was
        // already present.
        if (isNeedWriteDB) {
            id_key_Entity.setData(sb.toString());
            JsonDaoHelper.getInstance().addData(id_key_Entity);
        }
    }

    /**
     * 判断是否有下载权限
     */
    public boolean hasDownPermission(int bookType, boolean isFree, boolean productFlag) {
        // Type 0 is allowed for a member or for a non-free book. For example, isFree=true with
        // is_vip null or false gives false.
        if (bookType == 0) {
            Boolean is_vip = UserService.getInstance().getUserBean().getIs_vip();
            if ((is_vip != null && is_vip) || !isFree) {
                return true;
            } else {
                return false;
            }
        } else if (bookType == 3) {
            // Type 3 depends only on productFlag; VIP status is ignored.
            if (productFlag) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否有听书权限
     */
    public boolean hasListenPermission(int bookType, boolean isFree, boolean productFlag) {
        // The rules are the same as hasDownPermission except that types other than 0 and 3 return
        // true here.
        if (bookType == 0) {
            Boolean is_vip = UserService.getInstance().getUserBean().getIs_vip();
            if ((is_vip != null && is_vip) || !isFree) {
                return true;
            } else {
                return false;
            }
        } else if (bookType == 3) {
            return productFlag;
        } else {
            return true;
        }
    }

    /**
     * 判断书籍是否属于"免费"：先查免费书籍列表，登录用户再查其名下已解锁的书籍列表。
     */
    public boolean isFreeBook(int bookType, long id) {
        // Stays empty for types other than 0 and 3, so those skip the free-list test.
        String zalteviaBookIDs = "";

        if (bookType == 0) {
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_501");
            if (json != null && StringUtil.isNotEmpty(json.getData())) {
                zalteviaBookIDs = json.getData();
            }
        } else if (bookType == 3) {
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
            if (json != null && StringUtil.isNotEmpty(json.getData())) {
                zalteviaBookIDs = json.getData();
            }
        }

        // An exact match against the comma-separated stored ids.
        if (StringUtil.isNotEmpty(zalteviaBookIDs) && isIdInList(id, zalteviaBookIDs)) {
            return true;
        }

        // A logged-out user is matched only against the shared free lists.
        if (!UserService.getInstance().isLoggedIn()) {
            return false;
        } else {
            if (bookType == 0) {
                // 超级书粉
                Json superFanJson = JsonDaoHelper.getInstance().getDataById("DATA_508_" + UserService.getInstance().getUserBean().getUid());
                // The purchased list is consulted in both branches. When the super-fan list exists
                // but lacks the id, the purchased list is still checked before control falls to
                // the final false.
                if (superFanJson != null && !TextUtils.isEmpty(superFanJson.getData())) {
                    String superFansBooks = superFanJson.getData();
                    if (StringUtil.isNotEmpty(superFansBooks) && isIdInList(id, superFansBooks)) {
                        return true;
                    }
                    // 买断
                    Json buyedJson = JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                    if (buyedJson != null && !TextUtils.isEmpty(buyedJson.getData())) {
                        String buyedBooks = buyedJson.getData();
                        if (StringUtil.isNotEmpty(buyedBooks) && isIdInList(id, buyedBooks)) {
                            return true;
                        }
                    }
                } else {
                    Json json = JsonDaoHelper.getInstance().getDataById("DATA_509_" + UserService.getInstance().getUserBean().getUid());
                    if (json != null && !TextUtils.isEmpty(json.getData())) {
                        String ids = json.getData();
                        if (StringUtil.isNotEmpty(ids) && isIdInList(id, ids)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
            } else if (bookType == 3) {
                // The per-user list written by addBuyedFeiFanBook.
                Json json = JsonDaoHelper.getInstance().getDataById("DATA_510_" + UserService.getInstance().getUserBean().getUid());
                if (json != null && !TextUtils.isEmpty(json.getData())) {
                    String bookIds = json.getData();
                    if (StringUtil.isNotEmpty(bookIds) && isIdInList(id, bookIds)) {
                        return true;
                    }
                }

            }
        }
        // Reached for unknown types and for ids found in no list.
        return false;
    }


}
