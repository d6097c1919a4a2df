package io.valmeto.sdk.ubt.beans;

/**
 * One clicked element: the page it was on and the element's name.
 */
public class ViewNode {
    public String activityName;
    public String idName;

    public ViewNode(String activityName, String idName) {
        this.activityName = activityName;
        this.idName = idName;
    }
}
