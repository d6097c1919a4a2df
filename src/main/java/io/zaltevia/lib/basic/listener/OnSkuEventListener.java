/*
 * A single-method callback; implementers decide what scrollToNextTab does.
 */
package io.zaltevia.lib.basic.listener;

public interface OnSkuEventListener {
    void scrollToNextTab();
}
