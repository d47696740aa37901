/*
 * Text view that adds a custom progress drawable state, so selectors in its background or colors
 * can style it while work runs.
 */
package no.valtenor.filemail.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import no.valtenor.filemail.app.R;

public class ListTextView extends TextView {

    private final static int[] STATE_PROGRESS = {R.attr.state_progress};

    private boolean isProgress = false;

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateProgress(boolean isProgress){
        this.isProgress = isProgress;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_progress. It is merged in only while the flag is
        // true, and setStateProgress rebuilds the state through refreshDrawableState.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isProgress) mergeDrawableStates(drawableState, STATE_PROGRESS);

        return drawableState;
    }
}
