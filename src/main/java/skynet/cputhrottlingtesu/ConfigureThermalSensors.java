/*
 * Lets the user pick, for each of up to 32 CPU cores, which thermal zone supplies its temperature,
 * and shows live readings while they choose. onCreate first probes /sys/class/thermal for zones
 * whose temp file can be read and counts cores from three sources. It then fills 32 spinners with
 * the found zones, preselects each one from MainActivity.nizZaTermalneSenzore and empties the rows
 * for cores beyond the count. Spinner listeners write each pick straight into that shared array. A
 * background thread reads the mapped zones about once a second into nizT, and a Handler redraws
 * the per-core labels on the UI thread. One button resets the mapping to the found zones in order
 * and saves it to termal.txt; the other saves the current mapping and closes the screen.
 */
package skynet.cputhrottlingtesu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Most state is held in public static fields, so it outlives a single screen instance and is
 * shared between instances and with any class that reads it. The spinners write into
 * MainActivity's mapping array the moment a selection changes, so unsaved picks are already live
 * in memory.
 */
public class ConfigureThermalSensors extends AppCompatActivity {

    /**
     * Each field is assigned in its addListenerOnSpinnerItemSelectionN method. Those methods must
     * run before the setSelection calls in onCreate and in the reset button, or the fields would
     * still be null there.
     */
    private Spinner spinner0, spinner1, spinner2, spinner3, spinner4, spinner5, spinner6, spinner7, spinner8, spinner9, spinner10, spinner11, spinner12, spinner13, spinner14, spinner15, spinner16, spinner17, spinner18, spinner19, spinner20, spinner21, spinner22, spinner23, spinner24, spinner25, spinner26, spinner27, spinner28, spinner29, spinner30, spinner31 ;

    /**
     * onCreate points it at the status line, which shows the zone count; both buttons overwrite
     * that text with an error message when saving fails.
     */
    public static TextView tViewt ; // za prikaz tekstualnih podataka

    /**
     * Shared loop counter and found position, used by onCreate and the two click listeners, all of
     * which run on the UI thread. The Handler and the reading thread declare their own i, so they
     * do not touch this one.
     */
    public static int i , j;
    /**
     * brojCpuFoldera is the number of cpuN directories returned by getNumCores; brojProcesora is
     * the runtime's processor count, and it stays 0 on older API levels.
     */
    public static int brojCpuFoldera, brojProcesora;

    /**
     * Scratch string: it holds each /proc/stat line while cores are counted, and each output line
     * while the mapping is saved.
     */
    public static String prvi;

    /**
     * uslov keeps the /proc/stat loop running; t is a reusable "found" flag for the zone probe and
     * for matching a mapped zone to a spinner position.
     */
    public static boolean uslov, t;

    /**
     * brojCpu is the final core count, clamped to 1..32; it decides how many rows stay visible,
     * how many zones the thread reads and how many labels the Handler updates.
     * brojTermalnihSenzora is how many leading entries of nizS are valid.
     */
    public static int brojCpu, brojTermalnihSenzora;

    /**
     * Index is the core number 0..brojCpu-1. The reading thread writes each entry and the Handler
     * reads it on the UI thread; an entry keeps its last value when a read fails.
     */
    public static int[] nizT = new int[32]; // za temperaturne vrednosti za core-ove
    /**
     * The first brojTermalnihSenzora entries hold readable zone numbers in ascending order. An
     * entry's index is also the spinner position that shows that zone, which is how mappings are
     * turned into selections.
     */
    public static int[] nizS = new int[100]; // za brojeve pronadjenih termalnih zona

    /**
     * Scratch values used by the loop that empties the rows for absent cores.
     */
    public static int id;
    public static LinearLayout linearLayout;

    /**
     * Cleared by the back key and by the save-and-close button. The reading thread checks it
     * before each pass. Because it is static, it also affects a thread started by another
     * instance.
     */
    public static boolean radi;
    /**
     * Set when this screen is destroyed, so that its own reading thread stops even after a new
     * screen, after a rotation for example, has set radi again.
     */
    private boolean unisten;
    /**
     * Holds the time at which the last pass ended. Inside the loop it briefly becomes the elapsed
     * milliseconds, which sets the sleep length.
     */
    public static long vreme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any findViewById call below, or every lookup would
        // return null.
        setContentView(R.layout.activity_configure_thermal_sensors);

