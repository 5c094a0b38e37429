/*
 * Checks the help screen's effect on the CPU monitor. Opening it stops the monitor and hides its
 * views. Pressing back finishes the screen and restarts the monitor only while cpuMonitor is on.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjasnjenjaTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    @Test
    public void theScreenShowsItsHelpPausesTheMonitorAndBackRestartsIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Objasnjenja ekran = Robolectric.buildActivity(Objasnjenja.class).setup().get();
        ViewGroup sadrzaj = (ViewGroup) ekran.findViewById(android.R.id.content);
        // The help text is the first child of the first child of the content frame, so a change in
        // the layout's nesting breaks this cast.
        String pomoc = ((TextView) ((ViewGroup) sadrzaj.getChildAt(0)).getChildAt(0)).getText().toString();
        // Passing the text as the message prints it in full when a section heading is missing.
        assertTrue(pomoc, pomoc.contains("Benchmark") && pomoc.contains("Throttling test") && pomoc.contains("CPU monitor") && pomoc.contains("Options"));
        assertFalse(MainActivity.monitorRadi);
        assertEquals(View.GONE, MainActivity.slikaObj.getVisibility());
        assertEquals(View.GONE, MainActivity.textObj.getVisibility());
        ekran.onBackPressed();
        assertTrue(ekran.isFinishing() && MainActivity.monitorRadi);
        assertEquals(View.VISIBLE, MainActivity.textObj.getVisibility());
    }

    @Test
    public void backLeavesTheMonitorOffWhenItIsSwitchedOff() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared after MainActivity's setup, so back must read the flag at the moment it is
        // pressed.
        MainActivity.cpuMonitor = false;
        Objasnjenja ekran = Robolectric.buildActivity(Objasnjenja.class).setup().get();
        ekran.onBackPressed();
        assertFalse(MainActivity.monitorRadi);
        assertEquals(View.GONE, MainActivity.textObj.getVisibility());
    }
}
