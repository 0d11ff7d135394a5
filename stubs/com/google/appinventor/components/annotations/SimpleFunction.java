// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description();
}