        // The status line must be found before the zone count is written to it.
        tViewt=(TextView)findViewById(R.id.textViewm);

        // Each call stores one spinner in its field and attaches a listener. Any later selection
        // change, whether made by the user or by setSelection, reaches that listener, which writes
        // the chosen zone into MainActivity.nizZaTermalneSenzore.
        addListenerOnSpinnerItemSelection0() ;
        addListenerOnSpinnerItemSelection1() ;
        addListenerOnSpinnerItemSelection2() ;
        addListenerOnSpinnerItemSelection3() ;
        addListenerOnSpinnerItemSelection4() ;
        addListenerOnSpinnerItemSelection5() ;
        addListenerOnSpinnerItemSelection6() ;
        addListenerOnSpinnerItemSelection7() ;
        addListenerOnSpinnerItemSelection8() ;
        addListenerOnSpinnerItemSelection9() ;
        addListenerOnSpinnerItemSelection10() ;
        addListenerOnSpinnerItemSelection11() ;
        addListenerOnSpinnerItemSelection12() ;
        addListenerOnSpinnerItemSelection13() ;
        addListenerOnSpinnerItemSelection14() ;
        addListenerOnSpinnerItemSelection15() ;
        addListenerOnSpinnerItemSelection16() ;
        addListenerOnSpinnerItemSelection17() ;
        addListenerOnSpinnerItemSelection18() ;
        addListenerOnSpinnerItemSelection19() ;
        addListenerOnSpinnerItemSelection20() ;
        addListenerOnSpinnerItemSelection21() ;
        addListenerOnSpinnerItemSelection22() ;
        addListenerOnSpinnerItemSelection23() ;
        addListenerOnSpinnerItemSelection24() ;
        addListenerOnSpinnerItemSelection25() ;
        addListenerOnSpinnerItemSelection26() ;
        addListenerOnSpinnerItemSelection27() ;
        addListenerOnSpinnerItemSelection28() ;
        addListenerOnSpinnerItemSelection29() ;
        addListenerOnSpinnerItemSelection30() ;
        addListenerOnSpinnerItemSelection31() ;

        // trazi termalne zone cija se temperatura moze procitati
        brojTermalnihSenzora  = 0; int z = 0;
        // Probes zones 0 through 99. A zone counts if its temp file opens and yields a line; a
        // missing file throws IOException, and the zone is skipped. z packs the hits without gaps:
        // if only zones 0, 2 and 5 answer, nizS starts 0, 2, 5 and z is 3.
        for (int hh = 0; hh < 100; hh++)
        {
            // Reset before every probe, so one zone's success cannot carry over to the next.
            t = false;
            try {
                RandomAccessFile reader2 = new RandomAccessFile("/sys/class/thermal/thermal_zone"+hh+"/temp", "r");
                String ss = reader2.readLine();
                // Any line counts, even an empty one; only end-of-file with no line at all returns
                // null.
                if (ss != null)   {t = true; }
                reader2.close();
            } catch (IOException ioe)  {}

            // Written only on success, so z ends as the count of readable zones.
            if (t) { nizS[z] = hh; z++; }
        }

        // Because the probe loop runs 100 times, z is already at most 100 when it is stored here.
        brojTermalnihSenzora = z;
        if (brojTermalnihSenzora > 100 ) brojTermalnihSenzora = 100; // nizS ima mesta za najvise 100 zona

        // With no zones found, the spinners get a single placeholder entry below, and the mapping
        // is never changed by a selection.
        if (brojTermalnihSenzora == 0) { tViewt.setText("Number of thermal zones found "+(brojTermalnihSenzora)+". Unfortunately cannot display thermal data."); }
        else {
            tViewt.setText("Number of thermal zones found "+(brojTermalnihSenzora)+". Remember to save new configuration before closing app.");
        }

        // All three counts restart at zero on every onCreate, because they are static and an
        // earlier instance may have set them.
        brojCpu = 0; brojCpuFoldera = 0; brojProcesora = 0;

