/*
 * Binds ten view fields of DoubleElevenMainVenueActivity from its layout and attaches six click
 * handlers. Three of these handlers (back, read book and look details) have no matching field.
 * inject runs from ButterKnife.inject in the activity's onCreate. reset clears only the fields and
 * leaves the listeners on their views.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DoubleElevenMainVenueActivity$$ViewInjector<T extends io.zaltevia.valmeto.doubleeleven.DoubleElevenMainVenueActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws when the id is missing, quoting the description in its message,
    // and castView converts the result to the field's declared type.
    target.mSvIntroduction = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.sv_introduction, "field 'mSvIntroduction'"), io.zaltevia.valmeto.R.id.sv_introduction, "field 'mSvIntroduction'");
    target.mTvTime = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_time, "field 'mTvTime'"), io.zaltevia.valmeto.R.id.tv_time, "field 'mTvTime'");
    // The local view is reused for each id that needs a listener, so every listener is attached to
    // the view that was looked up just before it.
    View view;
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onClickOpenVip'");
    target.mTvOpenVip = finder.castView(view, io.zaltevia.valmeto.R.id.tv_open_vip, "field 'mTvOpenVip'");
    // DebouncingOnClickListener ignores repeat taps until a re-enable it posts to the view has
    // run, so a fast double tap calls onClickOpenVip only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOpenVip();
        }
      });
    target.mClEnd = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.cl_end, "field 'mClEnd'"), io.zaltevia.valmeto.R.id.cl_end, "field 'mClEnd'");
    // The share icon needs both a field, whose visibility the activity toggles, and a handler, so
    // one lookup serves both.
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.iv_share, "field 'mIvShare' and method 'onClickShare'");
    target.mIvShare = finder.castView(view, io.zaltevia.valmeto.R.id.iv_share, "field 'mIvShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickShare();
        }
      });
    target.mTvJoinNumber = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_join_number, "field 'mTvJoinNumber'"), io.zaltevia.valmeto.R.id.tv_join_number, "field 'mTvJoinNumber'");
    // The red packet view is a GifView; its visibility is driven by showRedPacketEntry, and
    // tapping it calls onClickRedPacket.
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.gif_red_packet, "field 'mGifRedPacket' and method 'onClickRedPacket'");
    target.mGifRedPacket = finder.castView(view, io.zaltevia.valmeto.R.id.gif_red_packet, "field 'mGifRedPacket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickRedPacket();
        }
      });
    target.mTvIntroduction = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_introduction, "field 'mTvIntroduction'"), io.zaltevia.valmeto.R.id.tv_introduction, "field 'mTvIntroduction'");
    target.mClMainVenue = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.cl_main_venue, "field 'mClMainVenue'"), io.zaltevia.valmeto.R.id.cl_main_venue, "field 'mClMainVenue'");
    target.mLoadFailedView = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.load_failed_view, "field 'mLoadFailedView'"), io.zaltevia.valmeto.R.id.load_failed_view, "field 'mLoadFailedView'");
    // The back button gets only a handler, so the description names just the method.
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_read_book, "method 'onClickReadBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickReadBook();
        }
      });
    // onClickLookDetails reads mainVenueModel, which the activity stores in showMainVenue.
    view = finder.findRequiredView(source, io.zaltevia.valmeto.R.id.tv_look_details, "method 'onClickLookDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLookDetails();
        }
      });
  }

  /**
   * Only the ten fields are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mSvIntroduction = null;
    target.mTvTime = null;
    target.mTvOpenVip = null;
    target.mClEnd = null;
    target.mIvShare = null;
    target.mTvJoinNumber = null;
    target.mGifRedPacket = null;
    target.mTvIntroduction = null;
    target.mClMainVenue = null;
    target.mLoadFailedView = null;
  }
}
