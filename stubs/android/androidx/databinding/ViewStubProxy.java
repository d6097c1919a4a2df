// Stand-in for androidx.databinding:databinding-runtime (not served here): ViewStubProxy.
// Stands for a <ViewStub> of a binding layout; once the stub inflates, the inflated layout gets its
// own binding (when it is a binding layout) and the containing binding rebinds.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewDataBinding mContainingBinding;
    private ViewDataBinding mViewDataBinding;

    public ViewStubProxy(ViewStub viewStub) {
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent, inflated,
                        stub.getLayoutResource());
                mContainingBinding.invalidateAll();
                mContainingBinding.executePendingBindings();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The inflated layout's binding; null until the stub inflates, or when it is no binding layout. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
