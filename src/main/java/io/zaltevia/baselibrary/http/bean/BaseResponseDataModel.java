package io.zaltevia.baselibrary.http.bean;

/**
 * A PHP API response that carries its payload in "data".
 */
public class BaseResponseDataModel<T> extends BaseResponseModel {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
