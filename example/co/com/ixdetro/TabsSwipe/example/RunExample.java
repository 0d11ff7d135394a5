/*
 * Starts Screen1 as a Robolectric activity, lets the main looper run what setup queued, then
 * prints the laid-out widths of the screen, of each of the three pages and of the indicator line.
 */
package co.com.ixdetro.TabsSwipe.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the example screen under Robolectric and prints what it laid out:
// mvn -q test -Dtest=RunExample
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void start() {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // The main looper runs queued work only when told to, so the widths printed are those
        // after that work has run.
        shadowOf(getMainLooper()).idle();
        System.out.println("screen width: " + screen.getWindow().getDecorView().getWidth());
        System.out.println("page 1 width: " + screen.page1.getView().getWidth());
        System.out.println("page 2 width: " + screen.page2.getView().getWidth());
        System.out.println("page 3 width: " + screen.page3.getView().getWidth());
        // getView returns the arrangement's outer frame, so this prints the width of the frame's
        // first child rather than the frame's own width.
        System.out.println("indicator line width: "
                + ((ViewGroup) screen.line.getView()).getChildAt(0).getWidth());
    }
}
