/*
 * Shows the explanation screen; while it is open, the monitor flag is cleared and two MainActivity
 * views are hidden.
 */
package skynet.cputhrottlingtesu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Objasnjenja extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objasnjenja);
        MainActivity.monitorRadi=false;
        if (MainActivity.slikaObj!=null) MainActivity.slikaObj.setVisibility(View.GONE);
        if (MainActivity.textObj!=null) MainActivity.textObj.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        //ponovo pokreće monitor ako je uključen a ne radi
        if (MainActivity.cpuMonitor&&!MainActivity.monitorRadi) MainActivity.funkcijaZaMonitor();
        // Waits 20 ms, ignoring interruption, then closes the screen with finish instead of the
        // default back handling.
        try {Thread.sleep(20);} catch (InterruptedException e) {}
        finish();
    }

}
