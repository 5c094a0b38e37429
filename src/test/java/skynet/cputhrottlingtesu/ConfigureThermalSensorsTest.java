/*
 * Checks the thermal screen's discovery of zones and cores, its per-core readings, its reading
 * thread across recreate and destroy, and the termal.txt it writes. Each test first sets up
 * MainActivity so the settings and the zone table are loaded, and only then builds
 * ConfigureThermalSensors. Readings are awaited with waits of 1100 to 1300 ms.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The thermal screen, on the sysfs stand-in: zones 0, 1 (millidegrees) and 3 (degrees), cores 0..3. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureThermalSensorsTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    @Test
    public void findsTheZonesAndCoresAndShowsEachCoresTemperature() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Core 2 is pointed at zone 3 before the screen opens, so its spinner shows Thermal_zone 3
        // and its reading is 38C.
        MainActivity.nizZaTermalneSenzore[2] = 3;
        ConfigureThermalSensors ekran = Robolectric.buildActivity(ConfigureThermalSensors.class).setup().get();
        assertTrue(Pomoc.tekst(ekran, R.id.textViewm).startsWith("Number of thermal zones found 3."));
        Spinner spinner = (Spinner) ekran.findViewById(R.id.spinner3);
        assertEquals(3, spinner.getCount());
        assertEquals("Thermal_zone 3", spinner.getItemAtPosition(2));
        assertEquals("Thermal_zone 3", ((Spinner) ekran.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals(2, ((LinearLayout) ekran.findViewById(R.id.ll3)).getChildCount());
        assertEquals(0, ((LinearLayout) ekran.findViewById(R.id.ll4)).getChildCount());
        // Waits past one refresh so the core texts hold readings.
        Pomoc.cekaj(1300);
        assertEquals("Core 0   45C", Pomoc.tekst(ekran, R.id.textView0));
        assertEquals("Core 2   38C", Pomoc.tekst(ekran, R.id.textView2));
        MainActivity.farenhajt = true;
        Pomoc.cekaj(1100);
        // 45C is 45 * 9 / 5 + 32 = 113F.
        assertEquals("Core 0   113F", Pomoc.tekst(ekran, R.id.textView0));
    }

    private static int citaci() {
        // Counts the screen's reading threads by the prefix of its nested class names.
        return Pomoc.niti(ConfigureThermalSensors.class.getName() + "$").size();
    }

    @Test
    public void rotatingOrDestroyingTheScreenLeavesNoOldReadingThread() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ConfigureThermalSensors> ekran = Robolectric.buildActivity(ConfigureThermalSensors.class).setup();
        Pomoc.cekaj(300);
        assertEquals(1, citaci());
        // After recreate the old reading thread must be gone, leaving only the new screen's.
        ekran.recreate();
        Pomoc.cekaj(1300);
        assertEquals(1, citaci());
        ekran.pause().stop().destroy();
        Pomoc.cekaj(1300);
        // Destroying the screen must end its reading thread.
        assertEquals(0, citaci());
    }

    @Test
    public void defaultAndSaveWriteTermalTxtAndTheNextStartReadsItBack() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ConfigureThermalSensors ekran = Robolectric.buildActivity(ConfigureThermalSensors.class).setup().get();
        ekran.findViewById(R.id.button).performClick();
        // Default gives cores 0 to 2 zones 0, 1 and 3, and every core from 3 to 31 zone 3: 32
        // lines in all.
        StringBuilder podrazumevano = new StringBuilder("0\n1\n3\n");
        for (int k = 3; k < 32; k++) podrazumevano.append("3\n");
        assertEquals(podrazumevano.toString(), Pomoc.procitaj("termal.txt"));

        ((Spinner) ekran.findViewById(R.id.spinner0)).setSelection(1);
        Pomoc.cekaj(100);
        ekran.findViewById(R.id.button2).performClick();
        assertTrue(ekran.isFinishing() && !ConfigureThermalSensors.radi);
        assertEquals("1\n1\n3\n", Pomoc.procitaj("termal.txt").substring(0, 6));
        // Zeroed first, so the check proves that the next start reads the file again.
        MainActivity.nizZaTermalneSenzore[0] = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, MainActivity.nizZaTermalneSenzore[0]);
        assertEquals(3, MainActivity.nizZaTermalneSenzore[31]);
    }
}
