/*
 * Runs a three-step exchange with a remote server from background tasks: fetchAuthKey posts to one
 * endpoint, getAuthKeyClass stores the returned id and calls fetchBlackApps, and getBlackAppsClass
 * filters the returned package list against installed, enabled apps before reportApps builds a
 * device report and calls verify. Each request sends the form fields held in the shared params
 * field, which every entry method overwrites just before it starts a task. Payloads are
 * hex-encoded, cut into 100-character pieces and encrypted with the stored custom id, then sent as
 * numbered fields plus a count. Results and failures all go to the single listener field.
 */
package com.belnovex.appdog;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.belnovex.appdog.AppDogConstants.Request;
import com.belnovex.appdog.callback.OnVerifyListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {
    /**
     * Receives every callback from the task results and from handleError; only fetchAuthKey
     * assigns it, so verify and fetchBlackApps report to whatever listener is already stored and
     * use their own argument only when offline.
     */
    public OnVerifyListener listener;
    public Context context;
    /**
     * Form fields for the next postRequest, read on the worker thread; a later call replaces them,
     * so overlapping requests share whichever map was stored last.
     */
    public HashMap params;

    /**
     * Each NetworkManager owns its own pool of 10 threads, and every task is started on it through
     * executeOnExecutor.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);

    public NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Final step of the chain, usually reached from reportApps; it posts params to the URL from
     * v().
     */
    public void verify(HashMap params, OnVerifyListener listener) {
        if (AppDogUtility.getInstance(context).isNetworkConnected()) {
            this.params = params;
            new verifyClass().executeOnExecutor(executor, AppDogConstants.getInstance().v());
        } else {
            listener.onError(Request.Code.INTERNET_DISCONNECTED, Request.Message.INTERNET_DISCONNECTED);
        }
    }

    /**
     * Middle step, reached from getAuthKeyClass with the encrypted timestamp fields.
     */
    public void fetchBlackApps(HashMap params, OnVerifyListener listener) {
        if (AppDogUtility.getInstance(context).isNetworkConnected()) {
            this.params = params;
            new getBlackAppsClass().executeOnExecutor(executor, AppDogConstants.getInstance().b());
        } else {
            listener.onError(Request.Code.INTERNET_DISCONNECTED, Request.Message.INTERNET_DISCONNECTED);
        }
    }

    /**
     * Entry point of the chain; this is the only method that stores the listener.
     */
    public void fetchAuthKey(HashMap params, OnVerifyListener listener) {
        if (AppDogUtility.getInstance(context).isNetworkConnected()) {
            this.params = params;
            this.listener = listener;
            new getAuthKeyClass().executeOnExecutor(executor, AppDogConstants.getInstance().k());
        } else {
            listener.onError(Request.Code.INTERNET_DISCONNECTED, Request.Message.INTERNET_DISCONNECTED);
        }
    }

    /**
     * Handles the verify response, which decides between onSuccess and onBlock.
     */
    public class verifyClass extends DefaultAsyncTask {

        private verifyClass() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Object... params) {
            return postRequest(this, (String) params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // An empty or null response means postRequest failed and has already reported the
            // error, so nothing more is sent here.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // optString yields an empty string for a missing field, so only an explicit
                    // "N" counts as not blocked; a missing or any other value goes to onBlock.
                    String isBlock = json.optString(AppDogConstants.getInstance().pbb());
                    if (listener != null) {
                        if ("200".equals(code)) {
                            // The listener gets the remaining response fields without the code and
                            // message, which are passed as separate arguments.
                            json.remove("code");
                            json.remove("message");
                            if ("N".equals(isBlock)) listener.onSuccess(code, message, json);
                            else listener.onBlock(code, message, json);
                        } else {
                            listener.onError(code, message);
                        }
                    }
                } catch (JSONException e) {
                    handleError(null, e.toString());
                }
            }
        }
    }

    /**
     * Turns the server's package list into the set of matching apps present on this device.
     */
    public class getBlackAppsClass extends DefaultAsyncTask {

        private getBlackAppsClass() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Object... params) {
            return postRequest(this, (String) params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (listener != null) {
                        if ("200".equals(code)) {
                            ArrayList applist = new ArrayList();
                            // getJSONArray throws when the field is missing, which lands in the
                            // catch and reports a 400 error.
                            JSONArray array = json.getJSONArray(AppDogConstants.getInstance().pba());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String os_type = jsonObject.getString(AppDogConstants.getInstance().pot());
                                String package_name = jsonObject.getString(AppDogConstants.getInstance().ppn());
                                jsonObject.getString(AppDogConstants.getInstance().pan());
                                // An entry is kept only when its OS type is "A" and the package is
                                // enabled on this device; for example, an "A" entry for an app
                                // that is not installed or not enabled is dropped.
                                if ("A".equals(os_type) && AppDogUtility.getInstance(context).isPackageEnabled(package_name, context.getPackageManager())) {
                                    applist.add(package_name);
                                }
                            }
                            // reportApps runs even when no entry matched, so the server always
                            // receives a report.
                            reportApps(applist);
                        } else {
                            listener.onError(code, message);
                        }
                    }
                } catch (JSONException e) {
                    handleError(null, e.toString());
                }
            }
        }
    }

    /**
     * Handles the key response, then builds the encrypted timestamp payload and moves on to
     * fetchBlackApps.
     */
    public class getAuthKeyClass extends DefaultAsyncTask {

        private getAuthKeyClass() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Object... params) {
            return postRequest(this, (String) params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (listener != null) {
                        if ("200".equals(code)) {
                            // The stored custom id is the key used here and later in reportApps to
                            // encrypt every chunk, so it must be saved before reportApps runs.
                            String customId = json.optString(AppDogConstants.getInstance().pk());
                            AppDogManager.getInstance(context).setCustomId(customId);

                            JSONObject encodeJson = new JSONObject();
                            encodeJson.put(AppDogConstants.getInstance().pcd(), AppDogUtility.getInstance(context).getUtcTimestamp());

                            HashMap encodeParams = new HashMap();
                            encodeParams.put(AppDogConstants.getInstance().pak(), AppDogManager.getInstance(context).getApiKey());
                            // Number of encrypted chunks; it stays 1 unless the hex text exceeds
                            // 100 characters.
                            int pe = 1;
                            byte[] bToBytes = encodeJson.toString().getBytes();
                            StringBuffer sb = new StringBuffer();
                            // Each byte becomes two lowercase hex digits; masking with 0xf0 and
                            // 0x0f keeps both nibbles in 0..15 even for negative bytes, so '{'
                            // (0x7b) gives "7b".
                            for (byte b : bToBytes) {
                                int ih = (b & 0xf0) >> 4;
                                int il = b & 0x0f;
                                sb.append(Integer.toString(ih, 16));
                                sb.append(Integer.toString(il, 16));
                            }
                            // Hex digits are ASCII, so each character is one byte and the 100-byte
                            // cuts never split a character.
                            byte[] bytes = sb.toString().getBytes();
                            final int length = 100;
                            if (bytes.length > length) {
                                int segment = bytes.length / length;
                                int rest = bytes.length % length;
                                for (int i = 0; i <= segment; i++) {
                                    // Worked example: 240 hex characters give segment 2 and rest
                                    // 40, so the chunks cover 0-99, 100-199 and 200-239, and pe
                                    // becomes 3. When the length is an exact multiple of 100, the
                                    // last pass encrypts an empty chunk and pe counts it.
                                    String chunk = i != segment ? new String(bytes, i * length, length) : new String(bytes, i * length, rest);
                                    String data = AppDogUtility.getInstance(context).encryptWithPublicKey(customId, chunk);
                                    // Chunk keys are the Integers 1..n; postRequest sends them as
                                    // the field names "1", "2" and so on.
                                    encodeParams.put(i + 1, data);
                                }
                                pe = segment + 1;
                            } else {
                                String chunk = new String(bytes, 0, bytes.length);
                                String data = AppDogUtility.getInstance(context).encryptWithPublicKey(customId, chunk);
                                encodeParams.put(1, data);
                            }
                            encodeParams.put(AppDogConstants.getInstance().pe(), pe);

                            // Passes the stored listener on, so callbacks from the next step reach
                            // the same listener.
                            fetchBlackApps(encodeParams, listener);
                        } else {
                            listener.onError(code, message);
                        }
                    }
                } catch (JSONException e) {
                    handleError(null, e.toString());
                }
            }
        }
    }

    /**
     * Base class whose private constructor limits subclasses to those nested in NetworkManager;
     * its doInBackground returns null, so onPostExecute in a subclass sees no response unless it
     * overrides doInBackground.
     */
    public class DefaultAsyncTask extends AsyncTask<Object, String, String> {
        private DefaultAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Object... params) {
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Runs on the worker thread inside doInBackground and returns the response body, or null after
     * an error has been reported. Any listener call made from here therefore happens off the main
     * thread, unlike the calls made from onPostExecute.
     */
    public final String postRequest(AsyncTask task, String serverURL) {
        HttpURLConnection httpConn = null;
        String result = null;

        try {
            URL url = new URL(serverURL);
            // Both branches give an HttpURLConnection; the https branch only adds the cast check.
            if (url.getProtocol().toLowerCase(Locale.KOREAN).equals("https")) {
                httpConn = (HttpsURLConnection) url.openConnection();
            } else {
                httpConn = (HttpURLConnection) url.openConnection();
            }

            httpConn.setConnectTimeout(connectTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            // Redirects are not followed, so a 3xx response is read as it is, not from its target.
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

            //WRITE
            Iterator iter = this.params.keySet().iterator();
            // Every key and value is turned into a string, and a null value is sent as "null";
            // Uri.Builder handles the URL encoding of the form body.
            Uri.Builder builder = new Uri.Builder();
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = this.params.get(key);
                builder.appendQueryParameter(key.toString(), String.valueOf(value));
            }

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpConn.getOutputStream(), "UTF-8");
            PrintWriter printWriter = new PrintWriter(outputStreamWriter);
            // Closing the writer finishes the request body before getInputStream sends the request
            // and reads the reply.
            printWriter.write(builder.build().getEncodedQuery());
            printWriter.close();

            //READ
            BufferedReader br = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined without separators, so the JSON parse later sees a single line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
            br.close();

        } catch (MalformedURLException e) {
            handleError(task, e.toString());
        } catch (IOException e) {
            // An unknown host is reported as code "-1" and the task is not cancelled, so
            // onPostExecute still runs with a null result and does nothing.
            if (e instanceof UnknownHostException) {
                if (listener != null) listener.onError("-1", "UNKNOWN_HOST.");
            } else {
                handleError(task, e.toString());
            }
        } catch (OutOfMemoryError e) {
            handleError(task, e.toString());
        } catch (Exception e) {
            handleError(task, e.toString());
        } finally {
            // Runs on success and on every handled failure, so the connection is always released
            // before the result returns.
            if (httpConn != null) httpConn.disconnect();
        }

        return result;
    }


    /**
     * Reports code "400" with a fixed Korean prefix followed by the exception text. When a task is
     * given, it is cancelled, and AsyncTask then calls onCancelled instead of onPostExecute; calls
     * from onPostExecute pass null because their task has already finished.
     */
    public final void handleError(AsyncTask task, String msg) {
        if (listener != null) {
            String str = "아래와 같은 문제가 발생했습니다. 관리자에게 연락바랍니다.";
            str += msg;
            listener.onError("400", str);
        }
        if (task != null) task.cancel(true);
    }

    /**
     * Builds the device report from the matched packages, encrypts it as in getAuthKeyClass and
     * sends it through verify.
     */
    public final void reportApps(ArrayList applist) {
        try {
            //중복데이터 제거
            Set tempSet = new HashSet();
            // The round trip through a HashSet drops duplicates but loses the original order of
            // the list.
            tempSet.addAll(applist);
            applist.clear();
            applist.addAll(tempSet);

            // With no matched apps this stays null, and org.json's put with a null value leaves
            // the key out of the report instead of sending an empty list.
            String apps = null;
            if (applist.size() > 0) {
                apps = TextUtils.join(",", applist);
            }

            JSONObject json = new JSONObject();
            json.put(AppDogConstants.getInstance().pcd(), AppDogUtility.getInstance(context).getUtcTimestamp());
            json.put(AppDogConstants.getInstance().ppn(), context.getPackageName());
            json.put(AppDogConstants.getInstance().pvc(), String.valueOf(AppDogUtility.getInstance(context).getVersionCode()));
            json.put(AppDogConstants.getInstance().pot(), "A");
            json.put(AppDogConstants.getInstance().ph(), AppDogUtility.getInstance(context).getSignatureHash());
            json.put(AppDogConstants.getInstance().pbr(), AppDogUtility.getInstance(context).getRootStatus());
            // This flag is "Y" exactly when the deduplicated list is non-empty, so it always
            // agrees with the package list field.
            json.put(AppDogConstants.getInstance().pbba(), applist.size() > 0 ? "Y" : "N");
            json.put(AppDogConstants.getInstance().pbd(), AppDogUtility.getInstance(context).getDebuggableFlag());
            json.put(AppDogConstants.getInstance().pdm(), Build.MODEL);
            json.put(AppDogConstants.getInstance().pdal(), apps);
            json.put(AppDogConstants.getInstance().pi(), AppDogManager.getInstance(context).getDeviceId());
            json.put(AppDogConstants.getInstance().pdi(), AppDogUtility.getInstance(context).getOrCreateDeviceId());

            // A new local map is built here; verify then copies it into the shared params field.
            HashMap params = new HashMap();
            params.put(AppDogConstants.getInstance().pak(), AppDogManager.getInstance(context).getApiKey());

            int pe = 1;
            // The same hex encoding, 100-character chunking and numbered fields are used as in
            // getAuthKeyClass, but the key is read back from AppDogManager instead of the
            // response.
            byte[] bToBytes = json.toString().getBytes();
            StringBuffer sb = new StringBuffer();
            for (byte b : bToBytes) {
                int ih = (b & 0xf0) >> 4;
                int il = b & 0x0f;
                sb.append(Integer.toString(ih, 16));
                sb.append(Integer.toString(il, 16));
            }
            byte[] bytes = sb.toString().getBytes();
            final int length = 100;
            if (bytes.length > length) {
                int segment = bytes.length / length;
                int rest = bytes.length % length;
                for (int i = 0; i <= segment; i++) {
                    String chunk = i != segment ? new String(bytes, i * length, length) : new String(bytes, i * length, rest);
                    String data = AppDogUtility.getInstance(context).encryptWithPublicKey(AppDogManager.getInstance(context).getCustomId(), chunk);
                    params.put(i + 1, data);
                }
                pe = segment + 1;
            } else {
                String chunk = new String(bytes, 0, bytes.length);
                String data = AppDogUtility.getInstance(context).encryptWithPublicKey(AppDogManager.getInstance(context).getCustomId(), chunk);
                params.put(1, data);
            }
            // The chunk count tells the server how many numbered fields to read.
            params.put(AppDogConstants.getInstance().pe(), pe);

            verify(params, listener);
        } catch (JSONException e) {
            handleError(null, e.toString());
        }
    }

    /**
     * Both values are milliseconds: 6 seconds to connect and 8 seconds per read.
     */
    public final int connectTimeout = 6000; // 커넥션 타임아웃
    public final int readTimeout = 8000; // 소켓 타임아웃

}
