/*
 * Group reward made of points and a collected flag, which default to 0 and false.
 */
package io.zaltevia.valmeto.api;

public class StampGroupRewardModel {

    public int points;
    public boolean collected;
}
