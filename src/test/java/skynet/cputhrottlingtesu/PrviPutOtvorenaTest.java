/*
 * Checks the first-run screen that MainActivity opens. Ticking its box writes "da" to prvi.txt,
 * shows one ad toast, and stops the screen from coming again. Unticked, it writes "ne" and the
 * screen is shown on every start. pokreni reports whether MainActivity opened the screen at all.
 */
package skynet.cputhrottlingtesu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrviPutOtvorenaTest {

    @After
    public void zaustavi() throws Exception {
        Pomoc.zaustaviSve();
    }

    /** Starts MainActivity and, when it opens the first-run screen, presses its button. */
    private static boolean pokreni(boolean oznaceno) {
        MainActivity glavna = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns and removes the next intent MainActivity started; null means no first-run screen
        // was opened.
        Intent sledeci = shadowOf(glavna).getNextStartedActivity();
        if (sledeci == null) return false;
        PrviPutOtvorena prvi = Robolectric.buildActivity(PrviPutOtvorena.class, sledeci).setup().get();
        if (oznaceno) prvi.findViewById(R.id.checkBox).performClick();
        prvi.findViewById(R.id.button).performClick();
        // Pressing the button must finish the screen whether or not the box is ticked.
        assertTrue(prvi.isFinishing());
        return true;
    }

    @Test
    public void tickedTheButtonWritesDaShowsAnAdAndTheScreenComesNoMore() throws Exception {
        assertTrue(pokreni(true));
        assertEquals("da\n", Pomoc.procitaj("prvi.txt"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Ad (stand-in)", ShadowToast.getTextOfLatestToast());
        // The second start in the same test reads the "da" just written, so MainActivity opens
        // nothing.
        assertEquals(false, pokreni(true));
    }

    @Test
    public void untickedItWritesNeAndTheScreenComesAgain() throws Exception {
        assertTrue(pokreni(false));
        assertEquals("ne\n", Pomoc.procitaj("prvi.txt"));
        assertTrue(pokreni(false));
    }
}
