/*
 * Shows a one-off screen whose button saves the checkbox choice to the private file prvi.txt, then
 * calls MainActivity.oglas and closes the screen.
 */
package skynet.cputhrottlingtesu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.FileOutputStream;

public class PrviPutOtvorena extends Activity {
    private String zaPisanje;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prvi_put_otvorena);
        Button button = findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOutputStream fout = null;
                // Writes "da\n" or "ne\n" to the private file prvi.txt, replacing any earlier
                // content, and closes it. Any exception is swallowed, and oglas and finish still run
                // afterwards.
                try {fout=openFileOutput("prvi.txt", MODE_PRIVATE);
                    CheckBox checkBox = findViewById(R.id.checkBox);
                    if (checkBox.isChecked()) {
                        zaPisanje = "da\n";
                        fout.write(zaPisanje.getBytes());
                    }
                    else {
                        zaPisanje = "ne\n";
                        fout.write(zaPisanje.getBytes());
                    }
                } catch (Exception ex) {}
                // The close is tried even when the write failed, and a failed close is ignored as
                // well. fout is null only when openFileOutput itself threw.
                try {if (fout != null) fout.close();} catch (Exception ex) {}
                MainActivity.oglas();
                finish();
            }
        });
    }
}
