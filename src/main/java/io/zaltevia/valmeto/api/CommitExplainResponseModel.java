/*
 * Carries a single boolean result, false until set, read with isResult.
 */
package io.zaltevia.valmeto.api;

public class CommitExplainResponseModel {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
