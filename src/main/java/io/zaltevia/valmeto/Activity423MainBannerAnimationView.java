/*
 * Animates a banner: the night background fades out while a book rises in two stages and a moon
 * sinks, all driven by bottom margins sized from the view's height. A global layout listener
 * computes the margins once after the first layout, so startAnimations should run after layout,
 * since before it every margin is zero. A receive-state badge, chosen by setReceiveState, is
 * swapped for a tip text for three seconds when clicked. setReceiveTip formats that tip by turning
 * backslash-n sequences into line breaks.
 */
package io.zaltevia.valmeto;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.zaltevia.baselibrary.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class Activity423MainBannerAnimationView extends FrameLayout
{
    /**
     * Values accepted by setReceiveState; each picks whether the badge is hidden or which image it
     * shows.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_FULL = 1;
    public static final int STATE_60 = 2;
    public static final int STATE_30 = 3;

    private ImageView dayBackground;
    private ImageView nightBackground;
    private ImageView moonImage;
    private ImageView bookImage;
    private ImageView receiveStateImage;
    private TextView descView;
    private TextView receiveTipView;

    /**
     * Bottom margins in pixels, filled by the layout listener in setup as fractions of the
     * measured height and zero until then.
     */
    private int moonStartMargin;
    private int moonEndMargin;

    private int bookFinalMargin;
    private int bookMidMargin;
    private int bookStartMargin;


    public Activity423MainBannerAnimationView(@NonNull Context context)
    {
        super(context);
        setup();
    }

    public Activity423MainBannerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setup();
    }

    public Activity423MainBannerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup()
    {
        View.inflate(getContext(), R.layout.a423_activity_main_banner_animation_view, this);
        initViews();
        // Runs after the first layout pass, when getMeasuredHeight is known, then unregisters
        // itself. Later layouts, including those the margin animations trigger, therefore do not
        // recompute the margins or reset the moon.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int measuredHeight = getMeasuredHeight();
                // Each margin is height·k/375 in integer arithmetic, multiplied before dividing to
                // keep precision. For example, a height of 750 gives book final 264, mid 144, moon
                // start 376 and moon end 200.
                bookFinalMargin = measuredHeight * 132 / 375;
                bookMidMargin = measuredHeight * 72 / 375;
                bookStartMargin = 0;

                moonStartMargin = measuredHeight * 188 / 375;
                moonEndMargin = measuredHeight * 100 / 375;

                ViewGroup.LayoutParams lp = moonImage.getLayoutParams();
                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    // Places the moon at its start position so it does not jump when moonAnimator
                    // begins.
                    mlp.setMargins(0, 0, 0, moonStartMargin);
                    moonImage.setLayoutParams(mlp);
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initViews()
    {
        dayBackground = (ImageView) findViewById(R.id.bg_day);
        nightBackground = (ImageView) findViewById(R.id.bg_night);
        moonImage = (ImageView) findViewById(R.id.banner_moon);
        bookImage = (ImageView) findViewById(R.id.banner_book);
        receiveStateImage = (ImageView) findViewById(R.id.ivReceiveState);
        receiveTipView = (TextView) findViewById(R.id.tvReceiveTip);
        descView = (TextView) findViewById(R.id.tvDes);

        //领取状态图片
        RxView.clicks(receiveStateImage)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>()
                {
                    // throttleFirst passes the first click and drops any within the next 2 s. The
                    // badge is swapped for the tip, and a 3 s timer swaps them back; the timer is
                    // observed on the main thread because Observable.timer emits on the
                    // computation scheduler. While the tip shows, the badge is GONE, so it cannot
                    // be clicked again.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception
                    {
                        EventTracker.onReceiveStateClick();
                        receiveStateImage.setVisibility(GONE);
                        receiveTipView.setVisibility(VISIBLE);
                        Observable.timer(3, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>()
                                {
                                    @Override
                                    public void accept(Long aLong) throws Exception
                                    {
                                        receiveStateImage.setVisibility(VISIBLE);
                                        receiveTipView.setVisibility(GONE);
                                    }
                                });
                    }
                });
    }

    /**
     * Starts all four animators at once, and the whole sequence lasts 2 s. Each frame writes a new
     * bottom margin through setLayoutParams, which requests a layout of the animated view.
     */
    public void startAnimations()
    {
        //总时长2s
        //日夜切换
        ValueAnimator bgDayToNightAnimator = ValueAnimator.ofFloat(0, 1);
        bgDayToNightAnimator.setDuration(2000);
        bgDayToNightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                Float currentValue = (Float) animation.getAnimatedValue();
                // Alpha falls from 1 to 0, so the night image fades out fully over the 2 s.
                nightBackground.setAlpha(1 - currentValue);
            }
        });
        bgDayToNightAnimator.start();

        //书进入下方
        ValueAnimator bookEnterDownAnimator = ValueAnimator.ofInt(bookStartMargin, bookMidMargin);
        // The book's bottom margin grows from 0 to bookMidMargin in the first 200 ms, a fast first
        // stage before the slower one below.
        bookEnterDownAnimator.setDuration(200);
        bookEnterDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int currentValue = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = bookImage.getLayoutParams();
                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    mlp.setMargins(0, 0, 0, currentValue);
                    bookImage.setLayoutParams(mlp);
                }
            }
        });
        bookEnterDownAnimator.start();

        ValueAnimator bookEnterUpAnimator = ValueAnimator.ofInt(bookMidMargin, bookFinalMargin);
        bookEnterUpAnimator.setDuration(1800);
        bookEnterUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int currentValue = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = bookImage.getLayoutParams();
                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    mlp.setMargins(0, 0, 0, currentValue);
                    bookImage.setLayoutParams(mlp);
                }
            }
        });
        // The 200 ms start delay makes this stage begin as the first one ends, so the two do not
        // write the margin in the same frame. It finishes at 2000 ms together with the fade.
        bookEnterUpAnimator.setStartDelay(200);
        bookEnterUpAnimator.start();

        //月亮显示减退
        ValueAnimator moonAnimator = ValueAnimator.ofInt(moonStartMargin, moonEndMargin);
        // The moon's bottom margin shrinks from moonStartMargin to moonEndMargin over the first
        // second, for example from 376 to 200 px in a 750 px tall view.
        moonAnimator.setDuration(1000);
        moonAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int currentValue = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = moonImage.getLayoutParams();
                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    mlp.setMargins(0, 0, 0, currentValue);
                    moonImage.setLayoutParams(mlp);
                }
            }
        });
        moonAnimator.start();
    }

    public void setBannerText(String text)
    {
        if(descView != null)
        {
            descView.setText(text);
        }
    }

    /**
     * Text that StringUtils.isNotEmpty rejects is set unchanged; other text is first rewritten so
     * backslash escapes become line breaks.
     */
    public void setReceiveTip(String text)
    {
        if(receiveTipView != null)
        {

            try
            {
                if(StringUtils.isNotEmpty(text))
                {
                    //把 '\\' 字节及紧随其后的 'n' 字节替换成换行，再合并连续的换行
                    byte[] bh = text.getBytes("utf-8");
                    // Works on UTF-8 bytes, where byte 92 never occurs inside a multi-byte
                    // character, so only real backslashes are replaced. Every backslash becomes a
                    // newline, and a directly following n becomes a second one. An input of a,
                    // backslash, n, b thus turns into a, two newlines, b.
                    for(int i = 0; i < bh.length; i++)
                    {
                        if(bh[i] == 92)
                        {
                            bh[i] = '\n';
                            if(i + 1 < bh.length && bh[i + 1] == 110)
                            {
                                bh[i + 1] = '\n';
                            }
                        }
                    }
                    text = new String(bh, "utf-8");
                    // Collapses each pair of newlines into one in a single left-to-right pass. One
                    // escape's two newlines end as one break, while two adjacent escapes give four
                    // newlines and end as two.
                    text = text.replaceAll("\n\n", "\n");

                }
            }
            catch(UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this only satisfies the checked
                // exception, and text keeps the value it had when the exception was thrown.
                e.printStackTrace();
            }
            receiveTipView.setText(text);
        }
    }

    /**
     * Values other than the four STATE_ constants match no case and leave the badge as it is.
     */
    public void setReceiveState(int state)
    {
        switch(state)
        {
            case STATE_HIDDEN:
                receiveStateImage.setVisibility(GONE);
                break;
            case STATE_FULL:
                receiveStateImage.setVisibility(VISIBLE);
                receiveStateImage.setImageResource(R.mipmap.activity_receive_state_full);
                break;
            case STATE_60:
                receiveStateImage.setVisibility(VISIBLE);
                receiveStateImage.setImageResource(R.mipmap.activity_receive_state_60);
                break;
            case STATE_30:
                receiveStateImage.setVisibility(VISIBLE);
                receiveStateImage.setImageResource(R.mipmap.activity_receive_state_30);
                break;
        }
    }
}
