// Stand-in for an obfuscated library name: called members only (the audio sink's shared release state).
package p3;

import java.util.concurrent.ExecutorService;

public final class g0_2 {
    public static final Object g0 = new Object();
    public static int i0;
    public static ExecutorService h0;
}
