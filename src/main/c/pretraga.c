/*
 * Nativna pretraga za NitC: isto sto i NitJava.permutacije. Gradi se 40 puta (lib0.so..lib39.so),
 * SLOT je broj biblioteke, pa svaka biblioteka ima svoje stanje.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>

#define SPOJI2(a, b, c) a##b##c
#define SPOJI(a, b, c) SPOJI2(a, b, c)

static volatile int radi;
static int a[10], b[19], bb, brojBrojeva, trazeniBroj, najblizeResenje, brojProlaza2;
static double c[19];
static long long brojProlaza;

/* b: 0 i vise su indeksi u a, -1..-4 su + - * /, u postfiksnom redu */
static void permutacije(int brojOperanada, int brojOperatora, int pozicija) {
    int i, j;
    if (!radi) return;
    if (brojOperanada == bb) {
        if (brojOperatora == bb - 1) {
            int uslov = 1;
            j = 0;
            for (i = 0; i < bb * 2 - 1; i++) {
                if (b[i] >= 0) c[j++] = a[b[i]];
                else {
                    if (b[i] == -1) c[j - 2] = c[j - 2] + c[j - 1];
                    if (b[i] == -2) c[j - 2] = c[j - 2] - c[j - 1];
                    if (b[i] == -3) c[j - 2] = c[j - 2] * c[j - 1];
                    if (b[i] == -4) {
                        if (c[j - 1] == 0) uslov = 0;
                        else c[j - 2] = c[j - 2] / c[j - 1];
                    }
                    j--;
                }
            }
            /* jedan prolaz na otprilike hiljadu izracunavanja, kao u NitJava */
            if (brojProlaza2 > 999) { brojProlaza++; brojProlaza2 = 0; }
            else brojProlaza2++;
            c[0] = floor(c[0] * 1E07 + 0.5) / 1E07;
            if (fabs(c[0] - trazeniBroj) < fabs((double) najblizeResenje - trazeniBroj) && c[0] == (int) c[0] && uslov)
                najblizeResenje = (int) c[0];
        } else {
            for (i = -4; i < 0; i++) { b[pozicija] = i; permutacije(brojOperanada, brojOperatora + 1, pozicija + 1); }
        }
    } else {
        for (i = 0; i < brojBrojeva; i++) {
            int slobodan = 1;
            for (j = 0; j < brojOperanada + brojOperatora; j++) if (i == b[j]) slobodan = 0;
            if (slobodan) { b[pozicija] = i; permutacije(brojOperanada + 1, brojOperatora, pozicija + 1); }
        }
        if (brojOperanada - 1 > brojOperatora) {
            for (i = -4; i < 0; i++) { b[pozicija] = i; permutacije(brojOperanada, brojOperatora + 1, pozicija + 1); }
        }
    }
}

JNIEXPORT jobjectArray JNICALL SPOJI(Java_skynet_cputhrottlingtesu_NitC_stringFromJNI, SLOT, o)(
        JNIEnv *env, jobject nit, jint brojBrojevaJ, jint trazeniBrojJ, jint firstOperand, jint secondOperand, jintArray aJ) {
    char tekst[32];
    jobjectArray s = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/String"), NULL);
    (*env)->GetIntArrayRegion(env, aJ, 0, 10, a);
    brojBrojeva = bb = brojBrojevaJ;
    trazeniBroj = trazeniBrojJ;
    b[0] = firstOperand;
    b[1] = secondOperand;
    najblizeResenje = -1000000;
    brojProlaza = 0;
    brojProlaza2 = 0;
    radi = 1;
    while (radi) permutacije(2, 0, 2);
    snprintf(tekst, sizeof tekst, "%lld", brojProlaza);
    (*env)->SetObjectArrayElement(env, s, 0, (*env)->NewStringUTF(env, tekst));
    snprintf(tekst, sizeof tekst, "%d", najblizeResenje);
    (*env)->SetObjectArrayElement(env, s, 1, (*env)->NewStringUTF(env, tekst));
    return s;
}

JNIEXPORT void JNICALL SPOJI(Java_skynet_cputhrottlingtesu_NitC_StopSve, SLOT, o)(JNIEnv *env, jclass klasa) {
    radi = 0;
}
