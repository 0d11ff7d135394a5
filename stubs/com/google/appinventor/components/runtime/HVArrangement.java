// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

// An arrangement: its children stand in one LinearLayout inside an outer frame, a
// HorizontalScrollView when it scrolls (a horizontal scroll arrangement), else a FrameLayout.
public class HVArrangement implements ComponentContainer {
    private final ComponentContainer container;
    private final LinearLayout layout;
    private final ViewGroup frame;

    public HVArrangement(ComponentContainer container, int orientation, boolean scrollable) {
        this.container = container;
        Activity context = container.$context();
        layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        frame = scrollable ? new HorizontalScrollView(context) : new FrameLayout(context);
        frame.addView(layout);
        container.$add(frame);
    }

    public View getView() {
        return frame;
    }

    public Activity $context() {
        return container.$context();
    }

    public Form $form() {
        return container.$form();
    }

    public void $add(View view) {
        layout.addView(view);
    }
}
