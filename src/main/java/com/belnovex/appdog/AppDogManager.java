/*
 * Keeps the verification setup and alert behaviour in static fields set through instance setters,
 * then runs verify. verify does local checks first and then a NetworkManager request, whose result
 * goes to the caller's listener. A blocked result also calls showAlert, which shows a toast or a
 * dialog according to alertType and, when terminate is set, schedules the app to close.
 * getInstance replaces the shared context on each call, so the latest context is the one used for
 * toasts, dialogs and termination.
 */
package com.belnovex.appdog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.belnovex.appdog.AppDogConstants.Request;
import com.belnovex.appdog.callback.OnVerifyListener;

import java.util.HashMap;

import org.json.JSONObject;

public class AppDogManager {

    public enum AlertType {
        NONE,
        TOAST,
        DIALOG;
    }

    public static AlertType alertType;
    public static String alertMessage;
    /**
     * Must be an Activity whenever a dialog is shown or the app is terminated, because both paths
     * cast it to Activity.
     */
    public static Context context;
    public static boolean terminate;
    public static String apiKey, deviceId, customId;
    public static AppDogManager instance;

    /**
     * Kept so that showAlert can skip opening a second dialog while this one is still showing.
     */
    public AlertDialog dialog;

    public static AppDogManager getInstance(Context context){
        AppDogManager.context = context;

        if (instance == null) {
            instance = new AppDogManager();
        }

        return instance;
    }

    /**
     * Waits 5000 ms on the main thread, then finishes every activity in the task and kills the
     * current process; nothing happens when terminate is false.
     */
    public final void terminateApp() {
        if (terminate) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    ((Activity) context).finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 5000);
        }
    }

    public static String getSdkVer() {
        return "0.9.7";
    }

    /**
     * Falls back to a message from the native library when no message was set or an empty one was
     * set.
     */
    public final String getAlertMessage() {
        if (TextUtils.isEmpty(alertMessage)) {
            return AppDogConstants.getInstance().bm();
        } else {
            return alertMessage;
        }
    }

    public String getApiKey() {
        return apiKey;
    }
    /**
     * Turns a null or empty id into "", unlike getApiKey and getCustomId, which return the stored
     * value as it is.
     */
    public String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }
    public String getCustomId() {
        return customId;
    }

    public final void showAlert() {
        if (alertType != null) {
            if (alertType.equals(AlertType.TOAST)) {
                Toast.makeText(context, getAlertMessage(), Toast.LENGTH_SHORT).show();
            } else if (alertType.equals(AlertType.DIALOG)) {
                // a dialog is already on screen
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getAlertMessage()).setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Skipped while the Activity is finishing; the terminate step below still runs in
                // that case.
                if (!((Activity)context).isFinishing()) {
                    dialog = builder.create();
                    dialog.show();
                }
            }
        }

        // Termination is scheduled even when alertType is null or NONE, so the app can close
        // without any alert shown.
        if (terminate) {
            terminateApp();
        }
    }

    public void setAlertMessage(String alertMessage) {
        AppDogManager.alertMessage = alertMessage;
    }
    public void setAlertType(@NonNull AlertType alertType) {
        AppDogManager.alertType = alertType;
    }
    public void setApiKey(String apiKey) {
        AppDogManager.apiKey = apiKey;
    }
    public void setCustomId(String customId) {
        AppDogManager.customId = customId;
    }
    public void setDeviceId(String deviceId) {
        AppDogManager.deviceId = deviceId;
    }
    public void setTerminate(boolean terminate) {
        AppDogManager.terminate = terminate;
    }

    // Validations.
    public boolean validateBeforeVerify(OnVerifyListener listener) {
        // check network connection
        if (!AppDogUtility.getInstance(context).isNetworkConnected()) {
            listener.onError(Request.Code.INTERNET_DISCONNECTED, Request.Message.INTERNET_DISCONNECTED);
            return false;
        }
        // check apiKey is available
        if (TextUtils.isEmpty(apiKey)) {
            listener.onError(Request.Code.INVALID_API_KEY, Request.Message.INVALID_API_KEY);
            return false;
        }
        return true;
    }

    // get auth key.
    public void verify(@NonNull final OnVerifyListener listener) {
        // No request is sent once the validation step has reported an error.
        if (!validateBeforeVerify(listener)) return;

        HashMap<String, String> params = new HashMap<>();
        // The api key is sent under a parameter name taken from the native library. Without the
        // library no request can be built, and the listener gets onError.
        try {
            params.put(AppDogConstants.getInstance().pak(), apiKey);
        } catch (UnsatisfiedLinkError e) {
            listener.onError("400", e.toString());
            return;
        }

        // The wrapper forwards each result to the caller's listener; only onBlock adds showAlert,
        // which runs after the caller's onBlock.
        new NetworkManager(context).fetchAuthKey(params, new OnVerifyListener() {
            @Override
            public void onSuccess(String code, String message, JSONObject data) {
                if (listener != null) {
                    listener.onSuccess(code, message, data);
                }
            }

            @Override
            public void onBlock(String code, String message, JSONObject data) {
                if (listener != null) {
                    listener.onBlock(code, message, data);
                    showAlert();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
