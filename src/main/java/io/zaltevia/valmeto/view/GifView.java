/*
 * Plays an android.graphics.Movie, decoded from a raw resource (the styled gif attribute or
 * setMovieResource) or handed in through setMovie, scaled to the view's width and centred.
 * onMeasure fixes the scale and measured size, onLayout turns them into draw offsets, and onDraw
 * advances a clock, draws the frame and, while visible and not paused, posts another draw, so
 * playback runs as a self-invalidating loop. mMovieStart, mCurrentTime and mPaused are shared by
 * the clock, pause/resume and drawing. With a positive play count the view pauses and hides itself
 * after that many cycles.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.io.InputStream;

import io.zaltevia.valmeto.R;

/**
 * 用于gif动画的播放
 */
public class GifView extends View {

    /**
     * Default value
     */
    private static final int DEFAULT_FRAME_DURATION = 1000;

    /**
     * When null, onDraw draws nothing and onMeasure falls back to the suggested minimum size.
     */
    private Movie mMovie;

    // 动画开始播放时的系统时间，用于计算当前帧
    private long mMovieStart;

    /* 当前动画时间 */
    private int mCurrentTime = 0;

    /* 当前视图是否可见 */
    private boolean mVisible = true;

    /**
     * Position for drawing animations 动画绘制垂直居中放置 ((view height - measured height) / 2)
     */
    private float mOffsetY;

    /**
     * Position for drawing animations 动画绘制水平居中放置 ((view width - measured width) / 2)
     */
    private float mOffsetX;

    /**
     * 0 (the default) or a negative value loops forever; a positive N stops playback once more
     * than N movie durations have elapsed.
     */
    private int mPlayTimes = 0;
    private int mResourceId;

    /**
     * Keeps the source's width * scale
     */
    private int mMeasuredWidth;

    /**
     * Keeps the source's height * scale
     */
    private int mMeasuredHeight;

    /**
     * Scaling factor to fit the animation within view bounds
     */
    private float mScale;

    private volatile boolean mPaused = false;

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * gif信息读取
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for this view; the call is guarded because setLayerType
            // exists only from API 11.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Attributes not set in XML come from the Widget_GifView style.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        // -1 means no resource, so mMovie stays null and onMeasure falls back to the suggested
        // minimum size.
        mResourceId = a.getResourceId(R.styleable.GifView_gif, -1);
        mPaused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();

