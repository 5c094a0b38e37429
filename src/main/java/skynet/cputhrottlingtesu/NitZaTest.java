/*
 * Does the same postfix search as NitJava, but driven by the state of MainActivity, looking for
 * the integer closest to MainActivity.trazeniBroj. Each evaluated expression adds 1 to a pair of
 * MainActivity counter arrays at index mestoUNizu. MainActivity.kojiBrojaci chooses the pair at
 * that moment. run repeats full searches while MainActivity.radi is true, then merges its best
 * result into MainActivity.najblizeResenje under MainActivity.semafor.
 */
package skynet.cputhrottlingtesu;

import android.os.Process;

public class NitZaTest extends Thread {


    public int i,j;
    public int z;
    public int[] a=new int[10];
    public int[] b = new int[19];
    public double[] c = new double[19];
    public int trazeniBroj;
    public int brojBrojeva;
    public int najblizeResenje;
    public int ii;
    public boolean uslov;
    /**
     * This thread's index in the MainActivity counter arrays, so it updates only its own entries.
     */
    public int mestoUNizu;
    public int brojResenja;
    public int brojProlaza;
    public int bb;

    /**
     * x and y go into b[0] and b[1], the first two operand indices of every expression this thread
     * tries. The target, the count and the ten numbers are read from MainActivity now.
     */
    public NitZaTest(int x, int y, int mesto){
        b[0]=x;
        b[1]=y;
        mestoUNizu=mesto;
        trazeniBroj= MainActivity.trazeniBroj;
        brojBrojeva=MainActivity.brojBrojeva;
        for (i=0;i<10;i++) a[i]=MainActivity.a[i];
    }
    void permutacije(int brojOperanada, int brojOperatora, int pozicija) {
        if (MainActivity.radi) {
            if (brojOperanada == bb) {
                if (brojOperatora == bb - 1) {
                    int j = 0;
                    uslov = true;
                    for (int i = 0; i < bb * 2 - 1; i++) {
                        if (b[i] >= 0) {
                            c[j] = a[b[i]];
                            j++;
                        } else {
                            if (b[i] == -1) {
                                c[j - 2] = (c[j - 2]) + (c[j - 1]);
                                j--;
                            }
                            if (b[i] == -2) {
                                c[j - 2] = (c[j - 2]) - (c[j - 1]);
                                j--;
                            }
                            if (b[i] == -3) {
                                c[j - 2] = (c[j - 2]) * (c[j - 1]);
                                j--;
                            }
                            if (b[i] == -4) {
                                if (c[j - 1] == 0) {
                                    uslov = false;
                                    j--;
                                } else {
                                    c[j - 2] = c[j - 2] / c[j - 1];
                                    j--;
                                }
                            }
                        }
                    }
                    // Each complete expression counts once in both arrays of the chosen pair.
                    // Flipping kojiBrojaci sends later counts to the other pair.
                    if (MainActivity.kojiBrojaci) {
                        MainActivity.brojProlaza[mestoUNizu] += 1;
                        MainActivity.brojProlaza2[mestoUNizu] += 1;
                    }
                    else {
                        MainActivity.brojProlaza3[mestoUNizu] += 1;
                        MainActivity.brojProlaza4[mestoUNizu] += 1;
                    }
                    // Rounds to seven decimals so that a near-integer from division, such as
                    // 2.9999999999, becomes exactly 3.0 before the test.
                    c[0]=Math.round(c[0]*1E07)/1E07;
                    if ((Math.abs(c[0]-trazeniBroj)<Math.abs(najblizeResenje-trazeniBroj))&&(c[0]==(int)c[0])&&uslov) {
                        najblizeResenje=(int)c[0];
                    }
                } else {
                    for (int i = -4; i < 0; i++) {
                        b[pozicija] = i;
                        permutacije(brojOperanada, brojOperatora + 1, pozicija + 1);
                    }
                }
            } else {
                int i;
                for (i = 0; i < brojBrojeva; i++) {
                    uslov = true;
                    for (int j = 0; j < brojOperanada + brojOperatora; j++) {
                        if (i == b[j]) uslov = false;
                    }
                    if (uslov) {
                        b[pozicija] = i;
                        permutacije(brojOperanada + 1, brojOperatora, pozicija + 1);
                    }
                }
                if ((brojOperanada - 1) > brojOperatora) {
                    for (i = -4; i < 0; i++) {
                        b[pozicija] = i;
                        permutacije(brojOperanada, brojOperatora + 1, pozicija + 1);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (MainActivity.procesPrioritet) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        najblizeResenje=-1000000;
        brojProlaza=0;
        ii=0;
        brojResenja=0;
        bb=brojBrojeva;
        while (MainActivity.radi){
            // Starts with two operands already placed, so 2 operands, 0 operators and position 2.
            permutacije(2,0,2);
            // Sets MainActivity.problem when a pass ends within 6 of the target. With target 50, a
            // best of 44 sets it and 43 does not.
            if (Math.abs(najblizeResenje-trazeniBroj)<7) MainActivity.problem=true;
            if (MainActivity.radi) najblizeResenje=0;
        }
        // The loop has ended, so radi is false unless a new run has already started; only a
        // thread of the run that just ended merges its result.
        if (!MainActivity.radi) {
            synchronized (MainActivity.semafor) {
                if (Math.abs(MainActivity.najblizeResenje-trazeniBroj)>Math.abs(najblizeResenje-trazeniBroj)) MainActivity.najblizeResenje=najblizeResenje;
            }
        }
    }

}
