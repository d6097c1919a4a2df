/*
 * Adapts a view click into a call on a shared Listener, tagged with a source id fixed at
 * construction, so one Listener can serve many views and tell them apart by that id.
 */
package io.zaltevia.app.camp.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnClickListener(Listener listener, int source) {
        mListener = listener;
        mSourceId = source;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The view that was clicked is passed through unchanged along with the stored id.
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    // callback impls
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
