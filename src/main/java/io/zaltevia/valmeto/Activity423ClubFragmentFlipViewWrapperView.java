/*
 * Wraps a page-flip entrance view, a ribbon GIF and a tree image, and shows them either as a
 * clickable entrance with a short intro sequence or as a closed, inert corner. On construction it
 * inflates its layout and, when hosted by an Activity, requests remote config, caches and stores
 * it, then re-evaluates the state. updateState also runs once after the first measure, so the
 * corner geometry can use real sizes. The intro is a queue of AnimationItem steps in
 * animationList. playAnimations consumes the queue head-first: each step runs its start action,
 * waits its delay and runs its end action on the main thread before the next step begins.
 */
package io.zaltevia.valmeto;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.baselibrary.utils.ActivityHelper;
import io.zaltevia.valmeto.activity.Activity423MainActivity;
import io.zaltevia.valmeto.flipview.FlipView;
import io.zaltevia.valmeto.utils.PreferenceHelper;
import io.zaltevia.valmeto.view.GifView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Activity423ClubFragmentFlipViewWrapperView extends FrameLayout
{
    private FlipView flipView;//翻页view
    private GifView gifView;//gif动画view
    private ImageView treeView;

    /**
     * Index 2 gives the page-turn step its 50 ms duration, and index 3 keeps the ribbons playing
     * for 1300 ms.
     */
    private int[] delays = new int[]{750, 500, 50, 1300};
    /**
     * Queue of pending intro steps; playAnimations removes the head after each step, and
     * updateState only builds a new queue while it is empty.
     */
    private List<AnimationItem> animationList = new ArrayList<>();
    /**
     * Set after the first onMeasure, so updateState is triggered from measuring just once per view
     * instance.
     */
    private boolean hasMeasured = false;


    public Activity423ClubFragmentFlipViewWrapperView(@NonNull Context context)
    {
        super(context);
        initView();

    }

    public Activity423ClubFragmentFlipViewWrapperView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public Activity423ClubFragmentFlipViewWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Inflated with this as root, so the layout's views become children of the wrapper and the
        // lookups below search them.
        View fragmentView = View.inflate(getContext(), R.layout.a423_fragment_club, this);
        flipView = (FlipView) fragmentView.findViewById(R.id.entrance);
        gifView = (GifView) fragmentView.findViewById(R.id.gif_view);
        treeView = (ImageView) fragmentView.findViewById(R.id.enter_tree);

        // Config is only requested when the context is an Activity, because ActivityHelper.execute
        // is given that Activity; in any other host the view keeps whatever updateState chose at
        // first measure.
        if(getContext() instanceof Activity)
        {
            final Activity activity = (Activity)getContext();
            AppConfig.requestConfig(activity).doOnNext(new Consumer<HashMap<String, String>>()
            {
                @Override
                public void accept(HashMap<String, String> map) throws Exception
                {
                    // The cache is updated before the map is persisted and before the
                    // ActivityHelper call that leads to updateState, so the state check follows
                    // the new map being applied.
                    AppConfig.updateConfig(map);//更新缓存
                    PreferenceHelper.saveObject(getContext(), "Activity423Config", "mConfig", map);

                    ActivityHelper.execute(activity, new ActivityHelper.Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // Only the success callback re-evaluates the state; failure and cancel
                            // leave the view as it is.
                            updateState();
                        }

                        @Override
                        public void onFailure()
                        {
                        }

                        @Override
                        public void onCancel()
                        {
                        }
                    });
                }
            }).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>()
            {
                // Errors from the config request are swallowed here, which keeps RxJava from
                // routing them to its global error handler; the view stays in its current state.
                @Override
                public void accept(Throwable throwable) throws Exception
                {
                }
            });
        }
    }

    /**
     * Appends two intro steps to animationList; playAnimations must be called afterwards to run
     * them. The first step installs the click listener and starts a 50 ms page-turn animator, with
     * no end action. The second shows and unpauses the ribbon GIF and the tree, then after 1300 ms
     * hides and pauses the GIF while the tree stays visible.
     */
    protected void startAnimations()
    {
        // Progress p sets the touch point to (width·p, height·(1−p)), so 0.99 starts at the same
        // near-corner point the disabled state uses. For a 400×600 view the point moves from (396,
        // 6) to (192, 312). AnticipateInterpolator first pulls p slightly above 0.99 before it
        // falls.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.99f, 0.48f);
        valueAnimator.setInterpolator(new AnticipateInterpolator());
        valueAnimator.setDuration(delays[2]);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                Float currentProgress = (Float) animation.getAnimatedValue();
                flipView.setTouchPoint(flipView.getMeasuredWidth() * currentProgress, flipView.getMeasuredHeight() * (1 - currentProgress));
            }
        });

        // Runs as the first step's start action on the main thread, so the entrance becomes
        // clickable only once the intro begins, and the animator is started from here rather than
        // in startAnimations.
        Consumer<Object> enableAction = new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                flipView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(getContext() instanceof Activity)
                        {
                            // Calls Activity423MainActivity.start with the host Activity and
                            // reports the click to EventTracker; with a non-Activity context the
                            // click does nothing.
                            Activity423MainActivity.start((Activity)getContext());
                            EventTracker.onEntranceClick();
                        }
                    }
                });
                valueAnimator.start();
            }
        };
        // The step's delay equals the animator's duration, so the next step starts roughly when
        // the page turn finishes.
        animationList.add(new AnimationItem(valueAnimator.getDuration(), enableAction));

        // Ribbons and tree appear together, and after 1300 ms the end action hides only the GIF.
        // The tree stays visible, which also keeps updateState from replaying the intro.
        AnimationItem lightUpAnimationItem = new AnimationItem(delays[3], new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                gifView.setVisibility(VISIBLE);
                gifView.setMovieResource(R.mipmap.activity_ribbons);
                gifView.setPaused(false);

                treeView.setVisibility(VISIBLE);
            }
        }, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                gifView.setVisibility(GONE);
                gifView.setPaused(true);
            }
        });
        animationList.add(lightUpAnimationItem);
    }

    /**
     * Steps run strictly one after another: the head is played and, once done, removed before the
     * next call. Callers must ensure the list is non-empty, because get(0) throws
     * IndexOutOfBoundsException on an empty list.
     */
    private void playAnimations()
    {

        final AnimationItem item = animationList.get(0);

        if(item != null)
        {
            //起始点
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(item.getStartAction())
                    .observeOn(Schedulers.computation())
                    .flatMap(new Function<Integer, ObservableSource<?>>()
                    {
                        // The wait happens on the computation scheduler: interval(delay).take(1)
                        // emits once after delay ms and completes. The following observeOn returns
                        // to the main thread, because the end action touches views.
                        @Override
                        public ObservableSource<?> apply(Integer integer) throws Exception
                        {
                            return Observable.interval(item.getDelay(), TimeUnit.MILLISECONDS).take(1);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(item.getEndAction())
                    .doOnNext(new Consumer<Object>()
                    {
                        // Removing the head before recursing is what advances the queue; with the
                        // steps from startAnimations the chain waits 50 ms, then 1300 ms, and
                        // stops when the list becomes empty.
                        @Override
                        public void accept(Object o) throws Exception
                        {
                            //当前animation结束，移除，并检查下一个animation
                            animationList.remove(0);
                            Log.i("Test", "mAnimationList-->" + animationList.size());
                            if(!animationList.isEmpty())
                            {
                                playAnimations();
                            }
                        }
                    }).subscribe();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // By now super.onMeasure has measured the children, so the disabled branch's setTouchPoint
        // gets non-zero sizes.
        if(!hasMeasured)
        {
            updateState();
            hasMeasured = true;
        }
    }

    /**
     * Chooses enabled or disabled presentation from AppConfig. When enabled, the intro only starts
     * if no steps are queued and the tree is GONE. An intro in progress, or a finished one that
     * left the tree visible, is therefore not restarted by later config updates.
     */
    public void updateState()
    {
        if(AppConfig.isActivityEnabled())
        {
            if(animationList.isEmpty() && treeView.getVisibility() == GONE)
            {
                startAnimations();
                playAnimations();
            }
        }
        else
        {
            // Parks the touch point at (0.99·width, 0.01·height), where the intro animator starts,
            // then removes the click listener and hides the tree and ribbons.
            flipView.setTouchPoint(flipView.getMeasuredWidth() * 0.99f, flipView.getMeasuredHeight() * 0.01f);
            flipView.setOnClickListener(null);
            treeView.setVisibility(GONE);
            gifView.setVisibility(GONE);
        }
    }


    /**
     * One intro step: a start action, a wait of delay milliseconds, then an end action, with both
     * actions run on the main thread by playAnimations. The two-argument constructor keeps the
     * empty end action.
     */
    private static class AnimationItem
    {
        //开始action与结束action之间的延时
        private long delay;
        //动画发布前的action，比如设置visible，这个一般是在主线程处理
        private Consumer<Object> startAction = Functions.emptyConsumer();
        //动画发布后的action，比如设置gone，这个一般是在主线程处理
        private Consumer<Object> endAction = Functions.emptyConsumer();

        public AnimationItem(long delay, Consumer<Object> startAction)
        {
            this.delay = delay;
            this.startAction = startAction;
        }

        public AnimationItem(long delay, Consumer<Object> startAction, Consumer<Object> endAction)
        {
            this.delay = delay;
            this.startAction = startAction;
            this.endAction = endAction;
        }

        public long getDelay()
        {
            return delay;
        }

        public Consumer<Object> getStartAction()
        {
            return startAction;
        }

        public Consumer<Object> getEndAction()
        {
            return endAction;
        }
    }
}
