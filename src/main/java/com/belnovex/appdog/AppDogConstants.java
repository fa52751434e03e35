/*
 * Keeps one shared instance whose first creation tries to load the native library, then exposes
 * values returned by that library through native methods. It also holds the code and message pairs
 * that AppDogManager reports when verification cannot start. Callers reach every value through
 * getInstance(), so the load is attempted before any native method runs.
 */
package com.belnovex.appdog;

public class AppDogConstants {
    public static AppDogConstants instance;

    public static AppDogConstants getInstance() {
        if (instance == null) {
            instance = new AppDogConstants();

            try {
                // A failed load is caught and passed only to AppDogLogger. The instance is still
                // kept, so the load is not retried, and each native method then throws
                // UnsatisfiedLinkError, which AppDogManager.verify catches.
                System.loadLibrary("appdog_native_lib");
                AppDogLogger.d("API NDK Load", "Success Load AppDog Library");
            } catch (Exception | UnsatisfiedLinkError e) {
                AppDogLogger.d("API NDK Load", "Fail Load AppDog Library");
            }
        }
        return instance;
    }

    /**
     * Code and Message hold matching entries: validateBeforeVerify passes Code.X together with
     * Message.X to OnVerifyListener.onError, for example "-2" with "INTERNET_DISCONNECTED.".
     */
    public class Request {
        public class Code {
            // API 키 관련
            public static final String INVALID_API_KEY = "503";

            // 인터넷 미연결
            public static final String INTERNET_DISCONNECTED = "-2";
        }

        public class Message {
            // API 키 관련
            public static final String INVALID_API_KEY = "No Api Key.";

            // 인터넷 미연결
            public static final String INTERNET_DISCONNECTED = "INTERNET_DISCONNECTED.";

        }

        public class Key {}

        public class Value {}
    }

    public class FORMAT {}

    // values supplied by the native library
    public native String b();
    public native String bd();
    public native String bf();
    public native String bh();
    public native String bm();
    public native String bp();
    public native String bps();
    public native String bt();
    public native String c();
    public native String[] d();
    public native String deviceIdx();
    public native String[] f();
    public native String k();
    public native String m();
    public native String p();
    public native String pak();
    public native String pan();
    public native String pba();
    public native String pbb();
    public native String pbba();
    public native String pbd();
    public native String pbr();
    public native String pcd();
    public native String pdal();
    public native String pdi();
    public native String pdm();
    public native String pe();
    public native String ph();
    public native String pi();
    public native String pk();
    public native String pot();
    public native String ppn();
    public native String prefsName();
    public native String pvc();
    public native String ra();
    public native String rd();
    public native String rs();
    public native String rw();
    public native String sa();
    public native String st();
    public native String suc();
    public native String syc();
    public native String v();
}
