/*
 * Runs the throttling test and the live per-core CPU monitor for the main screen. onCreate loads
 * the settings into public static fields, which the test thread, the monitor thread and other
 * screens read directly. It then opens the first-run screen unless prvi.txt says "da", and starts
 * the monitor only when cpuMonitor is set. Each second, the test's counter thread sums one pair of
 * counter arrays and clears it, turns the sum into a speed, and posts text and a graph to the main
 * thread. The monitor thread samples sysfs and /proc/stat on a fixed interval and posts its text
 * and stacked graphs the same way; both use nacrtajGraf.
 */
package skynet.cputhrottlingtesu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import stub.ads.InterstitialOglas;

/**
 * Glavni ekran: test usporavanja (NitZaTest), CPU monitor i dugmad za ostale ekrane. Podesavanja
 * koja Options i ConfigureThermalSensors upisuju cita pri pokretanju.
 */
public class MainActivity extends AppCompatActivity {

    // podesavanja, u redosledu u kom ih Options upisuje u podesavanja.txt
    public static boolean drziUkljucenEkran, cpuMonitor, grafFrekvencija, peglajGrafove, grafIskoriscenosti, grafTemperatura, farenhajt;
    /**
     * brojNitiTest threads run per test; maxDuzinaTesta is the test limit in minutes;
     * monitorUpdate is the monitor's sleep in milliseconds between samples; and 200 /
     * ubrzanjeMonitora is the number of points the monitor keeps per core.
     */
    public static int brojNitiTest, maxDuzinaTesta, monitorUpdate, ubrzanjeMonitora;
    /**
     * Thermal zone of each core, line k of termal.txt for core k.
     */
    public static int[] nizZaTermalneSenzore = new int[32];
    public static boolean procesPrioritet;

    // test usporavanja; nit k broji na mestu k (najvise 100 niti)
    public static volatile boolean radi, kojiBrojaci, problem;
    /**
     * najblizeResenje is reset to -1000000 at each start; trazeniBroj and brojBrojeva are set to
     * 1420 and 6.
     */
    public static int trazeniBroj, brojBrojeva, najblizeResenje;
    public static int[] a = new int[10];
    /**
     * The counter thread alternates between the brojProlaza/brojProlaza2 pair and the
     * brojProlaza3/brojProlaza4 pair, summing and clearing one pair per tick.
     */
    public static int[] brojProlaza = new int[100], brojProlaza2 = new int[100], brojProlaza3 = new int[100], brojProlaza4 = new int[100];
    /**
     * The same object as Test.semafor: Test's Stop notifies on it while holding Test.semafor.
     */
    public static String semafor = Test.semafor;
    /**
     * Start time of the current run; a counter thread whose own start time no longer matches
     * leaves its loop, so a Stop followed by a new Start ends the old counter thread.
     */
    private static long pocetakTesta;

    // CPU monitor
    public static volatile boolean monitorRadi;
    public static ImageView slikaObj;
    public static TextView textObj;
    /**
     * Non-null while a monitor thread is alive; it is read and written only inside code holding
     * the MainActivity class lock.
     */
    private static Thread nitMonitora;
    /**
     * Application context stored by onCreate so the static oglas can use it.
     */
    private static Context kontekst;

