/*
 * Fills MyMedalActivity's view fields by finding each id in a source view and casting it to the
 * field's type, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that source. unbind works once: it nulls its target before clearing, so a
 * second call throws IllegalStateException.
 */
package io.zaltevia.valmeto.club.medal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class MyMedalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private MyMedalActivity target;

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target) {
    // Delegates with the decor view, so ids anywhere in the window's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, with the quoted
    // field name in the message.
    target.mLlReadTeamIndicator = Utils.findRequiredViewAsType(source, R.id.activity_my_medal_ll_read_team_indicator, "field 'mLlReadTeamIndicator'", LinearLayoutCompat.class);
    target.mVpViewPager = Utils.findRequiredViewAsType(source, R.id.activity_my_medal_vp_view_pager, "field 'mVpViewPager'", ViewPager.class);
    target.mTvTeamCount = Utils.findRequiredViewAsType(source, R.id.activity_my_medal_tv_team_count, "field 'mTvTeamCount'", AppCompatTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTxtPersonalCount = Utils.findRequiredViewAsType(source, R.id.txt_personal_count, "field 'mTxtPersonalCount'", AppCompatTextView.class);
    target.mPersonalRecycler = Utils.findRequiredViewAsType(source, R.id.personal_recycler, "field 'mPersonalRecycler'", RecyclerView.class);
    target.mTxtLearnCount = Utils.findRequiredViewAsType(source, R.id.txt_learn_count, "field 'mTxtLearnCount'", AppCompatTextView.class);
    target.mTxtRecommendCount = Utils.findRequiredViewAsType(source, R.id.txt_recommend_count, "field 'mTxtRecommendCount'", AppCompatTextView.class);
    target.mLearnRecycler = Utils.findRequiredViewAsType(source, R.id.learn_recycler, "field 'mLearnRecycler'", RecyclerView.class);
    target.mRecommendRegisterRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_register_recycler, "field 'mRecommendRegisterRecycler'", RecyclerView.class);
    target.mRecommendVipRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_vip_recycler, "field 'mRecommendVipRecycler'", RecyclerView.class);
    target.mIndexRegister = Utils.findRequiredViewAsType(source, R.id.index_register, "field 'mIndexRegister'", LinearLayoutCompat.class);
    target.mIndexVip = Utils.findRequiredViewAsType(source, R.id.index_vip, "field 'mIndexVip'", LinearLayoutCompat.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ObservableScrollView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so unbind cannot run twice.
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbinding.
    target.mLlReadTeamIndicator = null;
    target.mVpViewPager = null;
    target.mTvTeamCount = null;
    target.mTitleView = null;
    target.mTxtPersonalCount = null;
    target.mPersonalRecycler = null;
    target.mTxtLearnCount = null;
    target.mTxtRecommendCount = null;
    target.mLearnRecycler = null;
    target.mRecommendRegisterRecycler = null;
    target.mRecommendVipRecycler = null;
    target.mIndexRegister = null;
    target.mIndexVip = null;
    target.mScroll = null;
    target.mLoadFailedView = null;
  }
}
