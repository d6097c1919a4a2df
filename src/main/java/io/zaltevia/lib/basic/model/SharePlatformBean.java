/*
 * Public boolean flags, one for each share channel or action, all false until set.
 */
package io.zaltevia.lib.basic.model;

public class SharePlatformBean {
    public boolean wxcircleShareShow;
    public boolean wechatlShareShow;
    public boolean sinaShareShow;
    public boolean qqShareShow;
    public boolean dingdingShareShow;
    public boolean generatePosterShow;
    public boolean saveLocalShareShow;
}