        // Counts the cpuN entries under /sys/devices/system/cpu and returns 1 if the directory
        // cannot be listed.
        brojCpuFoldera = getNumCores();
        // On API levels below this check brojProcesora stays 0 and does not count.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) brojProcesora = Runtime.getRuntime().availableProcessors();
        // The first line of /proc/stat is the aggregate "cpu" line; it is read and dropped. Each
        // following line that starts with "cpu" counts as one core. Example: "cpu ", "cpu0",
        // "cpu1", "intr ..." gives brojCpu = 2, because the loop stops at the first line that does
        // not start with "cpu".
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            prvi = reader.readLine();
            uslov = true; brojCpu = 0;
            // Three stops: a line that is not a cpu line, 32 cores counted, or a null line. A read
            // error jumps to the catch block and keeps whatever count was reached.
            while ( uslov && (brojCpu < 32) && (prvi != null) )
            {
                prvi = reader.readLine();
                // A line shorter than three characters ends the count as well.
                if ( prvi.length() >= 3 ) {
                    if ( prvi.substring(0,3).equals("cpu")) { brojCpu++; }
                    else {
                        uslov = false;
                    }
                }
                else {
                    uslov = false;
                }
            }
            reader.close();
        } catch (IOException ioe) {}
        // The largest of the three counts wins. Example: /proc/stat gives 4, the directories give
        // 8 and the runtime gives 4, so brojCpu becomes 8.
        if (brojCpuFoldera > brojCpu) { brojCpu = brojCpuFoldera;}
        if (brojProcesora > brojCpu) { brojCpu = brojProcesora;}
        // Clamped to 1..32, so at least one row and one label are always used, and no index passes
        // the 32 spinners, rows or nizT entries.
        if (brojCpu == 0 ) {brojCpu = 1;}
        if (brojCpu > 32 ) {brojCpu = 32;} // najvise 32 core-a, koliko ima spinnera

        // Spinner drop down elements
        List<String> spinnerArray =  new ArrayList<String>();

        // Each entry reads "Thermal_zone N". The spinner listeners recover N by comparing against
        // exactly this text, so the two formats must change together.
        for ( i = 0 ; i < brojTermalnihSenzora ; i++  )
        { spinnerArray.add("Thermal_zone "+nizS[i]); }

        // The placeholder keeps the spinners from being empty. It matches no "Thermal_zone N" in
        // the listeners, so selecting it leaves the mapping unchanged.
        if (brojTermalnihSenzora == 0) { spinnerArray.add("null"); }

            // One adapter is shared by all 32 spinners, so they all offer the same list in the
            // same order as nizS.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnert, spinnerArray);

            adapter.setDropDownViewResource(R.layout.spinnert);

        // The views are looked up again by id rather than through the spinner fields; both refer
        // to the same spinners.
        Spinner sItems =(Spinner)findViewById(R.id.spinner0);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner1);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner2);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner3);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner4);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner5);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner6);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner7);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner8);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner9);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner10);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner11);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner12);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner13);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner14);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner15);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner16);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner17);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner18);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner19);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner20);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner21);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner22);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner23);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner24);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner25);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner26);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner27);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner28);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner29);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner30);
        sItems.setAdapter(adapter);

        sItems =(Spinner)findViewById(R.id.spinner31);
        sItems.setAdapter(adapter);

        // postavi spinnere na trenutno izabrane zone
        t = false;
        // Finds the spinner position of the zone currently mapped to core 0. Example: the mapping
        // holds 5 and nizS is 0, 2, 5, so j = 2. If the zone was not found readable, j falls back
        // to 0, the lowest found zone, and through the listener core 0 is remapped to it.
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[0] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner0.setSelection(j) ;

        t = false;
        // Core 1 uses the same search, and so does each block down to core 31, each reading its
        // own entry of the mapping and setting its own spinner.
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[1] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner1.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[2] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner2.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[3] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner3.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[4] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner4.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[5] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner5.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[6] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner6.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[7] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner7.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[8] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner8.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[9] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner9.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[10] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner10.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[11] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner11.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[12] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner12.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[13] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner13.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[14] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner14.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[15] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner15.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[16] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner16.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[17] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner17.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[18] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner18.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[19] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner19.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[20] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner20.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[21] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner21.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[22] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner22.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[23] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner23.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[24] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner24.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[25] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner25.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[26] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner26.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[27] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner27.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[28] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner28.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[29] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner29.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[30] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        spinner30.setSelection(j) ;

        t = false;
        for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[31] == nizS[i]) { j = i ; t = true;} }
        if (!t) { j = 0 ;}
        // After this point every spinner shows a valid zone, or the placeholder when none were
        // found.
        spinner31.setSelection(j) ;

        // ukloni redove za core-ove koji ne postoje
        for (i = brojCpu; i < 32 ; i++ ) {
            // The rows are named ll0 to ll31 in the layout and looked up by name. With brojCpu =
            // 4, rows ll4 to ll31 have their children removed, while the row containers themselves
            // stay in place.
            id = getResources().getIdentifier("ll"+i, "id", getPackageName() );
            linearLayout = (LinearLayout) findViewById(id);
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }
        }

        // Created on the UI thread, so handleMessage runs there and may change views; the reading
        // thread only sends empty messages. Its own id and i keep it from touching the static
        // counter used by the click listeners.
        final Handler handler = new Handler()
        {
          int id;
          int i;
            @Override
            public void handleMessage(Message msg) {
               // Rewrites every visible core's label each time, using whatever nizT holds, even
               // values left from an earlier pass.
               for ( i = 0 ; i < brojCpu; i++ )
                   {
                      // Labels are named textView0 to textViewN and are found by name on every
                      // message.
                      id = getResources().getIdentifier("textView"+i, "id", getPackageName() );
                      TextView tViewt=(TextView)findViewById(id);
                      // The unit follows MainActivity.farenhajt at each redraw, so a change there
                      // shows on the next message. Example: 46 in nizT is shown as "Core 0
                      // 115F".
                      if ( MainActivity.farenhajt ) {tViewt.setText("Core "+i+"   "+uFarenhajte(nizT[i])+"F");}
                      else {tViewt.setText("Core "+i+"   "+nizT[i]+"C");}
                   }
            }
        };

        // radi must be true before the thread starts, or its loop would exit at once. vreme starts
        // at the current time, so the first pass sleeps almost a full second before the first
        // reading.
        radi = true; vreme = System.currentTimeMillis();

        // jednom u sekundi cita temperature izabranih zona
        final Runnable nit = new Runnable(){
            int i;
            String ss;
            @Override
            public void run() {
		        // Checked once per pass, so the thread ends after the pass during which radi was
		        // cleared or the screen was destroyed.
		        while (radi && !unisten)
                {
                    // Turns the stored timestamp into the milliseconds elapsed since the end of
                    // the previous pass.
                    vreme = System.currentTimeMillis() - vreme;
                    // Sleeps whatever is left of one second. Example: if 150 ms have passed, it
                    // sleeps 850 ms; at 1000 ms or more it does not sleep. An interrupted sleep is
                    // ignored and the pass goes on.
                    if (vreme < 1000) {try {Thread.sleep(1000-vreme);} catch (InterruptedException e) {} }

                    // Its own i, so it does not race with the static counter used on the UI
                    // thread.
                    for ( i = 0 ; i < brojCpu; i++ )
                    {
                        try {
                            // Reads the zone mapped to this core at that moment, so a spinner
                            // change takes effect on the next pass without restarting the thread.
                            RandomAccessFile reader2 = new RandomAccessFile("/sys/class/thermal/thermal_zone"+MainActivity.nizZaTermalneSenzore[i]+"/temp", "r");
                            ss = reader2.readLine();
                            if (ss != null)
                            {
                                // The raw file text is scaled to whole degrees; a null line keeps
                                // the previous value for this core.
                                nizT[i] = skalirajTemperaturu(ss);
                            }
                            reader2.close();
                        } catch (IOException ioe) {}
                    }

                    // The message carries no data; the Handler reads nizT directly.
                    handler.sendEmptyMessage(0);
                    // Stamped after the pass, so the next sleep allows for the time the reads
                    // took.
                    vreme = System.currentTimeMillis();

                }
            }
        };

        // The thread runs until radi is cleared or the screen is destroyed, finishing at most one
        // more pass after that.
        final Thread nitR = new Thread(nit);
        // Runs at one step below the highest thread priority.
        nitR.setPriority(Thread.MAX_PRIORITY-1);
        nitR.start();


        // This button resets the mapping to the found zones in order, updates the spinners and
        // saves, and the screen stays open.
        Button pozovi = (Button) findViewById(R.id.button);
        pozovi.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // Core i gets the i-th found zone. Cores past the found count get the last found
                // zone, or 0 when none were found. Example: nizS is 0, 2, 5, so cores 0, 1 and 2
                // get 0, 2 and 5, and cores 3 to 31 all get 5.
                for ( i = 0 ; i < 32; i++) {MainActivity.nizZaTermalneSenzore[i] = nizS[i]; if ( i >= brojTermalnihSenzora ) { if ( brojTermalnihSenzora == 0 ) { MainActivity.nizZaTermalneSenzore[i] = 0;} else { MainActivity.nizZaTermalneSenzore[i] = nizS[(brojTermalnihSenzora-1)];}}}

                // Moves the spinners to match the reset mapping, using the same search as
                // onCreate. Their listeners then write back the same values.
                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[0] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner0.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[1] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner1.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[2] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner2.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[3] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner3.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[4] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner4.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[5] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner5.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[6] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner6.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[7] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner7.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[8] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner8.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[9] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner9.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[10] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner10.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[11] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner11.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[12] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner12.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[13] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner13.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[14] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner14.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[15] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner15.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[16] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner16.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[17] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner17.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[18] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner18.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[19] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner19.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[20] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner20.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[21] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner21.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[22] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner22.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[23] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner23.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[24] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner24.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[25] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner25.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[26] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner26.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[27] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner27.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[28] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner28.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[29] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner29.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[30] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner30.setSelection(j) ;

                t = false;
                for (i = 0; i < brojTermalnihSenzora; i++ ) { if (MainActivity.nizZaTermalneSenzore[31] == nizS[i]) { j = i ; t = true;} }
                if (!t) { j = 0 ;}
                spinner31.setSelection(j) ;

                // Kept outside the try block so the catch can close a stream that was opened.
                FileOutputStream ubaci = null;
                try
                {
                // MODE_PRIVATE replaces any earlier contents of termal.txt in the app's private
                // files directory.
                ubaci = openFileOutput("termal.txt", Context.MODE_PRIVATE);
		// Writes 32 lines, one zone number per core in core order. After the reset example above,
		// the file starts 0, 2, 5, 5, each on its own line.
		for ( i = 0; i < 32; i++)
                {
                    prvi = MainActivity.nizZaTermalneSenzore[i] + "\n";
                    ubaci.write(prvi.getBytes());
                }
		ubaci.close();
                }catch (Exception e) {
                    // A failed write closes the file and says so; the new mapping stays in memory.
                    try {if (ubaci != null) ubaci.close();} catch (IOException e2) {}
                    // The spinners and the in-memory mapping keep the new values even when the
                    // file could not be written.
                    tViewt.setText("Configuration not saved: "+e.getMessage());
                }
            }
         });

        // This button saves the mapping exactly as the spinners left it, with no reset, and then
        // closes the screen.
        Button link = (Button) findViewById(R.id.button2);
        link.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v)
                                    {
                                        FileOutputStream ubaci = null;
                                        try
                                        {
                                            // Same file and same line format as the reset button,
                                            // so either button produces a file of the same shape.
                                            ubaci = openFileOutput("termal.txt", Context.MODE_PRIVATE);
                                            for ( i = 0; i < 32; i++)
                                            {
                                                prvi = MainActivity.nizZaTermalneSenzore[i] + "\n";
                                                ubaci.write(prvi.getBytes());
                                            }
                                            ubaci.close();
                                        }catch (Exception e) {
                                            // A failed save closes the file, says so and keeps
                                            // the screen open.
                                            try {if (ubaci != null) ubaci.close();} catch (IOException e2) {}
                                            tViewt.setText("Configuration not saved: "+e.getMessage());
                                            // Returning here skips the two steps below, so the
                                            // reading thread keeps running and the screen stays
                                            // open.
                                            return;
                                        }
                                        // Clearing radi stops the reading thread after at most one
                                        // more pass; finish then closes the screen.
                                        radi = false; finish();
                                    }
        });
    }

    /**
     * Degrees from the text of a thermal zone's temp file; MainActivity's monitor scales the same
     * way.
     */
    static int skalirajTemperaturu(String ss) {
        // Scales a sysfs temperature by repeated division by 10 until it is at most 99. Example:
        // "46000" goes to 4600, then 460, then 46; "46" stays 46; "465" becomes 46.
        int z;
        // Text longer than 8 characters is cut to its first 6. Example: "123456789" becomes
        // 123456, which then scales down to 12.
        if (ss.length() > 8) ss = ss.substring(0, 6);
        // Any text that does not parse as an integer, such as text with trailing spaces, yields 0.
        try { z = Integer.parseInt(ss);} catch (NumberFormatException nfe) {z = 0;}
        // A negative value passes through unchanged, because the loop only runs above 99.
        while (z > 99) { z /= 10;}
        return z;
    }

    /**
     * Integer Fahrenheit rounded to the nearest degree: the +2 before dividing by 5 rounds the
     * ninths up or down, so 46C gives 32 + (414+2)/5 = 115F (exact 114.8). The monitor uses it too.
     */
    static int uFarenhajte(int celzijusi) {
        return 32 + ((celzijusi*9) + 2)/5;
    }

    /**
     * Counts the CPU directories. If listing fails, listFiles returns null, reading its length
     * throws, and the catch falls back to 1. An empty match also returns 0 here; onCreate raises
     * that to 1 later.
     */
    static int getNumCores() {
        int x = 1;
        try {
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches requires the whole name to match, so "cpu0" counts while
                    // "cpufreq" and "cpuidle" do not.
                    if(Pattern.matches("cpu[0-9]+", pathname.getName()))
                        return true;
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            // Only entries accepted by CpuFilter are returned, so files.length is the core count.
            File[] files = dir.listFiles(new CpuFilter());
            x = files.length;
        } catch (Exception e) { x = 1; }
        return x;
    }

    // get the selected dropdown list value
    public void addListenerOnSpinnerItemSelection0(){ spinner0 = (Spinner) findViewById(R.id.spinner0);
        // The listener maps spinner 0 to core 0; the other methods repeat it with their own
        // spinner and array index.
        spinner0.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner0);
                String x=MojSpinner.getSelectedItem().toString();
                // Example: "Thermal_zone 7" stores 7 as core 0's zone at once, and the reading
                // thread uses it on its next pass. Any other text, such as the "null" placeholder,
                // matches no h and changes nothing.
                for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[0] = h; } }
            @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

