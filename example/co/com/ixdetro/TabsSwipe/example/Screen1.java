package co.com.ixdetro.TabsSwipe.example;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.com.ixdetro.TabsSwipe.TabsSwipe;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.util.Arrays;

// An example screen doing App Inventor's part, as the Screen1 that it builds from an app:
// it creates the arrangements and TabsSwipe, calls the blocks of Screen1.Initialize and
// prints each event it receives, as event blocks would.
public class Screen1 extends Form {
    public HorizontalArrangement line;
    public HVArrangement scroll;
    public VerticalArrangement page1;
    public VerticalArrangement page2;
    public VerticalArrangement page3;
    public TabsSwipe tabsSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        line = new HorizontalArrangement(this);
        // The screen's addView gave the frame default layout params, so they can be set here: the
        // strip handed to TopLine is 10 px high.
        line.getView().getLayoutParams().height = 10;
        // It is horizontal and scrollable, so its view is a HorizontalScrollView, which the test
        // casts it to.
        scroll = new HVArrangement(this, LinearLayout.HORIZONTAL, true);
        // The pages go into scroll, so scroll must exist first, and their order here is their
        // order in the row.
        page1 = page("Page 1");
        page2 = page("Page 2");
        page3 = page("Page 3");
        tabsSwipe = new TabsSwipe(this);

        tabsSwipe.TabsGroup(scroll, page1, page2, page3);
        // On a 320 px screen the test finds the indicator 320 / 3 = 106 px wide.
        tabsSwipe.TopLine(line, Color.BLUE, 3);
        tabsSwipe.GetValuesTouchListener(scroll);
    }

    private VerticalArrangement page(String text) {
        VerticalArrangement page = new VerticalArrangement(scroll);
        TextView label = new TextView(this);
        label.setText(text);
        // The stand-in's ComponentContainer.$add takes any view, so a plain label can go in the page.
        page.$add(label);
        return page;
    }

    // The stand-in Form's event hook, to which EventDispatcher hands each event of this screen.
    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
        System.out.println("Screen1." + eventName + " " + Arrays.toString(args));
    }
}
