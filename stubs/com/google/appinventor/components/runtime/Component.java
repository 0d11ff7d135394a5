// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

public interface Component {
    // The screen that receives this component's events.
    Form $form();
}
