/*
 * Searches on a worker thread, for as long as Test.testRadi stays true, for the expression over
 * the numbers in a whose value is the integer closest to the target. permutacije builds each
 * expression in postfix order in b, with the first two operand indices fixed by the constructor,
 * and evaluates it on the stack c at each complete leaf of the recursion. run starts a new full
 * search after each pass. When the thread belongs to the current start request, it then merges its
 * best result and pass count into Test under Test.semafor.
 */
package skynet.cputhrottlingtesu;

import android.os.Process;

public class NitJava extends Thread {


    public int i,j;
    public int z;
    public int[] a=new int[10];
    /**
     * Values of 0 and up in b index into a, and -1 to -4 stand for +, -, * and /. Ten numbers need
     * 10 operands and 9 operators, which is 19 slots; c, the evaluation stack, has the same size.
     */
    public int[] b = new int[19];
    public double[] c = new double[19];
    public int trazeniBroj, brojBrojeva;
    public int najblizeResenje;
    public int ii;
    public boolean uslov;
    public int brojResenja;
    public long brojProlaza;
    public int brojProlaza2;
    public int bb;
    public long koTeJePozvao;

    public NitJava(int x, int y, long ko){
        b[0]=x;
        b[1]=y;
        trazeniBroj= Test.trazeniBroj;
        brojBrojeva=Test.brojBrojeva;
        koTeJePozvao=ko;
        for (i=0;i<10;i++) a[i]= Test.a[i];
        brojProlaza=0;
        brojProlaza2=2;
    }
    /**
     * Fills position pozicija, which always equals brojOperanada+brojOperatora. An operand goes in
     * only if its index is not already among the earlier entries, and an operator only while two
     * or more values are on the stack. For bb = 3, b can become 0 1 -1 2 -3, meaning (a0+a1)*a2.
     */
    void permutacije(int brojOperanada, int brojOperatora, int pozicija) {
        if (Test.testRadi) {
            if (brojOperanada==bb) {
                if (brojOperatora==bb-1) {
                    int j=0;
                    uslov=true;
                    for (int i=0;i<bb*2-1;i++) {
                        if (b[i]>=0) {
                            c[j]=a[b[i]];
                            j++;
                        }
                        else {
                            if (b[i]==-1) {
                                c[j-2]=(c[j-2])+(c[j-1]);
                                j--;
                            }
                            if (b[i]==-2) {
                                c[j-2]=(c[j-2])-(c[j-1]);
                                j--;
                            }
                            if (b[i]==-3) {
                                c[j-2]=(c[j-2])*(c[j-1]);
                                j--;
                            }
                            if (b[i]==-4) {
                                // Division by zero marks the expression invalid and pops only the
                                // divisor, so the stack depth stays right for the operators that
                                // follow.
                                if (c[j-1]==0) {
                                    uslov=false;
                                    j--;
                                }
                                else {
                                    c[j-2]=c[j-2]/c[j-1];
                                    j--;
                                }
                            }
                        }
                    }
                    //brojProlaza raste jednom na otprilike hiljadu izračunavanja
                    if (brojProlaza2>999) {
                        // Starting from 0, brojProlaza2 reaches 1000 after 1000 evaluations, and
                        // the 1001st evaluation adds one here. So the count rises once per 1001
                        // evaluations.
                        brojProlaza+=1;
                        brojProlaza2=0;
                    }
                    else brojProlaza2++;
                    // Rounding to seven decimals turns a value such as 6.99999999999 from division
                    // into 7.0, so it passes the integer test below.
                    c[0]=Math.round(c[0]*1E07)/1E07;
                    // A result replaces the best only if it is strictly closer, an exact integer,
                    // and has no division by zero. On a tie, the earlier result stays.
                    if ((Math.abs(c[0]-trazeniBroj)<Math.abs(najblizeResenje-trazeniBroj))&&(c[0]==(int)c[0])&&uslov) {
                        najblizeResenje=(int)c[0];
                    }
                }
                else {
                    for (int i=-4;i<0;i++) {
                        b[pozicija]=i;
                        permutacije(brojOperanada, brojOperatora+1, pozicija+1);
                    }
                }
            }
            else {
                int i;
                for (i=0; i < brojBrojeva; i++) {
                    uslov=true;
                    for (int j=0;j<brojOperanada+brojOperatora;j++) {
                        if (i==b[j]) uslov=false;
                    }
                    if (uslov) {
                        b[pozicija]=i;
                        permutacije(brojOperanada+1, brojOperatora, pozicija+1);
                    }
                }
                if ((brojOperanada-1)>brojOperatora) {
                    for (i=-4;i<0;i++) {
                        b[pozicija]=i;
                        permutacije(brojOperanada, brojOperatora+1, pozicija+1);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (Test.procesPrioritet) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        najblizeResenje=-1000000;
        brojProlaza=0;
        brojProlaza2=0;
        ii=0;
        brojResenja=0;
        bb=brojBrojeva;
        while (Test.testRadi){
            // Each pass starts with two operands already in b[0] and b[1], hence 2 operands, 0
            // operators and position 2. A pass stops midway once Test.testRadi turns false.
            permutacije(2,0,2);
            if (Math.abs(najblizeResenje-trazeniBroj)< 2) Test.problem=true;
            // The next pass starts again from 0; after the last pass the best result is kept for
            // the merge below.
            if (Test.testRadi) najblizeResenje=0;
        }
        if (koTeJePozvao== Test.kojiPritisakNaStart) {
            synchronized (Test.semafor) {
                if (Math.abs(Test.najblizeResenje-trazeniBroj)>Math.abs(najblizeResenje-trazeniBroj)) Test.najblizeResenje=najblizeResenje;
                if (Math.abs(najblizeResenje-trazeniBroj)<2) Test.problem=true;
                Test.brojProlaza+=brojProlaza;
                // Wakes every thread waiting on Test.semafor after the merge.
                Test.semafor.notifyAll();
            }
        }
    }

}
