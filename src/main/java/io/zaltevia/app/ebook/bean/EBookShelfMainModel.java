/*
 * Serializable bookshelf sync result: the shelf entries, ids of deleted ebooks, a refresh flag and
 * a progress config value, each behind a getter and setter. The refresh flag is kept boxed so an
 * absent value can be told apart inside the class, while isRefresh always returns a plain boolean.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;
import java.util.List;

public class EBookShelfMainModel implements Serializable {

    /**
     * 电子书架
     ***/
    private List<EBookShelfModel> list;

    /**
     * 删除的电子書籍ID 列表
     ****/
    private List<String> delEbookIds;

    /**
     * 是否全量同步(true:是 false:否)
     **/
    private Boolean isRefresh;

    /**
     * 电子书籍阅读进度
     *
     */
    private float progressConfig;


    public List<String> getDelEbookIds() {
        return delEbookIds;
    }

    public List<EBookShelfModel> getList() {
        return list;
    }

    /**
     * Returns 0 when never set, since a primitive float defaults to 0.
     */
    public float getProgressConfig() {
        return progressConfig;
    }

    /**
     * isRefresh may be null. The reference comparison with Boolean.TRUE makes null read as false
     * without unboxing, so an absent value means no full refresh.
     */
    public boolean isRefresh() {
        return isRefresh == Boolean.TRUE;
    }

    public void setDelEbookIds(List<String> delEbookIds) {
        this.delEbookIds = delEbookIds;
    }

    public void setList(List<EBookShelfModel> list) {
        this.list = list;
    }

    public void setProgressConfig(float progressConfig) {
        this.progressConfig = progressConfig;
    }

    /**
     * Autoboxing yields the cached Boolean.TRUE or Boolean.FALSE, so after this call the identity
     * check in isRefresh matches the value given.
     */
    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
