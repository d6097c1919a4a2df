/*
 * Holds one boolean result flag, read through isResult; it stays false until set.
 */
package io.zaltevia.valmeto.api;

public class AccountBindResultModel {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
