/*
 * Footer shown under a load-more list that switches between an animated loading image and a text
 * tip as LoadMoreUIHandler callbacks arrive. All three constructors funnel into the three-argument
 * one, which inflates the footer layout into this RelativeLayout and caches the tip TextView and
 * the loading ImageView. Most callbacks first make the whole footer visible, then choose which of
 * the two children shows, and every visibility change on the footer or the tip is mirrored to
 * VdsAgent. None of the methods read the container argument.
 */
package io.zaltevia.common.refresh.loadmore;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.zaltevia.common.R;

/**
 * 底部默认显示的提示view
 *
 */
public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    /**
     * Both children are looked up once in initView and reused by every callback, so the layout
     * must contain both ids.
     */
    private TextView tipView;
    private ImageView loadingView;
    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated layout directly to this RelativeLayout, so
        // footerView is the footer itself.
        View footerView = inflater.inflate(R.layout.cube_views_load_more_default_footer, this);
        tipView = (TextView) footerView.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        loadingView=(ImageView)footerView.findViewById(R.id.loading_img);

    }

    @Override
    public void showLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        tipView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipView, View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The cast needs the layout to give loading_img an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) loadingView.getDrawable();
        mAnimationDrawable.start();

    }

    @Override
    public void showLoadResult(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
        // With no more data the tip replaces the spinner: isEmpty shows the empty text, otherwise
        // the no-more text; with more data the tip shows the click-to-load text instead.
        if(!hasMore) {
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
            tipView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tipView, View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) loadingView.getDrawable();
            mAnimationDrawable.start();

            if (isEmpty) {

                tipView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
                loadingView.setVisibility(View.GONE);

                tipView.setText(R.string.cube_views_load_more_loaded_empty);

            } else {

                tipView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
                loadingView.setVisibility(View.GONE);

                tipView.setText(R.string.cube_views_load_more_loaded_no_more);

            }
        }else{

            // This branch leaves the footer's own visibility untouched, so it stays however an
            // earlier callback left it.
            tipView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            tipView.setText(R.string.cube_views_load_more_click_to_load_more);
        }
    }

    @Override
    public void showIdle(LoadMoreContainer container) {
        // Idle shows the tip with empty text, so the footer keeps its height while showing
        // nothing.
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        tipView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
        tipView.setText("");
    }

    @Override
    public void showError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // Errors are shown the same way as idle; errorCode and errorMessage are not displayed.
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        tipView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipView, View.VISIBLE);
        tipView.setText("");
    }

}
