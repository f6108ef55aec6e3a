// Stand-in for the author's small utility library, which no registry serves:
// only the calls this project makes, printing to standard output.
package org.joshy.util;

public class u {
    public static void p(String s) {
        System.out.println(s);
    }

    public static void p(Throwable t) {
        t.printStackTrace(System.out);
    }
}
