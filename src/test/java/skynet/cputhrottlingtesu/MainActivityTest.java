/*
 * Checks MainActivity's startup under Robolectric: the first-run screen and the screen each button
 * opens, the settings fields when no files exist, and settings read back from files written
 * beforehand. The fields are static and keep their values between tests, so the defaults test
 * seeds other values first to prove that onCreate resets them.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    private static String sledeci(MainActivity aktivnost) {
        // Each call takes the next started activity off Robolectric's queue, so successive calls
        // see successive starts; the result is null when none remain.
        Intent intent = shadowOf(aktivnost).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startOpensFirstRunAndEachButtonItsScreen() {
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No prvi.txt exists here, so the first-run screen is the first thing started.
        assertEquals(PrviPutOtvorena.class.getName(), sledeci(aktivnost));
        aktivnost.findViewById(R.id.dugmeBenchmark).performClick();
        assertEquals(skynet.cputhrottlingtesu.Test.class.getName(), sledeci(aktivnost));
        aktivnost.findViewById(R.id.dugmeOpcije).performClick();
        assertEquals(Options.class.getName(), sledeci(aktivnost));
        aktivnost.findViewById(R.id.dugmeObjasnjenja).performClick();
        assertEquals(Objasnjenja.class.getName(), sledeci(aktivnost));
    }

    @Test
    public void withoutSettingsFilesTheFieldsHoldOptionsDefaults() {
        MainActivity.brojNitiTest = 3; MainActivity.farenhajt = true; MainActivity.nizZaTermalneSenzore[5] = 7;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.drziUkljucenEkran && MainActivity.cpuMonitor && MainActivity.grafFrekvencija && MainActivity.peglajGrafove);
        assertEquals(20, MainActivity.brojNitiTest);
        assertEquals(15, MainActivity.maxDuzinaTesta);
        assertEquals(1000, MainActivity.monitorUpdate);
        assertEquals(4, MainActivity.ubrzanjeMonitora);
        assertFalse(MainActivity.grafTemperatura || MainActivity.farenhajt);
        assertEquals(0, MainActivity.nizZaTermalneSenzore[5]);
    }

    @Test
    public void savedSettingsAreReadAndFirstRunSkippedWhenPrviHoldsDa() throws Exception {
        // The lines follow ucitajPodesavanja's order: screen off, 7 threads, 30 min, 250 ms, 8,
        // then the six flags.
        Pomoc.upisi("podesavanja.txt", "ne\n7\n30\n250\n8\nne\nne\nne\nne\nda\nda\n");
        StringBuilder termal = new StringBuilder();
        // Core k gets zone k mod 4, so core 31 gets 3.
        for (int k = 0; k < 32; k++) termal.append(k % 4).append('\n');
        Pomoc.upisi("termal.txt", termal.toString());
        Pomoc.upisi("prvi.txt", "da\n");
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With prvi.txt holding "da", nothing is started.
        assertNull(sledeci(aktivnost));
        assertFalse(MainActivity.drziUkljucenEkran || MainActivity.cpuMonitor || MainActivity.grafFrekvencija || MainActivity.peglajGrafove || MainActivity.grafIskoriscenosti);
        assertTrue(MainActivity.grafTemperatura && MainActivity.farenhajt);
        assertEquals(7, MainActivity.brojNitiTest);
        assertEquals(30, MainActivity.maxDuzinaTesta);
        assertEquals(250, MainActivity.monitorUpdate);
        assertEquals(8, MainActivity.ubrzanjeMonitora);
        assertEquals(3, MainActivity.nizZaTermalneSenzore[31]);
        // cpuMonitor is off, so the monitor text is hidden.
        assertEquals(View.GONE, MainActivity.textObj.getVisibility());
    }
}
