/*
 * Checks the options screen against podesavanja.txt, which holds one value per line, with "da" and
 * "ne" for the switches. Each test writes a known file before MainActivity starts, so the options
 * screen opens showing those values. Saving good values writes the file, and a new MainActivity
 * reads them back. Out-of-range numbers are clamped into the fields, named in textView3, and leave
 * both the screen open and the file unchanged. The defaults button writes the defaults, and back
 * validates like save but writes nothing.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * The last line, "da", belongs to checkBox7; the first test unticks it and expects "ne" there
     * and farenhajt false.
     */
    private static final String SACUVANO = "ne\n7\n30\n250\n8\nda\nne\nne\nne\nda\nda\n";

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    private static File fajl() {
        // The app's private files directory, the same place where openFileOutput in Pomoc.upisi
        // writes.
        return RuntimeEnvironment.getApplication().getFileStreamPath("podesavanja.txt");
    }

    private static Options otvori() throws Exception {
        // Written before MainActivity starts, so its startup reads these values.
        Pomoc.upisi("podesavanja.txt", SACUVANO);
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(Options.class).setup().get();
    }

    private static void unesi(Options opcije, String niti, String duzina) {
        ((EditText) opcije.findViewById(R.id.editText)).setText(niti);
        ((EditText) opcije.findViewById(R.id.editText2)).setText(duzina);
    }

    @Test
    public void saveWithGoodValuesWritesThemAndTheNextStartReadsThemBack() throws Exception {
        Options opcije = otvori();
        assertEquals("7", Pomoc.tekst(opcije, R.id.editText));
        assertEquals("30", Pomoc.tekst(opcije, R.id.editText2));
        assertEquals("250ms", ((Spinner) opcije.findViewById(R.id.spinner3)).getSelectedItem());
        assertEquals("25 entries", ((Spinner) opcije.findViewById(R.id.spinner4)).getSelectedItem());
        assertFalse(((CheckBox) opcije.findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) opcije.findViewById(R.id.checkBox4)).isChecked());
        assertTrue(((CheckBox) opcije.findViewById(R.id.checkBox7)).isChecked());

        unesi(opcije, "12", "45");
        opcije.findViewById(R.id.checkBox7).performClick();
        opcije.findViewById(R.id.button2).performClick();
        assertTrue(opcije.isFinishing());
        // Only the two numbers and the last line differ from SACUVANO, so the other fields are
        // saved exactly as they were read.
        assertEquals("ne\n12\n45\n250\n8\nda\nne\nne\nne\nda\nne\n", Pomoc.procitaj("podesavanja.txt"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(12, MainActivity.brojNitiTest);
        assertEquals(45, MainActivity.maxDuzinaTesta);
        assertFalse(MainActivity.farenhajt);
    }

    @Test
    public void saveClampsWhatIsOutOfRangeAndKeepsTheScreenOpen() throws Exception {
        Options opcije = otvori();
        // 0 is below the thread range 1 to 100 and 3 is below the length range 5 to 480, so both
        // fields are clamped to their minimums and the message names both limits.
        unesi(opcije, "0", "3");
        opcije.findViewById(R.id.button2).performClick();
        assertEquals("Number of threads must be between 1 and 100, Test length must be between 5 and 480 min", Pomoc.tekst(opcije, R.id.textView3));
        assertEquals("1", Pomoc.tekst(opcije, R.id.editText));
        assertEquals("5", Pomoc.tekst(opcije, R.id.editText2));
        assertFalse(opcije.isFinishing());
        // The file still matches SACUVANO, so a rejected save writes nothing.
        assertEquals(SACUVANO, Pomoc.procitaj("podesavanja.txt"));

        unesi(opcije, "150", "123456789");
        opcije.findViewById(R.id.button2).performClick();
        assertEquals("100", Pomoc.tekst(opcije, R.id.editText));
        assertEquals("5", Pomoc.tekst(opcije, R.id.editText2));
        assertFalse(opcije.isFinishing());

        // an empty field keeps the value it had
        unesi(opcije, "", "");
        opcije.findViewById(R.id.button2).performClick();
        // With both fields emptied, the clamped 100 and 5 from the earlier saves pass, are saved
        // and reach MainActivity.
        assertTrue(opcije.isFinishing());
        assertEquals(100, MainActivity.brojNitiTest);
        assertEquals(5, MainActivity.maxDuzinaTesta);
    }

    @Test
    public void defaultsWriteTheDefaultsAndBackChecksWithoutWriting() throws Exception {
        Options opcije = otvori();
        // The defaults button writes the file and refills the fields, but the screen stays open.
        opcije.findViewById(R.id.button).performClick();
        assertEquals("da\n20\n15\n1000\n4\nda\nda\nda\nne\nne\nne\n", Pomoc.procitaj("podesavanja.txt"));
        assertEquals("20", Pomoc.tekst(opcije, R.id.editText));
        assertFalse(opcije.isFinishing());

        // Deleting the file lets the last assertion prove that back never writes it.
        fajl().delete();
        unesi(opcije, "500", "60");
        // Back rejects 500 as save does; the field is clamped to 100, so the second back finishes
        // the screen with 100 and 60.
        opcije.onBackPressed();
        assertEquals("Number of threads must be between 1 and 100", Pomoc.tekst(opcije, R.id.textView3));
        assertFalse(opcije.isFinishing());
        opcije.onBackPressed();
        assertTrue(opcije.isFinishing());
        assertEquals(100, MainActivity.brojNitiTest);
        assertEquals(60, MainActivity.maxDuzinaTesta);
        assertFalse(fajl().exists());
    }
}
