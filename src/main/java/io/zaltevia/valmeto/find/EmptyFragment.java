/*
 * Implements all three find-fragment hooks as no-ops and keeps the inherited state and defaults.
 */
package io.zaltevia.valmeto.find;

public class EmptyFragment extends BaseFindFragment {

    @Override
    public void setCanRefreshList(boolean canRefresh) {

    }

    @Override
    public void onLinesSet(boolean isNeedScroll) {

    }

    @Override
    public void scrollToTop() {

    }

}
