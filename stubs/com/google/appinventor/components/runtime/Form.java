// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

// A screen: the arrangements created on it stand one under the other.
public class Form extends Activity implements ComponentContainer {
    private LinearLayout screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
    }

    public Activity $context() {
        return this;
    }

    public Form $form() {
        return this;
    }

    public void $add(View view) {
        screen.addView(view);
    }

    // The screen's event blocks: a screen overrides this to handle events.
    public void dispatchEvent(Component component, String eventName, Object... args) {
    }
}
