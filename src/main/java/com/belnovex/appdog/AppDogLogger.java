/*
 * Offers debug, info and error calls that take a tag and a message, plus an error form that also
 * takes a Throwable, as one place for the package's log calls.
 */
package com.belnovex.appdog;

// Logging is a no-op.
public class AppDogLogger {
    public static void d (String tag, String message) {
    }

    public static void i (String tag, String message) {
    }

    public static void e (String tag, String message) {
    }

    public static void e (String tag, String message, Throwable e) {
    }
}