/**
 * Same as for core 0, writing entry 1 of the mapping.
 */
public void addListenerOnSpinnerItemSelection1(){ spinner1 = (Spinner) findViewById(R.id.spinner1);
    spinner1.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner1);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[1] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection2(){ spinner2 = (Spinner) findViewById(R.id.spinner2);
    spinner2.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner2);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[2] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection3(){ spinner3 = (Spinner) findViewById(R.id.spinner3);
    spinner3.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner3);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[3] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection4(){ spinner4 = (Spinner) findViewById(R.id.spinner4);
    spinner4.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner4);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[4] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection5(){ spinner5 = (Spinner) findViewById(R.id.spinner5);
    spinner5.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner5);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[5] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection6(){ spinner6 = (Spinner) findViewById(R.id.spinner6);
    spinner6.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner6);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[6] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection7(){ spinner7 = (Spinner) findViewById(R.id.spinner7);
    spinner7.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner7);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[7] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection8(){ spinner8 = (Spinner) findViewById(R.id.spinner8);
    spinner8.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner8);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[8] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection9(){ spinner9 = (Spinner) findViewById(R.id.spinner9);
    spinner9.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner9);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[9] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection10(){ spinner10 = (Spinner) findViewById(R.id.spinner10);
    spinner10.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner10);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[10] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection11(){ spinner11 = (Spinner) findViewById(R.id.spinner11);
    spinner11.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner11);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[11] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection12(){ spinner12 = (Spinner) findViewById(R.id.spinner12);
    spinner12.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner12);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[12] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection13(){ spinner13 = (Spinner) findViewById(R.id.spinner13);
    spinner13.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner13);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[13] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection14(){ spinner14 = (Spinner) findViewById(R.id.spinner14);
    spinner14.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner14);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[14] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection15(){ spinner15 = (Spinner) findViewById(R.id.spinner15);
    spinner15.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner15);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[15] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection16(){ spinner16 = (Spinner) findViewById(R.id.spinner16);
    spinner16.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner16);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[16] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection17(){ spinner17 = (Spinner) findViewById(R.id.spinner17);
    spinner17.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner17);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[17] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection18(){ spinner18 = (Spinner) findViewById(R.id.spinner18);
    spinner18.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner18);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[18] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection19(){ spinner19 = (Spinner) findViewById(R.id.spinner19);
    spinner19.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner19);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[19] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection20(){ spinner20 = (Spinner) findViewById(R.id.spinner20);
    spinner20.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner20);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[20] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection21(){ spinner21 = (Spinner) findViewById(R.id.spinner21);
    spinner21.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner21);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) MainActivity.nizZaTermalneSenzore[21] = h; } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection22(){ spinner22 = (Spinner) findViewById(R.id.spinner22);
    spinner22.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner22);
            String x=MojSpinner.getSelectedItem().toString();
            // The braces around the assignment change nothing; as with the other listeners, at
            // most one h can match the text.
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[22] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection23(){ spinner23 = (Spinner) findViewById(R.id.spinner23);
    spinner23.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner23);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[23] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection24(){ spinner24 = (Spinner) findViewById(R.id.spinner24);
    spinner24.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner24);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[24] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection25(){ spinner25 = (Spinner) findViewById(R.id.spinner25);
    spinner25.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner25);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[25] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection26(){ spinner26 = (Spinner) findViewById(R.id.spinner26);
    spinner26.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner26);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[26] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection27(){ spinner27 = (Spinner) findViewById(R.id.spinner27);
    spinner27.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner27);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[27] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection28(){ spinner28 = (Spinner) findViewById(R.id.spinner28);
    spinner28.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner28);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[28] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection29(){ spinner29 = (Spinner) findViewById(R.id.spinner29);
    spinner29.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner29);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[29] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

