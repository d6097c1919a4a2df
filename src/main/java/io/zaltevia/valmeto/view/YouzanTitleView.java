/*
 * Title bar built from an inflated layout that holds left, centre and right controls plus a title
 * and subtitle. Setters switch child views between visible and gone and set text, and the title
 * shrinks from 17 to 15 whenever the subtitle has text. The left image and texts and the right
 * image and text all route clicks through onClick. A left click closes the hosting Activity unless
 * a TitleClickListener returns true, and a right click is only passed on to the listener.
 */
package io.zaltevia.valmeto.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.DensityUtil;

/**
 * Handles its own child clicks, so onClick switches on the clicked view's id.
 */
public class YouzanTitleView extends FrameLayout implements
        OnClickListener {
    private TextView titleView, rightTextView, subtitleView, leftSubTextView,
            leftTextView;

    private ImageView leftImage, centerImage, rightImage, centerIconImage;

    private ImageView centerShadowImage;

    private boolean titleFlag;

    private TitleClickListener listener;

    private final View bottomLine;

    private LinearLayout titleContainer;

    /**
     * The only constructor takes attrs, so the view is built from layout XML; inflate attaches the
     * layout to this view.
     */
    public YouzanTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.youzan_action_bar_title,
                this);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        leftSubTextView = (TextView) findViewById(R.id.tvSubLeft);
        leftTextView = (TextView) findViewById(R.id.tvLeft);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        rightImage = (ImageView) findViewById(R.id.im_right);
        centerIconImage = (ImageView) findViewById(R.id.iv_center_icon);
        centerShadowImage = (ImageView) findViewById(R.id.iv_center_shade);
        bottomLine = findViewById(R.id.bottom_line);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title);
        // 左右按钮的点击回调事件
        leftImage.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        leftSubTextView.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods return false by default, so a subclass overrides only the side it handles.
     */
    public static abstract class TitleClickListener {
        /**
         * 左按钮的点击回调，返回true表示已处理，不关闭页面
         *
         * @param v
         * @return
         */
        public boolean onLeftClick(View v) {
            // With false, or with no listener at all, onClick finishes the Activity.
            return false;
        }

        /**
         * 右按钮的点击回调，ImageButton/TextButton使用同一个点击回调
         *
         * @param v
         * @return
         */
        public boolean onRightClick(View v) {
            // onClick ignores this return value.
            return false;
        }
    }

    public ImageView getCenterImageView() {
        return centerImage;
    }

    public ImageView getCenterIconImageView() {
        return centerIconImage;
    }

    public void setCenterImage(int resId) {
        centerImage.setImageResource(resId);
    }

    /**
     * Also shows and centres titleView, which setTitleTextSubtitle leaves alone.
     */
    public void setTitleText(String title) {
        centerImage.setVisibility(View.GONE);
        centerShadowImage.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        updateTitleSize();
    }

    /**
     * Hides the centre images and shows the subtitle without changing titleView's visibility.
     */
    public void setTitleTextSubtitle(String title) {
        centerImage.setVisibility(View.GONE);
        centerShadowImage.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(title);
        updateTitleSize();
    }

    private void updateTitleSize() {
        CharSequence subtitle = subtitleView.getText();
        // Goes by the subtitle's text and not its visibility, so a subtitle set earlier keeps the
        // title at 15 even after setTitleText hides it; setTextSize(float) takes sp.
        float size = TextUtils.isEmpty(subtitle) ? 17 : 15;
        titleView.setTextSize(size);
    }

    /**
     * 显示左边布局，包括左边返回按钮的区域
     */
    public void showLeftArea() {

        // Shows the same views as showLeftControls.
        showLeftControls();

    }

    /**显示左边布局，只包括左边返回按钮
     *
     */
    public void showLeftControls() {
        leftImage.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.VISIBLE);
    }

    /**设置左边文字按钮，并调整标题的左右边距
     * @param title
     */
    public void setLeftButtonText(String title) {
        leftSubTextView.setText(title);
        leftSubTextView.setVisibility(View.VISIBLE);

        // The cast needs titleContainer's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();

        // Margins are the same on both sides so the title stays centred: 75dp with no left text
        // and 115dp to make room for it. The text view is shown even when the text is empty.
        if(StringUtils.isEmpty(title)){
            ll.leftMargin = DensityUtil.dip2px(getContext(), 75);
            ll.rightMargin = DensityUtil.dip2px(getContext(), 75);
        }else{
            ll.leftMargin = DensityUtil.dip2px(getContext(), 115);
            ll.rightMargin = DensityUtil.dip2px(getContext(), 115);
        }

        titleContainer.setLayoutParams(ll);
    }

    public void setRightButtonText(String title) {
        rightTextView.setText(title);
        rightTextView.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
    }

    public void setRightButtonText(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
    }

    public void setRightButtonImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
    }

    public void hideRightButton() {
        rightImage.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightImage.setEnabled(enabled);
        rightTextView.setEnabled(enabled);
        // The text colour follows the enabled state; the right image only has its enabled flag
        // changed.
        rightTextView.setTextColor(getResources().getColor(
                enabled ? R.color.default_text : R.color.button_text_disabled));
    }

    /**
     * Centre clicks go straight to l and never pass through onClick or TitleClickListener.
     */
    public void setCenterButtonClickListener(OnClickListener l) {
        centerImage.setOnClickListener(l);
        centerIconImage.setOnClickListener(l);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before handling it.
        VdsAgent.onClick(this ,v);
        // Ids other than the five listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.ivLeft:
            case R.id.tvLeft:
            case R.id.tvSubLeft:
                // The cast needs a context that is an Activity; the page closes when there is no
                // listener or when onLeftClick returns false.
                if (listener == null || !listener.onLeftClick(v)) {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.im_right:
            case R.id.tv_right:
                // Without a listener, a right click does nothing.
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
        }
    }
}
