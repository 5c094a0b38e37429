/*
 * Stand-in for an ad network's interstitial ad (see README, stubs/). Ad networks are not rebuilt:
 * it reaches no network, and asked for an ad it only shows a plain placeholder.
 */
package stub.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialOglas {

    public static void prikazi(Context kontekst) {
        Toast.makeText(kontekst, "Ad (stand-in)", Toast.LENGTH_SHORT).show();
    }
}
