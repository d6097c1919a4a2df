/*
 * Holds one boxed Boolean result, so isResult can return null as well as true or false.
 */
package io.zaltevia.valmeto.api;

public class ReceiveSevenVipModel {
    public Boolean result;

    public Boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
