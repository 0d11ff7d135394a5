// Stand-in for App Inventor's runtime, which no registry serves: only what TabsSwipe and the example call.
package com.google.appinventor.components.runtime;

// The screen of the live companion app.
public class ReplForm extends Form {
}
