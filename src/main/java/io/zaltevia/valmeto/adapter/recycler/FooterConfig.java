package io.zaltevia.valmeto.adapter.recycler;

/**
 * The end-of-list footer of a BaseRecyclerAdapter: an image of the given size (dp) centred in a
 * footer row of the given height (dp), shown once there is nothing more to load.
 */
public class FooterConfig {

    final int imageWidthDp;
    final int imageHeightDp;
    final int imageRes;
    final int footerHeightDp;

    public FooterConfig(int imageWidthDp, int imageHeightDp, int imageRes, int footerHeightDp) {
        this.imageWidthDp = imageWidthDp;
        this.imageHeightDp = imageHeightDp;
        this.imageRes = imageRes;
        this.footerHeightDp = footerHeightDp;
    }
}
