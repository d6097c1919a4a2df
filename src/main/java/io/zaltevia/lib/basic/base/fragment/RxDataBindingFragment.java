/*
 * Base fragment that builds its view from a ContentView description. onCreateView first injects
 * ARouter fields, then loadView inflates the data-binding layout, hooks up the host activity's
 * toolbar if the controller names one, and creates the loading dialog and toast helpers. Only
 * after that does it call the subclass hooks init and initPresenter. The BaseView methods forward
 * to those helpers, so they only work once loadView has reached that point. The toolbar and text
 * callbacks are empty defaults that subclasses override as needed.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.zaltevia.lib.basic.base.activity.RxDataBindingActivity;
import io.zaltevia.lib.basic.base.view.BaseView;
import io.zaltevia.lib.basic.network.loadview.LoadingDialog;
import io.zaltevia.lib.basic.util.ToastUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentController;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.lib.basic.widget.toolbar.OnTextChangedListener;
import io.zaltevia.lib.basic.widget.toolbar.OnToolbarViewClickListener;
import io.zaltevia.lib.basic.widget.toolbar.ToolBarView;

import kotlin.Unit;

public abstract class RxDataBindingFragment<B extends ViewDataBinding> extends RxFragment implements BaseView,
        OnToolbarViewClickListener, OnTextChangedListener {

    /**
     * Subclasses describe their layout and toolbar here. loadView calls this twice, once for the
     * null test and once to store the value, so both calls should return the same description.
     */
    @NonNull
    public abstract ContentView initLayoutRes();

    /**
     * Runs once after the binding, toolbar, dialog and toast are ready, so mBinding and the show
     * methods can be used inside it.
     */
    public abstract void init();

    public void initPresenter() {
    }

    /**
     * Set during loadView; it stays null if the ContentView or its layout id is missing.
     */
    public B mBinding;

    private ToastUtils mToast;

    private LoadingDialog mLoadingDialog;

    private View mRootView;

    public ToolBarView mToolBarView;

    private ContentView mContentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection happens before loadView, so init and initPresenter already see routed fields.
        ARouter.getInstance().inject(this);
        return loadView(inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mToolBarView != null) {
            mToolBarView = null;
        }
        // The binding is released here, and mRootView is cleared so a later loadView inflates
        // again instead of returning the old root.
        if (mBinding != null) {
            mBinding.unbind();
        }
        mRootView = null;
    }

    private B initDataBinding(@NonNull LayoutInflater inflater, @LayoutRes int layoutId, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return mBinding;
    }

    private void initToolBar(ContentController controller) {
        // The toolbar is wired once per instance; a second call does nothing while mToolBarView is
        // set.
        if (mToolBarView == null) {
            // An id of -1 means the screen has no toolbar, so mToolBarView stays null.
            if (controller.getToolBarViewId() != -1) {
                // The toolbar is looked up in the host activity's views, not this fragment's. The
                // cast on the next line requires the host to be an RxDataBindingActivity.
                mToolBarView = getActivity().findViewById(controller.getToolBarViewId());
                mToolBarView.load((RxDataBindingActivity) getActivity(), controller);
                mToolBarView.setOnToolbarViewClickListener(this);
                mToolBarView.setOnTextChangedListener(this);
            }
        }
    }

    private void loadLoadingDialog() {
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    private void loadToast() {
        mToast = new ToastUtils(getActivity());
    }

    /**
     * This inflates only once per instance. While mRootView is set, later calls return it again. A
     * null ContentView or a layout id of -1 also returns null and skips every init step below.
     */
    private View loadView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (mRootView == null) {
            if (initLayoutRes() != null) {
                mContentView = initLayoutRes();
            } else {
                return null;
            }
            if (mContentView.getController().getLayoutId() != -1) {
                mRootView = initDataBinding(inflater, mContentView.getController().getLayoutId(), container).getRoot();
            } else {
                return null;
            }
            initToolBar(mContentView.getController());
            loadLoadingDialog();
            loadToast();
            init();
            initPresenter();
            return mRootView;
        } else {
            return mRootView;
        }
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void hideDialog() {
        // mLoadingDialog is created only in loadView, so calling this before the view is built
        // throws a NullPointerException. The same holds for the mToast calls below.
        mLoadingDialog.hideDialog();
    }

    @Override
    public void longShow(int stringId) {
        mToast.longShow(stringId);
    }

    @Override
    public void shortShow(int stringId) {
        mToast.shortShow(stringId);
    }

    @Override
    public void longShow(String content) {
        mToast.longShow(content);
    }

    @Override
    public void shortShow(String content) {
        mToast.shortShow(content);
    }

    @Override
    public void showDialog() {
        // The no-argument form passes null content to the String overload.
        showDialog(null);
    }

    @Override
    public void showDialog(String loadingContent) {
        mLoadingDialog.showDialog(loadingContent);
    }

    @Override
    public void customShow(final String text, @NonNull final int length) {
        // text and length go unchanged to ToastUtils.show.
        mToast.show(text, length);
    }

    /**
     * Empty default; subclasses override only the toolbar clicks they handle. The same applies to
     * the callbacks below.
     */
    @Override
    public void onLeftClick(AppCompatImageView view, Unit message) {

    }

    @Override
    public void onRightClick(AppCompatImageView view, Unit message) {

    }

    @Override
    public void onRightTitleClick(AppCompatTextView view, Unit message) {

    }

    @Override
    public void onRightmostClick(AppCompatImageView view, Unit message) {

    }

    @Override
    public void onSearchClearClick(AppCompatImageView view, Unit message) {

    }

    @Override
    public void onSearchLayoutClick(View view, Unit message) {

    }

    /**
     * Receives text changes from the toolbar's search field, because initToolBar registered this
     * fragment as its OnTextChangedListener.
     */
    @Override
    public void onText(String text) {

    }
}
