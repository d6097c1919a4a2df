/*
 * Wraps one entry of a mixed search list: an int type, an untyped data object, and two long
 * position counters that the constructor leaves at 0 until their setters run.
 */
package io.zaltevia.app.search.model;

public class SearchUnitItem {

    private int type;
    private Object data;
    //该数据在原数组的位置
    private long positionInModel;
    //该数据大集合的总个数
    private long modelAllCount;

    public SearchUnitItem(int type, Object data) {
        this.data = data;
        this.type = type;
    }

    /**
     * Typed like getTypedData: the caller's variable names the model that the item's type holds.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // The cast is unchecked, as it is in getTypedData, so a wrong target fails at the caller's
        // assignment rather than here; data holding a SearchBookModel read into a SearchUserModel
        // variable throws ClassCastException there.
        return (T) data;
    }

    public long getModelAllCount() {
        return modelAllCount;
    }

    public long getPositionInModel() {
        return positionInModel;
    }

    public int getType() {
        return type;
    }

    public <T> T getTypedData() {
        return (T) data;
    }

    public void setModelAllCount(long modelAllCount) {
        this.modelAllCount = modelAllCount;
    }

    public void setPositionInModel(long positionInModel) {
        this.positionInModel = positionInModel;
    }
}
