/*
 * Binds ReadTeamFragment's RecyclerView field for ButterKnife and clears it again. The constructor
 * looks the view up in source and assigns it, failing when it is missing or not a RecyclerView;
 * unbind nulls target first, so a second call throws IllegalStateException, then sets the field to
 * null.
 */
package io.zaltevia.valmeto.club.medal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReadTeamFragment_ViewBinding implements Unbinder {
  private ReadTeamFragment target;

  @UiThread
  public ReadTeamFragment_ViewBinding(ReadTeamFragment target, View source) {
    this.target = target;

    target.mRcvMedal = Utils.findRequiredViewAsType(source, R.id.fragment_first_page_read_team_rcv_medal, "field 'mRcvMedal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvMedal = null;
  }
}