    /**
     * Pixel size of one graph; monitor bitmaps are VISINA times the number of enabled graphs high.
     */
    static final int SIRINA = 400, VISINA = 120;
    /**
     * Series n is drawn in colour n mod 8, so a ninth core reuses red.
     */
    static final int[] BOJE = {Color.RED, Color.BLUE, Color.rgb(0, 150, 0), Color.MAGENTA, Color.rgb(255, 140, 0), Color.CYAN, Color.DKGRAY, Color.rgb(128, 0, 128)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        kontekst = getApplicationContext();
        slikaObj = (ImageView) findViewById(R.id.slikaMonitora);
        textObj = (TextView) findViewById(R.id.textMonitora);

        // Settings load before the cpuMonitor check below, and before the monitor reads its
        // interval, length and graph flags.
        ucitajPodesavanja();
        List<String> prvi = procitajLinije("prvi.txt");
        // A missing or empty prvi.txt, or any first line other than "da", opens the first-run
        // screen on top.
        if (prvi.isEmpty() || !prvi.get(0).equals("da")) startActivity(new Intent(this, PrviPutOtvorena.class));
        if (cpuMonitor) funkcijaZaMonitor();
        else {
            slikaObj.setVisibility(View.GONE);
            textObj.setVisibility(View.GONE);
        }

        otvaraEkran(R.id.dugmeBenchmark, Test.class);
        otvaraEkran(R.id.dugmeOpcije, Options.class);
        otvaraEkran(R.id.dugmeObjasnjenja, Objasnjenja.class);

        findViewById(R.id.dugmeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: radi stays true while a run is going.
                if (radi) zavrsiTest();
                else pokreniTest();
            }
        });
    }

    private void otvaraEkran(int dugme, final Class<?> ekran) {
        findViewById(dugme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ekran));
            }
        });
    }

    /**
     * Reads podesavanja.txt and termal.txt; where a file is missing the values are Options'
     * defaults and zone 0.
     */
    private void ucitajPodesavanja() {
        // Defaults are set first, so a missing file or one with fewer than 11 lines leaves them in
        // place.
        drziUkljucenEkran = true; brojNitiTest = 20; maxDuzinaTesta = 15; monitorUpdate = 1000; ubrzanjeMonitora = 4;
        cpuMonitor = true; grafFrekvencija = true; peglajGrafove = true; grafIskoriscenosti = true; grafTemperatura = false; farenhajt = false;
        // Zones are zeroed so values from an earlier start do not linger when termal.txt is
        // missing or shorter.
        for (int k = 0; k < 32; k++) nizZaTermalneSenzore[k] = 0;
        // A NumberFormatException ends reading at the bad line: fields parsed before it keep their
        // new values, later ones keep defaults, and termal.txt is not read at all if the bad line
        // is in podesavanja.txt.
        try {
            List<String> p = procitajLinije("podesavanja.txt");
            // The line order must match what Options writes: index 0 is keep-screen-on, 1 to 4 are
            // the four numbers, and 5 to 10 are the flags; any text other than "da" counts as off.
            if (p.size() >= 11) {
                drziUkljucenEkran = p.get(0).equals("da");
                brojNitiTest = Integer.parseInt(p.get(1));
                maxDuzinaTesta = Integer.parseInt(p.get(2));
                monitorUpdate = Integer.parseInt(p.get(3));
                ubrzanjeMonitora = Integer.parseInt(p.get(4));
                cpuMonitor = p.get(5).equals("da");
                grafFrekvencija = p.get(6).equals("da");
                peglajGrafove = p.get(7).equals("da");
                grafIskoriscenosti = p.get(8).equals("da");
                grafTemperatura = p.get(9).equals("da");
                farenhajt = p.get(10).equals("da");
            }
            List<String> t = procitajLinije("termal.txt");
            // Line k sets core k's zone; lines past 32 are ignored, and cores without a line keep
            // zone 0.
            for (int k = 0; k < 32 && k < t.size(); k++) nizZaTermalneSenzore[k] = Integer.parseInt(t.get(k));
        } catch (NumberFormatException e) {}
    }

    private List<String> procitajLinije(String ime) {
        List<String> linije = new ArrayList<String>();
        try {
            // openFileInput reads the app's private files; a missing file throws and yields an
            // empty list, and a failure mid-read returns the lines read so far.
            BufferedReader citac = new BufferedReader(new InputStreamReader(openFileInput(ime)));
            String red;
            while ((red = citac.readLine()) != null) linije.add(red);
            citac.close();
        } catch (Exception e) {}
        return linije;
    }

    /**
     * Starts brojNitiTest NitZaTest threads on 2..7 with target 1420, which no correct search gets
     * within 7 of, and a thread that reads their counters every second.
     */
    private void pokreniTest() {
        // All shared state is reset before any thread is started below, and radi is set last.
        trazeniBroj = 1420; brojBrojeva = 6;
        for (int k = 0; k < 6; k++) a[k] = k + 2;
        for (int k = 0; k < 100; k++) { brojProlaza[k] = 0; brojProlaza2[k] = 0; brojProlaza3[k] = 0; brojProlaza4[k] = 0; }
        problem = false; kojiBrojaci = true; najblizeResenje = -1000000; radi = true;
        // parovi pocetnih mesta, kao pocetniBrojevi u Test
        List<int[]> parovi = new ArrayList<int[]>();
        // Ordered pairs of distinct positions: 6 numbers give 6 * 5 = 30 pairs, (0,1), (0,2) ...
        // (5,4).
        for (int i = 0; i < brojBrojeva; i++)
            for (int j = 0; j < brojBrojeva; j++) if (i != j) parovi.add(new int[]{i, j});
        for (int k = 0; k < brojNitiTest; k++) {
            // Thread k takes pair k mod 30, so the default 20 threads use pairs 0 to 19 once each,
            // while 40 threads repeat from (0,1).
            int[] par = parovi.get(k % parovi.size());
            new NitZaTest(par[0], par[1], k).start();
        }
        ((Button) findViewById(R.id.dugmeTest)).setText("Stop");
        // Keep-screen-on follows the setting only while the run lasts; zavrsiTest turns it off.
        findViewById(R.id.activity_main).setKeepScreenOn(drziUkljucenEkran);

        final long moj = System.currentTimeMillis();
        pocetakTesta = moj;
        // Views may only be touched on the main thread, so every update is posted through this
        // handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            // Per-second speeds of this run, oldest first; they feed both the text and the graph.
            List<Integer> brzine = new ArrayList<Integer>();
            long prosli = moj;
            @Override
            public void run() {
                while (radi && pocetakTesta == moj) {
                    // Sleeps until one second after the previous tick, so time spent summing does
                    // not make the ticks drift; Math.max keeps the argument non-negative, because
                    // Thread.sleep rejects negative values.
                    try { Thread.sleep(Math.max(0, prosli + 1000 - System.currentTimeMillis())); } catch (InterruptedException e) {}
                    // Rechecked after sleeping, so a Stop or a newer run during the sleep causes
                    // no further post.
                    if (!radi || pocetakTesta != moj) return;
                    // nit upravo napusta jedan par brojaca; on se sabira i brise
                    kojiBrojaci = !kojiBrojaci;
                    // After the flip, true selects brojProlaza3/brojProlaza4 and false selects
                    // brojProlaza/brojProlaza2; only the first array of the pair is summed, and
                    // both are cleared.
                    int[] brojaci = kojiBrojaci ? brojProlaza3 : brojProlaza;
                    int[] brojaci2 = kojiBrojaci ? brojProlaza4 : brojProlaza2;
                    long zbir = 0;
                    for (int k = 0; k < brojNitiTest; k++) { zbir += brojaci[k]; brojaci[k] = 0; brojaci2[k] = 0; }
                    long sada = System.currentTimeMillis();
                    // Passes per millisecond equal thousands per second: 2,500,000 passes over
                    // 1000 ms give 2500 k/s; Math.max avoids dividing by zero when no time passed.
                    brzine.add((int) (zbir / Math.max(1, sada - prosli)));
                    prosli = sada;
                    // maxDuzinaTesta is in minutes and the product is formed in long; the default
                    // 15 gives 900000 ms.
                    final boolean kraj = sada - moj >= maxDuzinaTesta * 60000L;
                    final String tekst = tekstTesta(brzine, (sada - moj) / 1000);
                    // The bitmap is drawn on this thread and only handed to the view on the main
                    // thread.
                    final Bitmap slika = Bitmap.createBitmap(SIRINA, VISINA, Bitmap.Config.ARGB_8888);
                    // A single series; while there is only one speed, nacrtajGraf draws no line.
                    int[][] niz = {new int[brzine.size()]};
                    for (int k = 0; k < brzine.size(); k++) niz[0][k] = brzine.get(k);
                    nacrtajGraf(new Canvas(slika), 0, "Speed (k/s)", niz);
                    // radi is cleared here as well as in zavrsiTest, so this loop ends on this
                    // tick even before the post runs.
                    if (kraj) radi = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.textTesta)).setText(tekst);
                            ((ImageView) findViewById(R.id.grafTesta)).setImageBitmap(slika);
                            if (kraj) zavrsiTest();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Needs at least one speed, because the last one is reported as current. Example: speeds 2500,
     * 2400, 2000 after 75 s give Time 01:15, current 2000, highest 2500, lowest 2000 and a drop of
     * 100 * 500 / 2500 = 20%.
     */
    static String tekstTesta(List<Integer> brzine, long sekunde) {
        int najvise = 0, najmanje = Integer.MAX_VALUE;
        for (int b : brzine) { najvise = Math.max(najvise, b); najmanje = Math.min(najmanje, b); }
        int trenutna = brzine.get(brzine.size() - 1);
        // A highest speed of 0 gives a 0% drop instead of a division by zero.
        String tekst = String.format("Time %02d:%02d\nCurrent speed %d k/s\nHighest %d k/s\nLowest %d k/s\nDrop from the highest %d%%",
                sekunde / 60, sekunde % 60, trenutna, najvise, najmanje, najvise == 0 ? 0 : 100 * (najvise - najmanje) / najvise);
        // problem is cleared by pokreniTest at each start and otherwise stays as it is.
        if (problem) tekst = tekst + "\nErrors found, unstable CPU";
        return tekst;
    }

    private void zavrsiTest() {
        // Clearing radi ends the counter thread at its next check.
        radi = false;
        ((Button) findViewById(R.id.dugmeTest)).setText("Start throttling test");
        findViewById(R.id.activity_main).setKeepScreenOn(false);
    }

    /**
     * Draws each series as a line, values from 0 up to the highest among them, in a box VISINA
     * high from vrh down. A negative value is a reading that is missing.
     */
    static void nacrtajGraf(Canvas platno, int vrh, String naslov, int[][] nizovi) {
        // max starts at 1, so the scale never divides by zero, even when every value is 0 or
        // missing.
        int max = 1;
        for (int[] niz : nizovi) for (int v : niz) max = Math.max(max, v);
        Paint olovka = new Paint(Paint.ANTI_ALIAS_FLAG);
        olovka.setColor(Color.WHITE);
        // The white box covers the graph's whole slot, including the 20-pixel title strip above
        // the frame.
        platno.drawRect(0, vrh, SIRINA, vrh + VISINA, olovka);
        olovka.setColor(Color.BLACK);
        olovka.setTextSize(14);
        platno.drawText(naslov + ", max " + max, 4, vrh + 14, olovka);
        olovka.setStyle(Paint.Style.STROKE);
        // The frame runs from vrh + 20 to vrh + VISINA - 1; lines map 0 to its bottom edge and max
        // to 98 pixels above that.
        platno.drawRect(0, vrh + 20, SIRINA - 1, vrh + VISINA - 1, olovka);
        olovka.setStrokeWidth(2);
        for (int n = 0; n < nizovi.length; n++) {
            int[] niz = nizovi[n];
            olovka.setColor(BOJE[n % BOJE.length]);
            // A series of length 1 never enters this loop, so the division by niz.length - 1 is
            // not reached.
            for (int k = 1; k < niz.length; k++) {
                // A segment is skipped when either end is missing, which leaves a gap in the line.
                if (niz[k - 1] < 0 || niz[k] < 0) continue;
                // Example with vrh 0 and max 2000: the value 1000 lands at y = 119 - 1000 * 98 /
                // 2000 = 70, and x spreads the points evenly over 0..399.
                platno.drawLine((k - 1) * (SIRINA - 1f) / (niz.length - 1), vrh + VISINA - 1 - niz[k - 1] * (VISINA - 22f) / max,
                        k * (SIRINA - 1f) / (niz.length - 1), vrh + VISINA - 1 - niz[k] * (VISINA - 22f) / max, olovka);
            }
        }
    }

    /**
     * Starts the monitor's reading thread, unless one still runs: that one goes on.
     */
    public static synchronized void funkcijaZaMonitor() {
        // monitorRadi is set before the check below, while this static method holds the class
        // lock.
        monitorRadi = true;
        if (slikaObj != null) slikaObj.setVisibility(View.VISIBLE);
        if (textObj != null) textObj.setVisibility(View.VISIBLE);
        // The thread's exit check takes the same class lock, so it has either already cleared
        // nitMonitora, letting a new thread start here, or it will still see monitorRadi true and
        // go on.
        if (nitMonitora != null) return;
        final Handler handler = new Handler(Looper.getMainLooper());
        nitMonitora = new Thread(new Runnable() {
            // Capped at 32 because the zone table and the /proc/stat history arrays have 32 slots.
            int brojJezgara = Math.min(ConfigureThermalSensors.getNumCores(), 32);
            int[][] frekvencije, temperature, iskoriscenost;
            // Previous cumulative /proc/stat totals per core; they start at 0, so the first read
            // measures from boot.
            long[] prosloUkupno = new long[32], prosloMir = new long[32];

            @Override
            public void run() {
                while (true) {
                    synchronized (MainActivity.class) {
                        // Either flag being off ends the thread; nitMonitora is cleared under the
                        // lock so that the next funkcijaZaMonitor call starts a new thread.
                        if (!cpuMonitor || !monitorRadi) { nitMonitora = null; return; }
                    }
                    // ubrzanjeMonitora sets the history length: the default 4 keeps 50 points, and
                    // 8 keeps 25.
                    int brojTacaka = 200 / ubrzanjeMonitora;
                    // The histories are rebuilt, all missing, when the length setting changes,
                    // which discards the earlier points.
                    if (frekvencije == null || frekvencije[0].length != brojTacaka) {
                        frekvencije = prazno(brojTacaka); temperature = prazno(brojTacaka); iskoriscenost = prazno(brojTacaka);
                    }
                    int poslednja = brojTacaka - 1;
                    for (int n = 0; n < brojJezgara; n++) {
                        // Shifting left by one drops the oldest point; the new sample goes into
                        // the last slot.
                        System.arraycopy(frekvencije[n], 1, frekvencije[n], 0, poslednja);
                        System.arraycopy(temperature[n], 1, temperature[n], 0, poslednja);
                        System.arraycopy(iskoriscenost[n], 1, iskoriscenost[n], 0, poslednja);
                        // scaling_cur_freq is in kHz, so 1804800 becomes 1804 MHz; an unreadable
                        // or non-numeric value is stored as -1.
                        String f = procitajRed("/sys/devices/system/cpu/cpu" + n + "/cpufreq/scaling_cur_freq");
                        // Each core's temperature comes from the zone chosen for that core in
                        // nizZaTermalneSenzore.
                        String t = procitajRed("/sys/class/thermal/thermal_zone" + nizZaTermalneSenzore[n] + "/temp");
                        try { frekvencije[n][poslednja] = f == null ? -1 : Integer.parseInt(f.trim()) / 1000; } catch (NumberFormatException e) { frekvencije[n][poslednja] = -1; }
                        temperature[n][poslednja] = t == null ? -1 : ConfigureThermalSensors.skalirajTemperaturu(t);
                        // Usage starts as missing and is filled only by citajIskoriscenost.
                        iskoriscenost[n][poslednja] = -1;
                    }
                    // Usage is read only on API level 25 and below; on later levels it stays -1
                    // and its graph is left out.
                    if (Build.VERSION.SDK_INT <= 25) citajIskoriscenost(poslednja);

                    StringBuilder tekst = new StringBuilder();
                    for (int n = 0; n < brojJezgara; n++) {
                        tekst.append("Core ").append(n);
                        // Only non-negative readings appear in a core's line.
                        if (frekvencije[n][poslednja] >= 0) tekst.append("  ").append(frekvencije[n][poslednja]).append(" MHz");
                        int t = temperature[n][poslednja];
                        // The Fahrenheit setting changes only this text; the graph draws the
                        // stored values.
                        if (t >= 0) tekst.append("  ").append(farenhajt ? ConfigureThermalSensors.uFarenhajte(t) + "F" : t + "C");
                        if (iskoriscenost[n][poslednja] >= 0) tekst.append("  ").append(iskoriscenost[n][poslednja]).append('%');
                        if (n < brojJezgara - 1) tekst.append('\n');
                    }
                    boolean iskoriscenostSeCrta = grafIskoriscenosti && Build.VERSION.SDK_INT <= 25;
                    // The bitmap height follows the enabled graphs: with frequency and temperature
                    // on it is 240 pixels, and the temperature graph starts at vrh 120.
                    int brojGrafova = (grafFrekvencija ? 1 : 0) + (grafTemperatura ? 1 : 0) + (iskoriscenostSeCrta ? 1 : 0);
                    Bitmap slika = null;
                    // With no graph enabled, the posted image is null, which clears the view.
                    if (brojGrafova > 0) {
                        slika = Bitmap.createBitmap(SIRINA, VISINA * brojGrafova, Bitmap.Config.ARGB_8888);
                        Canvas platno = new Canvas(slika);
                        int vrh = 0;
                        // peglaj works on a copy, so the stored histories stay raw between passes.
                        if (grafFrekvencija) { nacrtajGraf(platno, vrh, "Frequency (MHz)", peglaj(frekvencije)); vrh += VISINA; }
                        if (grafTemperatura) { nacrtajGraf(platno, vrh, "Temperature (C)", peglaj(temperature)); vrh += VISINA; }
                        if (iskoriscenostSeCrta) nacrtajGraf(platno, vrh, "Usage (%)", peglaj(iskoriscenost));
                    }
                    final String gotovTekst = tekst.toString();
                    final Bitmap gotovaSlika = slika;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The static views are read when the post runs, so they are those of
                            // the latest MainActivity onCreate; null checks skip unset ones.
                            if (textObj != null) textObj.setText(gotovTekst);
                            if (slikaObj != null) slikaObj.setImageBitmap(gotovaSlika);
                        }
                    });
                    // The flags are rechecked after each sleep, so turning the monitor off ends
                    // the thread within about one monitorUpdate interval.
                    try { Thread.sleep(monitorUpdate); } catch (InterruptedException e) {}
                }
            }

            int[][] prazno(int brojTacaka) {
                int[][] nizovi = new int[brojJezgara][brojTacaka];
                // New histories are all -1, so nothing is drawn until samples arrive.
                for (int[] niz : nizovi) java.util.Arrays.fill(niz, -1);
                return nizovi;
            }

            // srednja vrednost sa susedima, kada je peglajGrafove ukljuceno
            int[][] peglaj(int[][] nizovi) {
                // Returns the very same arrays when smoothing is off.
                if (!peglajGrafove) return nizovi;
                int[][] glatki = new int[nizovi.length][];
                for (int n = 0; n < nizovi.length; n++) {
                    int[] niz = nizovi[n];
                    glatki[n] = niz.clone();
                    // Neighbours are always read from the raw niz, not from values already
                    // smoothed; the end points and points beside a missing reading keep their raw
                    // value. Example: 10, 20, 40 gives the middle point 70 / 3 = 23.
                    for (int k = 1; k < niz.length - 1; k++)
                        if (niz[k - 1] >= 0 && niz[k] >= 0 && niz[k + 1] >= 0) glatki[n][k] = (niz[k - 1] + niz[k] + niz[k + 1]) / 3;
                }
                return glatki;
            }

            // udeo vremena koji jezgro nije provelo u mirovanju od prethodnog citanja /proc/stat
            void citajIskoriscenost(int poslednja) {
                // Any failure ends the read quietly, and cores not yet reached keep -1.
                try {
                    BufferedReader citac = new BufferedReader(new FileReader("/proc/stat"));
                    String red;
                    while ((red = citac.readLine()) != null) {
                        // Only per-core lines match; the all-CPU line, which starts with "cpu ",
                        // has no digits.
                        if (!red.matches("cpu\\d+ .*")) continue;
                        String[] d = red.split("\\s+");
                        int n = Integer.parseInt(d[0].substring(3));
                        // Cores at or past brojJezgara have no history row.
                        if (n >= brojJezgara) continue;
                        long ukupno = 0;
                        // Sum of every time field on the line, in the kernel's clock ticks.
                        for (int k = 1; k < d.length; k++) ukupno += Long.parseLong(d[k]);
                        // Fields 4 and 5 are idle and iowait, and both count as not busy.
                        long mir = Long.parseLong(d[4]) + Long.parseLong(d[5]);
                        // Usage is busy ticks over all ticks since the last read: 200 new ticks
                        // with 150 idle give 100 * 50 / 200 = 25%; with no new ticks the value
                        // stays -1.
                        if (ukupno > prosloUkupno[n])
                            iskoriscenost[n][poslednja] = (int) (100 * ((ukupno - prosloUkupno[n]) - (mir - prosloMir[n])) / (ukupno - prosloUkupno[n]));
                        prosloUkupno[n] = ukupno; prosloMir[n] = mir;
                    }
                    citac.close();
                } catch (Exception e) {}
            }
        }, "CPU monitor");
        nitMonitora.start();
    }

    /**
     * Returns the first line, or null for an empty file or any failure; the monitor treats null as
     * a missing reading.
     */
    static String procitajRed(String putanja) {
        try {
            BufferedReader citac = new BufferedReader(new FileReader(putanja));
            String red = citac.readLine();
            citac.close();
            return red;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the ad stand-in for an interstitial ad.
     */
    public static void oglas() {
        // With kontekst still null, before any onCreate, no ad is requested.
        if (kontekst != null) InterstitialOglas.prikazi(kontekst);
    }
}
