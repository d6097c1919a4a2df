/*
 * Binds the seven views of one audio list row into AudioListAdapter.ViewHolder. inject looks up
 * each id as a required view in source and casts it into the matching field. reset sets all seven
 * fields back to null. Every lookup goes through findRequiredView, so a row layout that lacks any
 * of these ids fails at injection instead of leaving a field null.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class AudioListAdapter$ViewHolder$$ViewInjector<T extends AudioListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audio_status, "field 'mAudioStatus'");
    target.mAudioStatus = finder.castView(view, R.id.audio_status, "field 'mAudioStatus'");
    view = finder.findRequiredView(source, R.id.audio_download, "field 'mAudioDownload'");
    target.mAudioDownload = finder.castView(view, R.id.audio_download, "field 'mAudioDownload'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'mTxtSummary'");
    target.mTxtSummary = finder.castView(view, R.id.txt_summary, "field 'mTxtSummary'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.pb_loading, "field 'mLoading'");
    // txt_download goes into mDownload, the percentage text, while audio_download goes into
    // mAudioDownload, the icon; the two names are easy to confuse.
    view = finder.findRequiredView(source, R.id.txt_download, "field 'mDownload'");
    target.mDownload = finder.castView(view, R.id.txt_download, "field 'mDownload'");
  }

  @Override public void reset(T target) {
    target.mAudioStatus = null;
    target.mAudioDownload = null;
    target.mTxtTitle = null;
    target.mTxtSummary = null;
    target.mLayoutContent = null;
    target.mLoading = null;
    target.mDownload = null;
  }
}
