/*
 * Checks TabsSwipe on the example screen under Robolectric. Each test gets a fresh
 * RecordingScreen, whose event hook appends each event's name and arguments to the shared events
 * list. A test then drives the scroll frame by scrolling it or by dispatching touches, and
 * compares the events, scroll offsets and widths that follow. Scroll listeners must be notified by
 * hand, and animations need the main looper advanced by time before offsets are read.
 */
package co.com.ixdetro.TabsSwipe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import co.com.ixdetro.TabsSwipe.example.Screen1;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsSwipeTest {
    /**
     * Static because Robolectric, not the test, creates the screens, so their event hooks can only
     * reach shared state; startScreen clears it so one test's events don't carry into the next.
     */
    static final List<String> events = new ArrayList<>();

    // The example screen, its event blocks recording what they receive.
    public static class RecordingScreen extends Screen1 {
        /**
         * Replaces Screen1's printing so the tests can compare the events in the order they
         * arrive.
         */
        @Override
        public void dispatchEvent(Component component, String eventName, Object... args) {
            events.add(eventName + " " + Arrays.toString(args));
        }
    }

    // A screen with no TabsSwipe set up on it.
    public static class RecordingForm extends Form {
        /**
         * Lets a test build its own arrangement and TabsSwipe on a screen without the example's
         * pages and listeners, so only that arrangement's events are recorded.
         */
        @Override
        public void dispatchEvent(Component component, String eventName, Object... args) {
            events.add(eventName + " " + Arrays.toString(args));
        }
    }

    private Screen1 screen;
    /**
     * The example builds this arrangement as scrollable, so its frame is a HorizontalScrollView.
     */
    private HorizontalScrollView scroll;

    @Before
    public void startScreen() {
        events.clear();
        screen = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        // Runs what setup queued on the main looper, so the widths are settled before any test
        // reads them.
        shadowOf(getMainLooper()).idle();
        scroll = (HorizontalScrollView) screen.scroll.getView();
    }

    // Scrolls and does the frame's part: the window reports the scroll to its listeners.
    private static void scrollTo(HorizontalScrollView view, int x) {
        view.scrollTo(x, 0);
        // scrollTo only moves the view, and the ViewTreeObserver's scroll listeners hear of it
        // only when the window dispatches on a frame, so that dispatch is called here through
        // reflection.
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private void idleAndDraw(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        View decor = screen.getWindow().getDecorView();
        // A smooth scroll of a HorizontalScrollView advances in computeScroll, which runs during
        // drawing, so the decor is drawn into a bitmap of its own size after idling.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    private void touch(float downX, float upX) {
        // Down and up share y = 50 and are 10 ms apart, so only the horizontal distance differs
        // between swipes.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 50, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, 50, 0));
    }

    @Test
    public void tabsGroupMakesEachPageScreenWideWithNoScrollBar() {
        // 320 is the screen width here, as RunExample prints, so each page fills the screen.
        assertEquals(320, screen.page1.getView().getWidth());
        assertEquals(320, screen.page2.getView().getWidth());
        assertEquals(320, screen.page3.getView().getWidth());
        assertFalse(scroll.isHorizontalScrollBarEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, scroll.getOverScrollMode());
        assertFalse(scroll.isHorizontalFadingEdgeEnabled());
    }

    @Test
    public void tabSingleMakesItsPageScreenWide() {
        HVArrangement single = new HVArrangement(screen, LinearLayout.HORIZONTAL, true);
        VerticalArrangement page = new VerticalArrangement(single);
        screen.tabsSwipe.TabSingle(single, page);
        shadowOf(getMainLooper()).idle();
        assertEquals(320, page.getView().getWidth());
    }

    @Test
    public void tabsGroupReportsStartBodyAndEndOfScroll() {
        scrollTo(scroll, 0);
        // Three 320-wide pages in a 320-wide frame give 960 − 320 = 640 px of scroll, so 0 is the
        // start, 320 is in the body and 640 is the end, which also stays as the position.
        scrollTo(scroll, 320);
        scrollTo(scroll, 640);
        assertEquals(Arrays.asList("GotValuesScrollView [START_SCROLL, 0, 0]",
                "GotValuesScrollView [BODY_SCROLL, 320, 0]",
                "GotValuesScrollView [END_SCROLL, 640, 0]"), events);
        assertEquals(640, screen.tabsSwipe.GetPosition());
    }

    @Test
    public void getScrollEventReportsAnyScrollArrangement() {
        Form form = Robolectric.buildActivity(RecordingForm.class).setup().get();
        HVArrangement other = new HVArrangement(form, LinearLayout.HORIZONTAL, true);
        // A 500 px child in a 320 px frame leaves 500 − 320 = 180 px of scroll, so 180 is the end
        // reported below.
        new VerticalArrangement(other).getView().getLayoutParams().width = 500;
        TabsSwipe tabsSwipe = new TabsSwipe(form);
        tabsSwipe.GetScrollEvent(other);
        shadowOf(getMainLooper()).idle();
        HorizontalScrollView view = (HorizontalScrollView) other.getView();
        scrollTo(view, 0);
        scrollTo(view, 100);
        scrollTo(view, 180);
        assertEquals(Arrays.asList("GotValuesScrollView [START_SCROLL, 0, 0]",
                "GotValuesScrollView [BODY_SCROLL, 100, 0]",
                "GotValuesScrollView [END_SCROLL, 180, 0]"), events);
        assertEquals(180, tabsSwipe.GetPosition());
    }

    @Test
    public void swipesOfMoreThan20PxReportTheirDirection() {
        // The moves of 100 px in each direction report a direction, while the 15 px move stays
        // under 20 px and reports nothing.
        touch(200, 100);
        touch(100, 200);
        touch(100, 115);
        assertEquals(Arrays.asList("GotDirection [RightToLeftSwipe]",
                "GotDirection [LeftToRightSwipe]"), events);
    }

    @Test
    public void tapAnimatesBackToTheFirstPageOnlyNearTheStart() {
        // At 160, halfway into the first page, a tap leads back to 0; the tap at 320, on the
        // second page, leaves the offset as it was.
        scrollTo(scroll, 160);
        touch(100, 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, scroll.getScrollX());

        scrollTo(scroll, 320);
        touch(100, 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(320, scroll.getScrollX());
    }

    @Test
    public void focusRightAndLeftReachTheEndAndTheStart() {
        screen.tabsSwipe.FocusRight(screen.scroll);
        idleAndDraw(1000);
        assertEquals(640, scroll.getScrollX());
        screen.tabsSwipe.FocusLeft(screen.scroll);
        idleAndDraw(1000);
        assertEquals(0, scroll.getScrollX());
    }

    @Test
    public void setPositionAnimatesToThePage() {
        // Index 2 means the third page, 2 × 320 = 640, and the 400 ms idle outlasts the 300 that
        // is passed.
        screen.tabsSwipe.SetPosition(2, 300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(640, scroll.getScrollX());
    }

    @Test
    public void topLineIsAScreenWidePartInItsColourAndMoves() {
        View line = ((ViewGroup) screen.line.getView()).getChildAt(0);
        // Integer division gives 106: the screen width divided by the 3 that Screen1 passes to
        // TopLine.
        assertEquals(320 / 3, line.getWidth());
        assertEquals(Color.BLUE, ((ColorDrawable) line.getBackground()).getColor());
        screen.tabsSwipe.TopLineSetX(120);
        assertEquals(120, line.getX(), 0);
    }

    @Test
    public void getVisibleViewsTellsThePageInView() {
        assertEquals(0, screen.tabsSwipe.getVisibleViews("left"));
        assertEquals(0, screen.tabsSwipe.getVisibleViews("right"));
        // At 160 the view spans 160 to 480, so page 0 holds the left edge and page 1 the right; at
        // 640 it spans 640 to 960, which is page 2.
        scrollTo(scroll, 160);
        assertEquals(0, screen.tabsSwipe.getVisibleViews("left"));
        assertEquals(1, screen.tabsSwipe.getVisibleViews("right"));
        scrollTo(scroll, 640);
        assertEquals(2, screen.tabsSwipe.getVisibleViews("left"));
    }
}
