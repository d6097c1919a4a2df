/*
 * A dialog's content text and button text, both strings read through getters only.
 */
package io.zaltevia.valmeto.api.feifan;

public class FeifanThresholdDialogModel {
    private String content;
    private String buttonText;

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }
}
