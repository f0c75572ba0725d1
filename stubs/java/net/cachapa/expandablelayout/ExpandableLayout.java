package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout: a FrameLayout that starts collapsed
 * (hidden) and shows or hides its content at once; the animate flag is accepted and ignored.
 */
public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}
