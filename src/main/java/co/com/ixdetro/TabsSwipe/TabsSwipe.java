/*
 * Exposes App Inventor arrangements as a horizontally paging tab strip. TabsGroup or TabSingle
 * must run first: they store the activity and the HorizontalScrollView, and they widen each page
 * to the screen width, which TopLine and SetPosition rely on. Scroll changes are sorted into
 * start, body or end and raised through GotValuesScrollView, and the latest offsets are kept in
 * scrollX and scrollY. SetPosition animates the strip to a page, and TopLine builds a colored
 * indicator that TopLineSetX moves. GetValuesTouchListener attaches a SwipeTouchListener that
 * turns horizontal drags into GotDirection events and can snap slow swipes near the start back to
 * the first page.
 */
package co.com.ixdetro.TabsSwipe;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.util.ArrayList;

@DesignerComponent(version = TabsSwipe.VERSION, description = "",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://drive.google.com/uc?export=download&id=EXAMPLE_ICON_ID"
)

@SimpleObject(external = true)
public class TabsSwipe extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;
    private static final String LOG_TAG = "TabsSwipe";
    private static String mFileName = null;
    private final int newCheck = 100;
    private int stroke = 5;
    private int cornerRadius = 10;
    private String colorBG = "#888888";
    private String colorStroke = "#AAAAAA";
    private boolean isRepl = false;
    /**
     * Last offsets read by a scroll listener; GetPosition and the swipe snap-back both read
     * scrollX, so they stay at zero until TabsGroup or GetScrollEvent has registered a listener
     * and a scroll has happened.
     */
    private int scrollY;
    private int scrollX;
    private GestureDetector gestureDetector = null;


    private View view;
    private LinearLayout topLine;
    private Context context;
    private Activity activity;
    private ComponentContainer container;
    private ScrollView scrollListener;
    private Handler scrollStopDetector;
    private Runnable scrollerTask;
    private Thread scrollcalled;
    private HorizontalScrollView scrollView;
    private AudioManager mAudioManager;
    private volatile long milesec;
    /**
     * Pages in left-to-right order, filled by TabsGroup or TabSingle and scanned by
     * getVisibleViews; each call to those methods replaces the list.
     */
    private ArrayList<FrameLayout> layouts;
    /**
     * Created on ACTION_DOWN and recycled and cleared on ACTION_UP by SwipeTouchListener, so one
     * tracker lives for the span of a single touch.
     */
    private VelocityTracker mVelocityTracker;
    private int initialPosition;
    private int currPosition;
    private int prevPosition;
    private int colorFont2;
    private MediaRecorder mRecorder = null;
    private File audiofile = null;

    public TabsSwipe(ComponentContainer container) {
        super(container.$form());
        // A ReplForm means the app is running in the live companion rather than as a built app.
        if (form instanceof ReplForm) {
            isRepl = true;
        }

        this.container = container;
        // Only the context is kept here; it is cast to an Activity later, in TabsGroup or
        // TabSingle.
        context = container.$context();
        Log.d(LOG_TAG, "TabsSwipe");
    }


    @SimpleEvent(description = "")
    public void GotValuesScrollView(String action, int x, int y) {
        // The action is one of START_SCROLL, BODY_SCROLL or END_SCROLL, followed by the horizontal
        // and vertical scroll offsets in pixels.
        EventDispatcher.dispatchEvent(this, "GotValuesScrollView", action, x, y);
    }

    @SimpleFunction(description = "")
    public void GetValuesTouchListener(HVArrangement input) {
        View v = input.getView();

        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }
        };
        SwipeTouchListener swipeListener = new SwipeTouchListener();
        // Only the swipe listener is installed, so touches on this arrangement are handled by
        // SwipeTouchListener.onTouch.
        v.setOnTouchListener(swipeListener);
    }

    @SimpleFunction(description = "")
    public void FocusLeft(HVArrangement input) {
        final HorizontalScrollView v = (HorizontalScrollView) input.getView();
        // Posting defers the scroll until the view's message queue runs it, after any pending
        // layout, so fullScroll sees the measured child width. The cast needs the arrangement's
        // view to be a HorizontalScrollView.
        v.post(new Runnable() {
            public void run() {
                v.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });
    }

    @SimpleFunction(description = "")
    public void FocusRight(HVArrangement input) {
        final HorizontalScrollView v = (HorizontalScrollView) input.getView();
        // Same deferral as FocusLeft; FOCUS_RIGHT scrolls to the far end of the child content.
        v.post(new Runnable() {
            public void run() {
                v.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    @SimpleFunction(description = "")
    public void GetScrollEvent(HVArrangement input) {
        final HorizontalScrollView scrollView = (HorizontalScrollView) input.getView();
        // Each call adds another listener to the view tree observer, so calling it twice on the
        // same view raises each scroll event twice.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY();
                scrollX = scrollView.getScrollX();
                if (scrollView != null) {
                    // End is tested before start: with child right edge 3240, width 1080 and
                    // scrollX 2160, 3240 <= 3240 gives END_SCROLL. Content no wider than the view
                    // therefore reports END_SCROLL even at offset 0.
                    if (scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() + scrollView
                            .getScrollX())) {
                        GotValuesScrollView("END_SCROLL", scrollX, scrollY);
                    } else if (scrollX == 0) {
                        GotValuesScrollView("START_SCROLL", scrollX, scrollY);
                    } else {
                        GotValuesScrollView("BODY_SCROLL", scrollX, scrollY);
                    }
                }
            }
        });
    }

    @SimpleFunction(description = "")
    public void TopLine(HorizontalArrangement input, int color, int numberTabs) {
        // Depends on activity and scrollView having been set by TabsGroup or TabSingle.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int i = scrollView.getWidth() / width;
        // The indicator is one tab wide; for example, a 1080-pixel screen with 3 tabs gives 360.
        // numberTabs must be positive, because zero makes this integer division throw
        // ArithmeticException.
        int tabWidth = width / numberTabs;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(tabWidth, LinearLayout
                .LayoutParams.MATCH_PARENT);
        topLine = new LinearLayout(context);
        topLine.setBackgroundColor(color);
        topLine.setLayoutParams(lineParams);
        LinearLayout.LayoutParams frameParams = new LinearLayout
                .LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        ViewGroup lineFrame = (ViewGroup) input.getView();
        // The frame is cleared first, so repeated calls replace the indicator instead of stacking
        // new ones.
        lineFrame.removeAllViews();
        lineFrame.addView(topLine, frameParams);
    }

    @SimpleFunction(description = "")
    public void TopLineSetX(int position) {
        // Moves the indicator built by TopLine, which must have been called first; position is a
        // pixel offset within its frame.
        topLine.setX(position);
    }


    @SimpleFunction(description = "")
    public void TabsGroup(HVArrangement scrollInput, VerticalArrangement input1, VerticalArrangement
            input2, VerticalArrangement input3) {
        activity = (Activity) context;
        // The cast requires the scroll arrangement's view to be a HorizontalScrollView, and each
        // page's view must be a FrameLayout.
        scrollView = (HorizontalScrollView) scrollInput.getView();
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        layouts = new ArrayList<FrameLayout>();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        FrameLayout v1 = (FrameLayout) input1.getView();
        FrameLayout v2 = (FrameLayout) input2.getView();
        FrameLayout v3 = (FrameLayout) input3.getView();
        ViewGroup.LayoutParams layoutParams1 = v1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = v2.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = v3.getLayoutParams();
        // Setting every page to the full screen width makes page n start at n times width, which
        // is the offset SetPosition animates to.
        layoutParams1.width = width;
        layoutParams2.width = width;
        layoutParams3.width = width;

        v1.setLayoutParams(layoutParams1);
        v2.setLayoutParams(layoutParams2);
        v3.setLayoutParams(layoutParams3);
        layouts.add(v1);
        layouts.add(v2);
        layouts.add(v3);

        // Uses the same start, body and end classification as GetScrollEvent, so GetPosition and
        // the swipe snap-back have current offsets once the tabs are grouped.
        final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY();
                scrollX = scrollView.getScrollX();
                if (scrollView != null) {
                    if (scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() +
                            scrollView.getScrollX())) {
                        GotValuesScrollView("END_SCROLL", scrollX, scrollY);
                    } else if (scrollX == 0) {
                        GotValuesScrollView("START_SCROLL", scrollX, scrollY);
                    } else {
                        GotValuesScrollView("BODY_SCROLL", scrollX, scrollY);
                    }
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);

    }

    @SimpleFunction(description = "")
    public void TabSingle(HVArrangement scrollInput, VerticalArrangement input1) {
        activity = (Activity) context;
        scrollView = (HorizontalScrollView) scrollInput.getView();
        scrollView.setHorizontalScrollBarEnabled(false);
        // Unlike TabsGroup, no scroll listener is registered here, so scrollX is only updated if
        // GetScrollEvent is also called.
        layouts = new ArrayList<FrameLayout>();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        FrameLayout v1 = (FrameLayout) input1.getView();
        ViewGroup.LayoutParams layoutParams1 = v1.getLayoutParams();
        layoutParams1.width = width;

        v1.setLayoutParams(layoutParams1);
        layouts.add(v1);
    }


    @SimpleFunction(description = "")
    public int GetPosition() {
        // Returns the offset cached by the scroll listener, not a fresh read from the view.
        return scrollX;
    }

    @SimpleFunction(description = "")
    public void SetPosition(int position, int time) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        AccelerateDecelerateInterpolator easing = new AccelerateDecelerateInterpolator();
        // Animates the view's scrollX property to the start of the given page; for example, width
        // 1080 and position 2 scroll to 2160 over time milliseconds.
        ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollX", width * position);
        anim.setDuration(time);
        anim.start();
    }

    /**
     * Returns the index of a page whose local visible rectangle is non-empty. For "left" it is the
     * first such page. For "right" it is the second, or the last visible page if only one is
     * visible. It returns 0 if no page is visible or the direction matches neither word.
     */
    public int getVisibleViews(String direction) {
        Rect bounds = new Rect();
        int count = 0;
        int visiblePage = 0;
        for (int i = 0; i < layouts.size(); i++) {
            FrameLayout layout = layouts.get(i);
            // getLocalVisibleRect is true when any part of the page is on screen, so during a
            // scroll two neighboring pages can both count, for example indices 0 and 1.
            if (layout.getLocalVisibleRect(bounds)) {
                if (direction.equals("left")) {
                    visiblePage = i;
                    return visiblePage;
                } else if (direction.equals("right")) {
                    count++;
                    visiblePage = i;
                    if (count == 2) {
                        return visiblePage;

                    }

                }

            }

        }

        return visiblePage;
    }

    @SimpleEvent(description = "")
    public void GotDirection(String value) {
        EventDispatcher.dispatchEvent(this, "GotDirection", value);
    }


    /**
     * Works from the down and up points of a touch. A horizontal move over MIN_DISTANCE raises
     * GotDirection, and vertical moves are only logged.
     */
    private final class SwipeTouchListener implements View.OnTouchListener {
        private Activity activity = (Activity) context;
        private float downX, downY, upX, upY;
        static final String logTag = "ActivitySwipeDetector";
        /**
         * Compared against differences in event coordinates, which are in pixels.
         */
        static final int MIN_DISTANCE = 20;

        public void onRightToLeftSwipe() {
            Log.i(logTag, "RightToLeftSwipe!");
            GotDirection("RightToLeftSwipe");
        }

        public void onLeftToRightSwipe() {
            GotDirection("LeftToRightSwipe");

        }

        public void onTopToBottomSwipe() {
            Log.i(logTag, "onTopToBottomSwipe!");
        }

        public void onBottomToTopSwipe() {
            Log.i(logTag, "onBottomToTopSwipe!");
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    upX = event.getX();
                    upY = event.getY();
                    // Down minus up, so a finger moving right gives a negative value; for example,
                    // down at 100 and up at 300 gives -200, which is a left-to-right swipe.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // swipe horizontal?
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, " +
                                "need at least " + MIN_DISTANCE);
                    }

                    // swipe vertical?
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            this.onBottomToTopSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, " +
                                "need at least " + MIN_DISTANCE);
                    }
                    // This point is only reached when neither axis passed the threshold; units of
                    // 1000 give pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    final int velocityX = (int) velocityTracker.getXVelocity();
                    // slow swipe near the start snaps back to the first tab
                    if (velocityX < 600 && scrollX < 220) {
                        SetPosition(0, 800);
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    // The tracker is kept across the gesture so ACTION_UP can read the velocity
                    // from the recorded movement.
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    mVelocityTracker.addMovement(event);

                    downX = event.getX();
                    downY = event.getY();
                    // Returning true claims the gesture, so the view keeps delivering the rest of
                    // the touch, including ACTION_UP, to this listener.
                    return true;
            }
            return false;
        }
    }

}
