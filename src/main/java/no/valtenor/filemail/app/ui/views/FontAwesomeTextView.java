/*
 * Text view that draws its text with the FA.ttf typeface loaded from the app's assets, so icon
 * characters in its text render as icon glyphs.
 */
package no.valtenor.filemail.app.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FontAwesomeTextView extends AppCompatTextView {

    private final String FONT_FILE_NAME = "FA.ttf";

    public FontAwesomeTextView(Context context) {
        super(context);
        init();
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so each instance loads its own Typeface from the assets, and
     * createFromAsset throws if the font file is absent.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), FONT_FILE_NAME);
        setTypeface(typeface);
    }
}
