/*
 * Base presenter for program screens. It keeps weak references to the host activity and view, and
 * holds at most one LoadingDialog, which it builds from that activity.
 */
package io.zaltevia.app.program.base;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class BaseProgramPresenter<T extends BaseProgramView> extends SkeletonBasePresenterImpl {
	public WeakReference<AppCompatActivity> mRef;
	public WeakReference<T> mView;

	private LoadingDialog mLoadingDialog;

	public void hideDialogView() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
			mLoadingDialog=null;
		}
	}

	/**
	 * Callers must assign mRef before this is called. A new dialog replaces the held one only when
	 * there is none or the held one is not showing.
	 */
	public void showDialogView() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			if(mRef.get()!=null){
				mLoadingDialog = new LoadingDialog(mRef.get());
			}
		}
	}
}
