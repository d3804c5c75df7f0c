// Stand-in for Tencent's analytics settings under its shortened name: a(boolean) switches debug output.
package com.tencent.b;

public class c {

    public static void a(boolean debug) {
    }
}
