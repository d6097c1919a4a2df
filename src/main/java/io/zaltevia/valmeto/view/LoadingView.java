/*
 * A two-child ViewSwitcher that flips between a text layout for a loading message and the content
 * placed inside it. The text layout is added first, in the constructor, so any later child becomes
 * the content. Once that second child arrives, the initial loading state is applied, taken from
 * the XML attribute or a LoadingConfig. setLoading and isLoading compare the displayed child with
 * the text layout.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import io.zaltevia.valmeto.R;

public class LoadingView
        extends ViewSwitcher {

    private LoadingTextLayout textLayout;
    /**
     * Read in initAttributes, but applied only when the second child is added.
     */
    private boolean showLoading;

    public LoadingView(Context context) {
        this(context, null, null);
    }

    public LoadingView(Context context, LoadingConfig config) {
        this(context, null, config);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public LoadingView(Context context, AttributeSet attrs, LoadingConfig config) {
        super(context, attrs);
        initAttributes(attrs, config);
    }

    private void initAttributes(AttributeSet attrs, LoadingConfig config) {
        // In a layout editor preview nothing is built, so textLayout stays null there.
        if (isInEditMode()) {
            return;
        }
        if (config == null) {
            config = LoadingConfig.getDefault();
        }
        textLayout = new LoadingTextLayout(getContext());
        addView(textLayout);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
        // Each XML attribute falls back to the matching LoadingConfig value, and the config itself
        // defaults to LoadingConfig.getDefault().
        showLoading = typedArray.getBoolean(R.styleable.LoadingView_loadingView_b_loading, config.loading);
        int textColor = typedArray.getColor(R.styleable.LoadingView_loadingView_c_textColor, config.textColor == null ? 0 : config.textColor);
        // 0 means no colour, so a null config colour with no attribute keeps the layout's own text
        // colour.
        if (textColor != 0) {
            TextView view = (TextView) textLayout.findViewById(R.id.LoadingView_text);
            view.setTextColor(textColor);
        }

        String initialText = typedArray.getString(R.styleable.LoadingView_loadingView_a_text);
        typedArray.recycle();
        // Text comes from the XML attribute first, then from config.textResId unless it is -1,
        // then from config.text; a null result hides the label.
        if (initialText == null) {
            if (config.textResId != -1) {
                initialText = getContext().getString(config.textResId);
            } else {
                initialText = config.text;
            }
        }
        setText(initialText);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The text layout is the first child, so a second child means there is content to switch
        // to.
        if (getChildCount() == 2) {
            setLoading(showLoading);
        }
    }

    public boolean isLoading() {
        return getCurrentView() == textLayout;
    }

    public void setLoading(boolean loading) {
        // With two children showNext alternates, so it runs only when the shown state differs from
        // the wanted one; setLoading(false) while the text layout shows moves to the content.
        if ((getCurrentView() == textLayout) != loading) {
            showNext();
        }
    }

    public void setText(int resId) {
        this.textLayout.setText(resId);
    }

    public void setText(String text) {
        this.textLayout.setText(text);
    }

    public static class LoadingTextLayout
            extends LinearLayout {

        public LoadingTextLayout(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater.from(context).inflate(R.layout.loadingview_layout, this, true);
        }

        public void setText(int resId) {
            TextView textView = getTextView();
            textView.setVisibility(VISIBLE);
            textView.setText(resId);
        }

        public void setText(String text) {
            TextView textView = getTextView();
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }

        private TextView getTextView() {
            return (TextView) findViewById(R.id.LoadingView_text);
        }
    }
}
