/*
 * Gives video fragments, on top of NetworkFragment, a helper that turns a free-preview length in
 * seconds into a hint string.
 */
package io.zaltevia.valmeto.module.base.video;

import io.zaltevia.valmeto.fragment.NetworkFragment;

public abstract class BaseVideoFragment extends NetworkFragment{

    /**
     * 将数值(以秒为单位)封装为字符串
     * @param mSeconds
     * @return
     */
    public String getFreeHint(long mSeconds) {

        String strFreeLookTime = "免费试看前";
        // Under a minute the seconds are appended unchanged, so 45 gives "免费试看前45秒"; zero and
        // negative values also take this branch.
        if (mSeconds < 60) {
            strFreeLookTime = strFreeLookTime + mSeconds + "秒";
        } else {
            // Whole hours count as minutes and seconds are padded to two digits. 125 gives
            // "免费试看前2分05秒", and 3600 gives "免费试看前60分00秒".
            long leftSeconds = mSeconds;

            long seconds = leftSeconds % 60;

            long minutes = leftSeconds / 60;

            if (minutes >= 1) {
                if (seconds == 0) {
                    strFreeLookTime = strFreeLookTime + (minutes) + "分00秒";
                } else if (seconds < 10) {
                    // A single-digit remainder gets a leading zero, so 63 gives "免费试看前1分03秒",
                    // while 70 takes the next branch as "1分10秒".
                    strFreeLookTime = strFreeLookTime + (minutes) + "分0" + seconds + "秒";
                } else {
                    strFreeLookTime = strFreeLookTime + (minutes) + "分" + seconds + "秒";
                }
            }
        }

        return strFreeLookTime;
    }
}
