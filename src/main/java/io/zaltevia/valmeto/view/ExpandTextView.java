/*
 * A text view that trims long text to a line limit, ending it with "..." and optionally an arrow
 * image span. setCollapsedText measures the text with StaticLayout at availableWidth minus padding
 * and cuts it at the end of the last allowed line. It then drops two characters at a time until
 * the text plus "..." and the span fits. setAvailableWidth must be called first, because measuring
 * uses that value and not the view's own width. collapse() trims the stored full text again to
 * five lines without the arrow.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import io.zaltevia.valmeto.R;

public class ExpandTextView extends AppCompatTextView {

    private String fullText;
    /**
     * Measuring width, set only through setAvailableWidth.
     */
    private int availableWidth = 0;
    /**
     * Line limit used below API 16, where getMaxLines is unavailable; the setMaxLines override
     * keeps it in step with the view.
     */
    private int maxLines = 3;
    private SpannableString expandSpan = null;
    private SpannableString collapseSpan = null;

    /**
     * Three spaces; initExpandSpan puts the arrow image over the last one.
     */
    private String ellipsisText = "   ";

    public ExpandTextView(Context context) {
        super(context);
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandSpan();
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
    }

    private void initExpandSpan() {
        SpannableString spannable = new SpannableString(ellipsisText);
        int start = 0;
        if (spannable != null) {
            start = spannable.length();
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_to_right);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image covers the final character only, from start-1 to start, aligned to the text
        // baseline.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        expandSpan = spannable;
    }

    public void setCollapsedText(final CharSequence text, final boolean needAddExpand) {
        if (expandSpan == null) {
            if (needAddExpand)
                initExpandSpan();
        }
        fullText = text.toString();
        String resultStr = text.toString();
        boolean raised = false;
        // -1 means no limit, and then the text is set unchanged.
        int maxLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : this.maxLines;
        if (maxLines != -1) {
            Layout layout = createLayout(new StringBuilder(resultStr).toString());
            if (layout.getLineCount() > maxLines) {
                // getLineEnd(maxLines - 1) is the end offset of the last allowed line. For
                // example, with maxLines 3 the text is kept through line index 2, then trimmed.
                String lessStr = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // toString drops the image span, so the arrow is measured as the width of its
                // three spaces.
                String newestText = new StringBuilder(lessStr)
                        .append("...")
                        .append(needAddExpand ? expandSpan : "").toString();

                layout = createLayout(newestText);

                // Each pass removes two characters, until the layout fits maxLines or fewer than
                // two characters are left.
                while (layout.getLineCount() > maxLines) {
                    int delta = 2;
                    if (lessStr.length() - delta < 0) break;
                    lessStr = lessStr.substring(0, lessStr.length() - delta);
                    newestText = new StringBuilder(lessStr)
                            .append("...")
                            .append(needAddExpand ? expandSpan : "").toString();
                    layout = createLayout(newestText);
                }
                raised = true;
                resultStr = lessStr + "...";
            }
        }
        // The span is appended after setText, because setting a String would lose it.
        setText(resultStr);
        if (raised && needAddExpand) {
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void collapse() {
        // Uses the stored fullText, so setCollapsedText must have run before.
        setMaxLines(5);
        setEllipsize(TextUtils.TruncateAt.END);
        setCollapsedText(fullText, false);
    }

    /**
     * Shows the stored fullText rather than the argument; collapseSpan is appended only when it is
     * non-null.
     */
    public void setExpandText(String text) {
        setText(fullText);
        if (collapseSpan != null) {
            Layout layout = createLayout(text);
            append(collapseSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The layout is used only to count lines and find line ends. Below API 16 it uses spacing 1
     * and 0, because the spacing getters do not exist there.
     */
    private Layout createLayout(String text) {
        Layout layout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text,
                    getPaint(),
                    availableWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    false);
        } else {
            layout = new StaticLayout(text,
                    getPaint(),
                    availableWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1,
                    0,
                    false);
        }
        return layout;
    }


}
