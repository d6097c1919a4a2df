/*
 * A web view that decides on each touch whether its grandparent may take the gesture: it keeps the
 * gesture while the page can still scroll sideways and releases it once horizontal scrolling hits
 * an edge.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.zaltevia.baselibrary.view.webview.SkeletonBaseWebView;

public class ScrollConflictWebView extends SkeletonBaseWebView {

    //是否是左右滑动
    private boolean isScrollX= false;
    public ScrollConflictWebView(Context context) {
        super(context);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // clampedX is true when horizontal scrolling reached its limit, so isScrollX being true
        // means the page can move no further sideways.
        isScrollX = clampedX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch always blocks interception by the grandparent; in every case the event still
        // goes to the web view's own handling.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    //重置标志位
                    isScrollX = false;
                    //请求父父View不拦截自己的touchEvent，应为只有不拦截才能在MOVE里面获取到当前的滑动状态
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //请求父布局是否可以行使拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                default:
                    //请求父布局可以行使拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            //多个手势，不是想要的单页面的滚动操作，父布局可以设置不行使行使拦截事件
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
