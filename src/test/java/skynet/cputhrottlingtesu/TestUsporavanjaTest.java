/*
 * Runs the throttling test from the main screen's button with the CPU monitor off, so that only
 * the test's worker threads run. The first test checks the once-a-second speed readings, the error
 * line that appears once MainActivity.problem is set, and a second click that stops every
 * NitZaTest thread. The second test checks that a run with maxDuzinaTesta 0 ends by itself. broj
 * pulls one labelled number from the result text, and every assertion carries that text as its
 * message.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The throttling test on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TestUsporavanjaTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    private static int broj(String tekst, String oznaka) {
        // The label must be followed by one space and digits; if it is missing, the whole text is
        // shown in the failure.
        Matcher m = Pattern.compile(oznaka + " (\\d+)").matcher(tekst);
        assertTrue(tekst, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void startShowsTheSpeedEachSecondAndStopEndsEveryThread() throws Exception {
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.cpuMonitor = false;
        MainActivity.brojNitiTest = 4;
        aktivnost.findViewById(R.id.dugmeTest).performClick();
        // Worker threads are already alive right after the click, before any waiting.
        assertTrue(Pomoc.rade(NitZaTest.class));
        Pomoc.cekaj(2600);
        String tekst = Pomoc.tekst(aktivnost, R.id.textTesta);
        int trenutna = broj(tekst, "Current speed"), najvise = broj(tekst, "Highest"), najmanje = broj(tekst, "Lowest");
        assertTrue(tekst, trenutna > 0 && najmanje > 0 && najmanje <= trenutna && trenutna <= najvise);
        // The drop is integer percent of the highest: with a highest of 2000 and a lowest of 1500
        // it is 100 * 500 / 2000 = 25.
        assertEquals(tekst, 100 * (najvise - najmanje) / najvise, broj(tekst, "Drop from the highest"));
        // After 2.6 s the clock must show two whole seconds.
        assertTrue(tekst, tekst.startsWith("Time 00:02"));
        assertNotNull(((ImageView) aktivnost.findViewById(R.id.grafTesta)).getDrawable());
        assertTrue(aktivnost.findViewById(R.id.activity_main).getKeepScreenOn());

        // Set from outside the workers; within one more update the text must end with the error
        // line.
        MainActivity.problem = true;
        Pomoc.cekaj(1100);
        tekst = Pomoc.tekst(aktivnost, R.id.textTesta);
        assertTrue(tekst, tekst.endsWith("Errors found, unstable CPU"));

        // A second click on the same button stops the run; the 1500 ms wait lets every worker see
        // the flag and end.
        aktivnost.findViewById(R.id.dugmeTest).performClick();
        Pomoc.cekaj(1500);
        assertTrue(!MainActivity.radi && !Pomoc.rade(NitZaTest.class));
        // the threads hand their nearest result to the run, which is nearer to 1420 than 0 is
        assertTrue(Math.abs(MainActivity.najblizeResenje - 1420) < 1420);
        // Stopping leaves the last result text in place and resets only the button's label.
        assertEquals(tekst, Pomoc.tekst(aktivnost, R.id.textTesta));
        assertEquals("Start throttling test", Pomoc.tekst(aktivnost, R.id.dugmeTest));
    }

    @Test
    public void theRunEndsByItselfWhenMaxDuzinaTestaHasPassed() throws Exception {
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.cpuMonitor = false;
        MainActivity.brojNitiTest = 1;
        // With a limit of 0 the run ends on its own, so the 1600 ms wait is enough to see every
        // worker gone.
        MainActivity.maxDuzinaTesta = 0;
        aktivnost.findViewById(R.id.dugmeTest).performClick();
        Pomoc.cekaj(1600);
        assertTrue(!MainActivity.radi && !Pomoc.rade(NitZaTest.class));
        assertTrue(broj(Pomoc.tekst(aktivnost, R.id.textTesta), "Current speed") > 0);
        // The keep-screen-on flag is cleared when the run ends.
        assertEquals(false, aktivnost.findViewById(R.id.activity_main).getKeepScreenOn());
    }
}
