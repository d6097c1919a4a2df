/*
 * An imported WebView that tracks whether it is at the top and, when a finger lifts, sorts the
 * finished vertical drag into listener callbacks. The choice depends on the drag direction, on
 * scrollEnable, and on atTop or content height. The view is its own touch listener, and it
 * consumes move events while disabled.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class ObservableWebView extends WebView implements View.OnTouchListener{

    private ObservableWebView.OnScrollChangeListener onScrollChangeListener;
    private boolean scrollEnable = true;
    private PointF touchDownPoint = new PointF();
    private boolean atTop = true;



    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The view registers itself as the touch listener only here, so onTouch runs only after this
     * has been called once.
     */
    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
        setOnTouchListener(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrolled(l, t);
        }
        // atTop starts true and is updated on each scroll change.
        if(t == 0) {
            atTop = true;
        } else {
            atTop = false;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The finger ended above its start. While enabled, the callback depends on content
                // being taller than the view, not on the current scroll position.
                if((event.getY() - touchDownPoint.y < 0) && (onScrollChangeListener != null)){
                    if(scrollEnable)
                    {
                        if(getHeight() < getContentHeight()){
                            onScrollChangeListener.onPullUpAtBottom();
                        }
                    }
                    else{
                        onScrollChangeListener.onPullUpWhileDisabled();
                    }
                }
                // The finger ended below its start. A drag with zero vertical distance triggers
                // neither branch.
                if((event.getY() - touchDownPoint.y > 0) && (onScrollChangeListener != null)){
                    if(!scrollEnable){
                        onScrollChangeListener.onPullDownWhileDisabled();
                    }
                    else if(atTop){
                        onScrollChangeListener.onPullDownAtTop();
                    }
                    else{
                        onScrollChangeListener.onPullDown();
                    }
                }
                break;
        }
        // Consuming moves while disabled keeps the page from scrolling; down and up still reach
        // the WebView.
        return !scrollEnable && (event.getAction() == MotionEvent.ACTION_MOVE);
    }

    public interface OnScrollChangeListener {
        void onScrolled(int dx, int dy);
        void onPullUpAtBottom(); // 当scrollEnable为true且内容高于控件时上拉
        void onPullDownAtTop(); // 当scrollEnable为true且已在顶部时下拉
        void onPullUpWhileDisabled(); // 当scrollEnable为false时，再上滑
        void onPullDownWhileDisabled(); // 当scrollEnable为false时，再下滑
        void onPullDown(); // 正常下拉
    }

    public void setOnScrollChangeListener(ObservableWebView.OnScrollChangeListener listener){
        onScrollChangeListener = listener;
    }

    public boolean getScrollEnable(){
        return scrollEnable;
    }


}
