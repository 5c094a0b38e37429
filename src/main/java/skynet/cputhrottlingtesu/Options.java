/*
 * Settings screen that reads and writes the static option fields of MainActivity directly, so each
 * click or spinner choice changes the values the rest of the app sees right away. onCreate binds
 * the two spinners and seven check boxes, then copies the current static values into them.
 * Listeners write back into the same statics and keep the monitor boxes consistent with one
 * another. The save button and the back key both validate the two number fields, and only when
 * both pass do they restart the monitor if needed and close. The save and reset buttons also store
 * all eleven values, one per line, in the private file podesavanja.txt.
 */
package skynet.cputhrottlingtesu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;

import static skynet.cputhrottlingtesu.MainActivity.brojNitiTest;
import static skynet.cputhrottlingtesu.MainActivity.cpuMonitor;
import static skynet.cputhrottlingtesu.MainActivity.drziUkljucenEkran;
import static skynet.cputhrottlingtesu.MainActivity.farenhajt;
import static skynet.cputhrottlingtesu.MainActivity.funkcijaZaMonitor;
import static skynet.cputhrottlingtesu.MainActivity.grafFrekvencija;
import static skynet.cputhrottlingtesu.MainActivity.grafIskoriscenosti;
import static skynet.cputhrottlingtesu.MainActivity.grafTemperatura;
import static skynet.cputhrottlingtesu.MainActivity.maxDuzinaTesta;
import static skynet.cputhrottlingtesu.MainActivity.monitorRadi;
import static skynet.cputhrottlingtesu.MainActivity.monitorUpdate;
import static skynet.cputhrottlingtesu.MainActivity.peglajGrafove;
import static skynet.cputhrottlingtesu.MainActivity.slikaObj;
import static skynet.cputhrottlingtesu.MainActivity.textObj;
import static skynet.cputhrottlingtesu.MainActivity.ubrzanjeMonitora;

/**
 * Aktivnost sa podesavanjima aplikacije.
 */

public class Options extends AppCompatActivity {

    /**
     * checkBox drives drziUkljucenEkran, checkBox2 cpuMonitor, checkBox3 grafFrekvencija,
     * checkBox4 peglajGrafove (inverted), checkBox5 grafIskoriscenosti, checkBox6 grafTemperatura
     * and checkBox7 farenhajt. Each is looked up in its own addListenerOnCheckBox method, so each
     * stays null until that method runs.
     */
    private CheckBox checkBox, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7;
    /**
     * Scratch holder for the text of the number field being validated; it is reused for both
     * fields in turn.
     */
    public String bb;
    /**
     * Collects validation error text. A single space is the no-error sentinel tested before saving
     * or closing, and a second error is appended after a comma.
     */
    public String poruka;
    /**
     * Scratch buffer for the line currently being written to podesavanja.txt.
     */
    public String zaPisanje;
    /**
     * Counts selection callbacks, shared by both spinners. The first two only increment it; later
     * ones clear monitorRadi so the monitor restarts with the new setting.
     */
    public int usao = 0;
    /**
     * Both are assigned in their addListenerOnSpinnerItemSelection methods, which must run before
     * their adapters are set in onCreate.
     */
    private Spinner spinner3, spinner4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        // This call also looks up spinner3, so it has to run before the adapter is attached below,
        // or spinner3 would still be null.
        addListenerOnSpinnerItemSelection();
        // Spinner adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tip3, R.layout.spinner3);
        //set the spinners adapter to the previously created one.
        adapter.setDropDownViewResource(R.layout.spinner3);
        spinner3.setAdapter(adapter);
        // Any value other than 250 first selects position 1. The checks that follow override that
        // for the five other known intervals, so an unknown interval such as 3000 ends on position
        // 1.
        if (monitorUpdate == 250) spinner3.setSelection(0);
        else spinner3.setSelection(1);
        if (monitorUpdate == 500) spinner3.setSelection(1);
        if (monitorUpdate == 1000) spinner3.setSelection(2);
        if (monitorUpdate == 2000) spinner3.setSelection(3);
        if (monitorUpdate == 5000) spinner3.setSelection(4);
        if (monitorUpdate == 10000) spinner3.setSelection(5);



