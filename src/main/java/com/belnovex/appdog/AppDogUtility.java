/*
 * Collects device and app facts for the package. These are a Y/N flag built from checks on build
 * properties, file paths, command launches, running processes and mount output, plus a stored
 * device id, a UTC timestamp, the version code, a debuggable flag, network state, a signature
 * digest and public-key encryption. Search strings, paths, commands and algorithm names come from
 * native methods of AppDogConstants, so these parts need the native library loaded. The context is
 * static and is replaced by each getInstance call.
 */
package com.belnovex.appdog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AppDogUtility {

    public static Context context;
    public static AppDogUtility instance;

    public static AppDogUtility getInstance(Context context){
        if (instance == null) {
            instance = new AppDogUtility();
        }

        AppDogUtility.context = context;

        return instance;
    }

    // root status
    public String getRootStatus() {
        // The checks are joined with short-circuit ||, so they run in this order and stop at the
        // first match; later commands are launched only when every earlier check found nothing.
        boolean rootStatus = isSuspiciousBuild() ||
                hasRootFiles() ||
                canExecute(AppDogConstants.getInstance().syc()) ||
                canExecute(AppDogConstants.getInstance().suc()) ||
                hasRootProcess() ||
                hasSuspiciousMounts();

        return rootStatus ? "Y" : "N";
    }

    public final boolean isSuspiciousBuild() {
        String tags = android.os.Build.TAGS;
        String fingerprint = android.os.Build.FINGERPRINT;
        String product = android.os.Build.PRODUCT;
        String hardware = android.os.Build.HARDWARE;
        String display = android.os.Build.DISPLAY;

        // A null TAGS is skipped. Each of the other Build values is searched for its own native
        // string, and any single substring match makes the result true.
        return (tags != null && tags.contains(AppDogConstants.getInstance().bt())) ||
                fingerprint.contains(AppDogConstants.getInstance().bf()) ||
                product.contains(AppDogConstants.getInstance().bp()) ||
                product.contains(AppDogConstants.getInstance().bps()) ||
                hardware.contains(AppDogConstants.getInstance().bh()) ||
                display.contains(AppDogConstants.getInstance().bd());
    }

    public final boolean hasRootFiles() {
        String[] rootedPaths = AppDogConstants.getInstance().f();

        // Returns at the first listed path that exists, whether it is a file or a directory; an
        // empty list gives false.
        for (int i = 0; i < rootedPaths.length; i++) {
            File path = new File(rootedPaths[i]);
            if(path.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Succeeds if the command can be started at all. The exit code and output are ignored, and the
     * started process is destroyed at once.
     */
    public final boolean canExecute(String command) {
        try {
            Runtime.getRuntime().exec(command).destroy();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasSuspiciousMounts() {
        String[] lines = readMountOutput();
        String key, value;

        HashMap<String, String> suspiciousMounts = new HashMap<>();
        suspiciousMounts.put(AppDogConstants.getInstance().rd(), "1");
        suspiciousMounts.put(AppDogConstants.getInstance().rs(), "0");

        // A line matches when it holds a key and that key's value in brackets. For example, a line
        // with the first key and "[1]" matches, while the same key with "[0]" does not.
        for (String line : lines) {
            for (Object o : suspiciousMounts.keySet()) {
                key = (String) o;
                value = "[" + suspiciousMounts.get(key) + "]";

                if (line.contains(key) && line.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String[] readMountOutput() {
        InputStream in = null;

        try {
            in = Runtime.getRuntime().exec(AppDogConstants.getInstance().p()).getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the command cannot be launched, in stays null and an empty array is returned, so
        // hasSuspiciousMounts reports false.
        if (in == null) return new String[]{};

        Scanner scanner = new Scanner(in);
        String[] result = new String[]{};
        try {
            // Taking one token with the native delimiter reads the output up to the first match of
            // that delimiter, or all of it if it never matches, and then splits it into lines.
            // Output with no token, such as empty output, raises NoSuchElementException and leaves
            // the empty array.
            result = scanner.useDelimiter(AppDogConstants.getInstance().st()).next().split("\n");
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            scanner.close();
        }

        return result;
    }

    public final boolean hasRootProcess() {
        String[] lines = readCommandOutput();

        for (String line : lines) {
            // Fields are split on single spaces, so several spaces in a row give empty fields.
            // Example: "a b c x,y" gives user "b" and rest "x,y"; it matches when "b" equals a
            // name from d() and "x" or "y" equals the rw() value, both ignoring case.
            String split[] = line.split(" ");
            if (split.length >= 4) {
                String user = split[1];
                String rest = split[3];
                for (String rootProcessName : AppDogConstants.getInstance().d()) {
                    if (user.equalsIgnoreCase(rootProcessName)) {
                        String rwStatus[] = rest.split(",");
                        for (String permission : rwStatus) {
                            if (permission.equalsIgnoreCase(AppDogConstants.getInstance().rw())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same reading steps as readMountOutput, but for the command from m(); an empty array
     * makes hasRootProcess report false.
     */
    public final String[] readCommandOutput() {
        InputStream in = null;

        try {
            in = Runtime.getRuntime().exec(AppDogConstants.getInstance().m()).getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in == null) return new String[]{};

        Scanner scanner = new Scanner(in);
        String[] result = new String[]{};

        try {
            result = scanner.useDelimiter(AppDogConstants.getInstance().st()).next().split("\n");
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            scanner.close();
        }
        return result;
    }

    public String getOrCreateDeviceId() {
        // The id is read and written under the key from deviceIdx(), so a stored id is reused on
        // every later call, and only a missing or empty value causes a new one.
        String deviceId = AppDogPreferences.getInstance(context).getValue(AppDogConstants.getInstance().deviceIdx(), "");
        if (TextUtils.isEmpty(deviceId)) {
            // nextInt(999) gives 0 to 998, so the suffix is 1 to 999, padded to three digits:
            // 123456 ms with a draw of 6 gives "123456007".
            deviceId = String.format("%d%03d", System.currentTimeMillis(), new Random().nextInt(999) + 1);
            AppDogPreferences.getInstance(context).putValue(AppDogConstants.getInstance().deviceIdx(), deviceId);
        }
        return deviceId;
    }

    public String getUtcTimestamp() {
        // Gives twelve digits for year, month, day, hour and minute, read in UTC rather than in
        // the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public int getVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        // Stays -1 when the app's own package cannot be found.
        int versionCode = -1;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public String getDebuggableFlag() {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "Y" : "N";
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as connected; no active network gives false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public String getSignatureHash() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance(AppDogConstants.getInstance().sa());
            // All signatures feed one digest in array order, so the hash covers the whole set.
            // Base64.DEFAULT wraps lines and ends with a newline, unlike the NO_WRAP output of
            // encryptWithPublicKey.
            for (Signature signature : info.signatures) {
                md.update(signature.toByteArray());
            }

            return Base64.encodeToString(md.digest(), Base64.DEFAULT);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns "" when the package or the digest algorithm is not found.
        return "";
    }

    public boolean isPackageEnabled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is reported as not enabled.
            return false;
        }
    }

    public String encryptWithPublicKey(String publicKey, String plainText) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(AppDogConstants.getInstance().ra());
            // The key must be Base64 of X.509-encoded public key bytes, and the native key
            // algorithm and cipher transformation must fit that key type.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            PublicKey pbKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(AppDogConstants.getInstance().c());
            cipher.init(Cipher.ENCRYPT_MODE, pbKey);

            // getBytes uses the platform default charset, and the result is Base64 without line
            // breaks.
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes());
            String encryptedText = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);

            return encryptedText;

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        // Reached only through the caught crypto exceptions; other exceptions, such as
        // IllegalArgumentException from a malformed Base64 key, propagate to the caller.
        return null;
    }
}
