// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    // Hands the event to the component's screen, where event blocks would handle it.
    public static void dispatchEvent(Component component, String eventName, Object... args) {
        // Returns nothing here. App Inventor's version returns a boolean.
        component.$form().dispatchEvent(component, eventName, args);
    }
}
