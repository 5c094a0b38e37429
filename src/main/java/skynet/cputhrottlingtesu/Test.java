/*
 * Runs a CPU benchmark in four timed stages: single-threaded and multi-threaded Java work through
 * NitJava, then single-threaded and multi-threaded native work through NitC, with an untimed
 * warm-up first. A background runnable builds a table of starting index pairs from a small number
 * array, then runs each stage for a fixed slice of the chosen length, reading the shared pass
 * count brojProlaza and flag problem, which it resets before a slice and reads after it. UI
 * updates travel through handlers: one redraws a clock every 100 ms, one fills in each stage's
 * score, and one writes the total and a Java-versus-C comparison. Each Start, Stop or Back stamps
 * a new kojiPritisakNaStart, and the runnable checks its own copy before each wait, launch and
 * message, so an older run stops waiting and stays silent. Results stay in static fields, so a
 * reopened screen can repaint the last run.
 */
package skynet.cputhrottlingtesu;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class Test extends AppCompatActivity {

    /**
     * True from Start until Stop, Back or the final handler clears it. The clock thread loops
     * while it holds, and the benchmark runnable checks it together with the token before each
     * sleep, launch and message.
     */
    public static boolean radi;
    /**
     * True during a timed slice. The wait loop clears it once the elapsed time passes
     * duzinaJednogTesta, and Stop or Back clear it to end a slice early.
     */
    public static boolean testRadi;
    /**
     * Set to false by the first Start, after which onCreate repaints the stored results instead of
     * leaving the labels blank.
     */
    public static boolean prviPutOtvorena=true;
    /**
     * Clock origin in ms, taken after Start's short sleep; proslo is the elapsed time in tenths of
     * a second.
     */
    public static long pocetak;
    public static long proslo;
    /**
     * Run token holding the ms timestamp of the last Start, Stop or Back. A run compares its
     * captured copy with this value, so any newer stamp cancels it.
     */
    public static long kojiPritisakNaStart;
    /**
     * pocetakB marks a slice's start and krajB its measured length in ms; both are read when the
     * stage score is scaled.
     */
    public static long pocetakB;
    public static long krajB;
    /**
     * Set by Stop and cleared by Start; when set, onCreate shows only the stopped message and no
     * scores.
     */
    public static boolean zaustavljenPreKraja;
    /**
     * Cleared before each timed stage; if it is set when the slice ends, that stage's result
     * becomes -1 and is shown as "Errors found".
     */
    public static boolean problem;
    public static boolean procesPrioritet;

    /**
     * Final summary text built by handlerB, kept so that onCreate can show it again when all four
     * results are positive.
     */
    public static String ss;
    public static int trenutniBrojNiti;
    public static int brojNiti;
    public static int najblizeResenje;
    /**
     * Passes counted during the current slice, reset to 0 before each one. A stage score is
     * brojProlaza * duzinaJednogTesta / krajB, which scales the count to the nominal slice length:
     * 1610 passes over 8050 ms with an 8000 ms slice gives 1600.
     */
    public static long brojProlaza;
    /**
     * Raw per-stage results: 0 means not measured, -1 means the stage reported problem. They are
     * shown as 4*raw/(duzinaTesta/1000) points; with duzinaTesta 60000 and raw 1500 that is
     * 4*1500/60 = 100.
     */
    public static long rezultatB1=0;
    public static long rezultatB2=0;
    public static long rezultatB3=0;
    public static long rezultatB4=0;
    /**
     * Running total, rebuilt by handlerB3 as each stage reports and shown by handlerB.
     */
    public static long rezultatU=0;

    private Spinner spinner1;
    /**
     * Whole run length in ms. Only the spinner listener assigns it, to one of six values from
     * 10000 to 3600000, which keeps duzinaTesta/1000 at 10 or more in every score division.
     */
    public static int duzinaTesta;
    /**
     * Length of one timed slice, duzinaTesta/3*2/5. For 60000 this is 20000, then 40000, then 8000
     * ms, so the five slices together take two thirds of the run.
     */
    public static int duzinaJednogTesta;
    /**
     * Number of 50 ms ticks for the pause before each slice, minus the 2 the loops skip. For 60000
     * this is 1200, 400, then 80, giving 78*50 = 3900 ms per pause, about a third of the run
     * across five pauses.
     */
    public static int duzinaPauze;

    /**
     * a holds at most 10 values. pocetniBrojevi has 90 rows, which is 10*9, one row per ordered
     * pair of positions. Only columns 0 and 1 are written.
     */
    public static int[] a = new int[10];
    public static int trazeniBroj;
    /**
     * Count of entries in use in a, from the front.
     */
    public static int brojBrojeva;
    /**
     * Set when the duplicate scan finds a repeated value.
     */
    public static boolean imaPonavljanja;
    /**
     * Number of duplicates moved to the tail of a. After the scan, the first
     * brojBrojeva-kolikoParova entries hold distinct values.
     */
    public static int kolikoParova;
    /**
     * Cursor into pocetniBrojevi for the next worker. It wraps to 0 at ostaloPosla and is not
     * reset between stages, so each stage continues where the last one stopped.
     */
    public static int staoBroj;
    /**
     * Number of rows filled in pocetniBrojevi, counted up while the table is built.
     */
    public static int ostaloPosla;
    public static int[][] pocetniBrojevi = new int[90][3];

    // brojaci i pomocne vrednosti, zajednicki za sve niti
    public static int i;
    /**
     * The benchmark runnable uses these static fields as its loop counters and scratch values; the
     * click handler and onBackPressed declare their own local i.
     */
    public static int j;
    public static int m;
    public static int z;

    /**
     * Stage number that the next handlerB3 message reports. It is set to 1 on each Start and goes
     * up on every message.
     */
    public static int kojiText;

    /**
     * Lock object for the synchronized block in the Stop branch.
     */
    public static String semafor = "nesto";

    /**
     * Sets up the duration spinner, turns off MainActivity's monitor and hides its views, repaints
     * any stored results, then wires the Start/Stop button.
     */
    @SuppressLint({ "HandlerLeak" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must come before setAdapter, because it assigns spinner1.
        addListenerOnSpinnerItemSelection();

        //ADAPTER on - koliko traje (1min, 10min...)
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.tip2,
                        R.layout.spinner2);
        adapter.setDropDownViewResource(R.layout.spinner2);
        spinner1.setAdapter(adapter);

        radi=false;
        testRadi=false;
        // The listener fires for this selection and sets duzinaTesta from the item's text.
        spinner1.setSelection(1);
        MainActivity.monitorRadi=false;
        if(MainActivity.slikaObj!=null) MainActivity.slikaObj.setVisibility(View.GONE);
        if(MainActivity.textObj!=null) MainActivity.textObj.setVisibility(View.GONE);

        // The first opening shows blank labels. Later openings show either the stopped message or
        // each stage whose result is nonzero.
        if(!prviPutOtvorena){
            if(zaustavljenPreKraja){
                TextView tView2b = (TextView) findViewById(R.id.textView6);
                tView2b.setText("Stopped before the end");
            }else{
                TextView tView2b;
                if(rezultatB1!=0){
                    tView2b = (TextView) findViewById(R.id.textView2);
                    tView2b.setText("Single thread java");
                    tView2b = (TextView) findViewById(R.id.textView7);
                    // A negative result marks errors; otherwise the score is 4*raw per second of
                    // total length.
                    if(rezultatB1<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB1/(duzinaTesta/1000)+" points");}
                }

                if(rezultatB2!=0){
                    tView2b = (TextView) findViewById(R.id.textView3);
                    tView2b.setText("Multi thread java");
                    tView2b = (TextView) findViewById(R.id.textView8);
                    if(rezultatB2<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB2/(duzinaTesta/1000)+" points");}
                }

                if(rezultatB3!=0){
                    tView2b = (TextView) findViewById(R.id.textView4);
                    tView2b.setText("Single thread C");
                    tView2b = (TextView) findViewById(R.id.textView9);
                    if(rezultatB3<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB3/(duzinaTesta/1000)+" points");}
                }

                if(rezultatB4!=0){
                    tView2b = (TextView) findViewById(R.id.textView5);
                    tView2b.setText("Multi thread C");
                    tView2b = (TextView) findViewById(R.id.textView10);
                    if(rezultatB4<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB4/(duzinaTesta/1000)+" points");}
                }

                // The summary line appears only when all four stages were measured; any -1 among
                // them replaces it with the unstable-CPU text.
                if(rezultatB1!=0&&rezultatB2!=0&&rezultatB3!=0&&rezultatB4!=0){
                    tView2b = (TextView) findViewById(R.id.textView6);
                    if(rezultatB1<0||rezultatB2<0||rezultatB3<0||rezultatB4<0){tView2b.setText("Errors found, unstable CPU");}else
                    {
                        tView2b.setText(ss);
                    }
                }
            }
        }

        // One button toggles between Start and Stop, choosing the branch by radi.
        final Button button = (Button) findViewById(R.id.button5);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop branch: clears the flags and renews the token so the running runnable exits
                // its waits, then re-enables the controls.
                if(radi){
                    button.setEnabled(false);
                    View view2 =findViewById(R.id.activity_test);
                    view2.setKeepScreenOn(false);
                    // Makes each of NitC's forty stop calls and sets all 40 kojaRadi slots to
                    // true; the same sequence appears wherever native work is halted.
                    NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                    NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                    NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                    NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                    NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                    for (int i = 0; i<40; i++){
                        NitC.kojaRadi[i]=true;
                    }
                    radi=false;
                    testRadi=false;
                    // A fresh timestamp no longer matches the copy held by the running runnable,
                    // so every later check in it fails.
                    kojiPritisakNaStart=System.currentTimeMillis();
                    zaustavljenPreKraja=true;


                    // Wakes any thread waiting on MainActivity.semafor.
                    synchronized (semafor){
                        MainActivity.semafor.notifyAll();
                    }

                    button.setText("Start Bencmark");
                    TextView tView2b = (TextView) findViewById(R.id.textView6);
                    tView2b.setText("Stopped before the end");
                    // Brief pause on the UI thread before the button is enabled again.
                    try {
                        Thread.sleep(100); }
                    catch (InterruptedException e) { }
                    button.setEnabled(true);
                    spinner1.setEnabled(true);
                    // Releases the orientation lock taken by Start.
                    Test.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);}
                else{
                    button.setEnabled(false);
                    spinner1.setEnabled(false);

                    /***SACUVAJ ORIJENTACIJU EKRANA***/
                    final View view =findViewById(R.id.activity_test);
                    // Locks the screen to its current rotation so turning the device does not
                    // change orientation mid-run; ROTATION_180 matches none of these checks and
                    // gets no lock.
                    if(Test.this.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0){Test.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);};
                    if(Test.this.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90){Test.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);};
                    if(Test.this.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270){Test.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);};
                    if(MainActivity.drziUkljucenEkran){view.setKeepScreenOn(true);}

                    prviPutOtvorena=false;
                    zaustavljenPreKraja=false;
                    /***RESETUJ SVE POTREBNE VREDNOSTI***/
                    rezultatB1=0;rezultatB2=0;rezultatB3=0;rezultatB4=0;
                    // Halts any native work left over from an earlier run before the new one
                    // begins.
                    NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                    NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                    NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                    NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                    NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                    for (int i = 0; i < 40; i++){
                        NitC.kojaRadi[i]=true;
                    }
                    radi=true;
                    // The new token is captured by nitB's field initializer when that runnable is
                    // created below.
                    kojiPritisakNaStart=System.currentTimeMillis();
                    button.setText("Stop");
                    button.setEnabled(true);
                    System.gc();

                    /***RESETUJ TEXT OBJEKTE I PRAVI HANDLERE***/
                    TextView tView=(TextView) findViewById(R.id.textView);
                    tView.setText("0:00");
                    tView=(TextView) findViewById(R.id.textView2);
                    tView.setText("Working  1/4");
                    tView=(TextView) findViewById(R.id.textView3);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView4);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView5);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView6);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView7);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView8);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView9);
                    tView.setText(" ");
                    tView=(TextView) findViewById(R.id.textView10);
                    tView.setText(" ");

                    try {
                        Thread.sleep(100); }
                    catch (InterruptedException e) { }
                    pocetak= System.currentTimeMillis();
                    proslo=0;
                    // Reset together with kojiText so the stage reporting starts again at stage 1.
                    najblizeResenje=-1000000;
                    kojiText=1;

                    // Created on the UI thread, so each message runs there. It formats tenths of a
                    // second as minutes:seconds:tenths; proslo 754 gives 754/600 = 1, 75%60 = 15
                    // and 4, shown as "01:15:4".
                    final Handler handlert = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            TextView tView3;
                            tView3=(TextView) findViewById(R.id.textView);
                            proslo = (System.currentTimeMillis() - pocetak)/100;
                            tView3.setText(String.format("  %02d:%02d:%01d  ",proslo/600, (proslo/10)%60, proslo%10));
                        }
                    };

                    // Sent once after the last stage of a run that is still current. If all four
                    // results are positive it writes the total and compares the Java sum s1+s2
                    // with the C sum s3+s4. The single-thread scores are multiplied by 4 and the
                    // multi-thread ones are not.
                    final Handler handlerB = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            View view2 =findViewById(R.id.activity_test);
                            view2.setKeepScreenOn(false);
                            button.setText("Start Bencmark");
                            TextView tView2b = (TextView) findViewById(R.id.textView6);
                            if((rezultatB1>0)&&(rezultatB2>0)&&(rezultatB3>0)&&(rezultatB4>0)){
                                ss="Total "+String.valueOf(rezultatU)+" points";
                                long s1=4*rezultatB1/(duzinaTesta/1000);
                                long s2=  rezultatB2/(duzinaTesta/1000);
                                long s3=4*rezultatB3/(duzinaTesta/1000);
                                long s4=  rezultatB4/(duzinaTesta/1000);
                                // Skips the comparison when either sum is zero, because each ratio
                                // divides by one of them. With s1+s2 = 300 and s3+s4 = 450 the
                                // text reads "Native C was 1.50 times faster".
                                if((s1+s2!=0)&&(s3+s4!=0)){
                                    if(s3+s4>s1+s2){double r=(s3+s4)/(double)(s1+s2);ss=ss+"\nNative C was "+String.format("%.2f",r)+" times faster than JAVA";}
                                    if(s3+s4<s1+s2){double r=(s1+s2)/(double)(s3+s4);ss=ss+"\nJAVA was "+String.format("%.2f",r)+" times faster than native C";}
                                    if(s3+s4==s1+s2){ss=ss+"\nNative C and JAVA had same performance";}
                                }

                                tView2b.setText(ss);
                            }else {tView2b.setText("Errors found, unstable CPU");}
                            radi=false;
                            spinner1.setEnabled(true);
                        }
                    };

                    // Sent instead of handlerB when the run was no longer current at its end. It
                    // restores the button and spinner, and changes the status text only when
                    // textView6 still holds the literal checked below.
                    final Handler handlerB2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // A stopped run's message can arrive after Start has begun a new run,
                            // which it must not end.
                            if(radi) return;
                            View view2 =findViewById(R.id.activity_test);
                            view2.setKeepScreenOn(false);
                            button.setText("Start Bencmark");
                            TextView tView2b = (TextView) findViewById(R.id.textView6);
                            if(tView2b.getText()=="Benchmark radi"){  tView2b.setText("Test stopped before end");}
                            radi=false;
                            spinner1.setEnabled(true);
                        }
                    };

                    // Sent after each timed stage of the current run. It labels the finished
                    // stage, shows its score, marks the next stage as working and adds to
                    // rezultatU. Each multi-thread term, 2*B2/sqrt(B2/B1), equals 2*sqrt(B1*B2):
                    // with B1 = 1500, B2 = 6000 and 60 s that is 6000/60 = 100, the same as the
                    // single-thread 4*1500/60.
                    final Handler handlerB3 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(radi){
                                if(kojiText==1){
                                    TextView tView2b = (TextView) findViewById(R.id.textView2);
                                    tView2b.setText("Single thread java");
                                    tView2b = (TextView) findViewById(R.id.textView3);
                                    tView2b.setText("Working 2/4");
                                    tView2b = (TextView) findViewById(R.id.textView7);
                                    if(rezultatB1<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB1/(duzinaTesta/1000)+" points");}
                                    rezultatU=4*rezultatB1/(duzinaTesta/1000);
                                }else if(kojiText==2){
                                    TextView tView2b = (TextView) findViewById(R.id.textView3);
                                    tView2b.setText("Multi thread java");
                                    tView2b = (TextView) findViewById(R.id.textView4);
                                    tView2b.setText("Working 3/4");
                                    tView2b = (TextView) findViewById(R.id.textView8);
                                    if(rezultatB2<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB2/(duzinaTesta/1000)+" points");}
                                    rezultatU=rezultatU+(long)(2*rezultatB2/Math.sqrt((double)rezultatB2/rezultatB1))/(duzinaTesta/1000);
                                }else if(kojiText==3){
                                    TextView tView2b = (TextView) findViewById(R.id.textView4);
                                    tView2b.setText("Single thread C");
                                    tView2b = (TextView) findViewById(R.id.textView5);
                                    tView2b.setText("Working 4/4");
                                    tView2b = (TextView) findViewById(R.id.textView9);
                                    if(rezultatB3<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB3/(duzinaTesta/1000)+" points");}
                                    rezultatU=rezultatU+4*rezultatB3/(duzinaTesta/1000);
                                }else if(kojiText==4){
                                    TextView tView2b = (TextView) findViewById(R.id.textView5);
                                    tView2b.setText("Multi thread C");
                                    tView2b = (TextView) findViewById(R.id.textView10);
                                    if(rezultatB4<0){tView2b.setText("Errors found");}else{tView2b.setText(4*rezultatB4/(duzinaTesta/1000)+" points");}
                                    rezultatU=rezultatU+(long)(2*rezultatB4/Math.sqrt((double)rezultatB4/rezultatB3))/(duzinaTesta/1000);
                                }
                            }

                            // Advances on every message, including ones that arrive after radi was
                            // cleared and draw nothing.
                            kojiText++;
                        }
                    };

                    /*****IZRACUNAJ EKSTRA POTREBNE VREDNOSTI****/
                    duzinaJednogTesta=duzinaTesta/3*2/5;
                    duzinaPauze=duzinaTesta/50/3/5;

                    /**********PRAVI KONKRETNE NITI************/
                    Runnable nitB = new Runnable() {
                        // The token as it stood at Start. Each check compares it with the live
                        // field, so a later Stop, Back or Start ends this run's waits, launches
                        // and messages.
                        long proveraKojeNiti=kojiPritisakNaStart;
                        @Override
                        public void run() {
                            trazeniBroj=1234;
                            a[0] = 2;   a[1] = 3; a[2] = 4; a[3] = 5; a[4] = 6; a[5] = 7;
                            brojBrojeva=6;

            /********  PROVERA JEL IMA PONAVLJANJA BROJEVA      *******/
                            imaPonavljanja=false;
                            ostaloPosla=0;staoBroj=0;kolikoParova=0;
                            for (i = 0; i < brojBrojeva; i++) {  //vrti se do krajnjeg broja (koji se pomera jer se parovi transportuju na kraj niza)
                                j = i + 1;
                                while (j < brojBrojeva - kolikoParova){ //vrti se od i+1 broja do istog pomerenog krajnjeg broja
                                    if (a[i] == a[j]) {     //prvi jednak onom od cega se krece...
                                        m = a[j];
                                        for (z=j; z<brojBrojeva-1; z++){ //vrti se od mesta uparenog sa i
                                            a[z]=a[z+1];
                                        }
                                        a[brojBrojeva-1]=m; //mesto uparenog sa i postaje krajnji broj
                                        kolikoParova++;         //jer je to povecanje izlazne duzine (iako niz ostaje iste duzine brojevi se transportuju na kraj)
                                        imaPonavljanja=true;
                                        continue; //isto mesto j se proverava ponovo, na njega je dosao sledeci broj
                                    }
                                    j++;
                                }
                            }

                /********  POCETNI NIZOVI             *******/
                            for (i = 0; i < brojBrojeva - kolikoParova; i++){
                                for (j = 0; j < brojBrojeva - kolikoParova; j++){
                                    if (i != j) {
                                        pocetniBrojevi[ostaloPosla][0] = i;
                                        pocetniBrojevi[ostaloPosla][1] = j;
                                        ostaloPosla++;
                                    }
                                }
                            }
                            // Adds one row per repeated value, pairing its first position with its
                            // tail position. z starts at a sentinel and holds the last tail value,
                            // so equal neighbouring tail values add only one row. For 2,3,5,3 the
                            // row is (1,3), making ostaloPosla 7.
                            z=-1000000;
                            for (i = brojBrojeva - kolikoParova; i < brojBrojeva; i++){
                                if(z!=a[i]){
                                    z=a[i];
                                    j=0;
                                    while(a[j]!=a[i]){
                                        j++;
                                    }
                                    pocetniBrojevi[ostaloPosla][0] = j;
                                    pocetniBrojevi[ostaloPosla][1] = i;
                                    ostaloPosla++;
                                }
                            }


                            /********  POCETNI TEST  *******/
                            for(i=0;i<duzinaPauze-2;i++) {
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    try {  Thread.sleep(50);  } catch (InterruptedException e) { }
                                }
                            }
                            // Shared counters are reset before the slice clock starts.
                            brojProlaza=0; brojNiti=20;najblizeResenje=-1000000;trenutniBrojNiti=0;krajB=0;

                            pocetakB=System.currentTimeMillis();

                            // Warm-up slice: twenty Java workers run for a full slice, and their
                            // pass count is not stored.
                            testRadi=true;
                            for (i = 0; i < 20; i++){
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    // Each worker gets the next index pair and this run's token;
                                    // staoBroj wraps at the end of the table.
                                    NitJava nitT = new NitJava(pocetniBrojevi[staoBroj][0], pocetniBrojevi[staoBroj][1], proveraKojeNiti);
                                    staoBroj++;
                                    if(staoBroj>=ostaloPosla){staoBroj=0;}
                                    nitT.setPriority(Thread.MAX_PRIORITY-1);
                                    nitT.start();
                                }
                            }
                            // Polls every 100 ms until the slice time passes or the run is
                            // cancelled. A negative reading is mirrored to positive, and the
                            // up-to-100 ms overshoot in krajB is what the score scaling corrects.
                            while(testRadi&&proveraKojeNiti==kojiPritisakNaStart) {
                                krajB=System.currentTimeMillis()-pocetakB;
                                if(krajB<0){krajB=-krajB;}
                                if(krajB>duzinaJednogTesta){ testRadi=false; }
                                try {  Thread.sleep(100);  } catch (InterruptedException e) { }
                            }


                            /********  PRVI TEST  *******/
                            for(i=0;i<duzinaPauze-2;i++) {
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    try {  Thread.sleep(50);  } catch (InterruptedException e) { }
                                }
                            }
                            brojProlaza=0; brojNiti=20;najblizeResenje=-1000000;trenutniBrojNiti=0;krajB=0;

                            pocetakB=System.currentTimeMillis();

                            testRadi=true;
                            problem=false;
                            brojProlaza=0;
                            // Single-thread stage: one worker at the highest thread priority.
                            for (i = 0; i < 1; i++){
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    NitJava nitT = new NitJava(pocetniBrojevi[staoBroj][0], pocetniBrojevi[staoBroj][1], proveraKojeNiti);
                                    staoBroj++;
                                    if(staoBroj>=ostaloPosla){staoBroj=0;}
                                    nitT.setPriority(Thread.MAX_PRIORITY);
                                    nitT.start();
                                }
                            }
                            while(testRadi&&proveraKojeNiti==kojiPritisakNaStart) {
                                krajB=System.currentTimeMillis()-pocetakB;
                                if(krajB<0) krajB=-krajB;
                                if(krajB>duzinaJednogTesta){ testRadi=false; }
                                try {  Thread.sleep(100);  } catch (InterruptedException e) { }
                            }

                            // krajB is still 0 only if the wait loop never ran, and then the
                            // result stays 0 instead of dividing by it.
                            if(problem){rezultatB1=-1;}else if (krajB!=0) {rezultatB1 = (brojProlaza * duzinaJednogTesta / krajB);}
                            // Only a current run reports the stage; a cancelled one sends nothing
                            // here.
                            if(radi&&proveraKojeNiti==kojiPritisakNaStart) {handlerB3.sendEmptyMessage(0);}

                            /********  DRUGI TEST *******/
                            for(i=0;i<duzinaPauze-2;i++) {
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    try {  Thread.sleep(50);  } catch (InterruptedException e) { }
                                }
                            }
                            brojProlaza=0; brojNiti=20;najblizeResenje=-1000000;trenutniBrojNiti=0;krajB=0;

                            pocetakB=System.currentTimeMillis();

                            testRadi=true;
                            problem=false;
                            brojProlaza=0;
                            // Multi-thread stage: forty Java workers, one step below the highest
                            // priority.
                            for (i = 0; i < 40; i++){
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    NitJava nitT = new NitJava(pocetniBrojevi[staoBroj][0], pocetniBrojevi[staoBroj][1], proveraKojeNiti);
                                    staoBroj++;
                                    if(staoBroj>=ostaloPosla){staoBroj=0;}
                                    nitT.setPriority(Thread.MAX_PRIORITY-1);
                                    nitT.start();
                                }
                            }
                            while(testRadi&&proveraKojeNiti==kojiPritisakNaStart) {
                                krajB=System.currentTimeMillis()-pocetakB;
                                if(krajB<0) krajB=-krajB;
                                if(krajB>duzinaJednogTesta){ testRadi=false; }
                                try {  Thread.sleep(100);  } catch (InterruptedException e) { }
                            }

                            if(problem){rezultatB2=-1;}else if (krajB!=0) {rezultatB2 = (brojProlaza * duzinaJednogTesta / krajB);}
                            if(radi&&proveraKojeNiti==kojiPritisakNaStart) {handlerB3.sendEmptyMessage(0);}
                            // Halts native work and resets all 40 kojaRadi slots before the first
                            // native stage.
                            NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                            NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                            NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                            NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                            NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                            for (i = 0; i < 40; i++){
                                NitC.kojaRadi[i]=true;
                            }

                            /********  TRECI - C *******/
                            for(i=0;i<duzinaPauze-2;i++) {
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    try {  Thread.sleep(50);  } catch (InterruptedException e) { }
                                }
                            }
                            brojProlaza=0; brojNiti=20;najblizeResenje=-1000000;trenutniBrojNiti=0;krajB=0;

                            pocetakB=System.currentTimeMillis();

                            testRadi=true;
                            problem=false;
                            brojProlaza=0;
                            // Single native worker at the highest priority, fed from the same pair
                            // table.
                            for (i = 0; i < 1; i++){
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    NitC nitT = new NitC(pocetniBrojevi[staoBroj][0], pocetniBrojevi[staoBroj][1], proveraKojeNiti);
                                    staoBroj++;
                                    if(staoBroj>=ostaloPosla){staoBroj=0;}
                                    nitT.setPriority(Thread.MAX_PRIORITY);
                                    nitT.start();
                                }
                            }
                            while(testRadi&&proveraKojeNiti==kojiPritisakNaStart) {
                                krajB=System.currentTimeMillis()-pocetakB;
                                if(krajB<0) krajB=-krajB;
                                // Native workers are halted as soon as the slice time passes,
                                // before the loop's next 100 ms sleep.
                                if(krajB>duzinaJednogTesta){ testRadi=false;
                                    NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                                    NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                                    NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                                    NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                                    NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                                    for (i = 0; i < 40; i++){
                                        NitC.kojaRadi[i]=true;
                                    }
                                }
                                try {  Thread.sleep(100);  } catch (InterruptedException e) { }
                            }
                            // Runs again after the loop, which also covers a slice that ended
                            // early through Stop or a newer token.
                            NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                            NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                            NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                            NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                            NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                            for (i = 0; i < 40; i++){
                                NitC.kojaRadi[i]=true;
                            }

                            // Same scaling as the Java stages: -1 if problem, otherwise the count
                            // scaled to the nominal slice length.
                            if(problem){rezultatB3=-1;}else if (krajB!=0) {rezultatB3 = (brojProlaza * duzinaJednogTesta / krajB);}
                            if(radi&&proveraKojeNiti==kojiPritisakNaStart) {handlerB3.sendEmptyMessage(0);}

                            /********  CETVRTI - C *******/
                            for(i=0;i<duzinaPauze-2;i++) {
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    try {  Thread.sleep(50);  } catch (InterruptedException e) { }
                                }
                            }
                            brojProlaza=0; brojNiti=20;najblizeResenje=-1000000;trenutniBrojNiti=0;krajB=0;

                            pocetakB=System.currentTimeMillis();

                            testRadi=true;
                            problem=false;
                            brojProlaza=0;
                            // Forty native workers, one step below the highest priority.
                            for (i = 0; i < 40; i++){
                                if (radi&&proveraKojeNiti==kojiPritisakNaStart){
                                    NitC nitT = new NitC(pocetniBrojevi[staoBroj][0], pocetniBrojevi[staoBroj][1], proveraKojeNiti);
                                    staoBroj++;
                                    if(staoBroj>=ostaloPosla){staoBroj=0;}
                                    nitT.setPriority(Thread.MAX_PRIORITY-1);
                                    nitT.start();
                                }
                            }
                            while(testRadi&&proveraKojeNiti==kojiPritisakNaStart) {
                                krajB=System.currentTimeMillis()-pocetakB;
                                if(krajB<0) krajB=-krajB;
                                if(krajB>duzinaJednogTesta){ testRadi=false;
                                    NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
                                    NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
                                    NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
                                    NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
                                    NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
                                    for (i = 0; i < 40; i++){
                                        NitC.kojaRadi[i]=true;
                                    }
                                }
                                try {  Thread.sleep(100);  } catch (InterruptedException e) { }
                            }

                            // The last stage result; after its handlerB3 message rezultatU holds
                            // all four terms.
                            if(problem){rezultatB4=-1;}else if (krajB!=0) {rezultatB4 = (brojProlaza * duzinaJednogTesta / krajB);}
                            if(radi&&proveraKojeNiti==kojiPritisakNaStart) {handlerB3.sendEmptyMessage(0);}

                            //ako testovi nisu "prisilno prekinuti" sa pause ili ukidanjem, posalji poruku o kraju
                            // A thread superseded by a newer start sends no end message and leaves that run's
                            // orientation lock alone.
                            if(radi&&proveraKojeNiti==kojiPritisakNaStart) {handlerB.sendEmptyMessage(0);} else {handlerB2.sendEmptyMessage(0);}

                            // Only the run that still owns the token releases the orientation lock
                            // taken at Start.
                            if(proveraKojeNiti==kojiPritisakNaStart) Test.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    };

                    // Clock loop that posts to handlert every 100 ms while radi holds. It does not
                    // check the token, so it stops within about 100 ms of radi being cleared.
                    Runnable nitT = new Runnable() {
                        @Override
                        public void run() {
                            while (radi) {
                                handlert.sendEmptyMessage(0);
                                try {Thread.sleep(100); } catch (InterruptedException e) { }
                            }
                        }
                    };

                    // The benchmark thread runs one priority step below the clock thread.
                    Thread nitBB = new Thread(nitB);
                    nitBB.setPriority(Thread.MAX_PRIORITY-1);
                    nitBB.start();

                    Thread nitTT = new Thread(nitT);
                    nitTT.setPriority(Thread.MAX_PRIORITY);
                    nitTT.start();}
            }
        });
    }

    /**
     * Assigns spinner1 and maps the selected text to duzinaTesta in ms; any text not listed here
     * leaves the previous value unchanged.
     */
    public void addListenerOnSpinnerItemSelection() {
        spinner1 = (Spinner) findViewById(R.id.spinner2);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                Spinner mySpinner=(Spinner) findViewById(R.id.spinner2);
                String t=mySpinner.getSelectedItem().toString();
                if (t.equals("10s")) {duzinaTesta=10000;}
                if (t.equals("20s")) {duzinaTesta=20000;}
                if (t.equals("1min")) {duzinaTesta=60000;}
                if (t.equals("5min")) {duzinaTesta=300000;}
                if (t.equals("10min")) {duzinaTesta=600000;}
                if (t.equals("1h")) {duzinaTesta=3600000;}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Cancels any run, restarts MainActivity's monitor when needed, clears results and closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        View view =findViewById(R.id.activity_test);
        view.setKeepScreenOn(false);
        // A back press cancels a run the same way Stop does, by clearing the flags and renewing
        // the token, and makes all 40 native stop calls and sets all 40 kojaRadi slots.
        radi=false;testRadi=false;kojiPritisakNaStart=System.currentTimeMillis();
        NitC.StopSve0o();NitC.StopSve1o();NitC.StopSve2o();NitC.StopSve3o();NitC.StopSve4o();NitC.StopSve5o();NitC.StopSve6o();NitC.StopSve7o();
        NitC.StopSve8o();NitC.StopSve9o();NitC.StopSve10o();NitC.StopSve11o();NitC.StopSve12o();NitC.StopSve13o();NitC.StopSve14o();NitC.StopSve15o();
        NitC.StopSve16o();NitC.StopSve17o();NitC.StopSve18o();NitC.StopSve19o();NitC.StopSve20o();NitC.StopSve21o();NitC.StopSve22o();NitC.StopSve23o();
        NitC.StopSve24o();NitC.StopSve25o();NitC.StopSve26o();NitC.StopSve27o();NitC.StopSve28o();NitC.StopSve29o();NitC.StopSve30o();NitC.StopSve31o();
        NitC.StopSve32o();NitC.StopSve33o();NitC.StopSve34o();NitC.StopSve35o();NitC.StopSve36o();NitC.StopSve37o();NitC.StopSve38o();NitC.StopSve39o();
        for (int i = 0; i < 40; i++){
            NitC.kojaRadi[i]=true;
        }
        // Re-enabled because a run in progress had disabled it.
        spinner1.setEnabled(true);
        // Restarts the monitor that onCreate turned off, but only when it is enabled and not
        // already running.
        if(MainActivity.cpuMonitor&&!MainActivity.monitorRadi){MainActivity.funkcijaZaMonitor();}
        // With every result zero, a later onCreate draws no scores and shows only the stopped
        // message if zaustavljenPreKraja is set.
        rezultatB1=0;rezultatB2=0;rezultatB3=0;rezultatB4=0;rezultatU=0;
        // Short pause before finish, giving the stop calls and flag changes a moment to reach the
        // worker threads.
        try {Thread.sleep(20); } catch (InterruptedException e) { }
        finish();
    }
}
