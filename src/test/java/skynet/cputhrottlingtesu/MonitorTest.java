/*
 * Drives the main activity's CPU monitor under Robolectric and checks its per-core text and graph
 * against the temperature and frequency files written here. The second test checks that the
 * options screen's checkbox ends the monitor thread and restarts it. Monitor threads are counted
 * by name across the JVM, and the monitor's results reach the views only while Pomoc.cekaj runs
 * the main looper. The after-method stops every app thread, then writes back the two files the
 * first test changes, so later tests read the same starting values.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CPU monitor, on the sysfs stand-in (stubs/sysfs/pokreni.sh). */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
        // 45000 is the reading that the first test expects to show as 45C.
        upisiSys("/sys/class/thermal/thermal_zone0/temp", "45000\n");
        upisiSys("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq", "1200000\n");
    }

    private static void upisiSys(String putanja, String tekst) throws Exception {
        // FileWriter truncates the file, so each call replaces the whole reading rather than
        // appending to it.
        FileWriter izlaz = new FileWriter(putanja);
        izlaz.write(tekst);
        izlaz.close();
    }

    private static int nitiMonitora() {
        int broj = 0;
        // Only live threads named exactly "CPU monitor" count, so a count of 1 shows that no
        // second monitor thread was left running.
        for (Thread nit : Thread.getAllStackTraces().keySet()) if (nit.getName().equals("CPU monitor") && nit.isAlive()) broj++;
        return broj;
    }

    @Test
    public void theMonitorShowsEachCoreAndFollowsTheFiles() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Set to 200 before the monitor starts, so that refreshes fit within the 500 ms waits
        // below.
        MainActivity.monitorUpdate = 200;
        MainActivity.funkcijaZaMonitor();
        assertEquals(1, nitiMonitora());
        Pomoc.cekaj(500);
        // Only core 2's frequency file is written by this test; every core takes its temperature
        // from thermal_zone0 here, so 45000 becomes 45C on each line.
        assertEquals("Core 0  1800 MHz  45C\nCore 1  1800 MHz  45C\nCore 2  1200 MHz  45C\nCore 3  2400 MHz  45C", MainActivity.textObj.getText().toString());
        assertEquals(MainActivity.VISINA, ((BitmapDrawable) MainActivity.slikaObj.getDrawable()).getBitmap().getHeight());

        upisiSys("/sys/class/thermal/thermal_zone0/temp", "61000\n");
        upisiSys("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq", "600000\n");
        // Remapping sensors changes which temperature each core shows: core 1's line then has no
        // temperature, and core 3 shows a different one.
        MainActivity.nizZaTermalneSenzore[1] = 2;
        MainActivity.nizZaTermalneSenzore[3] = 3;
        MainActivity.farenhajt = true;
        // The temperature graph is drawn in addition to the frequency graph, so the bitmap's
        // height doubles.
        MainActivity.grafTemperatura = true;
        Pomoc.cekaj(500);
        // Cores 0 and 2 still read thermal_zone0: 61000 is 61C, and 61 * 9 / 5 + 32 = 141.8, shown
        // rounded as 142F.
        assertEquals("Core 0  1800 MHz  142F\nCore 1  1800 MHz\nCore 2  600 MHz  142F\nCore 3  2400 MHz  100F", MainActivity.textObj.getText().toString());
        assertEquals(2 * MainActivity.VISINA, ((BitmapDrawable) MainActivity.slikaObj.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void switchingTheMonitorOffInOptionsEndsItsThreadAndHidesItsViews() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.monitorUpdate = 200;
        Options opcije = Robolectric.buildActivity(Options.class).setup().get();
        // Unticking checkBox2 clears cpuMonitor; the 1300 ms wait gives the running thread time to
        // see the flag and end.
        opcije.findViewById(R.id.checkBox2).performClick();
        Pomoc.cekaj(1300);
        assertFalse(MainActivity.cpuMonitor);
        assertEquals(0, nitiMonitora());
        assertEquals(View.GONE, MainActivity.slikaObj.getVisibility());
        assertEquals(View.GONE, MainActivity.textObj.getVisibility());

        opcije.findViewById(R.id.checkBox2).performClick();
        // After ticking it again, button2 saves, closes the options screen and starts exactly one
        // new monitor thread.
        opcije.findViewById(R.id.button2).performClick();
        assertTrue(MainActivity.monitorRadi && opcije.isFinishing());
        assertEquals(1, nitiMonitora());
        assertEquals(View.VISIBLE, MainActivity.textObj.getVisibility());
    }
}
