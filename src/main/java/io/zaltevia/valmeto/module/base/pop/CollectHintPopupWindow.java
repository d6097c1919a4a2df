/*
 * Shows a full-screen hint whose text is a joined string followed by a book name, with two actions
 * that each dismiss it afterwards. The constructor inflates the layout, binds its views, fills the
 * text and configures the window, and only then attaches click handlers, which rely on the bound
 * fields. One action posts a ChangeCollectionEvent for the stored favorite id on the default
 * EventBus, and the other opens MyCollectActivity. show() does not display the window; it only
 * schedules a dismissal five seconds later.
 */
package io.zaltevia.valmeto.module.base.pop;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.club.collect.ChangeCollectionEvent;
import io.zaltevia.valmeto.club.collect.MyCollectActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CollectHintPopupWindow extends PopupWindow {

    private SkeletonBaseActivity mActivity;

    private View mPopupView;

    @InjectView(R.id.popup_window_collect_hint_ll_go_check)
    LinearLayoutCompat mLlGoCheck;

    @InjectView(R.id.popup_window_collect_hint_ll_change_package)
    LinearLayoutCompat mLlChangePackage;

    @InjectView(R.id.popup_window_collect_hint_tv_join_my_like_book)
    AppCompatTextView mTvJoinCollection;

    /**
     * May be null; the move action then does nothing and leaves the window open.
     */
    private Integer mFavoriteId;


    public CollectHintPopupWindow(Context context,String bookName,Integer favoriteId) {
        // The context must be a SkeletonBaseActivity, or this cast throws ClassCastException; the
        // activity is later used to start MyCollectActivity and to reach the UI thread.
        mActivity = (SkeletonBaseActivity) context;
        this.mFavoriteId = favoriteId;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_collect_hint, null);
        // Fields stay null until this binding, so it has to come before the setText below and
        // before setClickListener.
        ButterKnife.inject(this, mPopupView);
        mTvJoinCollection.setText(context.getResources().getString(R.string.joined)+bookName);
        setPopupWindow();
        setClickListener();

    }


    private void setClickListener(){
        //移动到收藏
        mLlChangePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFavoriteId == null){
                    return ;
                }

                // Builds a move request with collectionId 0 and a one-element favoriteIds array,
                // so favoriteId 42 gives {42}; subscribers to this event carry out the move.
                ChangeCollectionEvent changeCollectionEvent = new ChangeCollectionEvent();
                changeCollectionEvent.collectionId = 0L;
                changeCollectionEvent.favoriteIds = new Integer[]{
                        mFavoriteId
                };
                EventBus.getDefault().post(changeCollectionEvent);

                dismiss();
            }
        });

        //去查看
        mLlGoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectActivity.showActivity(mActivity, 0L);
                dismiss();
            }
        });

        // The window fills the screen, so a tap on any part of the root that no child consumes
        // closes it; the two action rows have their own listeners.
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setPopupWindow() {
        //设置View
        this.setContentView(mPopupView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Changes the alpha attribute of the given activity's window, which affects the whole activity
     * rather than this popup.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(){
        // Timer runs its task on a background thread, so the dismissal is handed to the UI thread
        // with runOnUiThread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });

                // Cancelling after the single run ends this Timer's thread; each show() call
                // creates a fresh Timer.
                t.cancel();
            }
        }, 5*1000);
    }

}
