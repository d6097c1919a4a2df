/*
 * Full-screen hint popup shown after a favorite is added to a named list. It offers three actions:
 * post a ChangeCollectionEvent to move that favorite, open the collection screen through ARouter,
 * or tap elsewhere to close. show does not display the window; it only arms a timer that dismisses
 * it after five seconds on the UI thread, so a PopupWindow show method must still be called to
 * display it.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.ChangeCollectionEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CollectHintPopupWindow extends PopupWindow {

  @BindView(R2.id.popup_window_collect_hint_tv_join_collection) public AppCompatTextView mTvJoinCollection;
  @BindView(R2.id.popup_window_collect_hint_ll_change_package) public LinearLayoutCompat mLlChangePackage;
  @BindView(R2.id.popup_window_collect_hint_ll_go_check) public LinearLayoutCompat mLlGoCheck;

  private Unbinder unbinder;
  private View mPopupView;
  private SkeletonBaseActivity mActivity;
  private Integer mFavoriteId;

  /**
   * The context must be a SkeletonBaseActivity, since the timer later posts its dismiss through
   * this activity's runOnUiThread.
   */
  public CollectHintPopupWindow(Context context, String collectionName, Integer favoriteId) {
    mActivity = (SkeletonBaseActivity) context;
    mFavoriteId = favoriteId;
    mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_collect_hint, null);
    unbinder = ButterKnife.bind(this, mPopupView);
    mTvJoinCollection.setText("已加入" + collectionName);
    setPopupWindow();
    setClickListener();
  }

  private void setClickListener() {
    mLlChangePackage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With no favorite id there is nothing to move, so the tap is ignored and the popup stays
        // open.
        if (mFavoriteId == null) return;
        ChangeCollectionEvent event = new ChangeCollectionEvent();
        // Sends 0L as the source collection id and wraps the single favorite in a one-element
        // array.
        event.collectionId = 0L;
        event.favoriteIds = new Integer[]{mFavoriteId};
        EventBus.getDefault().post(event);
        dismiss();
      }
    });

    mLlGoCheck.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the collection screen with COLLECTION_INDEX 0, then closes the hint.
        ARouter.getInstance()
               .build("/app/MyCollectActivity")
               .withInt("COLLECTION_INDEX", 0)
               .navigation();
        dismiss();
      }
    });

    // A tap anywhere on the root that the two action rows do not handle closes the popup.
    mPopupView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void setPopupWindow() {
    setContentView(mPopupView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(new BitmapDrawable());
    setAnimationStyle(R.style.select_photo_popup_animation);
  }

  /**
   * Changes the alpha of the whole activity window, not just the popup. Values run from 0.0 to
   * 1.0, and the caller must set 1.0 again to restore the window.
   */
  public void backgroundAlpha(float bgAlpha, Activity activity) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = bgAlpha; //0.0-1.0
    activity.getWindow().setAttributes(lp);
  }

  @Override public void dismiss() {
    super.dismiss();
  }

  /**
   * Arms a one-shot Timer. After 5000 ms its background thread posts dismiss to the UI thread,
   * because PopupWindow must be touched from the thread that owns it.
   */
  public void show () {
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run () {
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run () {
            dismiss();
          }
        });
        // Cancelling after the single run ends the Timer's background thread, which would
        // otherwise stay alive.
        timer.cancel();
      }
    }, 5000L);
  }
}
