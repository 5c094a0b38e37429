package skynet.cputhrottlingtesu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.FileOutputStream;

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
        for (Thread nit : Thread.getAllStackTraces().keySet())
            if (nit instanceof NitZaTest || nit instanceof NitJava || nit instanceof NitC || nit.getName().equals("CPU monitor")) nit.join(15000);
    }

    static void upisi(String ime, String tekst) throws Exception {
        FileOutputStream izlaz = RuntimeEnvironment.getApplication().openFileOutput(ime, 0);
        izlaz.write(tekst.getBytes());
        izlaz.close();
    }
}
