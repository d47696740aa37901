/*
 * Styles the icon-font text view as a one-character upper-case badge on a circular background
 * whose fill color callers can change at runtime.
 */
package no.valtenor.filemail.app.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import no.valtenor.filemail.app.R;

public class LetterCircleView extends FontAwesomeTextView {

    public LetterCircleView(Context context) {
        super(context);
        init();
    }

    public LetterCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This is separate from the parent's private init, which the super constructor has already
     * run, so the typeface is set before this styling. The length filter cuts any later text to
     * its first character. Zero extra line spacing and no font padding keep that glyph centered.
     */
    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.letter_circle_text_size));
        setTextColor(getResources().getColor(R.color.letter_circle_text_color));
        setBackgroundResource(R.drawable.letter_circle_bg);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        setAllCaps(true);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setLineSpacing(0, 1);
        setMaxLines(1);
    }

    /**
     * Expects the background still to be the GradientDrawable from letter_circle_bg; if another
     * background was set, the cast throws ClassCastException.
     */
    public void setCircleColor(int color) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }
}
