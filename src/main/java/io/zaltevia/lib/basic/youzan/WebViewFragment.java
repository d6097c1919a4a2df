/*
 * Base fragment that inflates the layout a subclass names and takes a YouzanBrowserEnhance from it
 * by the id the subclass gives. It then ties that browser to the fragment lifecycle. The available
 * flag turns true when the view is built and false in onDestroyView, so getWebView hands out the
 * browser only while the view exists. The browser itself is destroyed only in onDestroy, or when a
 * later onCreateView replaces it.
 */
package io.zaltevia.lib.basic.youzan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class  WebViewFragment extends Fragment {

    private YouzanBrowserEnhance mWebView;
    private boolean mIsWebViewAvailable;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getWebViewId();

    public YouzanBrowserEnhance getWebView() {
        // Returns null between onDestroyView and the next onCreateView, even though the field
        // still holds the old browser until onDestroy.
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        if (mWebView != null) {
            mWebView.destroy();
        }

        final int layoutId = getLayoutId();
        View rootView = inflater.inflate(layoutId, container, false);
        mWebView = (YouzanBrowserEnhance) rootView.findViewById(getWebViewId());
        mIsWebViewAvailable = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    public boolean onBackPressed() {
        //我们运行在Fragment模式，此方法将Activity的onBackPressed()传导至此
        return false;
    }
}
