/*
 * Cycles an ImageSwitcher through an array of drawable resource ids on a Handler timer, sliding
 * each new image up from below while the old one fades and slides out the top. create shows the
 * first image, builds both animations and calls start. The posted task then advances the index and
 * reposts itself every delayTime ms until stop removes it.
 */
package io.zaltevia.valmeto.utils.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageSwitcher;

import io.zaltevia.baselibrary.utils.LogUtil;

public class ImageSwitcherAnimation {

    private static final int DURATION=1000;
    private Integer[] images;
    private ImageSwitcher imageSwitcher;
    private int delayTime=2000;
    private int marker;
    private Handler handler;
    private AnimationSet  InAnimationSet;
    private AnimationSet OutAnimationSet;

    public ImageSwitcherAnimation(ImageSwitcher  imageSwitcher, Integer[] images) {
        // Handler() binds to the Looper of the constructing thread, so the object must be built on
        // a thread that has a Looper.
        handler=new Handler();
        this.images=images;
        this.imageSwitcher=imageSwitcher;
    }

    /**
     * 创建动画
     */
    private void createAnimation(){
        int height=imageSwitcher.getHeight();
        // Before layout the height is 0, so the view is measured without constraints to get a
        // distance for the slide.
        if (height<=0){
            imageSwitcher.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            height=imageSwitcher.getMeasuredHeight();
        }
        //设置进入动画
        InAnimationSet=new AnimationSet(true);
        // The in-animation moves y from height to 0 while fading in, and AnimationSet(true) makes
        // both parts share one interpolator.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        TranslateAnimation translateAnimation=new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE,height,
                TranslateAnimation.ABSOLUTE,0);
        InAnimationSet.addAnimation(alphaAnimation);
        InAnimationSet.addAnimation(translateAnimation);
        InAnimationSet.setDuration(DURATION);
        //设置离开动画
        OutAnimationSet=new AnimationSet(true);
        AlphaAnimation oalphaAnimation=new AlphaAnimation(1,0);
        TranslateAnimation otranslateAnimation=new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE,-height);
        OutAnimationSet.addAnimation(oalphaAnimation);
        OutAnimationSet.addAnimation(otranslateAnimation);
        OutAnimationSet.setDuration(DURATION);
    }

    /**
     * 显示下一张图片
     */
    private void nextView(){
        if (imageSwitcher==null||images==null){
            return;
        }
        marker++;
        // The index wraps around: with 3 images, marker 2 becomes 3 and then 0.
        marker=marker%images.length;
        imageSwitcher.setImageResource(images[marker]);
    }

    /**
     * 创建
     */
    public void create(){
        marker=0;
        if (images==null){
            LogUtil.e("ImageSwitcherAnimation","images is null");
            return;
        }
        if (imageSwitcher==null){
            LogUtil.e("ImageSwitcherAnimation","imageSwitcher is null");
            return;
        }
        imageSwitcher.setImageResource(images[marker]);
        createAnimation();
        imageSwitcher.setInAnimation(InAnimationSet);
        imageSwitcher.setOutAnimation(OutAnimationSet);
        start();
    }
    public int getMarker() {
        return marker;
    }

    /**
     * 设置显示的图片
     * @param texts
     * @return
     */
    public ImageSwitcherAnimation setTexts(Integer[] texts){
        // New images take effect at the next tick; marker is not reset, so the next index is
        // marker+1 modulo the new length.
        this.images=texts;
        return this;
    }
    /**
     * 设置延迟时间
     * @param delayTime
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 开始
     */
    public  void start(){
        // Removing any pending callback first keeps only one task queued, even when start is
        // called repeatedly.
        stop();
        handler.postDelayed(task,delayTime);
    }
    /**
     * 停止
     */
    public  void stop(){
        handler.removeCallbacks(task);
    }
    private  Runnable task=new Runnable() {
        @Override
        public void run() {
            nextView();
            // Rescheduling from inside run keeps the loop going, and stop ends it by removing this
            // pending post.
            handler.postDelayed(task,delayTime);
        }
    };
}
