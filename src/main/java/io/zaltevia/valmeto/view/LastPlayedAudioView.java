/*
 * Hosts one draggable floating button showing the last played audio's cover, which hangs partly
 * past the parent's bottom-right edge while idle. A broadcast receiver, registered while the view
 * is attached, feeds playback state into onPlaybackStateChanged. State 3 unlocks dragging and
 * snaps the button fully into view at the nearer side; any other state locks it and slides it back
 * to its resting spot. ViewDragHelper handles touches and settling through DragCallback, which
 * shares its position Point with onLayout so relayouts keep the dragged place. Tapping the button
 * reopens the last audio's fragment or album page with autoplay.
 */
package io.zaltevia.valmeto.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.Analytics;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.FragmentContentActivity;
import io.zaltevia.valmeto.api.AlbumProgramListModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.knowledgemarket.program.ProgramContentActivity;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LastPlayedAudioView extends RelativeLayout {
  /**
   * Resting spot computed on first layout. States other than 3 slide the button back here, and
   * setAbsorbRate moves it sideways.
   */
  private Point dragOrigin = new Point();
  private View dragView;
  private DragCallback dragCallback;
  private ViewDragHelper dragHelper;
  /**
   * Fraction of the button's width left visible while idle, read from the first styleable
   * attribute with 0.5 as the default.
   */
  private float absorbRate;
  private float verticalRatio;
  private boolean firstLayout = true;
  private BroadcastReceiver audioReceiver;
  private int edgeMargin;

  public LastPlayedAudioView(Context context) {
    this(context, null);
  }

  public LastPlayedAudioView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LastPlayedAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LastPlayedAudioView);
    absorbRate = a.getFloat(0, 0.5f);
    verticalRatio = a.getFloat(1, 0.0f);
    a.recycle();

    // Inflated with no parent and added only in onFinishInflate, so the view holds a button only
    // when it is itself inflated from XML.
    dragView = LayoutInflater.from(context).inflate(R.layout.last_played_audio, null);
    edgeMargin = ScreenUtils.dpToPx(getContext(), 5);
    setupDrag();
  }

  private void setupDrag() {
    dragCallback = new DragCallback(this, dragView, edgeMargin);
    // The helper and the callback need each other, so the helper is handed to the callback after
    // creation. The callback's absorb rate then starts from the attribute value.
    dragHelper = ViewDragHelper.create(this, 1f, dragCallback);
    dragCallback.setDragHelper(dragHelper);
    dragCallback.setAbsorbRate2(absorbRate);

    audioReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        onPlaybackStateChanged(intent.getIntExtra("state", 0));
      }
    };
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.audio.statuschange");
    filter.addAction("android.intent.action.audio.request");
    // Registering here and unregistering in onDetachedFromWindow keeps the two calls paired;
    // unregistering a receiver that was never registered throws.
    getContext().registerReceiver(audioReceiver, filter);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getContext().unregisterReceiver(audioReceiver);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return dragHelper.shouldInterceptTouchEvent(event);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Ensure this drag view consumes the touch event, so any possible views behind this will not all gotten.
    dragHelper.processTouchEvent(event);
    // Returning true also keeps ViewDragHelper receiving the rest of the gesture after the down
    // event.
    return true;
  }

  @Override public void computeScroll() {
    // Advances a smoothSlideViewTo animation by one step; invalidating asks for the next frame
    // until the slide settles.
    if (dragHelper.continueSettling(true)) {
      invalidate();
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // super places the button by its RelativeLayout rules; the code below then overrides that
    // placement with the shared position.
    super.onLayout(changed, l, t, r, b);
    Point pos = dragCallback.getPosition();

    if (firstLayout) {
      // On first layout the button is pushed right by width*(1-absorbRate) and up by
      // height*verticalRatio. Example: a width of 200, absorbRate 0.5 and a laid-out x of 880 in a
      // 1080-wide parent give x 980, so 100px hang past the right edge.
      pos.x = (int) (dragView.getX() + dragView.getMeasuredWidth() * (1 - dragCallback.getAbsorbRate()));
      pos.y = (int) (dragView.getY() - dragView.getMeasuredHeight() * verticalRatio);
      dragOrigin = new Point(pos.x, pos.y);
      firstLayout = false;
      // The first layout also applies the service's current state, which needs measured sizes and
      // dragOrigin to be ready.
      onPlaybackStateChanged(AudioService.mCurrentState);
    }

    // Every later layout reuses position as the drag left it, so a relayout does not snap the
    // button back to its RelativeLayout spot.
    dragView.layout(pos.x, pos.y, pos.x + dragView.getMeasuredWidth(), pos.y + dragView.getMeasuredHeight());
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    addView(dragView, layoutParams);
  }

  /**
   * Runs from the receiver, from the first layout and from setAbsorbRate. Raising the callback's
   * absorb rate to its limit is what unlocks dragging, because the clamp methods freeze the button
   * while the rate is below the limit.
   */
  public void onPlaybackStateChanged(int newState) {
    final Context context = getContext();
    final ImageView iv = (ImageView) dragView.findViewById(R.id.img);

    if (newState == 3) {
      dragCallback.setAbsorbRate2(dragCallback.getAbsorbLimit());
      // The rotation starts only when no animation is set, so repeated state-3 broadcasts do not
      // restart it.
      if (iv.getAnimation() == null) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context,
            R.anim.title_audio);
        iv.startAnimation(rotateAnimation);
      }
      // Reuses the release logic to snap to the nearer side. That logic ignores its arguments, so
      // null and zero velocities are accepted.
      dragCallback.onViewReleased(null, 0, 0);
    } else {
      iv.clearAnimation();
      dragCallback.setAbsorbRate2(absorbRate);
      // position is the callback's own Point, so writing it here also stops onLayout from placing
      // the button back where it was dragged.
      Point pos = dragCallback.getPosition();
      pos.x = dragOrigin.x;
      pos.y = dragOrigin.y;
      dragHelper.smoothSlideViewTo(dragView, pos.x, pos.y);
      ViewCompat.postInvalidateOnAnimation(this);
    }

    // The cover is reloaded on every state change. The request is wrapped so that a failing load,
    // such as an empty image URL, is logged instead of thrown.
    LastPlayedAudio audio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
    if (audio != null) {
      try {
        Picasso.get().load(audio.getTitleImageUrl())
            .resize(DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 44))
            .d()
            .a(new ImageLoadCallback())
            .into(iv);
      } catch (Exception e) {
        Log.e(LastPlayedAudioView.class.getName(), "TitleImageUrl must not be empty.");
      }
    } else {
      Picasso.get().load(R.mipmap.logo_square).a(new ImageLoadCallback()).into(iv);
    }

    // The listener is replaced on each state change and reads the last audio at tap time, not the
    // value loaded above.
    dragView.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        LastPlayedAudio audio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (audio != null) {
          Analytics.clickLastPlayedAudio();
          // An album id of 0 takes the fragment path: the audio list is chosen by source, and
          // source 1002 opens with AlbumDownloadMainActivity as its target.
          if(audio.getAlbumId() == 0){
            //知识点
            selectSource(audio.getAudioSource());
            if(audio.getAudioSource() == 1002){
              context.startActivity(FragmentContentActivity.createIntentWithTarget(context,audio.getFragmentId(),"autoplay",
                      AlbumDownloadMainActivity.class.getName()));
            }else {
              context.startActivity(FragmentContentActivity.createIntent(context, audio.getFragmentId(), "autoplay"));
            }
          }else {
            //专辑
            loadAlbumPlaylist(audio.getAlbumId(), audio.getAudioSource());
            // The activity starts at once, without waiting for any program list request that
            // loadAlbumPlaylist started.
            context.startActivity(ProgramContentActivity
                    .getStartIntentWithAutoPlay(context, audio.getAlbumId(), audio.getProgramId(),audio.getFragmentId(),
                            true));
          }
        } else {
          ToastUtils.show(getContext(), "当前暂无播放音频！");
        }

      }
    });
  }

  /**
   * Sets the type before the list. Source 1002 takes its list from downloads; any other source
   * takes the user's list.
   */
  private void selectSource(int audioSource) {
    AudioListManager.getInstance().setAudioType(audioSource);
    if(audioSource == 1002){
      AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListFromDownload());
    }else {
      AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
    }
  }

  private void loadAlbumPlaylist(final long albumId, final int audioSource) {

    ProgramListManager albumPlayListService = ProgramListManager.getInstance();
    // A list ProgramListManager already holds is left as is; only an empty one is filled.
    if (albumPlayListService.getProgramList().size() == 0) {
      if(audioSource == 1002){
        // Source 1002 fills the list synchronously from downloads, passing true as the final
        // argument.
        ProgramListManager.getInstance().setProgramList(ProgramListManager.getInstance().getAlbumProgramsFormDownload(albumId), albumId, audioSource, true);
      }else {
        // Other sources fetch page 1 with up to 1000 programs on the io scheduler and store the
        // result on the main thread. Errors are swallowed, which leaves the list empty.
        Observable.just(albumId)
            .subscribeOn(Schedulers.io())
            .flatMap(new Function<Long, Observable<AlbumProgramListModel>>() {
              @Override
              public Observable<AlbumProgramListModel> apply(@NonNull Long albumId) throws Exception {
                return AppApi.getAlbumPlayList(
                    getContext(), SessionManager.getInstance().getUser().getToken(), albumId, 1, 1000);
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<AlbumProgramListModel>() {
              @Override
              public void accept(@NonNull AlbumProgramListModel albumProgramListModel)
                  throws Exception {
                ProgramListManager.getInstance()
                    .setProgramList(albumProgramListModel.programs, albumId, audioSource, albumProgramListModel.isBuyed);

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {

              }
            });
      }

    }
  }

  /**
   * @param newRate The play out range of the view, ranges from number 0 to 1. 0 means totally hide, 1 means totally exposure.
   */
  public void setAbsorbRate(float newRate) {
    // Moves the resting spot by the width difference. Example: with a width of 200, changing the
    // rate from 0.5 to 0.8 moves x left by 60 and shows 60px more. The new rate is then applied
    // through the service's current state.
    dragOrigin.x = (int) (dragOrigin.x + dragView.getMeasuredWidth() * (absorbRate - newRate));
    absorbRate = newRate;
    LastPlayedAudioView.this.onPlaybackStateChanged(AudioService.mCurrentState);
  }

  public View getDragView() {
    return dragView;
  }

  /**
   * The Point returned by getPosition is also written by the outer view, so both sides move the
   * same position.
   */
  private static class DragCallback extends ViewDragHelper.Callback {
    private int minLeft;
    private int maxLeft;
    private int minTop;
    private int maxTop;
    private float absorbRate = 0.5f;
    /**
     * While absorbRate is below this limit, both clamp methods return the stored position and the
     * button cannot be dragged.
     */
    private float absorbLimit = 1f;
    private Point position = new Point();

    private final ViewGroup parent;
    private final View dragView;
    private ViewDragHelper dragHelper;
    private int edgeMargin;

    public DragCallback(ViewGroup parent, View dragView, int edgeMargin) {
      this.parent = parent;
      this.dragView = dragView;
      this.edgeMargin = edgeMargin;
    }

    @Override public boolean tryCaptureView(View child, int pointerId) {
      return child == dragView;
    }

    @Override public int clampViewPositionHorizontal(View child, int newLeft, int dx) {
      // A locked button, or any child other than the button, stays at position.x.
      if (child != dragView || absorbRate < absorbLimit) {
        return position.x;
      }
      minLeft = parent.getPaddingLeft() + edgeMargin;
      // Keeps the left edge within the padding plus edgeMargin on both sides. Example: a parent of
      // 1080, a button of 200, no padding and a margin of 15 give a range of 15 to 865.
      maxLeft = parent.getMeasuredWidth() - dragView.getMeasuredWidth() - parent.getPaddingRight() - edgeMargin;
      position.x = Math.min(Math.max(newLeft, minLeft), maxLeft);
      return position.x;
    }

    @Override public int clampViewPositionVertical(View child, int newTop, int dy) {
      if (child != dragView || absorbRate < absorbLimit) {
        return position.y;
      }
      minTop = parent.getPaddingTop() + edgeMargin;
      maxTop = parent.getMeasuredHeight() - dragView.getMeasuredHeight() - parent.getPaddingBottom() - edgeMargin;
      position.y = Math.min(Math.max(newTop, minTop), maxTop);
      return position.y;
    }

    @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
      // Centre of the parent's padded area, offset by the parent's own x.
      int parentCenter = (int) (parent.getX() + parent.getPaddingLeft()
              + (parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight())/2);
      // Snaps to whichever side the button's centre is on, leaving width*(1-absorbRate) past that
      // edge. Example with the parent at x 0, width 1080, a button of 200, margin 15 and no
      // padding: rate 1 gives 865 on the right and 15 on the left; rate 0.5 gives 965 and -85.
      position.x = ((int) (dragView.getX() + dragView.getMeasuredWidth() / 2) > parentCenter)
              ? (int) (parent.getX() + parent.getMeasuredWidth() - parent.getPaddingRight() - dragView.getMeasuredWidth()
                      + dragView.getMeasuredWidth() * (1 - absorbRate) - edgeMargin)
              : (int) (parent.getX() + parent.getPaddingLeft() - dragView.getMeasuredWidth() * (1 - absorbRate) + edgeMargin);

      minTop = parent.getPaddingTop() + edgeMargin;
      maxTop = parent.getMeasuredHeight() - dragView.getMeasuredHeight() - parent.getPaddingBottom() - edgeMargin;
      position.y = (int) dragView.getY();
      // The current top is kept, but clamped into the range minTop to maxTop.
      position.y = position.y > maxTop ? maxTop : position.y < minTop ? minTop : position.y;

      dragHelper.smoothSlideViewTo(dragView, position.x, position.y);
      ViewCompat.postInvalidateOnAnimation(parent);
    }

    @Override public void onEdgeDragStarted(int edgeFlags, int pointerId) {
      dragHelper.captureChildView(dragView, pointerId);
    }

    /**
     * A positive range lets ViewDragHelper start a drag on the button even though the button also
     * takes clicks.
     */
    @Override public int getViewHorizontalDragRange(View child) {
      return parent.getMeasuredWidth() - dragView.getMeasuredWidth();
    }

    @Override public int getViewVerticalDragRange(View child) {
      return parent.getMeasuredHeight() - dragView.getMeasuredHeight();
    }

    public void setAbsorbRate2(float absorbRate) {
      this.absorbRate = absorbRate;
    }

    public float getAbsorbRate() {
      return absorbRate;
    }

    public void setDragHelper(ViewDragHelper dragHelper) {
      this.dragHelper = dragHelper;
    }

    public void setAbsorbLimit(float absorbLimit) {
      this.absorbLimit = absorbLimit;
    }

    public float getAbsorbLimit() {
      return absorbLimit;
    }

    public Point getPosition() {
      return position;
    }
  }
}
