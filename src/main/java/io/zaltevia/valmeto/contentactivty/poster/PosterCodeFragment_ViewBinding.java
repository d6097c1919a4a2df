/*
 * Connects PosterCodeFragment's public view fields to the fragment_poster_code layout. The
 * constructor, reached through ButterKnife.bind(this, view) in onCreateView, looks up each id in
 * the inflated view and stores it in the matching field. unbind, called from onDestroyView, clears
 * them all. Lookups through Utils.findRequiredView and findRequiredViewAsType fail with an
 * exception naming the field when a view is missing or has the wrong type, so the layout ids and
 * field types must stay in step.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public class PosterCodeFragment_ViewBinding implements Unbinder {
  private PosterCodeFragment target;

  @UiThread
  public PosterCodeFragment_ViewBinding(PosterCodeFragment target, View source) {
    this.target = target;

    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_share_panel_view, "field 'mSharePanelView'", HorizontalSharePanelView.class);
    target.mViewBottom1 = Utils.findRequiredView(source, R.id.fragment_poster_code_view_bottom1, "field 'mViewBottom1'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.fragment_poster_code_view_bottom, "field 'mViewBottom'");
    target.mViewRight = Utils.findRequiredView(source, R.id.fragment_poster_code_view_right, "field 'mViewRight'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_iv_qr_code, "field 'mIvQrCode'", AppCompatImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_tv_book_name, "field 'mTvBookName'", AppCompatTextView.class);
    target.mIvBookImg = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_iv_book_img, "field 'mIvBookImg'", AppCompatImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mTvGetVip = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_tv_get_vip, "field 'mTvGetVip'", AppCompatTextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_tv_remind, "field 'mTvRemind'", AppCompatTextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_tv_nick_name, "field 'mTvNickName'", AppCompatTextView.class);
    target.mViewLeft = Utils.findRequiredView(source, R.id.fragment_poster_code_view_left, "field 'mViewLeft'");
    target.mRlPoster = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_rl_poster, "field 'mRlPoster'", RelativeLayout.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.fragment_poster_code_view_top, "field 'mViewTop'");
    target.mViewTop1 = Utils.findRequiredView(source, R.id.fragment_poster_code_view_top1, "field 'mViewTop1'");
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_rl_root, "field 'mRlRoot'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSharePanelView = null;
    target.mViewBottom1 = null;
    target.mViewBottom = null;
    target.mViewRight = null;
    target.mViewPager = null;
    target.mIvQrCode = null;
    target.mTvBookName = null;
    target.mIvBookImg = null;
    target.mTvContent = null;
    target.mTvGetVip = null;
    target.mTvRemind = null;
    target.mTvNickName = null;
    target.mViewLeft = null;
    target.mRlPoster = null;
    target.mViewTop = null;
    target.mViewTop1 = null;
    target.mRlRoot = null;
  }
}
