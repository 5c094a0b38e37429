/*
 * Starts the app the way a launcher would. It looks the launcher activity up through the package
 * manager rather than naming a class, and builds it with that same intent. It then waits while the
 * main looper runs, prints the non-empty texts of the visible views in tree order, draws the decor
 * view into a bitmap and saves it as a PNG. App threads are stopped at the end so they do not
 * outlive the run.
 */
package skynet.cputhrottlingtesu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: launches the activity that the manifest declares as the
 * launcher, lets it run a few seconds, prints the texts on its screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class PokretanjeAplikacije {

    @Test
    public void pokreni() throws Exception {
        Intent pocetak = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is used; with no launcher declared in the manifest, get(0)
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(pocetak, 0).get(0);
        Class<? extends Activity> klasa = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity aktivnost = Robolectric.buildActivity(klasa, pocetak.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // The wait comes from the system property sekunde, defaulting to 4, so -Dsekunde=10 waits
        // 10000 ms.
        Pomoc.cekaj(Long.getLong("sekunde", 4) * 1000);

        View ekran = aktivnost.getWindow().getDecorView();
        System.out.println("=== " + klasa.getSimpleName() + " ===");
        ispisi(ekran);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap slika = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(slika));
        // The path is relative to the working directory, normally the module root under Maven.
        File fajl = new File("target/ekran.png").getAbsoluteFile();
        FileOutputStream izlaz = new FileOutputStream(fajl);
        slika.compress(Bitmap.CompressFormat.PNG, 100, izlaz);
        izlaz.close();
        System.out.println("Screenshot: " + fajl);
        Pomoc.zaustaviSve();
    }

    private static void ispisi(View pogled) {
        // A hidden view is skipped with its whole subtree, so texts inside a GONE layout are never
        // printed.
        if (pogled.getVisibility() != View.VISIBLE) return;
        if (pogled instanceof TextView && ((TextView) pogled).getText().length() > 0) System.out.println(((TextView) pogled).getText());
        if (pogled instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) pogled).getChildCount(); k++) ispisi(((ViewGroup) pogled).getChildAt(k));
    }
}
