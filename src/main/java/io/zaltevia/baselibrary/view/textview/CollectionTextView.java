/*
 * Text view that cuts its text to the max line count, adds "..." and then adds a three-character
 * marker whose last character renders as a centred drawable. Truncation is worked out on
 * StaticLayouts measured against the width passed to initWidth, so initWidth must run before
 * setCloseText. setCloseText stores the full text that setExpandText and setExpandedText reuse, so
 * it must run before either of them.
 */
package io.zaltevia.baselibrary.view.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.zaltevia.baselibrary.R;

public class CollectionTextView extends AppCompatTextView {
    private int mMaxLines = 3;
    private String originText;
    private SpannableString SPAN_CLOSE = null;
    private SpannableString SPAN_EXPAND = null;
    /**
     * Three spaces; the image span covers only the last one, so two plain spaces separate the
     * image from the text.
     */
    private String TEXT_EXPAND = "   ";
    private int initWidth = 0;


    public CollectionTextView(Context context) {
        super(context);
        initCloseEnd();
    }

    public CollectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCloseEnd();
    }

    public CollectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCloseEnd();
    }

    /**
     * Wraps plain text at initWidth minus horizontal padding, using the view's paint and line
     * spacing; while initWidth is still 0, that width is zero or negative.
     */
    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    private void initCloseEnd() {
        SPAN_CLOSE = new SpannableString(TEXT_EXPAND);
        int len = SPAN_CLOSE.length();

        Drawable mChainDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_white_right);
        mChainDrawable.setBounds(0, 0, mChainDrawable.getIntrinsicWidth(), mChainDrawable.getIntrinsicHeight());
        ImageSpan imageSpan = new CenterAlignImageSpan(mChainDrawable);
        SPAN_CLOSE.setSpan(imageSpan, len - 1, len, 1);
    }


    public void initWidth(int width) {
        this.initWidth = width;
    }

    public void setCloseText(CharSequence text, boolean spanClose) {
        if (SPAN_CLOSE == null && spanClose) {
            initCloseEnd();
        }
        originText = text.toString();
        int maxLines = getMaxLines();
        String workingText = new StringBuilder(originText).toString();
        // A getMaxLines of -1 skips truncation entirely.
        if (maxLines != -1) {
            // String concatenation turns SPAN_CLOSE into its three plain spaces, so only their
            // width is measured, not the image.
            Layout layout = createWorkingLayout(workingText + SPAN_CLOSE);
            if (layout.getLineCount() > maxLines) {
                // Keeps everything up to the end of the last allowed line; with maxLines 3 that is
                // the end of line index 2.
                workingText = originText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // 逐次截掉末尾 3 个字符，直到加上省略号后不超过最大行数
                while (createWorkingLayout(workingText + "..." + (spanClose ? SPAN_CLOSE : "")).getLineCount() > maxLines) {
                    int platformSubStr=workingText.length() - 3;
                    // Stops once fewer than three characters remain, and leaves the text as it is.
                    if(platformSubStr<0){
                        break;
                    }
                    workingText = workingText.substring(0, platformSubStr);
                }
                workingText = workingText + "...";
            }
        }
        setText(workingText);
        // The marker is appended whatever spanClose says; spanClose only decides whether the
        // marker is counted while measuring.
        append(SPAN_CLOSE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setExpandText(String expandTex) {
        setText(originText);
        if (SPAN_EXPAND == null) {
            return;
        }
        createWorkingLayout(expandTex);
        append(SPAN_EXPAND);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setExpandedText() {
        setMaxLines(5);
        setEllipsize(TextUtils.TruncateAt.END);
        // Re-runs truncation on the stored text at five lines, measuring without the marker.
        setCloseText(originText, false);
    }

    @Override
    public void setMaxLines(int maxlines) {
        mMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }
}
