/*
 * Flags saying which share targets and actions to show, one per platform or action.
 */
package io.zaltevia.valmeto.bean;

public class SharePlatformBean {
    public boolean wechatlShareShow;
    public boolean wxcircleShareShow;
    public boolean qqShareShow;
    public boolean dingdingShareShow;
    public boolean sinaShareShow;
    public boolean saveLocalShareShow;
    public boolean generatePosterShow;
}