public void addListenerOnSpinnerItemSelection30(){ spinner30 = (Spinner) findViewById(R.id.spinner30);
    spinner30.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner30);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[30] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

/**
 * The last spinner; its listener writes entry 31, the final index of the 32-entry mapping.
 */
public void addListenerOnSpinnerItemSelection31(){ spinner31 = (Spinner) findViewById(R.id.spinner31);
    spinner31.setOnItemSelectedListener(new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Spinner MojSpinner=(Spinner)findViewById(R.id.spinner31);
            String x=MojSpinner.getSelectedItem().toString();
            for (int h = 0; h < 100; h++) {if (x.equals("Thermal_zone "+h)) {MainActivity.nizZaTermalneSenzore[31] = h;} } }
        @Override public void onNothingSelected(AdapterView<?> parentView) {}  }); }

/**
 * Only this instance's flag is set. A newer screen's thread, which checks its own instance's flag,
 * keeps running.
 */
@Override
    protected void onDestroy() {
    super.onDestroy();
    // The thread sees this on its next loop check, after finishing its current sleep and reads.
    unisten = true;
}

/**
 * Back leaves without saving, although any spinner changes are already in MainActivity's in-memory
 * mapping.
 */
@Override
    public void onBackPressed() {
    // Stops the reading thread for any instance that shares the static flag, then closes this
    // screen.
    radi = false;
    finish();
}
}
