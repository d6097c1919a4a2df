/*
 * Binds the views of SharePictureWithQRActivity. inject looks up each of eight ids in source,
 * casts each view to the declared field type and stores it in the matching field. reset sets the
 * same eight fields back to null. The activity calls inject right after setContentView and reset
 * from onDestroy, so the fields are usable only between those two calls. The quoted field names
 * appear in ButterKnife's error message when a required view is absent or has the wrong type.
 */
package io.zaltevia.valmeto.viewpicture;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SharePictureWithQRActivity$$ViewInjector<T extends io.zaltevia.valmeto.viewpicture.SharePictureWithQRActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null, so every field assigned below is
        // non-null once inject returns.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'");
        target.mTvRemind = finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode'");
        target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'mRlCode'");
        target.mRlCode = finder.castView(view, R.id.rl_code, "field 'mRlCode'");
        view = finder.findRequiredView(source, R.id.cl_web_share_img, "field 'mClWebShareImg'");
        target.mClWebShareImg = finder.castView(view, R.id.cl_web_share_img, "field 'mClWebShareImg'");
        view = finder.findRequiredView(source, R.id.pv_img, "field 'mPvImg'");
        target.mPvImg = finder.castView(view, R.id.pv_img, "field 'mPvImg'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mTvName = null;
        target.mTvContent = null;
        target.mTvRemind = null;
        target.mIvCode = null;
        target.mRlCode = null;
        target.mClWebShareImg = null;
        target.mPvImg = null;
        target.mRecyclerView = null;
    }
}
