// Stand-in for com.smarteist:autoimageslider's SliderView, which no registry here serves: a plain
// FrameLayout with the constructors a layout inflates it with (the app calls no member of it).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
