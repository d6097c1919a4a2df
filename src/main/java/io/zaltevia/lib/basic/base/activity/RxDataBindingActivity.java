/*
 * Base activity that builds its screen through data binding from a ContentView supplied by the
 * subclass, wires an optional toolbar, and provides toast and loading-dialog helpers for the
 * BaseView contract. onCreate injects routing arguments and registers the activity with
 * ActivitysManager. It then creates the toast and the loading dialog before the view, so init can
 * already use them. The subclass's init runs after binding and toolbar setup, and initPresenter
 * runs last. onDestroy releases these objects and unregisters the activity.
 */
package io.zaltevia.lib.basic.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.zaltevia.lib.basic.base.view.BaseView;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.network.loadview.LoadingDialog;
import io.zaltevia.lib.basic.util.ToastUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentController;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.lib.basic.widget.toolbar.OnTextChangedListener;
import io.zaltevia.lib.basic.widget.toolbar.OnToolbarViewClickListener;
import io.zaltevia.lib.basic.widget.toolbar.ToolBarView;

import kotlin.Unit;

public abstract class RxDataBindingActivity<B extends ViewDataBinding>
        extends RxAppCompatActivity
        implements BaseView, OnToolbarViewClickListener, OnTextChangedListener {

    private ContentView mContentView;

    private LoadingDialog mLoadingDialog;

    /**
     * 提示消息
     */
    private ToastUtils mToast;

    private ToolBarView mToolBarView;

    /**
     * Set by initDataBinding; it stays null when the layout id is -1.
     */
    public B mDataBinding;

    /**
     * Must not return null. loadView calls it twice, once to test the result and once to keep it,
     * so both calls should give an equivalent ContentView.
     */
    @NonNull
    public abstract ContentView initLayoutRes();

    /**
     * Runs after mDataBinding and the toolbar are set, so both may be used here.
     */
    public abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ActivitysManager.getInstance().add(this);
        /** 消息提示 */
        loadToast();
        /** 加载数据显示view */
        loadLoadingDialog();
        /** 加载View */
        loadView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContentView != null) {
            mContentView = null;
        }
        // The dialog reference is cleared only when the dialog was showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mToast != null) {
            mToast.cancelShow();
            mToast = null;
        }
        if (mToolBarView != null) {
            mToolBarView = null;
        }
        if (mDataBinding != null) {
            mDataBinding.unbind();
        }
        // Unregistering comes last, after every view-related object has been released.
        ActivitysManager.getInstance().remove(this);
    }

    /**
     * 加载Toast
     */
    private void loadToast() {
        mToast = new ToastUtils(this);
    }

    /**
     * 加载LoadingDialog
     */
    private void loadLoadingDialog() {
        mLoadingDialog = new LoadingDialog(this);
    }

    private void loadView() {
        if (null != initLayoutRes()) {
            mContentView = initLayoutRes();
            // A layout id of -1 skips binding, toolbar setup, init and initPresenter altogether.
            if (mContentView.getController().getLayoutId() != -1) {
                initDataBinding(mContentView.getController().getLayoutId());
                initToolBar(mContentView.getController());
                init();
                initPresenter();
            }
        }
    }

    /**
     * Hook called right after init. BaseDataBindingActivity overrides it to attach its presenter.
     */
    public void initPresenter() {

    }

    private void initDataBinding(@LayoutRes int layoutId) {
        mDataBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @SuppressLint("WrongConstant")
    private void initToolBar(ContentController controller) {
        // The toolbar is loaded at most once, and only when the controller gives a view id other
        // than -1. This activity becomes its click and text listener.
        if (mToolBarView == null && controller.getToolBarViewId() != -1) {
            mToolBarView = findViewById(controller.getToolBarViewId());
            mToolBarView.load(this, controller);
            mToolBarView.setOnToolbarViewClickListener(this);
            mToolBarView.setOnTextChangedListener(this);
        }
    }

    @Override
    public void onText(String text) {
    }

    /**
     * By default, the left toolbar button closes the activity.
     */
    @Override
    public void onLeftClick(AppCompatImageView ivLeft, Unit it) {
        finish();
    }

    @Override
    public void onRightClick(AppCompatImageView ivRight, Unit it) {
    }

    @Override
    public void onRightTitleClick(AppCompatTextView tvRightTitle, Unit it) {

    }

    /**
     * The toast helpers need onCreate to have run, because mToast is created there and set to null
     * in onDestroy.
     */
    @Override
    public void customShow(String msg, @NonNull int style) {
        mToast.show(msg, style);
    }

    @Override
    public void shortShow(String msg) {
        mToast.shortShow(msg);
    }

    @Override
    public void shortShow(int msg) {
        mToast.shortShow(msg);
    }

    @Override
    public void longShow(String msg) {
        mToast.longShow(msg);
    }

    @Override
    public void longShow(int msg) {
        mToast.longShow(msg);
    }

    /**
     * Shows the loading dialog with a null message.
     */
    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void hideDialog() {
        mLoadingDialog.hideDialog();
    }

    @Override
    public void showDialog(String message) {
        mLoadingDialog.showDialog(message);
    }

    @Override
    public AppCompatActivity getActivityContext() {
        return this;
    }

    @Override
    public void onSearchLayoutClick(View ivLeft, Unit it) {

    }

    @Override
    public void onSearchClearClick(AppCompatImageView ivRight, Unit it) {

    }

    @Override
    public void onRightmostClick(AppCompatImageView ivRight, Unit it) {

    }
}
