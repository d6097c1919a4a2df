// Stand-in for com.bigkoo:quicksidebar 1.0.x (not served here): the touch listener under the
// obfuscated names one screen implements (a(letter, position, y) = onLetterChanged,
// a(touching) = onLetterTouching), handed on to the real names.
package com.bigkoo.quicksidebar.a;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

public interface a_2 extends OnQuickSideBarTouchListener {
    void a(String letter, int position, float y);

    void a(boolean touching);

    @Override
    default void onLetterChanged(String letter, int position, float y) {
        a(letter, position, y);
    }

    @Override
    default void onLetterTouching(boolean touching) {
        a(touching);
    }
}
