// Stand-in for com.bigkoo:quicksidebar 1.0.x (not served here): hears which letter of the side
// bar is touched, and when touching starts and ends.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** y is the centre of the letter's row, in the side bar's coordinates. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
