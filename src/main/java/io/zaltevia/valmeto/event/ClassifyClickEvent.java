/*
 * Holds one classify id set at construction, with no getter.
 */
package io.zaltevia.valmeto.event;

public class ClassifyClickEvent {
    private String classifyId;

    public ClassifyClickEvent(String classifyId) {
        this.classifyId = classifyId;
    }
}