        if (mResourceId != -1) {
            mMovie = decodeMovie(mResourceId);
        }
    }

    /**
     * The stream is closed in the finally block even when decoding throws; an IOException from
     * close is swallowed.
     */
    private Movie decodeMovie(int id) {
        InputStream is = getResources().openRawResource(id);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setMovieResource(int id) {
        mResourceId = id;
        mMovie = decodeMovie(mResourceId);
        // Resetting the start to 0 makes the next updateTime treat its draw as the first frame, so
        // the new movie restarts from time 0; requestLayout is needed because a new movie size
        // changes the scale.
        mMovieStart = 0;
        this.requestLayout();
    }

    /**
     * Only drops the reference, so the next draw paints nothing and the next measure uses the
     * minimum size.
     */
    public void releaseMovie() {
        mMovie = null;
    }

    /**
     * Unlike setMovieResource this leaves mMovieStart alone, so the new movie continues on the
     * running clock.
     */
    public void setMovie(Movie movie) {
        mMovie = movie;
        requestLayout();
    }

    public Movie getMovie() {
        return mMovie;
    }

    /**
     * While playing, the next updateTime recomputes mCurrentTime from the clock, so this time
     * lasts only while paused.
     */
    public void setMovieTime(int time) {
        mCurrentTime = time;
        invalidate();
    }

    /**
     * 是否暂停
     * paused 暂停绘画布局
     */
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            // Rebases the clock so playback resumes from the frozen frame: paused at 400 ms and
            // resumed at uptime 10000 gives mMovieStart 9600, and the next frame is 400 ms plus
            // the time since resuming.
            mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentTime;
        }
        invalidate();
    }

    /**
     * 返回绘画的状态
     *
     * @return true if painting is paused, false otherwise
     */
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * 测量事件
     *
     * @param widthMeasureSpec  与测量的宽度信息
     * @param heightMeasureSpec 与测量的高度信息
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();

            /*
             * 按视图宽度缩放动画
             */
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            // An unspecified spec of size 0 would give an infinite scaleW and a scale of 0, so the
            // movie's own width is used, giving scale 1.
            if (maximumWidth == 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maximumWidth = movieWidth;
            }
            // Example: a 200x100 movie in a 400 px wide spec gives scaleW 0.5 and mScale 2,
            // measuring 400x200; the height spec is ignored and height follows the aspect ratio.
            float scaleW = (float) movieWidth / (float) maximumWidth;
            mScale = 1f / scaleW;

            mMeasuredWidth = maximumWidth;
            mMeasuredHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);

        } else {
            // 无mMovie时使用建议的最小尺寸
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    /**
     * 视图（layout or constraints）
     * 为了偏移重新适应动画
     *
     * @param l 视图左侧x坐标
     * @param t 视图顶部Y坐标
     * @param r 视图右侧x坐标
     * @param b 视图底部Y坐标
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Centres the scaled movie when the laid-out size differs from the measured one, e.g.
        // width 500 and measured 400 gives mOffsetX 50.
        mOffsetX = (getWidth() - mMeasuredWidth) / 2f;
        mOffsetY = (getHeight() - mMeasuredHeight) / 2f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    /**
     * 在函数中绘制帧画布
     *
     * @param canvas 要呈现的画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // When paused the frozen frame is drawn without scheduling another, so the loop stops
        // until setPaused(false) invalidates.
        if (mMovie != null) {
            if (!mPaused) {
                updateTime();
                drawFrame(canvas);
                scheduleNextFrame();
            } else {
                drawFrame(canvas);
            }
        }
    }

    /**
     * 视图可见时请求绘制下一帧
     */
    @SuppressLint("NewApi")
    private void scheduleNextFrame() {
        // Without a post here the loop ends; the visibility callbacks below call this again to
        // restart it.
        if (mVisible) {      //判断当前视图是否是可见的，如果可见视图，重新绘制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and later the redraw is timed to the next animation frame.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 设置当前的动画时间，播放次数达到后暂停并隐藏
     */
    private void updateTime() {
        final long now = android.os.SystemClock.uptimeMillis();
        // 0 is the "not started" marker that setMovieResource also sets.
        if (mMovieStart == 0) { // first time
            mMovieStart = now;
        }

        int duration = mMovie.duration();
        if (duration == 0) {
            // A movie reporting duration 0 would make the modulo below divide by zero, so 1000 ms
            // is used.
            duration = DEFAULT_FRAME_DURATION;
        }

        // Example: start 1000, now 3500, duration 1000 gives frame time 500.
        mCurrentTime = (int) ((now - mMovieStart) % duration);

        // Example: mPlayTimes 2 and duration 1000 stop once more than 2000 ms have elapsed; the
        // product is int arithmetic.
        if (mPlayTimes > 0 && now - mMovieStart > duration * mPlayTimes) {
            setPaused(true);
            this.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) this, View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private void drawFrame(Canvas canvas) {
        // The canvas is scaled so the movie draws at its own size but appears scaled; the offsets
        // are in view pixels, so they are divided by the scale, e.g. offset 50 at scale 2 is 25
        // movie units, which lands at 50 px.
        mMovie.setTime(mCurrentTime);
        // save/restore keeps the scale from leaking into later drawing on the same canvas.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, mOffsetX / mScale, mOffsetY / mScale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Each visibility callback updates mVisible and calls scheduleNextFrame, which restarts
        // the loop only when the view became visible.
        mVisible = screenState == SCREEN_STATE_ON;
        scheduleNextFrame();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        scheduleNextFrame();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        scheduleNextFrame();
    }

    public void setPlayTimes(int playTimes) {
        this.mPlayTimes = playTimes;
    }
}
