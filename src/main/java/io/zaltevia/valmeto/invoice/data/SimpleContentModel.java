/*
 * Serializable holder of a single boolean content flag, false until set, with a getter and setter.
 */
package io.zaltevia.valmeto.invoice.data;

import java.io.Serializable;

public class SimpleContentModel implements Serializable {
    private boolean content;

    public boolean getContent() {
        return content;
    }

    public void setContent(boolean content) {
        this.content = content;
    }
}
