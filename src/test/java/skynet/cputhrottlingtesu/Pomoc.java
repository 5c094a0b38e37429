package skynet.cputhrottlingtesu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: real time passes while the main looper runs what the app's threads post. */
class Pomoc {

    static void cekaj(long ms) throws InterruptedException {
        long kraj = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < kraj) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Ends every thread the app started, so that none runs into the next test. */
    static void zaustaviSve() throws InterruptedException {
        MainActivity.cpuMonitor = false;
        MainActivity.radi = false;
        Test.radi = false;
        Test.testRadi = false;
        Test.kojiPritisakNaStart = System.currentTimeMillis();
        ConfigureThermalSensors.radi = false;
        // every thread that runs the app's code, the benchmark's own thread too, which frees the native slots as it ends
        for (Thread nit : niti("skynet.cputhrottlingtesu.")) nit.join(15000);
    }

    /** Other threads with a frame of a class whose name starts with prefiks. */
    static List<Thread> niti(String prefiks) {
        List<Thread> niti = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> nit : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement red : nit.getValue())
                if (nit.getKey() != Thread.currentThread() && red.getClassName().startsWith(prefiks)) { niti.add(nit.getKey()); break; }
        return niti;
    }

    /** Whether a thread of this class is alive. */
    static boolean rade(Class<? extends Thread> klasa) {
        for (Thread nit : Thread.getAllStackTraces().keySet()) if (klasa.isInstance(nit) && nit.isAlive()) return true;
        return false;
    }

    static String tekst(Activity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    static String procitaj(String ime) throws Exception {
        return new String(Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath(ime).toPath()));
    }

    static void upisi(String ime, String tekst) throws Exception {
        FileOutputStream izlaz = RuntimeEnvironment.getApplication().openFileOutput(ime, 0);
        izlaz.write(tekst.getBytes());
        izlaz.close();
    }
}
