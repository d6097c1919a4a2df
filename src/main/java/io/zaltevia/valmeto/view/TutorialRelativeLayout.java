/*
 * Hosts a tutorial overlay, built from inflated layouts and images, that dismisses itself when
 * tapped. Each add method appends a child and reinstalls the same click handler on the layout. A
 * tap hides the overlay, removing all of its children, and then notifies the listener, but only
 * when one is set. show only makes the layout visible, so content must be added again after each
 * hide.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.valmeto.utils.DensityUtil;

public class TutorialRelativeLayout extends RelativeLayout {

    private Context context;
    /**
     * Holds only the most recently added image, since each image helper replaces it.
     */
    ImageView imageView;

    private TutorialClickListener tutorialClickListener;

    public TutorialRelativeLayout(Context context) {
        this(context, null);
    }

    public TutorialRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TutorialRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    private void addImageView() {
        imageView = new ImageView(context);
        addView(imageView);

        setupClickListener();
    }

    private void addChildView(View view) {
        addView(view);

        setupClickListener();
    }

    private void addChildViewWithParams(View view, LayoutParams params) {
        addView(view, params);

        setupClickListener();
    }

    /**
     * Without a listener a tap does nothing, not even hiding. hide runs before the callback, so
     * the overlay is already empty and gone when the listener is notified.
     */
    private void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (tutorialClickListener != null) {
                    hide();
                    tutorialClickListener.onTutorialClick();
                }
            }
        });
    }

    public void addLayoutView(int layoutResId) {
        // Inflating with this layout as the parent but without attaching gives the view
        // RelativeLayout params from its XML, which the later cast relies on.
        addChildView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void addChildView(View childView, LayoutParams params) {
        addChildViewWithParams(childView, params);
    }

    public void addLayoutViewWithTopMargin(int layoutResId, int top) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addChildView(view);

        // The top offset is applied in raw pixels with no dp conversion, and the other three
        // margins are reset to zero.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * addView without params gives the image default RelativeLayout params of wrap-content size,
     * so the cast holds. Only the width is set, converted from dp, and the height stays
     * wrap-content. rule is a RelativeLayout verb that takes no anchor view.
     */
    public void addImage(int resource, int width, int rule) {
        addImageView();
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context, width);
        layoutParams.addRule(rule);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resource);
    }

    public void addImageWithMargin(int resource, int width, int margin, int rule) {
        addImageView();
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context, width);
        layoutParams.addRule(rule);
        // Only the top margin is set, converted from dp, and the other three become zero.
        layoutParams.setMargins(0, DensityUtil.dp2px(context, margin), 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resource);
    }

    public void addImageWithMargins(int resource, int width, int leftMargin, int topMargin, int
            rightMargin, int bottomMargin, int rule) {
        addImageView();
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context, width);
        layoutParams.addRule(rule);
        layoutParams.setMargins(DensityUtil.dp2px(context, leftMargin), DensityUtil.dp2px(context, topMargin),
                DensityUtil.dp2px(context, rightMargin), DensityUtil.dp2px(context, bottomMargin));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resource);
    }

    public void addImageWithRules(int resource, int width, int leftMargin, int topMargin, int
            rightMargin, int bottomMargin, int rule, int anchorRule) {
        addImageView();
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context, width);
        layoutParams.addRule(rule);
        // Both rules are added without an anchor view.
        layoutParams.addRule(anchorRule);
        layoutParams.setMargins(DensityUtil.dp2px(context, leftMargin), DensityUtil.dp2px(context, topMargin),
                DensityUtil.dp2px(context, rightMargin), DensityUtil.dp2px(context, bottomMargin));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resource);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
    }

    public void hide() {
        removeAllViews();
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) this, View.GONE);
    }

    public void setOnTutorialClickListener(TutorialClickListener listener) {
        this.tutorialClickListener = listener;
    }

    /**
     * Called after the overlay has already hidden itself in response to a tap.
     */
    public interface TutorialClickListener {
        void onTutorialClick();
    }
}
