// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;

/**
 * Takes a View here. App Inventor's $add takes an AndroidViewComponent.
 */
public interface ComponentContainer {
    Activity $context();

    Form $form();

    // Places a view (an arrangement's frame, a label) in this container.
    void $add(View view);
}
