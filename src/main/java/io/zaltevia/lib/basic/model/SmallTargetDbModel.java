/*
 * Snapshot of a reading target kept for the database: a book list, status, expire time and flags.
 * isFromDB marks a copy that was read back.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * @desc : 为了数据库存取方便
 */
public class SmallTargetDbModel extends BaseResponseModel {

    public List<Book> books;
    public int smallTargetStatus;
    public long expireTime;
    /**
     * 本地字段 数据库中是否有值
     */
    public boolean isFromDB = false;
    public boolean isExpired;
    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    public Boolean isHidden;

    /**
     * An inner class that is not static, so each Book needs an enclosing SmallTargetDbModel.
     */
    public class Book extends BaseResponseModel {


        public String name;
        public int bookId;
        public int fragmentId;
        public int videoFramentId;

    }
}
