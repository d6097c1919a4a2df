/*
 * Pull-to-refresh frame that installs an EBookPtrClassicDefaultHeader as both its header view and
 * its UI handler, so the header receives the drag callbacks. Each constructor runs the same setup,
 * and the remaining methods forward bookmark state and update-time keys to that header.
 */
package io.zaltevia.app.ebook.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EBookPtrClassicFrameLayout extends PtrFrameLayout {

    private EBookPtrClassicDefaultHeader mPtrClassicHeader;

    public EBookPtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new EBookPtrClassicDefaultHeader(getContext());
        setmBookMarkMode(true);
        // A ratio of 1.0 places the release threshold at the header height, so the header's two
        // prompt thresholds coincide.
        setRatioOfHeaderHeightToRefresh(1.0f);
        // The header is registered both as the drawn view and as the callback receiver; without
        // addPtrUIHandler it would be shown but never updated.
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public EBookPtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    /**
     * Call before the user drags so the header shows the matching add or delete wording.
     */
    public void setHasBookMark( boolean hasBookMark ){
        if( mPtrClassicHeader != null  ){
            mPtrClassicHeader.setHasBookMarkCur(hasBookMark);
        }
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object obj) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(obj);
        }
    }

    public EBookPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EBookPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

}