           // Same pattern for spinner4: look up and attach the listener first, then set the
           // adapter built from tip4.
           addListenerOnSpinnerItemSelection2();
           ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.tip4, R.layout.spinner4);
           adapter2.setDropDownViewResource(R.layout.spinner4);
           spinner4.setAdapter(adapter2);

           // Unknown ubrzanjeMonitora values fall back to position 1, so a value of 3 shows the
           // same entry as 4.
           if (ubrzanjeMonitora == 8) spinner4.setSelection(0);
           else spinner4.setSelection(1);
           if (ubrzanjeMonitora == 4) spinner4.setSelection(1);
           if (ubrzanjeMonitora == 2) spinner4.setSelection(2);
           if (ubrzanjeMonitora == 1) spinner4.setSelection(3);

           // All seven calls must run before the setChecked and setEnabled calls below, because
           // those use the fields these calls assign.
           addListenerOnCheckBox();//provera vrednosti za svaku mogucu opciju aplikacije i azuriranje izgleda
           addListenerOnCheckBox2();
           addListenerOnCheckBox3();
           addListenerOnCheckBox4();
           addListenerOnCheckBox5();
           addListenerOnCheckBox6();
           addListenerOnCheckBox7();

           // This runs after checkBox5 is assigned and before its checked state is set below, so
           // the hidden box ends up unchecked.
           if (Build.VERSION.SDK_INT > 25) {//na Androidu 8.0 i novijim graf iskoriscenosti nije dostupan
               grafIskoriscenosti = false;
               checkBox5.setVisibility(View.GONE);
           }

        // The fields show the current statics. They are parsed back only when the save button or
        // back key is used, so typing alone changes nothing.
        EditText mEdit = (EditText) findViewById(R.id.editText); mEdit.setText("" + brojNitiTest);//ispisujemo broj niti
        EditText mEdit1 = (EditText) findViewById(R.id.editText2); mEdit1.setText("" + maxDuzinaTesta);//ispisujemo maksimalnu duzinu trajanja testa

        if (drziUkljucenEkran)//postavljanje checkboxova shodno trenutnim opcijama
             checkBox.setChecked(true);
         else checkBox.setChecked(false);

        // The five child boxes are enabled only while the monitor switch is on. Every listener
        // that turns the monitor on or off repeats this enable/disable pattern.
        if (cpuMonitor) {
            checkBox2.setChecked(true);
            checkBox3.setEnabled(true); checkBox4.setEnabled(true); checkBox5.setEnabled(true); checkBox6.setEnabled(true); checkBox7.setEnabled(true);
        } else {
            checkBox2.setChecked(false);
            checkBox3.setEnabled(false); checkBox4.setEnabled(false); checkBox5.setEnabled(false); checkBox6.setEnabled(false); checkBox7.setEnabled(false);
        }
         if (grafFrekvencija)
             checkBox3.setChecked(true);
         else checkBox3.setChecked(false);
        // checkBox4 is inverted: it is checked when peglajGrafove is false, and its listener keeps
        // that inversion.
        if (peglajGrafove)
             checkBox4.setChecked(false);
         else checkBox4.setChecked(true);
        if (grafIskoriscenosti)
             checkBox5.setChecked(true);
         else checkBox5.setChecked(false);
        if (grafTemperatura)
             checkBox6.setChecked(true);
         else checkBox6.setChecked(false);
        if (farenhajt)
             checkBox7.setChecked(true);
         else checkBox7.setChecked(false);


        TextView tViewt = (TextView) findViewById(R.id.textView3);
        // Clears any error text left in textView3.
        tViewt.setText(String.format(" "));

        // Reset button: puts every option back to a fixed default set, updates the widgets to
        // match and saves the file at once, but stays on this screen.
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//lista fabrickih podesavanja
                    checkBox.setChecked(true); drziUkljucenEkran = true;

                // Statics and fields are set together, so a later save or back press re-reads 20
                // and 15 from the fields and keeps them.
                EditText mEdit = (EditText) findViewById(R.id.editText); brojNitiTest = 20; mEdit.setText("" + brojNitiTest);
                EditText mEdit1 = (EditText) findViewById(R.id.editText2); maxDuzinaTesta = 15; mEdit1.setText("" + maxDuzinaTesta);

                // Turning the monitor on here also re-enables the five child boxes, which may have
                // been disabled by an earlier click.
                checkBox2.setChecked(true); cpuMonitor = true; checkBox3.setEnabled(true); checkBox4.setEnabled(true); checkBox5.setEnabled(true); checkBox6.setEnabled(true); checkBox7.setEnabled(true);
                // Unchecking checkBox4 pairs with peglajGrafove = true, following the inversion
                // used in onCreate and in its listener.
                checkBox3.setChecked(true); grafFrekvencija = true; checkBox4.setChecked(false); peglajGrafove = true;
                // setSelection may fire the spinner listener when the position changes. After its
                // first two callbacks, that listener clears monitorRadi and hides the monitor
                // views. The direct assignments set the values either way.
                spinner3.setSelection(2); monitorUpdate = 1000;
                spinner4.setSelection(1); ubrzanjeMonitora = 4;
                // The grafIskoriscenosti default is true, but the check below turns it off again
                // on API 26 and up.
                grafIskoriscenosti = true; checkBox5.setChecked(true); grafTemperatura = false; checkBox6.setChecked(false); farenhajt = false; checkBox7.setChecked(false);
                if (Build.VERSION.SDK_INT > 25) {//na Androidu 8.0 i novijim graf iskoriscenosti nije dostupan
                    grafIskoriscenosti = false;
                    checkBox5.setVisibility(View.GONE);
                }

                // Eleven lines are written in fixed order: drziUkljucenEkran, brojNitiTest,
                // maxDuzinaTesta, monitorUpdate, ubrzanjeMonitora, cpuMonitor, grafFrekvencija,
                // peglajGrafove, grafIskoriscenosti, grafTemperatura, farenhajt. Booleans are
                // written as da or ne, and MODE_PRIVATE replaces the previous file. The save
                // button writes the same sequence, so changing one writer alone would make the two
                // disagree.
                try {
                    FileOutputStream outputStream = openFileOutput("podesavanja.txt", Context.MODE_PRIVATE);
                    if (drziUkljucenEkran){//upisivanje svih parametara koje korisik trenutno postavio u fajl
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());}
                    else {
                        zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    // Numbers are written as decimal text, so 20 threads becomes the bytes of
                    // "20\n".
                    zaPisanje = brojNitiTest + "\n"; outputStream.write(zaPisanje.getBytes());
                    zaPisanje = maxDuzinaTesta + "\n"; outputStream.write(zaPisanje.getBytes());
                    zaPisanje = monitorUpdate + "\n"; outputStream.write(zaPisanje.getBytes());
                    zaPisanje = ubrzanjeMonitora + "\n"; outputStream.write(zaPisanje.getBytes());
                    if (cpuMonitor) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    if (grafFrekvencija) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    // peglajGrafove is stored as the flag itself, not as checkBox4's inverted
                    // checked state.
                    if (peglajGrafove) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    if (grafIskoriscenosti) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    if (grafTemperatura) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    if (farenhajt) {
                        zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                    } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                    // Any exception while opening or writing is caught and ignored, so the statics
                    // keep the new values even if nothing reaches the file.
                    outputStream.close();
                } catch (Exception e) {}//greske pri upisu se zanemaruju
            }
        });

        // Save button: validates both number fields. Only when both are valid does it restart the
        // monitor if needed, write the file and close the activity.
        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//pritiskanjem dugmeta sva podesavanja tumacimo i postavljamo u parametre aplikacije, ili im postavljamo bitne vrednosti.
                // Reset to the no-error sentinel on each press, so a message from an earlier
                // attempt is not carried over.
                poruka = " ";
                EditText mEdit= (EditText) findViewById(R.id.editText);
                bb = mEdit.getText().toString();
                // Empty text is skipped, keeping the current value with no error. Limiting input
                // to eight characters keeps parseInt within int range; nine or more characters
                // count as an error, and the field is refilled with the current value.
                if (!bb.equals("") && bb.length()<9) {
                    // Values from 1 to 100 are accepted. Anything else is clamped and reported:
                    // 150 becomes 100, and 0 or -3 becomes 1. The clamped number is written back
                    // into the field.
                    if (Integer.parseInt(bb) < 101 && Integer.parseInt(bb) > 0) brojNitiTest = Integer.parseInt(bb);
                    else {
                        poruka = "Number of threads must be between 1 and 100";
                        if (Integer.parseInt(bb) > 100) {
                            brojNitiTest = 100; mEdit.setText("" + brojNitiTest);
                        } else {
                            brojNitiTest = 1; mEdit.setText("" + brojNitiTest);
                        }
                    }
                }else if (bb.length()>=9) {poruka = "Number of threads must be between 1 and 100"; mEdit.setText("" + brojNitiTest);}
                mEdit = (EditText) findViewById(R.id.editText2);
                bb = mEdit.getText().toString();
                // Test length follows the same scheme with bounds 5 to 480: 3 becomes 5 and 600
                // becomes 480. Its message is appended after a comma if the thread count already
                // failed.
                if (!bb.equals("") && bb.length()<9) {
                    if (Integer.parseInt(bb) < 481 && Integer.parseInt(bb) > 4) maxDuzinaTesta = Integer.parseInt(bb);
                    else {
                        if (poruka.equals(" ")) poruka = "Test length must be between 5 and 480 min"; else poruka = poruka + ", Test length must be between 5 and 480 min";
                        if (Integer.parseInt(bb) > 480) {
                            maxDuzinaTesta = 480; mEdit.setText("" + maxDuzinaTesta);
                        } else {
                            maxDuzinaTesta = 5; mEdit.setText("" + maxDuzinaTesta);
                        }
                    }
                }else if (bb.length()>=9) {if (poruka.equals(" ")) poruka = "Test length must be between 5 and 480 min"; else poruka = poruka + ", Test length must be between 5 and 480 min"; mEdit.setText("" + maxDuzinaTesta);}//greske se skupljaju u poruku koja se prikazuje korisniku
                // Both fields passed, or were left empty. An empty field keeps its earlier static
                // value.
                if (poruka.equals(" ")) {//ukoliko su podesavanja ispravno uneta....
                    // monitorRadi is cleared whenever the monitor switch or a spinner changes, so
                    // this starts the monitor again with the new settings.
                    if (cpuMonitor && !monitorRadi) funkcijaZaMonitor();//ukoliko je monitor ukljucen a ne radi, pokrecemo ga

                    try {
                        // Same eleven-line format and order as the reset button; this write
                        // happens only after validation has passed.
                        FileOutputStream outputStream = openFileOutput("podesavanja.txt", Context.MODE_PRIVATE);//sve parametre ispisujemo u fajl podesavanja.txt
                        if (drziUkljucenEkran){
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());}
                        else {
                            zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        zaPisanje = brojNitiTest + "\n"; outputStream.write(zaPisanje.getBytes());
                        zaPisanje = maxDuzinaTesta + "\n"; outputStream.write(zaPisanje.getBytes());
                        zaPisanje = monitorUpdate + "\n"; outputStream.write(zaPisanje.getBytes());
                        zaPisanje = ubrzanjeMonitora + "\n"; outputStream.write(zaPisanje.getBytes());
                        if (cpuMonitor) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        if (grafFrekvencija) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        if (peglajGrafove) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        if (grafIskoriscenosti) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        if (grafTemperatura) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        if (farenhajt) {
                            zaPisanje = "da\n"; outputStream.write(zaPisanje.getBytes());
                        } else {zaPisanje = "ne\n"; outputStream.write(zaPisanje.getBytes());}
                        outputStream.close();
                    } catch (Exception e) {}
                    // finish runs even when the write failed, because the catch above ignores the
                    // error.
                    finish();
                } else {//ukoliko je nesto pogresno uneto, prikazujemo poruku o gresci
                    // Error path: the activity stays open. The clamped values are already in the
                    // statics and fields, so pressing save again without edits succeeds.
                    TextView tViewt = (TextView) findViewById(R.id.textView3);
                    tViewt.setText(String.format(poruka));
                    // The scroll is posted so that it runs after the layout pass that follows
                    // setText, when the view's bottom reflects the new message.
                    final ScrollView mScrollView = (ScrollView) findViewById(R.id.ScrollView01);
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, mScrollView.getBottom());
                        }
                    });
                }
            }
        });

        // Opens ConfigureThermalSensors without validating or saving the settings on this screen
        // first.
        Button button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchActivity();
            }
        });

    }

    /**
     * Starts ConfigureThermalSensors with an explicit intent; this activity is not finished, so it
     * stays beneath the new one.
     */
    public void launchActivity(){
        Intent intent = new Intent(this, ConfigureThermalSensors.class);
        startActivity(intent);
    }

    /**
     * Binds checkBox so each click writes drziUkljucenEkran directly. The value reaches the file
     * only when a save or reset writes it.
     */
    public void addListenerOnCheckBox() {

        // Getting the instance of CheckBox
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    drziUkljucenEkran = true;
                } else {
                    drziUkljucenEkran = false;
                }
            }
        });
    }

    /**
     * Monitor switch. Turning it on clears monitorRadi, so the save button or back key later calls
     * funkcijaZaMonitor. If all three graph flags are off, it sets grafFrekvencija and
     * grafIskoriscenosti on. Turning it off hides slikaObj and textObj and disables the five child
     * boxes.
     */
    public void addListenerOnCheckBox2() {

        // Getting the instance of CheckBox
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);

        checkBox2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    cpuMonitor = true;
                    monitorRadi=false;
                    checkBox3.setEnabled(true); checkBox4.setEnabled(true); checkBox5.setEnabled(true); checkBox6.setEnabled(true); checkBox7.setEnabled(true);
                    // Example: all graphs are off and the switch is checked on API 26 or later.
                    // grafFrekvencija and checkBox3 become true, and checkBox5 is checked but
                    // hidden, while grafIskoriscenosti ends up false.
                    if (grafIskoriscenosti==false && grafTemperatura==false && grafFrekvencija==false) {
                        grafFrekvencija = true;
                        checkBox3.setChecked(true);
                        grafIskoriscenosti = true;
                        checkBox5.setChecked(true);
                        if (Build.VERSION.SDK_INT > 25) {//na Androidu 8.0 i novijim graf iskoriscenosti nije dostupan
                                grafIskoriscenosti = false;
                        }
                    }
                } else {
                    cpuMonitor = false;
                    monitorRadi=false;
                    // The null checks skip hiding when those views do not exist.
                    if (slikaObj!=null) slikaObj.setVisibility(View.GONE);//sklanjamo slike grafova i tekst monitora
                    if (textObj!=null) textObj.setVisibility(View.GONE);
                    checkBox3.setEnabled(false); checkBox4.setEnabled(false); checkBox5.setEnabled(false); checkBox6.setEnabled(false); checkBox7.setEnabled(false);
                }
            }
        });
    }

    /**
     * Box for grafFrekvencija. Unchecking it when grafIskoriscenosti and grafTemperatura are also
     * false switches the whole monitor off, just as unchecking checkBox2 does.
     */
    public void addListenerOnCheckBox3() {

        // Getting the instance of CheckBox
        checkBox3 = (CheckBox) findViewById(R.id.checkBox3);

        checkBox3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    grafFrekvencija = true;
                } else {
                    grafFrekvencija = false;
                    if (grafIskoriscenosti==false && grafTemperatura==false && grafFrekvencija==false) {
                        // setChecked does not invoke checkBox2's click listener, so that
                        // listener's off actions are repeated here by hand.
                        checkBox2.setChecked(false);
                        cpuMonitor = false;
                        monitorRadi=false;
                        if (slikaObj!=null) slikaObj.setVisibility(View.GONE);
                        if (textObj!=null) textObj.setVisibility(View.GONE);
                        checkBox3.setEnabled(false); checkBox4.setEnabled(false); checkBox5.setEnabled(false); checkBox6.setEnabled(false); checkBox7.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Inverted mapping: a checked box stores peglajGrafove false, and an unchecked box stores
     * true.
     */
    public void addListenerOnCheckBox4() {

        // Getting the instance of CheckBox
        checkBox4 = (CheckBox) findViewById(R.id.checkBox4);

        checkBox4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    peglajGrafove = false;
                } else {
                    peglajGrafove = true;
                }
            }
        });
    }

    /**
     * Box for grafIskoriscenosti, with the same last-graph rule as checkBox3. On API 26 and up the
     * box is hidden, so users cannot click it there.
     */
    public void addListenerOnCheckBox5() {

        // Getting the instance of CheckBox
        checkBox5 = (CheckBox) findViewById(R.id.checkBox5);

        checkBox5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    grafIskoriscenosti = true;
                } else {
                    grafIskoriscenosti = false;
                    if (grafIskoriscenosti==false && grafTemperatura==false && grafFrekvencija==false) {
                        checkBox2.setChecked(false);
                        cpuMonitor = false;
                        monitorRadi=false;
                        if (slikaObj!=null) slikaObj.setVisibility(View.GONE);
                        if (textObj!=null) textObj.setVisibility(View.GONE);
                        checkBox3.setEnabled(false); checkBox4.setEnabled(false); checkBox5.setEnabled(false); checkBox6.setEnabled(false); checkBox7.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Box for grafTemperatura, with the same last-graph rule as checkBox3 and checkBox5.
     */
    public void addListenerOnCheckBox6() {

        // Getting the instance of CheckBox
        checkBox6 = (CheckBox) findViewById(R.id.checkBox6);

        checkBox6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    grafTemperatura = true;
                } else {
                    grafTemperatura = false;
                    if (grafIskoriscenosti==false && grafTemperatura==false && grafFrekvencija==false) {
                        checkBox2.setChecked(false);
                        cpuMonitor = false;
                        monitorRadi=false;
                        if (slikaObj!=null) slikaObj.setVisibility(View.GONE);
                        if (textObj!=null) textObj.setVisibility(View.GONE);
                        checkBox3.setEnabled(false); checkBox4.setEnabled(false); checkBox5.setEnabled(false); checkBox6.setEnabled(false); checkBox7.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Binds checkBox7 to farenhajt with no link to the other flags; it is disabled only through
     * the monitor switch.
     */
    public void addListenerOnCheckBox7() {

        // Getting the instance of CheckBox
        checkBox7 = (CheckBox) findViewById(R.id.checkBox7);

        checkBox7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    farenhajt = true;
                } else {
                    farenhajt = false;
                }
            }
        });
    }
    /**
     * super.onBackPressed is never called. The activity closes through finish only when both
     * fields are valid; otherwise the error is shown and the screen stays open.
     */
    @Override
    public void onBackPressed() {//ukoliko korisnik pritisne back, vrsi se ista provera parametara kao pri pritisku na dugme, ali bez upisa u fajl
        poruka = " ";
        EditText mEdit= (EditText) findViewById(R.id.editText);
        bb = mEdit.getText().toString();
        // Same rules as the save button: 1 to 100 threads, 5 to 480 minutes, empty text skipped,
        // nine or more characters rejected and refilled.
        if (!bb.equals("") && bb.length()<9) {
            if (Integer.parseInt(bb) < 101 && Integer.parseInt(bb) > 0) brojNitiTest = Integer.parseInt(bb);
            else {
                poruka = "Number of threads must be between 1 and 100";
                if (Integer.parseInt(bb) > 100) {
                    brojNitiTest = 100; mEdit.setText("" + brojNitiTest);
                } else {
                    brojNitiTest = 1; mEdit.setText("" + brojNitiTest);
                }
            }
        }else if (bb.length()>=9) {poruka = "Number of threads must be between 1 and 100"; mEdit.setText("" + brojNitiTest);}
        mEdit = (EditText) findViewById(R.id.editText2);
        bb = mEdit.getText().toString();
        if (!bb.equals("") && bb.length()<9) {
            if (Integer.parseInt(bb) < 481 && Integer.parseInt(bb) > 4) maxDuzinaTesta = Integer.parseInt(bb);
            else {
                if (poruka.equals(" ")) poruka = "Test length must be between 5 and 480 min"; else poruka = poruka + ", Test length must be between 5 and 480 min";
                if (Integer.parseInt(bb) > 480) {
                    maxDuzinaTesta = 480; mEdit.setText("" + maxDuzinaTesta);
                } else {
                    maxDuzinaTesta = 5; mEdit.setText("" + maxDuzinaTesta);
                }
            }
        }else if (bb.length()>=9) {if (poruka.equals(" ")) poruka = "Test length must be between 5 and 480 min"; else poruka = poruka + ", Test length must be between 5 and 480 min"; mEdit.setText("" + maxDuzinaTesta);}
        if (poruka.equals(" ")){
            // The monitor is restarted here too, because any monitor switch or spinner change
            // cleared monitorRadi.
            if (cpuMonitor && !monitorRadi) funkcijaZaMonitor();
            finish();
        } else {
            TextView tViewt = (TextView) findViewById(R.id.textView3);
            tViewt.setText(String.format(poruka));
            final ScrollView mScrollView = (ScrollView) findViewById(R.id.ScrollView01);
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, mScrollView.getBottom());
                }
            });
        }
    }

    /**
     * Binds spinner3 and maps the selected label to monitorUpdate in milliseconds, so "2s" gives
     * 2000. The label is read back from the spinner rather than from the position. A label
     * matching none of the six strings leaves monitorUpdate unchanged.
     */
    public void addListenerOnSpinnerItemSelection(){
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,long id) {
                Spinner mySpinner = (Spinner)findViewById(R.id.spinner3);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("250ms")) monitorUpdate = 250;
                if (text.equals("500ms")) monitorUpdate = 500;
                if (text.equals("1s")) monitorUpdate = 1000;
                if (text.equals("2s")) monitorUpdate = 2000;
                if (text.equals("5s")) monitorUpdate = 5000;
                if (text.equals("10s")) monitorUpdate = 10000;

                 // The first two callbacks across both spinners only increment usao. From the
                 // third on, each selection clears monitorRadi and hides slikaObj and textObj. The
                 // chosen value is applied on every callback.
                 if (usao<2) usao++;
                 else {
                     monitorRadi=false;
                     if (slikaObj!=null) slikaObj.setVisibility(View.GONE);
                     if (textObj!=null) textObj.setVisibility(View.GONE);
                 }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {}
        });
    }
    /**
     * Binds spinner4 and maps its label to ubrzanjeMonitora: 25 entries gives 8, 50 gives 4, 100
     * gives 2 and 200 gives 1. In every case the entry count times the value is 200.
     */
    public void addListenerOnSpinnerItemSelection2(){

        spinner4 = (Spinner) findViewById(R.id.spinner4);
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,long id) {
                Spinner mySpinner = (Spinner)findViewById(R.id.spinner4);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("25 entries")) ubrzanjeMonitora = 8;
                if (text.equals("50 entries")) ubrzanjeMonitora = 4;
                if (text.equals("100 entries")) ubrzanjeMonitora = 2;
                if (text.equals("200 entries")) ubrzanjeMonitora = 1;

                // Shares usao with spinner3, so which spinner's callbacks are counted rather than
                // acted on depends on the order in which they arrive.
                if (usao<2) usao++;
                else {
                    monitorRadi = false;
                    if (slikaObj != null) slikaObj.setVisibility(View.GONE);
                    if (textObj!=null) textObj.setVisibility(View.GONE);
                }//za refreš ekrana pri promeni spinnera (forsiranje redrawa)
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {}
        });
    }

}
