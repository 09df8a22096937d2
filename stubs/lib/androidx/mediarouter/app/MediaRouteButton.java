// Stand-in for androidx.mediarouter:mediarouter's app.MediaRouteButton, which no registry here
// serves, written from the app's callers: a plain View with the constructors a layout inflates it
// with (the app only keeps it in a binding field and calls none of its own members).
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
