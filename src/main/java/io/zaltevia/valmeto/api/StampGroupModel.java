/*
 * One stamp group, with its stamps as an array and a single group reward.
 */
package io.zaltevia.valmeto.api;

public class StampGroupModel {
    public String name;
    public String imageUrl;
    public String description;
    public StampModel[] stamps;
    public StampGroupRewardModel reward;
    public long id;
}
