package io.valmeto.sdk.ubt.collect;

import androidx.fragment.app.Fragment;

/**
 * Page records for fragments that report themselves.
 */
public class FragmentCollector {

    private FragmentCollector() {
    }

    /**
     * Called from onResume and onPause: a resumed fragment enters the page (state 1), a paused one
     * leaves it (state 2).
     */
    public static void collectPage(Fragment fragment) {
        FDMessageHandler handler = FDMessageHandler.getInstance();
        if (handler != null) {
            handler.savePageRecord(fragment.isResumed() ? 1 : 2, fragment.getClass().getName());
        }
    }

    public static void collectHiddenChanged(Fragment fragment, boolean hidden) {
        if (FDConfig.getInstance() != null) {
            FDManager.onFragmentHiddenChanged(fragment, hidden);
        }
    }
}
