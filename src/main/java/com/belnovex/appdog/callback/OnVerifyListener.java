/*
 * Receives a verification outcome: success and block carry data, while error carries only a code
 * and a message.
 */
package com.belnovex.appdog.callback;

import org.json.JSONObject;

public interface OnVerifyListener {
    void onSuccess(String code, String message, JSONObject data);

    void onBlock(String code, String message, JSONObject data);

    void onError(String code, String message);
}
