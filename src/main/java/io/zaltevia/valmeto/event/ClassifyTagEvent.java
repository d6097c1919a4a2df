/*
 * Wraps a single mutable classify id string as an event payload. The constructor and setter store
 * the value unchecked, so null passes through to receivers.
 */
package io.zaltevia.valmeto.event;

public class ClassifyTagEvent {

    private String classifyId;

    public ClassifyTagEvent(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }
}
