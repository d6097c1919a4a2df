package io.zaltevia.valmeto.invoice.data;

/**
 * The answer of a request that succeeds or not (creating or resending an invoice).
 */
public class SimpleBooleanResultModel {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
