/*
 * Holds one search list entry: a type tag and an untyped payload set at construction, plus the
 * total count of its model and its position in it, both 0 until their setters are called.
 */
package io.zaltevia.valmeto.search;

public class SearchUnitItem {
    private Object data;
    private int    type;
    private long   modelAllCount;
    private long   positionInModel;
    public SearchUnitItem(int type, Object data) {
        this.data = data;
        this.type = type;
    }
    public Object getData() {
        return data;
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
    /**
     * Unchecked cast: a wrong T is not caught here and fails with ClassCastException only where
     * the caller assigns the result.
     */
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
