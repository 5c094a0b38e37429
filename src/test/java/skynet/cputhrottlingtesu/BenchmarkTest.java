/*
 * Drives the benchmark screen through Robolectric, and the search threads through Test's static
 * fields. The screen tests start a 10-second run from a freshly set-up MainActivity. They wait by
 * polling view texts, Test.radi and NitC.kojaRadi before checking scores, Stop, a quick restart
 * and Back. The direct tests set Test's problem fields, run one NitJava or NitC thread for a fixed
 * time, stop it, and compare the thread's own fields with what it handed to Test.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The benchmark screen, Test, and the native search behind its C phases. */
@RunWith(RobolectricTestRunner.class)
public class BenchmarkTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    /** Starts a 10s benchmark from the main screen, as the app does. */
    private static skynet.cputhrottlingtesu.Test pokreni10s() throws Exception {
        // MainActivity is set up first so the static settings are loaded before the benchmark
        // screen opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        skynet.cputhrottlingtesu.Test ekran = Robolectric.buildActivity(skynet.cputhrottlingtesu.Test.class).setup().get();
        ((Spinner) ekran.findViewById(R.id.spinner2)).setSelection(0);
        // The wait lets the spinner selection take effect; index 0 must mean a 10000 ms run.
        Pomoc.cekaj(100);
        assertEquals(10000, skynet.cputhrottlingtesu.Test.duzinaTesta);
        ekran.findViewById(R.id.button5).performClick();
        return ekran;
    }

    private static void cekajFazu(skynet.cputhrottlingtesu.Test ekran, int id, String faza) throws Exception {
        // Polls every 50 ms for up to 300 rounds, about 15 s; on timeout the assertion reports the
        // text actually shown.
        for (int k = 0; k < 300 && !Pomoc.tekst(ekran, id).equals(faza); k++) Pomoc.cekaj(50);
        assertEquals(faza, Pomoc.tekst(ekran, id));
    }

    /** Waits until NitC threads have claimed this many native slots, then a little more for them to enter. */
    private static void cekajNativne(int broj) throws Exception {
        // A false entry in kojaRadi is a claimed slot; this polls up to 200 times, about 10 s, and
        // goes on without failing if the count is never reached.
        for (int k = 0; k < 200; k++) {
            int zauzeto = 0;
            for (boolean slobodan : NitC.kojaRadi) if (!slobodan) zauzeto++;
            if (zauzeto == broj) break;
            Pomoc.cekaj(50);
        }
        Pomoc.cekaj(100);
    }

    @Test
    public void aTenSecondRunScoresEveryPhaseAndReopeningShowsTheResults() throws Exception {
        skynet.cputhrottlingtesu.Test ekran = pokreni10s();
        MainActivity.cpuMonitor = false;
        // Up to 400 waits of 50 ms, 20 s in all, for the 10 s run to clear Test.radi.
        for (int k = 0; k < 400 && skynet.cputhrottlingtesu.Test.radi; k++) Pomoc.cekaj(50);
        Pomoc.cekaj(100);
        int[] poeni = {R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10};
        // Each phase must score a positive whole number with no leading zero.
        for (int id : poeni) assertTrue(Pomoc.tekst(ekran, id), Pomoc.tekst(ekran, id).matches("[1-9]\\d* points"));
        String kraj = Pomoc.tekst(ekran, R.id.textView6);
        assertTrue(kraj, kraj.matches("Total \\d+ points\n(JAVA was .* than native C|Native C was .* than JAVA|Native C and JAVA had same performance)"));
        assertEquals("Multi thread C", Pomoc.tekst(ekran, R.id.textView5));

        // A fresh Test screen must show the same total and phase points, so the results outlive
        // the activity that produced them.
        skynet.cputhrottlingtesu.Test opet = Robolectric.buildActivity(skynet.cputhrottlingtesu.Test.class).setup().get();
        assertEquals(kraj, Pomoc.tekst(opet, R.id.textView6));
        for (int id : poeni) assertEquals(Pomoc.tekst(ekran, id), Pomoc.tekst(opet, id));
    }

    @Test
    public void stopDuringACPhaseLeavesNoNativeSearchRunning() throws Exception {
        skynet.cputhrottlingtesu.Test ekran = pokreni10s();
        MainActivity.cpuMonitor = false;
        // Phase 3 runs one native search; after Stop, no NitC thread may remain 500 ms later.
        cekajFazu(ekran, R.id.textView4, "Working 3/4");
        cekajNativne(1);
        assertTrue(Pomoc.rade(NitC.class));
        ekran.findViewById(R.id.button5).performClick();
        assertEquals("Stopped before the end", Pomoc.tekst(ekran, R.id.textView6));
        Pomoc.cekaj(500);
        assertFalse(Pomoc.rade(NitC.class));
        assertEquals("Start Bencmark", Pomoc.tekst(ekran, R.id.button5));
    }

    @Test
    public void stopThenStartAgainKeepsTheNewRunGoing() throws Exception {
        skynet.cputhrottlingtesu.Test ekran = pokreni10s();
        MainActivity.cpuMonitor = false;
        Pomoc.cekaj(200);
        ekran.findViewById(R.id.button5).performClick();
        // Stop and Start back to back: the ending of the first run must not clear radi for the
        // second.
        ekran.findViewById(R.id.button5).performClick();
        Pomoc.cekaj(300);
        assertTrue(skynet.cputhrottlingtesu.Test.radi);
        assertEquals("Stop", Pomoc.tekst(ekran, R.id.button5));
    }

    @Test
    public void backDuringTheMultiThreadCPhaseCancelsTheRun() throws Exception {
        skynet.cputhrottlingtesu.Test ekran = pokreni10s();
        // The monitor is off while a benchmark runs; Back must turn it on again and finish the
        // screen.
        assertFalse(MainActivity.monitorRadi);
        cekajFazu(ekran, R.id.textView5, "Working 4/4");
        // The multi-thread C phase claims 40 native slots.
        cekajNativne(40);
        assertTrue(Pomoc.rade(NitC.class));
        ekran.onBackPressed();
        Pomoc.cekaj(500);
        assertFalse(Pomoc.rade(NitC.class));
        assertTrue(ekran.isFinishing() && MainActivity.monitorRadi);
    }

    /** The benchmark's search on 2..7 for trazeniBroj, as started by start press 7. */
    private static void zadatak(int trazeniBroj) {
        skynet.cputhrottlingtesu.Test.trazeniBroj = trazeniBroj;
        skynet.cputhrottlingtesu.Test.brojBrojeva = 6;
        for (int k = 0; k < 6; k++) skynet.cputhrottlingtesu.Test.a[k] = k + 2;
        skynet.cputhrottlingtesu.Test.kojiPritisakNaStart = 7;
    }

    @Test
    public void theJavaSearchHandsItsNearestResultToTheRun() throws Exception {
        zadatak(1234);
        // Starting from -1000000 lets the assertion below tell the thread's handover apart from
        // the starting value.
        skynet.cputhrottlingtesu.Test.najblizeResenje = -1000000;
        skynet.cputhrottlingtesu.Test.testRadi = true;
        NitJava nit = new NitJava(0, 1, 7);
        nit.start();
        Thread.sleep(1000);
        skynet.cputhrottlingtesu.Test.testRadi = false;
        nit.join(5000);
        // the run gets the thread's own best, which is nearer to 1234 than 0 is
        assertEquals(nit.najblizeResenje, skynet.cputhrottlingtesu.Test.najblizeResenje);
        // Nearer to 1234 than 0 is, that is within 1233.
        assertTrue(Math.abs(nit.najblizeResenje - 1234) < 1234);
    }

    private static NitC pretraga(int trazeniBroj, long ms) throws Exception {
        zadatak(trazeniBroj);
        // The pass count and problem flag are cleared so the values checked come from this one
        // thread.
        skynet.cputhrottlingtesu.Test.brojProlaza = 0;
        skynet.cputhrottlingtesu.Test.problem = false;
        // Only slot 5 is free, so the thread must take slot 5, as asserted after the join.
        for (int k = 0; k < 40; k++) NitC.kojaRadi[k] = k == 5;
        NitC nit = new NitC(0, 1, 7);
        nit.start();
        Thread.sleep(ms);
        NitC.StopSve5o();
        nit.join(5000);
        assertEquals(5, nit.kojaNit);
        return nit;
    }

    @Test
    public void theNativeSearchFindsTheNearestWholeResultAndCountsPasses() throws Exception {
        NitC nit = pretraga(1234, 1500);
        // from 2 and 3 in front, with 4..7, the nearest whole result to 1234 is 1236
        assertEquals(1236, nit.najboljeResenje);
        assertTrue(nit.brojProlaza > 0);
        assertEquals(nit.brojProlaza, skynet.cputhrottlingtesu.Test.brojProlaza);
        // The thread marks slot 5 free again when it ends.
        assertTrue(NitC.kojaRadi[5]);
        assertFalse(skynet.cputhrottlingtesu.Test.problem);

        // a result within 1 of the target is what NitC reports as a problem
        assertTrue(pretraga(1237, 1500).najboljeResenje == 1236 && skynet.cputhrottlingtesu.Test.problem);
    }
}
