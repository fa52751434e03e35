/*
 * Declares only an empty inner UserAgent class and holds no values.
 */
package com.belnovex.android.ssts;

public class FPConstants {

    public class UserAgent {
    }

}
