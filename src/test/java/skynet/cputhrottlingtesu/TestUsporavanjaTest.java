package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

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
        Matcher m = Pattern.compile(oznaka + " (\\d+)").matcher(tekst);
        assertTrue(tekst, m.find());
        return Integer.parseInt(m.group(1));
    }

    private static boolean radeNiti() {
        for (Thread nit : Thread.getAllStackTraces().keySet()) if (nit instanceof NitZaTest && nit.isAlive()) return true;
        return false;
    }

    @Test
    public void startShowsTheSpeedEachSecondAndStopEndsEveryThread() throws Exception {
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.cpuMonitor = false;
        MainActivity.brojNitiTest = 4;
        aktivnost.findViewById(R.id.dugmeTest).performClick();
        assertTrue(radeNiti());
        Pomoc.cekaj(2600);
        String tekst = ((TextView) aktivnost.findViewById(R.id.textTesta)).getText().toString();
        int trenutna = broj(tekst, "Current speed"), najvise = broj(tekst, "Highest"), najmanje = broj(tekst, "Lowest");
        assertTrue(tekst, trenutna > 0 && najmanje > 0 && najmanje <= trenutna && trenutna <= najvise);
        assertEquals(tekst, 100 * (najvise - najmanje) / najvise, broj(tekst, "Drop from the highest"));
        assertTrue(tekst, tekst.startsWith("Time 00:02"));
        assertNotNull(((ImageView) aktivnost.findViewById(R.id.grafTesta)).getDrawable());
        assertTrue(aktivnost.findViewById(R.id.activity_main).getKeepScreenOn());

        MainActivity.problem = true;
        Pomoc.cekaj(1100);
        tekst = ((TextView) aktivnost.findViewById(R.id.textTesta)).getText().toString();
        assertTrue(tekst, tekst.endsWith("Errors found, unstable CPU"));

        aktivnost.findViewById(R.id.dugmeTest).performClick();
        Pomoc.cekaj(1500);
        assertTrue(!MainActivity.radi && !radeNiti());
        // the threads hand their nearest result to the run, which is nearer to 1420 than 0 is
        assertTrue(Math.abs(MainActivity.najblizeResenje - 1420) < 1420);
        assertEquals(tekst, ((TextView) aktivnost.findViewById(R.id.textTesta)).getText().toString());
        assertEquals("Start throttling test", ((TextView) aktivnost.findViewById(R.id.dugmeTest)).getText().toString());
    }

    @Test
    public void theRunEndsByItselfWhenMaxDuzinaTestaHasPassed() throws Exception {
        MainActivity aktivnost = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.cpuMonitor = false;
        MainActivity.brojNitiTest = 1;
        MainActivity.maxDuzinaTesta = 0;
        aktivnost.findViewById(R.id.dugmeTest).performClick();
        Pomoc.cekaj(1600);
        assertTrue(!MainActivity.radi && !radeNiti());
        assertTrue(broj(((TextView) aktivnost.findViewById(R.id.textTesta)).getText().toString(), "Current speed") > 0);
        assertEquals(false, aktivnost.findViewById(R.id.activity_main).getKeepScreenOn());
    }
}
