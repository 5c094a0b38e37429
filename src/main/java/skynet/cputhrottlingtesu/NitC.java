/*
 * Runs one search in native code on a worker thread, through one of 40 numbered native entry
 * points chosen at run time. The constructor copies the target, the count of numbers and the ten
 * numbers from the static state of Test, and takes two operand values and a caller token. run
 * claims a free slot in the shared kojaRadi table while holding Test.semafor, calls the
 * stringFromJNI method whose number matches that slot, and parses the two strings it returns. If
 * the token still equals Test.kojiPritisakNaStart, run then adds the pass count to
 * Test.brojProlaza and frees the slot. A thread enters native code only after claiming a slot, and
 * each slot has one holder at a time, so at most 40 of these threads are in native code at once.
 */
package skynet.cputhrottlingtesu;

import android.os.Process;

public class NitC extends Thread {
    /**
     * i is the loop counter for the copy made in the constructor.
     */
    public int brojResenja, z, i, ii, j;
    /**
     * Pass count parsed from the first result string. It stays 0 when that string is null, and 0
     * is then what gets added to Test.brojProlaza.
     */
    public long brojProlaza;
    /**
     * Copy of Test.a taken element by element in the constructor, so later changes to Test.a do
     * not reach a thread that already exists. This copy is what goes to the native call.
     */
    public int[] a = new int[10];
    /**
     * Native result: index 0 holds the pass count and index 1 the best result, both as decimal
     * text. It starts as two nulls, which run treats as no result.
     */
    public String[] s = new String[2];
    /**
     * b0 and b1 are the operand values passed to the native call. kojaNit is the claimed slot,
     * where 40 means none yet. i2 is the scan position over kojaRadi, and imaPonavljanja holds
     * Test.imaPonavljanja as 1 or 0.
     */
    public int najboljeResenje, b0, b1, trazeniBroj, brojBrojeva, daLiImaResenja, imaPonavljanja, kojaNit, i2;
    /**
     * Token of the start request that created this thread. run reports only while it equals
     * Test.kojiPritisakNaStart, so threads left over from an earlier start change no totals.
     */
    public long koTeJePozvao;
    public boolean uslov;
    /**
     * One flag per native entry point, shared by all instances, where true means free. run sets a
     * flag to false to claim it and back to true when it reports. Java starts the array all false,
     * so a slot can be claimed only after its flag has been set to true.
     */
    public static boolean[] kojaRadi=new boolean[40];
    static {
        // Loads the 40 libraries named 0 to 39 once, when the class is initialized. If any of them
        // fails to load, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be
        // used.
        System.loadLibrary("0");
        System.loadLibrary("1");
        System.loadLibrary("2");
        System.loadLibrary("3");
        System.loadLibrary("4");
        System.loadLibrary("5");
        System.loadLibrary("6");
        System.loadLibrary("7");
        System.loadLibrary("8");
        System.loadLibrary("9");
        System.loadLibrary("10");
        System.loadLibrary("11");
        System.loadLibrary("12");
        System.loadLibrary("13");
        System.loadLibrary("14");
        System.loadLibrary("15");
        System.loadLibrary("16");
        System.loadLibrary("17");
        System.loadLibrary("18");
        System.loadLibrary("19");
        System.loadLibrary("20");
        System.loadLibrary("21");
        System.loadLibrary("22");
        System.loadLibrary("23");
        System.loadLibrary("24");
        System.loadLibrary("25");
        System.loadLibrary("26");
        System.loadLibrary("27");
        System.loadLibrary("28");
        System.loadLibrary("29");
        System.loadLibrary("30");
        System.loadLibrary("31");
        System.loadLibrary("32");
        System.loadLibrary("33");
        System.loadLibrary("34");
        System.loadLibrary("35");
        System.loadLibrary("36");
        System.loadLibrary("37");
        System.loadLibrary("38");
        System.loadLibrary("39");
    }
    /**
     * x and y become b0 and b1, and ko becomes the caller token. The target, the count and all ten
     * numbers are read now, not when the thread starts.
     */
    public NitC(int x, int y, long ko) {
        b0 = x;
        b1 = y;
        trazeniBroj = Test.trazeniBroj;
        brojBrojeva = Test.brojBrojeva;
        koTeJePozvao = ko;
        for (i = 0; i < 10; i++)
            a[i] = Test.a[i];
        if (Test.imaPonavljanja)
            imaPonavljanja = 1;
        else
            imaPonavljanja = 0;
    }
    @Override
    public void run() {
        if (MainActivity.procesPrioritet) {
            // Lowers this thread to THREAD_PRIORITY_BACKGROUND, below the default priority, before
            // any work is done.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        ii = 0;
        brojResenja = 0;
        // kojaNit starts at the sentinel 40, one past the last slot. The scan below runs until
        // kojaNit holds a real index.
        kojaNit=40;
        i2=0;
        //traži se slobodna nativna biblioteka
        synchronized (Test.semafor) {
            // Walks the slots from 0 to 39, wraps back to 0, and takes the first free slot it
            // meets, marking it busy in the same step. Every claim happens while Test.semafor is
            // held, so no two threads take the same slot. For example, with slots 0 and 1 busy and
            // slot 2 free, i2 visits 0, 1 and 2, and kojaNit becomes 2. The loop does not leave
            // until some flag is true.
            while (kojaNit==40) {
                if (kojaRadi[i2]) {
                    kojaRadi[i2]=false;
                    kojaNit = i2;
                }
                i2++;
                if (i2>39) {
                    i2=0;
                }
            }
        }
        daLiImaResenja = -100000;
        // Calls the entry point whose number equals the claimed slot; for kojaNit 5 this is
        // stringFromJNI5o. It passes the count, the target, b0, b1 and the copied array, and the
        // call's array replaces s.
        if (kojaNit==0) s = stringFromJNI0o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==1) s = stringFromJNI1o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==2) s = stringFromJNI2o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==3) s = stringFromJNI3o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==4) s = stringFromJNI4o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==5) s = stringFromJNI5o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==6) s = stringFromJNI6o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==7) s = stringFromJNI7o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==8) s = stringFromJNI8o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==9) s = stringFromJNI9o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==10) s = stringFromJNI10o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==11) s = stringFromJNI11o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==12) s = stringFromJNI12o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==13) s = stringFromJNI13o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==14) s = stringFromJNI14o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==15) s = stringFromJNI15o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==16) s = stringFromJNI16o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==17) s = stringFromJNI17o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==18) s = stringFromJNI18o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==19) s = stringFromJNI19o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==20) s = stringFromJNI20o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==21) s = stringFromJNI21o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==22) s = stringFromJNI22o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==23) s = stringFromJNI23o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==24) s = stringFromJNI24o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==25) s = stringFromJNI25o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==26) s = stringFromJNI26o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==27) s = stringFromJNI27o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==28) s = stringFromJNI28o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==29) s = stringFromJNI29o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==30) s = stringFromJNI30o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==31) s = stringFromJNI31o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==32) s = stringFromJNI32o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==33) s = stringFromJNI33o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==34) s = stringFromJNI34o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==35) s = stringFromJNI35o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==36) s = stringFromJNI36o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==37) s = stringFromJNI37o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==38) s = stringFromJNI38o(brojBrojeva, trazeniBroj, b0, b1, a);
        else if (kojaNit==39) s = stringFromJNI39o(brojBrojeva, trazeniBroj, b0, b1, a);
        // A null first string means no result, and both values keep their defaults of 0. Otherwise
        // both strings must be decimal integers, or parseLong and parseInt throw
        // NumberFormatException, which ends run at this point.
        if (s[0] != null) {
            brojProlaza = Long.parseLong(s[0]);
            najboljeResenje = Integer.parseInt(s[1]);
            // Sets Test.problem when the best result is within 1 of the target. With target 100, a
            // result of 99 or 101 sets it and 98 does not.
            if (Math.abs(najboljeResenje - trazeniBroj) < 2) Test.problem = true;
        }
        // Under MainActivity.semafor, adds this call's pass count to the shared total and marks
        // the slot free again, so another thread's scan can claim it. When the tokens differ,
        // neither step happens.
        if (koTeJePozvao == Test.kojiPritisakNaStart) synchronized (MainActivity.semafor) {
            Test.brojProlaza += brojProlaza;
            kojaRadi[kojaNit]=true;
        }
    }
    /**
     * Native search entry points 0 to 39, all with the same parameters. run calls exactly one of
     * them per thread, reads a pass count from index 0 of the result, and reads a best result from
     * index 1 only when index 0 is not null.
     */
    public native String[] stringFromJNI0o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI1o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI2o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI3o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI4o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI5o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI6o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI7o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI8o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI9o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI10o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI11o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI12o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI13o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI14o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI15o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI16o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI17o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI18o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI19o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI20o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI21o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI22o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI23o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI24o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI25o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI26o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI27o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI28o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI29o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI30o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI31o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI32o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI33o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI34o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI35o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI36o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI37o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI38o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    public native String[] stringFromJNI39o(int brojBrojeva, int trazeniBroj, int firstOperand, int secondOperand, int[] a);
    /**
     * Static native entry points 0 to 39 with no parameters and no result. Because they are
     * static, they can be called without a NitC instance.
     */
    public static native void StopSve0o();
    public static native void StopSve1o();
    public static native void StopSve2o();
    public static native void StopSve3o();
    public static native void StopSve4o();
    public static native void StopSve5o();
    public static native void StopSve6o();
    public static native void StopSve7o();
    public static native void StopSve8o();
    public static native void StopSve9o();
    public static native void StopSve10o();
    public static native void StopSve11o();
    public static native void StopSve12o();
    public static native void StopSve13o();
    public static native void StopSve14o();
    public static native void StopSve15o();
    public static native void StopSve16o();
    public static native void StopSve17o();
    public static native void StopSve18o();
    public static native void StopSve19o();
    public static native void StopSve20o();
    public static native void StopSve21o();
    public static native void StopSve22o();
    public static native void StopSve23o();
    public static native void StopSve24o();
    public static native void StopSve25o();
    public static native void StopSve26o();
    public static native void StopSve27o();
    public static native void StopSve28o();
    public static native void StopSve29o();
    public static native void StopSve30o();
    public static native void StopSve31o();
    public static native void StopSve32o();
    public static native void StopSve33o();
    public static native void StopSve34o();
    public static native void StopSve35o();
    public static native void StopSve36o();
    public static native void StopSve37o();
    public static native void StopSve38o();
    public static native void StopSve39o();

}
