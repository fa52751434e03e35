/*
 * Static facade and singleton that registers this device's Firebase token with a push server. It
 * also manages the device's tags, its push opt-in flags and its user identity on that server, and
 * reads fields out of received push messages. getInstance stores the Context in a static field,
 * fills the static app key and secret from an asset properties file, and migrates a stored
 * identity to its SHA-512 form; request methods read that shared static state. Most request
 * methods first run checkNetworkAndCredentials, build a HashMap of form parameters and hand it to
 * NetworkUtility. A wrapping listener mirrors a successful result into SPUtility preferences
 * (DEVICE_TAG, ENABLE, AD_ENABLE, IDENTITY) before forwarding it to the caller. The static message
 * helpers take an Intent, a Bundle or a RemoteMessage and parse the URL-encoded key:value pairs of
 * data.code.
 */
package com.belnovex.android.ssts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belnovex.android.ssts.dataset.DeviceInfo;
import com.belnovex.android.ssts.dataset.PushContent;
import com.belnovex.android.ssts.dataset.PushList;
import com.belnovex.android.ssts.dataset.TagList;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelnoVexManager {

    /**
     * appKey is sent under the appid parameter name by most requests. loadAppCredentials fills it
     * only while it is empty, so a value set through setAppKey before getInstance is kept.
     */
    public static String appKey = "";
    /**
     * appSecret is sent under the appkey parameter name. An empty value makes
     * checkNetworkAndCredentials stop requests with code 903.
     */
    public static String appSecret = "";

    /**
     * Reads the GCMConstants.logFileEnabled flag that setFileAccess writes; both methods share
     * that one static field.
     */
    public static boolean isFileAccessEnabled(){
        return GCMConstants.logFileEnabled;
    }

    /**
     * Returns true only when the data.code pairs hold CD with the value "1". A null bundle, a
     * missing data.code, or a data.code without a CD pair gives false; the last case arrives as
     * the caught JSONException.
     */
    public static boolean containsCustomData(@NonNull Bundle bundle){
        if(bundle == null)
            return false;

        // The key is checked first so that parseBundleCode only runs on bundles that carry a code
        // string.
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                if("1".equals(jsonCode.getString("CD")))
                    return true;
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * data.img must be present and equal to the String "1". Bundle.get returns an Object, and
     * equals on the literal also rejects a value of any other type.
     */
    public static boolean containsPushImage(@NonNull Bundle bundle) {
        if (bundle == null)
            return false;

        return bundle.containsKey("data.img") && "1".equals(bundle.get("data.img"));
    }

    /**
     * Opens the properties asset through the static context and returns null on an IOException,
     * such as a missing asset, which loadAppCredentials treats as nothing to load. A null static
     * context throws a NullPointerException out of this method instead.
     */
    public static InputStream openPropertiesStream(Object o){
        try {
            return context.getResources().getAssets().open("BelnoVex.properties");
        }catch(IOException e){
            return null;
        }
    }

    /**
     * Fills appKey and appSecret from the APP_KEY and APP_SECRET entries, trimmed, but only where
     * the field is still empty. A NullPointerException from a null static context is caught here
     * and leaves both fields unchanged.
     */
    public static void loadAppCredentials(){
        try {
            InputStream is = openPropertiesStream(null);
            if (is != null) {
                Properties prop = new Properties();
                // Properties.load(InputStream) decodes the stream as ISO 8859-1, so the key and
                // secret are read in that encoding.
                prop.load(is);
                if (TextUtils.isEmpty(appKey)) {
                    if (prop.containsKey("APP_KEY")) {
                        // trim() removes spaces around the value, so APP_KEY = abc in the file
                        // yields abc.
                        appKey = prop.get("APP_KEY").toString().trim();
                    }
                }
                if (TextUtils.isEmpty(appSecret)) {
                    if (prop.containsKey("APP_SECRET")) {
                        appSecret = prop.get("APP_SECRET").toString().trim();
                    }
                }
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overrides the asset value. Because loadAppCredentials skips non-empty fields, the given key
     * survives whether this runs before or after getInstance.
     */
    public static void setAppKey(String appKey) {
        BelnoVexManager.appKey = appKey;
    }

    public static void setAppSecret(String appSecret) {
        BelnoVexManager.appSecret = appSecret;
    }

    public static void setFileAccess(boolean enabled){
        GCMConstants.logFileEnabled = enabled;
    }

    /**
     * Singleton created lazily by getInstance. Its only instance field is networkInfo, so all
     * configuration lives in the static fields.
     */
    public static BelnoVexManager instance = null;
    /**
     * Replaced on every getInstance call. Requests, preference access and the Play services check
     * all use whatever Context was passed last.
     */
    public static Context context = null;

    /**
     * Each call repoints the static context, creates the singleton only once, then reruns
     * loadAppCredentials and syncIdentityEncryption. Running those two steps on every call means
     * the credentials and the identity migration are in place before any request. Passing an
     * Activity lets checkPlayServices show its update dialog.
     */
    public static BelnoVexManager getInstance(Context context){
        BelnoVexManager.context = context;
        if(instance == null){
            // Not synchronized; the null check and the assignment are separate steps.
            instance = new BelnoVexManager();
        }
        loadAppCredentials();
        // Runs after loadAppCredentials and needs the static context set above, because it reads
        // preferences through SPUtility.getInstance(context).
        syncIdentityEncryption();
        return instance;
    }

    /**
     * Converts the data map into a Bundle, so the Bundle overload applies the same data.src rule;
     * a null message gives false.
     */
    public static boolean isBelnoVex(RemoteMessage message){
        if(message == null)
            return false;

        return isBelnoVex(toBundle(message));

    }

    public static boolean isBelnoVex(Bundle bundle){
        if(bundle == null)
            return false;

        // The message is treated as BelnoVex only when data.src is exactly "fp".
        return bundle.containsKey("data.src") && "fp".equals(bundle.get("data.src"));

    }

    /**
     * Copies every data entry of the message into a new Bundle as Strings, with unchanged key
     * names, so the Bundle helpers can read keys such as data.code. The message must not be null.
     */
    public static Bundle toBundle(RemoteMessage message){
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()){
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;

    }

    /**
     * Values whose toString() is sent as the type parameter of tag list requests: app for
     * getAllTag and device for getDeviceTag.
     */
    public enum FINGER_TAG_TYPE{
        device, app;
        /**
         * Returns a new array on each call with device before app, the same content and order as
         * values().
         */
        public static FINGER_TAG_TYPE[] getTypes(){
            return new FINGER_TAG_TYPE[]{
                    device, app
            };
        }
    }

    //====================================================================
    //
    //  device register part
    //
    //====================================================================

    public final int getVersionCode(Context context) {
        // Returns the app's own versionCode, or -1 when the package manager cannot find the
        // package; registerFcmToken sends it with the token.
        PackageManager manager = context.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            // PackageInfo.versionCode is the int form of the version; the long form is not read
            // here.
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode but for versionName. The result is an empty string when the
     * package is not found, and it is sent as appver by each checkPush overload.
     */
    public final String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the running platform API level as a decimal string; for example, an SDK_INT of 33
     * becomes "33".
     */
    public final String getSdkVersion() {
        int sdkVersion = Build.VERSION.SDK_INT;
        String deviceSw = String.valueOf(sdkVersion);
        return deviceSw;
    }

    /**
     * 단말기를 BelnoVex 시스템에 등록합니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void setDevice(NetworkUtility.ObjectListener listener){
        // The checks run in this order: network and credentials, then Play services, and only then
        // the asynchronous token request. Each failing step returns early, and the Play services
        // step does not call the listener.
        if(checkNetworkAndCredentials(listener)) return;

        if(!checkPlayServices()) return;

        // Registration itself finishes later, in the token task's callback.
        registerFcmToken(listener);
    }

    /**
     * Register FCM Token
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void registerFcmToken(NetworkUtility.ObjectListener listener){
        // Asks Firebase for the current registration token asynchronously. The callback runs
        // later, so the static context and credentials read inside it are whatever they hold at
        // that time.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token task is reported with code -1 and the task's exception
                        // appended to the message text.
                        if (!task.isSuccessful()) {
                            if(listener != null){
                                listener.onError("-1", "Fetching FCM registration token failed\n" + task.getException());
                            }
                            return;
                        }

                        String token = task.getResult();
                        // Registration happens only for a non-empty token.
                        if(!TextUtils.isEmpty(token)){
                            // GCMDeviceRegistration receives the token, app version name and code,
                            // API level and time-zone offset in minutes, together with the
                            // caller's listener, which it reports to.
                            GCMDeviceRegistration dr = new GCMDeviceRegistration(context);
                            dr.registerDevice(
                                    appKey, appSecret, token, getVersionName(context), getVersionCode(context), getSdkVersion(), SPUtility.getTimeZoneOffsetMinutes(), listener);
                        }

                    }
                });

    }

    //=================================================================
    //
    //  Tag part
    //
    //=================================================================

    /**
     * FingerPush에 등록된 서비스 태그 리스트를 가져옵니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getAllTag(NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        // The same parameter set as getDeviceTag apart from type, which is app here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("type", FINGER_TAG_TYPE.app.toString());
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        // The caller's listener gets the result directly; nothing is cached, unlike getDeviceTag.
        nu.requestTagList(GCMConstants.getTagListUrl, params, listener);

    }

    /**
     * 앱의 리포트 정보를 가져옵니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getAppReport(NetworkUtility.ObjectListener listener){
        // Only the credentials and the country code are sent, without token_idx, so the report
        // does not name this device.
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestAppReport(GCMConstants.getAppReportUrl, params, listener);

    }

    /**
     * 단말기에 등록된 태그 리스트를 가져옵니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getDeviceTag(NetworkUtility.ObjectListener listener){
        // Fetches the device's tags and refreshes the DEVICE_TAG preference before forwarding the
        // unchanged result. initTag relies on this refresh: once it is done, removeTag can find
        // the server's tags in the local cache.
        if(checkNetworkAndCredentials(listener)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("type", FINGER_TAG_TYPE.device.toString());
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestTagList(GCMConstants.getTagListUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {

                // The cache is updated only on code 200. Afterwards the caller's listener is
                // called with the original response for every code that reaches onComplete.
                if (code.equals("200")) {
                    try {
                        // getInt throws when total is missing, and the catch below absorbs it,
                        // leaving the cached tags as they were.
                        int total = jo.getInt("total");
                        if(total > 0){
                            ArrayList<String> taglist = new ArrayList<>();
                            JSONArray tagArray = jo.getJSONArray(TagList.TAGLIST);
                            for (int i = 0; i < tagArray.length(); i++) {
                                JSONObject obj = tagArray.getJSONObject(i);
                                // Each element is scanned key by key, and only the value under
                                // TagList.TAG is kept. For an element with tag a and a date field,
                                // the loop yields a.
                                Iterator<?> keys = obj.keys();
                                String tag = "";
                                while (keys.hasNext()) {
                                    String key = keys.next().toString();
                                    String value = obj.getString(key);
                                    if (key.equals(TagList.TAG)) {
                                        tag = value;
                                    }
                                }

                                // Elements without the tag key leave tag empty and are skipped.
                                if(!TextUtils.isEmpty(tag)){
                                    taglist.add(tag);
                                }

                            }
                            // The tags are stored as one comma-joined string; for example, [a, b]
                            // becomes a,b. If total is positive but no element had a tag, the old
                            // cache is kept.
                            if(taglist.size() > 0)
                                SPUtility.getInstance(context).putPref("DEVICE_TAG", TextUtils.join(",", taglist));
                        }else{
                            // A total of zero or less clears the cache for this device.
                            SPUtility.getInstance(context).removePref("DEVICE_TAG");
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

                if(listener != null) listener.onComplete(code, message, jo);

            }

            @Override
            public void onError(String errorcode, String message) {

                if(listener != null) listener.onError(errorcode, message);

            }
        });

    }

    /**
     * 단말기에 태그 리스트를 등록합니다.
     * @param tags
     *         등록할 태그명 입력. 2개 이상 등록할때는 쉼표를 이용하여 구분합니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     *
     */
    public void addTag(@NonNull String tags, NetworkUtility.ObjectListener listener){
        // Validation order: network and credentials, then device registration, then the
        // empty-input check with code 506. Each failure calls the listener and stops.
        if(checkNetworkAndCredentials(listener)) return;

        if(isDeviceNotRegistered(listener)) return;

        if(TextUtils.isEmpty(tags)){
            if(listener != null)
                listener.onError("506", "Null 또는 빈 값을 사용할 수 없습니다.");
            return;
        }

        SPUtility spUtility = SPUtility.getInstance(context);
        // Tags are split on commas without trimming, so " b" with a leading space differs from b
        // when compared with the cached tags.
        ArrayList<String> addTags = new ArrayList<>(Arrays.asList(tags.split(",")));
        // oldTags is the cached DEVICE_TAG list. It is extended below and written back only when
        // the server answers 200.
        ArrayList<String> oldTags = spUtility.getDeviceTags();

        ArrayList<String> registTags = new ArrayList<>();

        // 기존 등록된 태그 중에 등록하지 않은 태그만 리스트에 담습니다.
        ArrayList<String> invalidTags = new ArrayList<>();
        // Keeps input tags that pass isValidInput and are not already cached. Example: with cached
        // [a, b], the input b,c,c gives registTags [c, c] before duplicates are removed.
        for(String tag : addTags){
            if(TextUtils.isEmpty(tag.trim()))
                break;
            // A failing tag is recorded in invalidTags so that the listener gets code 505 instead
            // of 506 when nothing is left to send.
            if(!spUtility.isValidInput(tag)){
                invalidTags.add(tag);
                break;
            }
            boolean isSame = false;
            for(String oldtag : oldTags){
                if(tag.equals(oldtag)){
                    isSame = true;
                }
            }
            if(!isSame){ // 기존에 등록된 태그가 아니면!
                registTags.add(tag);
            }
        }
        // 중복값 제거.
        HashSet<String> hs = new HashSet<String>();
        hs.addAll(registTags);
        registTags.clear();
        registTags.addAll(hs);
        if(registTags.size() > 0){

            // Only the new tags are sent, c in the example, while the cache will hold the full
            // list a,b,c.
            String mTags = TextUtils.join(",", registTags);

            // oldTags is changed before the request but saved only on success, so a failed request
            // leaves the stored preference unchanged.
            oldTags.addAll(registTags);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appid", appKey);
            params.put("appkey", appSecret);
            params.put("token_idx", GCMConstants.getDeviceIDX(context));
            params.put("tag", mTags);
            params.put("device_type", "A");
            params.put("country", SPUtility.getCountryCode());

            NetworkUtility nu = new NetworkUtility(context);
            nu.requestSetTag(GCMConstants.setTagUrl, params, new NetworkUtility.ObjectListener() {
                @Override
                public void onComplete(String code, String message, JSONObject jo) throws JSONException {

                    // The merged list is written only on code 200; any other code still reaches
                    // the caller's onComplete.
                    if (code.equals("200")) {
                        String dTag = TextUtils.join(",", oldTags);
                        spUtility.putPref("DEVICE_TAG", dTag);
                    }

                    if(listener != null) listener.onComplete(code, message, jo);

                }

                @Override
                public void onError(String error, String message) {

                    if(listener != null) listener.onError(error, message);

                }
            });
        }else{
            // No new tag: the listener gets code 505 when a tag failed isValidInput, otherwise
            // 506. Code 506 also covers input whose tags are all cached already.
            if(listener != null)
                if(invalidTags.size() > 0){
                    listener.onError("505", "태그에 사용할 수 없는 문자가 포함되어 있습니다.");
                }else{
                    listener.onError("506", "등록할 태그가 없습니다.");
                }
        }

    }

    /**
     * 단말기에 등록된 태그를 삭제합니다.
     * @param tags
     *         삭제할 태그명을 입력합니다. 2개 이상은 쉼표를 사용합니다.
     * @param listener
     *         NetworkUtility.ObjectListener Interface
     *
     */
    public void removeTag(@NonNull String tags, NetworkUtility.ObjectListener listener){
        // Unlike addTag, there is no device registration check before the request. An empty
        // argument is reported with an empty error code.
        if(checkNetworkAndCredentials(listener)) return;

        if(TextUtils.isEmpty(tags)){
            if(listener != null)
                listener.onError("", "Null 을 사용할 수 없습니다.");
            return;
        }

        SPUtility spUtility = SPUtility.getInstance(context);
        // Tags are split on commas without trimming, as in addTag, so names must match cached
        // entries exactly.
        ArrayList<String> removeTags = new ArrayList<>(Arrays.asList(tags.split(",")));
        ArrayList<String> oldTags = spUtility.getDeviceTags();

        ArrayList<String> unregistTags = new ArrayList<>();

        // Only cached tags are sent. Each match is removed from oldTags as it is found. For cached
        // [a, b, c] and the input b,x, unregistTags is [b] and oldTags becomes [a, c].
        for(String tag : removeTags){
            if(!spUtility.isValidInput(tag)){
                break;
            }
            boolean isSame = false;
            for(String oldtag : oldTags){
                if(tag.equals(oldtag)){
                    isSame = true;
                }
            }
            if(isSame){ // 기존에 등록된 태그가 맞으면!
                // ArrayList.remove(Object) drops the first equal entry, so a repeated input tag is
                // no longer found once its single cached copy is gone.
                oldTags.remove(tag);
                unregistTags.add(tag);
            }
        }
        // 중복값 제거.
        HashSet<String> hs = new HashSet<String>();
        hs.addAll(unregistTags);
        unregistTags.clear();
        unregistTags.addAll(hs);

        // The shrunken oldTags list is written to DEVICE_TAG only on code 200; in the example
        // above that is a,c.
        if(unregistTags.size() > 0){
            String rTags = TextUtils.join(",", unregistTags);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appid", appKey);
            params.put("appkey", appSecret);
            params.put("token_idx", GCMConstants.getDeviceIDX(context));
            params.put("tag", rTags);
            params.put("device_type", "A");
            params.put("country", SPUtility.getCountryCode());

            NetworkUtility nu = new NetworkUtility(context);
            nu.requestRemoveTag(GCMConstants.removeTagUrl, params, new NetworkUtility.ObjectListener() {
                @Override
                public void onComplete(String code, String message, JSONObject jo) throws JSONException {

                    if (code.equals("200")) {
                        String dTag = TextUtils.join(",", oldTags);
                        spUtility.putPref("DEVICE_TAG", dTag);
                    }

                    if(listener != null) listener.onComplete(code, message, jo);

                }

                @Override
                public void onError(String code, String message) {

                    if(listener != null) listener.onError(code, message);

                }
            });
        }else{
            // Nothing matched the cache, including when the cache is empty: code 504, and no
            // request is made.
            if(listener != null)
                listener.onError("504", "삭제할 태그가 없습니다.");
        }

    }

    /**
     * 단말기의 태그를 입력한 태그 리스트로 초기화합니다. 빈 값이면 등록된 태그를 모두 삭제합니다.
     * @param tags
     *         설정할 태그명. 2개 이상은 쉼표를 사용합니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void initTag(String tags, NetworkUtility.ObjectListener listener){

        // Makes the device's tags equal to the given list. It computes the difference with the
        // current tags and calls removeTag, then addTag, so those methods' own checks and cache
        // updates apply at each step.
        if(checkNetworkAndCredentials(listener)) return;

        if(isDeviceNotRegistered(listener)) return;

        // Both values are final because the nested listeners below read them after the first
        // request returns.
        final SPUtility utility = SPUtility.getInstance(context);
        final ArrayList<String> oldTags = utility.getDeviceTags();

        // A non-empty list is compared with the current tags. An empty or null list goes to the
        // else branch, which removes every tag in one request.
        if(!TextUtils.isEmpty(tags)){
            final ArrayList<String> inputTags = new ArrayList<>(Arrays.asList(tags.split(",")));

            final ArrayList<String> invalidTags = new ArrayList<>();
            // This pass only records whether a tag fails isValidInput, which decides between codes
            // 505 and 506 when nothing is left to add. inputTags is not filtered here; addTag does
            // its own validation.
            for(String tag : inputTags){
                if(TextUtils.isEmpty(tag.trim()))
                    break;
                if(!utility.isValidInput(tag)){
                    invalidTags.add(tag);
                    break;
                }
            }

            // Difference against the cache. Example: cached [a, b] and the input b,c give selected
            // [a] to remove and inputTags [c] to add; b, present in both, is left alone.
            if(oldTags.size() > 0){
                @SuppressWarnings("unchecked")
                ArrayList<String> selected = (ArrayList<String>) oldTags.clone();
                // selected works on a clone, so oldTags itself stays intact for the next step,
                // which subtracts it from inputTags.
                selected.removeAll(inputTags);

                // 겹치지 않고 다른 부분만 남게 됨.(재등록하지 않기 위해서)
                inputTags.removeAll(oldTags);

                // Removal runs first, and the addition starts only after removeTag reports 200.
                // The two cache updates therefore happen one after the other, each in its method's
                // success handler.
                if(selected.size() > 0){
                    String delTags = TextUtils.join(",", selected);
                    removeTag(delTags, new NetworkUtility.ObjectListener() {
                        @Override
                        public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                            if("200".equals(code)){
                                // 재등록
                                if(inputTags.size() > 0){
                                    String regTag = TextUtils.join(",", inputTags);
                                    // This second request runs inside removeTag's callback. By
                                    // then DEVICE_TAG already holds the reduced list, which addTag
                                    // reads as its cached tags.
                                    addTag(regTag, new NetworkUtility.ObjectListener() {
                                        @Override
                                        public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                                            if(listener != null) listener.onComplete(code, message, jo);
                                        }

                                        @Override
                                        public void onError(String errorCode, String message) {
                                            if(listener != null) listener.onError(errorCode, message);
                                        }
                                    });
                                }else{
                                    // Nothing left to add after the removal: the removeTag result
                                    // is passed on as the overall result.
                                    if(listener != null) listener.onComplete(code, message, jo);
                                }
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            if(listener != null) listener.onError(errorCode, message);
                        }
                    });

                }else{
                    // Nothing to remove: the remaining new tags are added if there are any. If the
                    // input only repeated cached tags, the listener gets 505 or 506.
                    if(inputTags.size() > 0){
                        String regTag = TextUtils.join(",", inputTags);
                        addTag(regTag, new NetworkUtility.ObjectListener() {
                            @Override
                            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                                if(listener != null) listener.onComplete(code, message, jo);
                            }

                            @Override
                            public void onError(String errorcode, String message) {
                                if(listener != null) listener.onError(errorcode, message);
                            }
                        });
                    }else{
                        if(listener != null)
                            if(invalidTags.size() > 0){
                                listener.onError("505", "태그에 사용할 수 없는 문자가 포함되어 있습니다.");
                            }else{
                                listener.onError("506", "등록할 태그가 없습니다.");
                            }
                    }
                }
            }else{
                // BelnoVex pref에 등록된 태그가 없다면 서버에 등록된 태그를 확인하여 초기화합니다.
                getDeviceTag(new NetworkUtility.ObjectListener() {
                    // When this callback runs, getDeviceTag has already written the server's tags
                    // into DEVICE_TAG, so the removeTag call below can match them against the
                    // cache.
                    @Override
                    public void onComplete(String code, String message, JSONObject jo) {

                        if ("200".equals(code) && jo != null) {
                            // optInt returns 0 when total is missing, which sends the flow to the
                            // add-only branch below.
                            int total = jo.optInt("total");
                            if (total > 0) {
                                try {
                                    JSONArray tagArray = jo.getJSONArray(TagList.TAGLIST);

                                    // Server entries become TagList objects. Only their tag field
                                    // is used afterwards; date is read but not compared.
                                    ArrayList<TagList> myTags = new ArrayList<>();
                                    for (int i = 0; i < tagArray.length(); i++) {
                                        TagList tgList = new TagList();
                                        tgList.date = tagArray.getJSONObject(i).optString("date");
                                        tgList.tag = tagArray.getJSONObject(i).optString("tag");

                                        myTags.add(tgList);
                                    }

                                    ArrayList<String> deleteTags = new ArrayList<>();
                                    for (TagList savedTag : myTags) {
                                        // Every server tag is listed; the removeAll below keeps
                                        // only those the input no longer holds.
                                        deleteTags.add(savedTag.tag);
                                    }
                                    @SuppressWarnings("unchecked")
                                    ArrayList<String> selected = (ArrayList<String>) deleteTags.clone();
                                    // The same clone-and-subtract step as the cached branch, now
                                    // against the server's list. Example: server [a, b] and input
                                    // b,c give selected [a] and inputTags [c].
                                    selected.removeAll(inputTags);

                                    // 겹치지 않고 다른 부분만 남게 됨.(재등록하지 않기 위해서)
                                    inputTags.removeAll(deleteTags);

                                    // When nothing needs to be removed, only the new tags are
                                    // added, and addTag reports to the listener.
                                    if (selected.size() > 0) {
                                        String rTag = TextUtils.join(",", selected);

                                        // 서버태그의 값들과 신규등록할 값을 비교후 차이가 나는 값을 삭제
                                        removeTag(rTag, new NetworkUtility.ObjectListener() {
                                            @Override
                                            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                                                // The same remove-then-add sequence as the cached
                                                // branch, so addTag reads the cache that removeTag
                                                // has just reduced.
                                                if("200".equals(code)){
                                                    // 재등록
                                                    if(inputTags.size() > 0){
                                                        String regTag = TextUtils.join(",", inputTags);
                                                        addTag(regTag, new NetworkUtility.ObjectListener() {
                                                            @Override
                                                            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                                                                if(listener != null) listener.onComplete(code, message, jo);
                                                            }

                                                            @Override
                                                            public void onError(String errorCode, String message) {
                                                                if(listener != null) listener.onError(errorCode, message);
                                                            }
                                                        });
                                                    }else{
                                                        // Nothing to add after the removal: the removeTag
                                                        // result is passed on as the final answer.
                                                        if(listener != null) listener.onComplete(code, message, jo);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String code, String message) {
                                                if(listener != null) listener.onError(code, message);
                                            }
                                        });
                                    } else {
                                        // The caller's listener goes straight to addTag. An empty
                                        // inputTags joins to an empty string, which addTag rejects
                                        // with code 506.
                                        addTag(TextUtils.join(",", inputTags), listener);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The server reports no tags, so everything in the input is new.
                                if(inputTags.size() > 0){
                                    String regTag = TextUtils.join(",", inputTags);
                                    addTag(regTag, new NetworkUtility.ObjectListener() {
                                        @Override
                                        public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                                            if(listener != null) listener.onComplete(code, message, jo);
                                        }

                                        @Override
                                        public void onError(String errorCode, String message) {
                                            if(listener != null) listener.onError(errorCode, message);
                                        }
                                    });
                                }else{
                                    // The same choice between 505 and 506 as in the cached branch,
                                    // based on the invalidTags pass above.
                                    if(listener != null)
                                        if(invalidTags.size() > 0){
                                            listener.onError("505", "태그에 사용할 수 없는 문자가 포함되어 있습니다.");
                                        }else{
                                            listener.onError("506", "등록할 태그가 없습니다.");
                                        }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if(listener != null) listener.onError(code, message);
                    }
                });

            }
        }else{
            // Empty input: one remove-all request, sent only when the local cache holds tags. Tags
            // known only to the server are not cleared from here.
            if(oldTags.size() != 0){
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("appid", appKey);
                params.put("appkey", appSecret);
                params.put("token_idx", GCMConstants.getDeviceIDX(context));
                params.put("device_type", "A");
                params.put("country", SPUtility.getCountryCode());

                NetworkUtility nu = new NetworkUtility(context);
                nu.requestRemoveAllTag(GCMConstants.removeAllTagUrl, params, new NetworkUtility.ObjectListener() {
                    @Override
                    public void onComplete(String code, String message, JSONObject jo) throws JSONException {

                        // On 200 the DEVICE_TAG preference is removed rather than set to an empty
                        // string.
                        if (code.equals("200")) {
                            SPUtility.getInstance(context).removePref("DEVICE_TAG");
                        }

                        if(listener != null) listener.onComplete(code, message, jo);

                    }

                    @Override
                    public void onError(String code, String message) {
                        if(listener != null) listener.onError(code, message);
                    }
                });

            }else{
                // The cache is already empty: this is reported with an empty error code, and
                // nothing is sent.
                if(listener != null)
                    listener.onError("", "삭제할 태그가 없습니다.");
            }
        }
    }

    //=================================================================
    //
    //  Notification Mode part
    //
    //=================================================================

    /**
     * FP Server에서 단말기 정보를 가져와서 푸시메시지 수신 동의상태와 식별자를 디바이스에 저장합니다.<br/>
     * <p>
     * successcode : 200<br/>
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getDeviceInfo(NetworkUtility.ObjectListener listener){
        // On code 200 the server's state is copied locally: IDENTITY receives the SHA-512 of the
        // server's identity, and ENABLE and AD_ENABLE become true only for the value A.
        // setUniqueIdentity and syncDeviceInfo depend on this side effect.
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestDeviceInfo(GCMConstants.getDeviceInfoUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                if (code.equals("200")) {
                    if(jo != null){
                        // optString returns an empty string for an absent field, so the
                        // comparisons below do not need null checks.
                        String activity = jo.optString(DeviceInfo.ACTIVITY);
                        String ad_activity = jo.optString(DeviceInfo.AD_ACTIVITY);
                        String identity = jo.optString(DeviceInfo.IDENTITY);

                        SPUtility utility = SPUtility.getInstance(context);
                        // An empty identity passes through sha512 unchanged, so the stored value
                        // is then empty, with the encrypted flag still set.
                        saveEncryptedIdentity(sha512(identity));

                        // Any value other than A stores false, including a missing field, which is
                        // read as an empty string.
                        utility.putPref("ENABLE", activity.equals("A") ? true : false);
                        utility.putPref("AD_ENABLE", ad_activity.equals("A") ? true : false);
                    }
                }

                // The caller's listener receives every response, after the preferences have been
                // written on success.
                if(listener != null) listener.onComplete(code, message, jo);

            }

            @Override
            public void onError(String code, String message) {

                if(listener != null) listener.onError(code, message);

            }
        });

    }

    /**
     * Returning true means stop: GCMConstants holds no device index, and the listener gets 404.
     */
    public final boolean isDeviceNotRegistered(NetworkUtility.ObjectListener listener) {
        if(TextUtils.isEmpty(GCMConstants.getDeviceIDX(context))) {
            if(listener != null) listener.onError("404", "등록된 단말기가 아닙니다.");
            return true;
        }
        return false;
    }

    /**
     *
     * @param enableNotification<br/>
     *     <p>푸시메시지 수신 동의 여부 값입니다.<br/>
     *      true - 푸시메시지 수신동의<br/>
     *      false - 푸시메시지 수신거부<br/><p>
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     *
     */
    public void setPushEnable(boolean enableNotification, NetworkUtility.ObjectListener listener){
        // A request is sent only when ENABLE has never been stored or differs from the target. A
        // repeated value is refused with code 201 through onError, and nothing is sent.
        if(checkNetworkAndCredentials(listener)) return;

        if(isDeviceNotRegistered(listener)) return;

        final SPUtility utility = SPUtility.getInstance(context);
        final boolean targetStatus = enableNotification;

        // contains() is checked first because getBoolean's default of false would otherwise make a
        // first request for false look like a repeat.
        if(!utility.prefs.contains("ENABLE") || targetStatus != utility.prefs.getBoolean("ENABLE", false)){

            HashMap<String, Object> params = new HashMap<String, Object>();
            // This request takes its app id and key from GCMConstants and sends no country, unlike
            // the requests built from the static fields.
            params.put("appid", GCMConstants.getPushAppId(context));
            params.put("appkey", GCMConstants.getPushAppSecretKey(context));
            params.put("token_idx", GCMConstants.getDeviceIDX(context));
            params.put("device_type", "A");
            // true is sent as A and false as D, the same mapping that getDeviceInfo reads back.
            params.put("active", (targetStatus ? "A" : "D"));

            NetworkUtility nu = new NetworkUtility(context);
            nu.requestSetBePushApp(GCMConstants.setBePushUrl, params, new NetworkUtility.ObjectListener() {
                @Override
                public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                    // Both 200 and 201 count as success and update ENABLE; the caller's listener
                    // receives every code.
                    if(code.equals("200") || code.equals("201")){
                        utility.putPref("ENABLE", targetStatus);
                    }
                    if(listener != null) listener.onComplete(code, message, jo);
                }

                @Override
                public void onError(String error, String message) {
                    if(listener != null) listener.onError(error, message);
                }
            });
        }else{
            if(listener != null) listener.onError("201", "이미 등록되어 있습니다.");
        }
    }

    /**
     * 광고성 푸시를 사용자가 Opt-out 여부를 설정할 수 있는 속성값입니다.<br/>
     * @param enableNotification<br/>
     *     <p>광고성 푸시메시지 수신 동의 여부 값입니다.<br/>
     *  true - 광고성 푸시메시지 수신동의(opt-in)<br/>
     *  false - 광고성 푸시메시지 수신거부(opt-out)<br/><p>
     *
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void setAdvertisePushEnable(boolean enableNotification, NetworkUtility.ObjectListener listener) {
        // The IDX preference is read before the network check and used directly as token_idx. An
        // empty value stops with code 900 instead of the 404 that isDeviceNotRegistered gives.
        final SPUtility utility = SPUtility.getInstance(context);
        String myIDX = utility.getPref("IDX");

        if(checkNetworkAndCredentials(listener)) return;

        if (myIDX == null || myIDX.length() == 0 || myIDX.equals("")) {

            if (listener != null) listener.onError("900", "IDX 값이 정상적이지 않습니다. 잠시후에 다시 시도바랍니다.");
            return;

        }

        final boolean targetStatus = enableNotification;

        // When AD_ENABLE already equals the target, code 201 is returned without a request. A
        // preference that was never stored always leads to a request.
        if(utility.prefs.contains("AD_ENABLE")){
            final boolean SHARE_ENABLE = utility.prefs.getBoolean("AD_ENABLE", false);
            if(targetStatus == SHARE_ENABLE){
                if (listener != null) listener.onError("201", "이미 등록되어 있습니다.");
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", myIDX);
        params.put("device_type", "A");
        // true maps to A and false to D, as in setPushEnable.
        params.put("active", (targetStatus ? "A" : "D"));
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestSetBeAdPush(GCMConstants.setBeAdPushUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onError(String code, String message) {
                if(listener != null) listener.onError(code, message);
            }

            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                // As in setPushEnable, both 200 and 201 store the new AD_ENABLE value.
                if(code.equals("200") || code.equals("201")){
                    utility.putPref("AD_ENABLE", targetStatus);
                }
                if(listener != null) listener.onComplete(code, message, jo);
            }
        });
    }

    /**
     * DeviceInfo를 호출하여 FingerPush서버에 저장된 서비스 푸시동의여부와 광고성 푸시 동의여부를 가져와서
     * 식별자가 설정되어 있으면 FingerPush서버와 휴대폰에 다시 적용합니다.
     *
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void syncDeviceInfo(NetworkUtility.ObjectListener listener){
        // Reads the server's state through getDeviceInfo, which already stores ENABLE, AD_ENABLE
        // and the hashed identity. When an identity is set, the two flags are written back to the
        // server with the force setters. The nested results are only logged; the caller's listener
        // gets the device info response.
        if(isDeviceNotRegistered(listener)) return;

        getDeviceInfo(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                if("200".equals(code)){

                    // The push flags are re-applied only for a device that has an identity on the
                    // server.
                    if(!TextUtils.isEmpty(jo.optString(DeviceInfo.IDENTITY))){

                        // FingerPush서버의 Push동의여부 값.
                        boolean sync_status = jo.optString(DeviceInfo.ACTIVITY).equalsIgnoreCase("A");
                        // The force setter sends the value even when ENABLE already holds it,
                        // where setPushEnable would refuse with 201.
                        setForcePushEnable(sync_status, new NetworkUtility.ObjectListener() {
                            @Override
                            public void onComplete(String code, String message, JSONObject jo) {
                                GCMConstants.showLog("setForcePushEnable onComplete Code : " + code + " message : " + message);
                            }

                            @Override
                            public void onError(String code, String message) {
                                GCMConstants.showLog("setForcePushEnable onError Code : " + code + " message : " + message);
                            }
                        });

                        // FingerPush서버의 광고성 Push동의여부 값.
                        boolean ad_sync_status = jo.optString(DeviceInfo.AD_ACTIVITY).equalsIgnoreCase("A");
                        // The advertising flag follows the same pattern through its own force
                        // setter. The two requests run independently, without waiting for each
                        // other.
                        setForceAdvertisePushEnable(ad_sync_status, new NetworkUtility.ObjectListener() {
                            @Override
                            public void onComplete(String code, String message, JSONObject jo) {
                                GCMConstants.showLog("setForceAdvertisePushEnable onComplete Code : " + code + " message : " + message);
                            }

                            @Override
                            public void onError(String code, String message) {
                                GCMConstants.showLog("setForceAdvertisePushEnable onError Code : " + code + " message : " + message);
                            }
                        });
                    }

                    // The listener is called right away; it does not wait for the two force
                    // requests started above.
                    if(listener != null) listener.onComplete(code, message, jo);

                }
            }

            @Override
            public void onError(String code, String message) {

                if(listener != null) listener.onError(code, message);

            }
        });

    }

    /**
     * 광고성 푸시 수신동의 설정을 저장된 설정값과 비교하지 않고 FingerPush서버에 적용하는 메소드입니다.
     *
     * @param enableNotification
     *          <p>푸시메시지 수신 동의 여부 값입니다.<br/>
     *      true - 푸시메시지 수신동의<br/>
     *      false - 푸시메시지 수신거부<br/><p>
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void setForceAdvertisePushEnable(boolean enableNotification, NetworkUtility.ObjectListener listener){
        // Same request as setAdvertisePushEnable, but without the comparison with AD_ENABLE, and
        // with the device index from GCMConstants instead of the IDX preference.
        if(checkNetworkAndCredentials(listener)) return;

        if(isDeviceNotRegistered(listener)) return;

        final boolean targetStatus = enableNotification;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("active", (targetStatus ? "A" : "D"));
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestSetBeAdPush(GCMConstants.setBeAdPushUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onError(String code, String message) {
                if(listener != null) listener.onError(code, message);
            }

            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                if(code.equals("200") || code.equals("201")){
                    // A success stores AD_ENABLE, so the local preference follows what the server
                    // accepted.
                    SPUtility.getInstance(context).putPref("AD_ENABLE", targetStatus);
                }
                if(listener != null) listener.onComplete(code, message, jo);
            }
        });
    }

    /**
     * 푸시메시지 수신동의 설정을 저장된 설정값과 비교하지 않고 FingerPush서버에 적용하는 메소드입니다.<br/>
     * @param enableNotification
     *          <p>푸시메시지 수신 동의 여부 값입니다.<br/>
     *      true - 푸시메시지 수신동의<br/>
     *      false - 푸시메시지 수신거부<br/><p>
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void setForcePushEnable(boolean enableNotification, NetworkUtility.ObjectListener listener){
        // Same request as setPushEnable without the comparison with ENABLE; success codes 200 and
        // 201 update the preference.
        if(checkNetworkAndCredentials(listener)) return;

        if(isDeviceNotRegistered(listener)) return;

        final boolean targetStatus = enableNotification;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", GCMConstants.getPushAppId(context));
        params.put("appkey", GCMConstants.getPushAppSecretKey(context));
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("active", (targetStatus ? "A" : "D"));

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestSetBePushApp(GCMConstants.setBePushUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                if(code.equals("200") || code.equals("201")){
                    SPUtility.getInstance(context).putPref("ENABLE", targetStatus);
                }
                if(listener != null) listener.onComplete(code, message, jo);
            }

            @Override
            public void onError(String error, String message) {
                if(listener != null) listener.onError(error, message);
            }
        });
    }

    /**
     * 단말기에 식별자를 설정합니다.<br/>
     *
     * @param id
     *         식별자
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     *
     */
    public void setIdentity(String id, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        SPUtility utility = SPUtility.getInstance(context);

        // id must not be null, because trim() is called before any check. After trimming, an empty
        // or invalid id fails with code 505.
        id = id.trim();

        if(TextUtils.isEmpty(id)){
            if(listener != null) listener.onError("505", "등록할 식별자가 없습니다.");
            return;
        }else if(!utility.isValidInput(id)){
            if(listener != null) listener.onError("505", "식별자에 사용할 수 없는 문자가 포함되어 있습니다.");
            return;
        }

        // These log lines write the plain id, its hash and the stored value through
        // GCMConstants.showLog.
        GCMConstants.showLog("input identity : " + id);
        GCMConstants.showLog("input enc identity : " + sha512(id));
        GCMConstants.showLog("save identity : " + utility.getPref("IDENTITY"));

        // The stored identity is a SHA-512 hex digest, so the input is hashed before comparing.
        // The request is skipped with 504 only when the hash matches and the stored APPKEY equals
        // the current appKey.
        if(sha512(id).equals(utility.getPref("IDENTITY")) && appKey.equals(utility.getPref("APPKEY"))){
            if(listener != null) listener.onError("504", "이미 등록된 ID입니다.");
            return;
        }

        // 그리고 ID와 디바이스아이디를 같이 hand-shake 한다.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        // The server receives the plain identity; only the local copy is hashed.
        params.put("identity", id);
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        // A final copy is needed because the anonymous listener below reads it after the request
        // returns.
        final String identity = id;
        NetworkUtility nu = new NetworkUtility(context);
        nu.requestSetIdentity(GCMConstants.setIdentityUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onError(String error, String message) {
                if(listener != null) listener.onError(error, message);
            }

            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                // On 200 with a body, the returned push flags are stored and the hash of the plain
                // id is saved, which also sets IS_ENCRYPT_IDENTITY.
                if(code.equals("200")){
                    if(jo != null){
                        String activity = jo.optString(DeviceInfo.ACTIVITY);
                        String ad_activity = jo.optString(DeviceInfo.AD_ACTIVITY);

                        SPUtility utility = SPUtility.getInstance(context);

                        utility.putPref("ENABLE", activity.equals("A") ? true : false);
                        utility.putPref("AD_ENABLE", ad_activity.equals("A") ? true : false);

                        // 식별자는 암호화하여 저장한다.
                        saveEncryptedIdentity(sha512(identity));
                    }
                }

                if(listener != null) listener.onComplete(code, message, jo);

            }
        });
    }

    /**
     * Variant of setIdentity that also sends mflag as Y or N and the u_msg text. When the local
     * hash already matches, it asks the server before refusing, so a change made on the server is
     * not hidden by the local copy.
     */
    public void setUniqueIdentity(String id, boolean mflag, String uMsg, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        SPUtility utility = SPUtility.getInstance(context);

        // As in setIdentity, a null id throws here before any validation.
        id = id.trim();

        if(TextUtils.isEmpty(id)){
            if(listener != null) listener.onError("505", "등록할 식별자가 없습니다.");
            return;
        }

        if(utility.isValidInput(id)){
            final String identity = id;
            // Captured before getDeviceInfo runs, because getDeviceInfo overwrites IDENTITY with
            // the hash of the server's identity.
            final String savedIdentity = utility.getPref("IDENTITY");
            // A request is sent when either the hash or the stored APPKEY differs; only a full
            // match goes to the server check in the else branch.
            if(!sha512(id).equals(savedIdentity) || !appKey.equals(utility.getPref("APPKEY"))){

                // 그리고 ID와 디바이스아이디를 같이 hand-shake 한다.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("appid", appKey);
                params.put("appkey", appSecret);
                params.put("token_idx", GCMConstants.getDeviceIDX(context));
                params.put("identity", identity);
                params.put("device_type", "A");
                params.put("mflag", (mflag ? "Y" : "N"));
                params.put("u_msg", uMsg);
                params.put("country", SPUtility.getCountryCode());

                NetworkUtility nu = new NetworkUtility(context);
                nu.requestSetUniqueIdentity(GCMConstants.setIdentity4UniqUrl, params, new NetworkUtility.ObjectListener() {
                    @Override
                    public void onError(String error, String message) {
                        if(listener != null) listener.onError(error, message);
                    }

                    @Override
                    public void onComplete(String code, String message, JSONObject jo) throws JSONException {
                        if(code.equals("200")){

                            // Only the identity hash is stored here; unlike setIdentity, the push
                            // flags are not read from the response.
                            saveEncryptedIdentity(sha512(identity));

                        }

                        if(listener != null) listener.onComplete(code, message, jo);

                    }
                });

            }else{
                // 저장된 식별자가 같으면 서버의 식별자와 비교한다.
                getDeviceInfo(new NetworkUtility.ObjectListener() {
                    @Override
                    public void onComplete(String code, String message, JSONObject jo) {
                        // The server's identity is hashed and compared with the saved hash. If
                        // they are equal, the server already holds this id, so the result is 504.
                        // Otherwise the method calls itself. After a 200, getDeviceInfo has
                        // replaced IDENTITY with the server's hash, so the retry's comparison
                        // differs and the request is sent.
                        if(savedIdentity.equals(sha512(jo.optString(DeviceInfo.IDENTITY)))){
                            if(listener != null) listener.onError("504", "이미 등록된 ID입니다.");
                        }else{
                            setUniqueIdentity(identity, mflag, uMsg, listener);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Errors from getDeviceInfo reach the caller with an empty code and the
                        // original message appended.
                        if(listener != null) listener.onError("", "Internal SDK error (getDeviceInfo error) : " + message);
                    }
                });

            }
        }else{
            // An id with invalid characters is refused before any network call, with the same 505
            // code that setIdentity uses.
            if(listener != null) listener.onError("505", "식별자에 사용할 수 없는 문자가 포함되어 있습니다.");
        }
    }

    /**
     * Stores the given value as IDENTITY and marks it as hashed. Callers pass the output of
     * sha512, and the flag keeps syncIdentityEncryption from hashing it a second time.
     */
    public static void saveEncryptedIdentity(String identity){
        SPUtility.getInstance(context).putPref("IDENTITY", identity);
        SPUtility.getInstance(context).putPref("IS_ENCRYPT_IDENTITY", true);
    }

    /**
     * Migration run by getInstance. While IS_ENCRYPT_IDENTITY is false, a stored plain identity is
     * replaced by its SHA-512 hex digest and the flag is set, so later calls leave the value
     * alone.
     */
    public static void syncIdentityEncryption(){

        SPUtility utility = SPUtility.getInstance(context);
        if(!utility.prefs.getBoolean("IS_ENCRYPT_IDENTITY", false)){
            // An empty stored identity comes back from sha512 unchanged, but the flag is still
            // set.
            saveEncryptedIdentity(sha512(utility.getPref("IDENTITY")));
        }

    }

    /**
     * 설정된 식별자를 삭제합니다.<br/>
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void removeIdentity(NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        // BelnoVex 서버에 등록된 단말기의 ID를 삭제한다.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestRemoveIdentity(GCMConstants.removeIdentityUrl, params, new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject jo) throws JSONException {

                // Both 200 and 404 clear the local IDENTITY; 404 is then reported through onError
                // instead of onComplete. IS_ENCRYPT_IDENTITY stays set.
                if(code.equals("200") || code.equals("404")){
                    SPUtility.getInstance(context).removePref("IDENTITY");
                    if(listener != null && code.equals("404")) {
                        listener.onError(code, message);
                        return;
                    }
                }

                // Codes other than 404 reach onComplete, including failures that leave IDENTITY in
                // place.
                if(listener != null) listener.onComplete(code, message, jo);

            }

            @Override
            public void onError(String code, String message) {
                if(listener != null) listener.onError(code, message);
            }
        });
    }

    /**
     * 단말기로 수신된 푸시메시지의 내부내용을 가져옵니다.<br/>
     * {@link com.belnovex.android.ssts.dataset.PushContent} 클래스를 사용하여 구성할 수 있습니다.
     * @param push
     *         {@link com.belnovex.android.ssts.dataset.PushList} 클래스의 msgTag와 mode를 사용합니다.
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getPushContent(PushList push, NetworkUtility.ObjectListener listener){
        // push must not be null. Its msgTag and mode become the tag and mode parameters, the same
        // values the String overload takes directly.
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("tag", push.msgTag);
        params.put("mode", push.mode);
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        // The caller's listener receives the response directly, and nothing is stored locally.
        nu.requestPushContent(GCMConstants.getPushContentUrl, params, listener);

    }

    /**
     *
     * 단말기로 수신된 푸시메시지의 내부내용을 가져옵니다.<br/>
     * {@link com.belnovex.android.ssts.dataset.PushContent} 클래스를 사용하여 구성할 수 있습니다.
     * @param msgTag
     *         푸시메시지의 고유번호
     *
     * @param mode
     *         푸시메시지의 모드
     *
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getPushContent(String msgTag, String mode, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("tag", msgTag);
        params.put("mode", mode);
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        // Same endpoint and parameters as the PushList overload.
        nu.requestPushContent(GCMConstants.getPushContentUrl, params, listener);

    }

    /**
     * 첨부이미지가 있는 메시지인 경우 이미지URL정보를 가져옵니다.<br/>
     * @param imgUrl
     *         이미지URL
     * @param listener
     *         NetworkUtility.NetworkBitmapListener Instance
     */
    public void getAttachedImageURL(String imgUrl, NetworkUtility.NetworkBitmapListener listener) {
        // The URL goes straight to NetworkUtility, without the network and credentials check that
        // the other requests run.
        NetworkUtility nu = new NetworkUtility(context);
        nu.requestPushImage(imgUrl, listener);
    }

    /**
     * 앱 전체의 푸시메시지 목록을 불러옵니다.<br/>
     *
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getPushList(NetworkUtility.ObjectListener listener){
        // The full list is requested in one call; getPushListPage adds page and listcnt to the
        // same parameter set.
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestPushList(GCMConstants.getPushListUrl, params, listener);
    }

    /**
     * 앱 전체의 푸시메시지 목록을 페이지 단위로 불러옵니다.<br/>
     *
     * @param page
     *      페이지번호
     * @param listCnt
     *      한 페이지내 가져오는 아이템 개수
     *
     * @param listener
     *         NetworkUtility.ObjectListener Instance
     */
    public void getPushListPage(int page, int listCnt, NetworkUtility.ObjectListener listener){
        // page and listCnt are put into the map as Integer objects, while the other parameters are
        // Strings.
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("page", page);
        params.put("listcnt", listCnt);
        params.put("device_type", "A");
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestPushListPage(GCMConstants.getPushListPageUrl, params, listener);

    }


    //====================================================================
    //
    // Notification Message Checker part
    //
    //====================================================================

    /**
     * 단말기에 수신된 푸시메시지가 어떤 모드로 수신되었는지 구분하여 반환합니다.<br/>
     * @param intent
     *     푸시메시지에 대한 BroadcastReceiver에서 받은 Intent를 넘겨주어야 합니다.
     * @return data.code의 PT 값
     */
    public static String getPushMode(@NonNull Intent intent){
        // Reads PT from the parsed data.code. A missing extra, a missing PT pair or a parse error
        // all give an empty string.
        if(intent != null && intent.hasExtra("data.code")){
            try {
                JSONObject jsonCode = parseIntentCode(intent);
                if(jsonCode != null){
                    // parseIntentCode returns an empty object rather than null on failure, so a
                    // missing PT arrives here as a JSONException, which is caught below.
                    return jsonCode.getString("PT");
                }
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 수신된 푸시메시지의 메시지 번호(data.msgTag)를 반환합니다.<br>
     * @param intent
     *     푸시메시지에 대한 BroadcastReceiver에서 받은 Intent를 넘겨주어야 합니다.
     * @return 메시지 번호
     */
    public static String getMessageId(@NonNull Intent intent){
        // Returns an empty string when the extra is absent.
        if(intent != null && intent.hasExtra("data.msgTag")){
            return intent.getStringExtra("data.msgTag");
        }
        return "";
    }

    /**
     * 수신된 푸시메시지의 라벨값(data.labelCode)을 반환합니다.
     * @param intent
     *     푸시메시지에 대한 BroadcastReceiver에서 받은 Intent를 넘겨주어야 합니다.
     * @return 메시지 라벨값
     */
    public static String getMessageLabel(@NonNull Intent intent){
        // getStringExtra returns null when the extra holds a value that is not a String.
        if(intent != null && intent.hasExtra("data.labelCode")){
            return intent.getStringExtra("data.labelCode");
        }
        return "";
    }

    /**
     * 푸시메시지가 인코딩되었는지 여부를 반환합니다.<br/>
     * @param intent
     *     푸시메시지에 대한 BroadcastReceiver에서 받은 Intent를 넘겨주어야 합니다.
     * @return data.code의 "ENC"값이 {@code "1"}이면 {@code true}, 그 외에는 {@code false}
     */
    public static boolean isMessageEncoded(@NonNull Intent intent){
        // For Intents, a missing data.code or a missing ENC pair gives false; only ENC equal to
        // "1" gives true.
        if(intent != null && intent.hasExtra("data.code")){
            try {
                JSONObject jsonCode = parseIntentCode(intent);
                if(jsonCode.has("ENC")){
                    return jsonCode.getString("ENC").equals("1");
                }
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Same CD test as the Bundle overload, run on the message's data map after conversion.
     */
    public static boolean containsCustomData(@NonNull RemoteMessage message){

        Bundle bundle = toBundle(message);
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                if("1".equals(jsonCode.getString("CD")))
                    return true;
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null message gives false before conversion; otherwise the Bundle overload applies the
     * data.img rule.
     */
    public static boolean containsPushImage(@NonNull RemoteMessage message) {
        if (message == null)
            return false;

        return containsPushImage(toBundle(message));
    }

    /**
     * Looked up in the converted Bundle. getString with a default also returns an empty string for
     * a missing key.
     */
    public static String getMessageId(@NonNull RemoteMessage message){
        Bundle bundle = toBundle(message);
        if(bundle.containsKey("data.msgTag")){
            return bundle.getString("data.msgTag","");
        }
        return "";
    }

    public static String getMessageLabel(@NonNull RemoteMessage message){
        Bundle bundle = toBundle(message);
        if(bundle.containsKey("data.labelCode")){
            return bundle.getString("data.labelCode","");
        }
        return "";
    }

    /**
     * parseBundleCode always returns a JSONObject, so a missing PT arrives as the caught
     * JSONException and the result is an empty string.
     */
    public static String getPushMode(@NonNull RemoteMessage message){

        Bundle bundle = toBundle(message);
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                return jsonCode.getString("PT");
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * As with the Intent overload, a missing data.code or ENC pair gives false.
     */
    public static boolean isMessageEncoded(@NonNull RemoteMessage message){

        Bundle bundle = toBundle(message);
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                if(jsonCode.has("ENC")){
                    return jsonCode.getString("ENC").equals("1");
                }
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getMessageId(@NonNull Bundle bundle){
        if(bundle == null)
            return "";
        if(bundle.containsKey("data.msgTag")){
            return bundle.getString("data.msgTag","");
        }
        return "";
    }

    public static String getMessageLabel(@NonNull Bundle bundle){
        if(bundle == null)
            return "";
        if(bundle.containsKey("data.labelCode")){
            return bundle.getString("data.labelCode","");
        }
        return "";
    }

    /**
     * A null bundle and a missing data.code both give an empty string, the same as the other
     * getPushMode overloads.
     */
    public static String getPushMode(@NonNull Bundle bundle){
        if(bundle == null)
            return "";
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                return jsonCode.getString("PT");
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The Bundle overload returns true when the bundle is null, when data.code is missing, or when
     * there is no ENC pair. The Intent and RemoteMessage overloads return false in those cases.
     * Here, only an explicit ENC other than "1" gives false.
     */
    public static boolean isMessageEncoded(@NonNull Bundle bundle){
        if(bundle == null)
            return true;
        if(bundle.containsKey("data.code")){
            try {
                JSONObject jsonCode = parseBundleCode(bundle);
                if(jsonCode.has("ENC")){
                    return jsonCode.getString("ENC").equals("1");
                }
            }catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Sends the message's tag, mode and label, with the app's version name as appver. The values
     * go out as given, without the emptiness checks of the Bundle overload.
     */
    public void checkPush(String messageId, String mode, String labelCode, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("tag", messageId);
        params.put("mode", mode);
        params.put("appver", getVersionName(context));
        params.put("lcode", labelCode);
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestCheckPush(GCMConstants.checkPushUrl, params, listener);
    }

    /**
     * push must not be null; its msgTag, mode and labelCode fill the same parameters as the String
     * overload.
     */
    public void checkPush(PushList push, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("tag", push.msgTag);
        params.put("mode", push.mode);
        params.put("appver", getVersionName(context));
        params.put("lcode", push.labelCode);
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestCheckPush(GCMConstants.checkPushUrl, params, listener);
    }

    /**
     * Takes the message id, mode and label from the Intent's extras through the Intent helpers, so
     * missing fields are sent as empty strings.
     */
    public void checkPush(@NonNull Intent intent, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        // Both a null Intent and an Intent without extras stop with an empty error code.
        if(intent == null || intent.getExtras() == null){
            if(listener != null) listener.onError("", "Intent 값이 null 입니다.");
            return;
        }

        String messageId = getMessageId(intent);
        String mode = getPushMode(intent);
        String labelCode = getMessageLabel(intent);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("tag", messageId);
        params.put("mode", mode);
        params.put("appver", getVersionName(context));
        params.put("lcode", labelCode);
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestCheckPush(GCMConstants.checkPushUrl, params, listener);
    }

    /**
     * The Bundle overload refuses a missing data.msgTag, or a mode that cannot be read from
     * data.code, each with an empty error code, before sending.
     */
    public void checkPush(@NonNull Bundle bundle, NetworkUtility.ObjectListener listener){
        if(checkNetworkAndCredentials(listener)) return;

        if(bundle == null){
            if(listener != null) listener.onError("", "Bundle 값이 null 입니다.");
            return;
        }

        // The label is optional: a missing data.labelCode is sent as an empty string.
        String messageId = bundle.getString("data.msgTag","");
        String mode = getPushMode(bundle);
        String labelCode = bundle.getString("data.labelCode","");

        if(TextUtils.isEmpty(messageId)){
            if(listener != null) listener.onError("", "메시지 번호가(msgTag) 존재하지 않습니다.");
            return;
        }

        if(TextUtils.isEmpty(mode)){
            if(listener != null) listener.onError("", "메시지 타입이(mode) 존재하지 않습니다.");
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appKey);
        params.put("appkey", appSecret);
        params.put("token_idx", GCMConstants.getDeviceIDX(context));
        params.put("device_type", "A");
        params.put("tag", messageId);
        params.put("mode", mode);
        params.put("appver", getVersionName(context));
        params.put("lcode", labelCode);
        params.put("country", SPUtility.getCountryCode());

        NetworkUtility nu = new NetworkUtility(context);
        nu.requestCheckPush(GCMConstants.checkPushUrl, params, listener);

    }

    //====================================================================
    // Utility part
    //====================================================================
    public static JSONObject parseIntentCode(Intent intent){
        // Turns data.code into a JSONObject. The extra is URL-decoded as UTF-8, split into pairs
        // on ';', and each pair is split on ':'. Example: PT%3A1%3BENC%3A0 decodes to PT:1;ENC:0
        // and yields PT mapped to 1 and ENC to 0.
        JSONObject codeJO = new JSONObject();

        try {

            // A missing extra gives null, and decoding null throws a NullPointerException, which
            // is caught, so the result is an empty object.
            String extraValue = URLDecoder.decode(intent.getStringExtra("data.code") , "UTF-8");

            // URLDecoder also turns + into a space, so a pair value encoded with + comes back with
            // spaces.
            String[] msgSplit = extraValue.split(";");
            String[] codeSplit;
            for (int i = 0; i < msgSplit.length; i++) {
                codeSplit = msgSplit[i].split(":");
                // Only the first two pieces of a pair are used, so a:b:c stores b under a. A later
                // pair with the same key overwrites the earlier one.
                codeJO.put(codeSplit[0], codeSplit[1]);
            }

        } catch (UnsupportedEncodingException | JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return codeJO;
    }

    /**
     * Same parsing as parseIntentCode, reading data.code from a Bundle with an empty-string
     * default.
     */
    public static JSONObject parseBundleCode(Bundle bundle){
        JSONObject codeJO = new JSONObject();

        try {

            String extraValue = URLDecoder.decode(bundle.getString("data.code", ""), "UTF-8");

            String[] msgSplit = extraValue.split(";");
            String[] codeSplit;
            for (int i = 0; i < msgSplit.length; i++) {
                codeSplit = msgSplit[i].split(":");
                codeJO.put(codeSplit[0], codeSplit[1]);
            }
        } catch (UnsupportedEncodingException | JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return codeJO;
    }

    /**
     * Replaces the three markup tokens in this order: <br> becomes a newline, <bs> a backslash and
     * <quat> a double quote. Example: a<br>b<quat> becomes a, a newline, b and a quote. text must
     * not be null.
     */
    public String parseText(String text){
        String parseText = "";

        parseText = text.replace("<br>", "\n");
        parseText = parseText.replace("<bs>", "\\");
        parseText = parseText.replace("<quat>", "\"");

        return parseText;
    }

    /**
     * optString gives an empty string when the IMGURL field is absent, and that empty URL is still
     * passed on. Exceptions, such as one from a null pushContent, are caught and printed.
     */
    public void getAttachedImageURL(JSONObject pushContent, NetworkUtility.NetworkBitmapListener listener){

        try {
            String imgUrl = pushContent.optString(PushContent.IMGURL);

            NetworkUtility nu = new NetworkUtility(context);
            nu.requestPushImage(imgUrl, listener);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when Play services report SUCCESS. For an error the user can resolve, this
     * shows an update dialog when the static context is an Activity.
     */
    public final boolean checkPlayServices() {
        GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The dialog is skipped for a context that is no Activity, or an Activity that is
                // finishing, because showing a window there can fail.
                if(context instanceof Activity && !((Activity)context).isFinishing()){
                    // The builder uses the static context, which the check above has confirmed is
                    // an Activity that is not finishing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    SPUtility.getInstance(context);
                    builder.setTitle("Google Play 서비스 업데이트");
                    builder.setMessage(String.format("Google Play 서비스를 업데이트해야 %s이(가) 실행됩니다.", SPUtility.getAppName()));

                    // The resolution Intent is fetched before the dialog is shown and started from
                    // the static context when the user taps the positive button. The dialog has no
                    // negative button.
                    final Intent dialogIntent = apiAvailability.getErrorResolutionIntent(context, resultCode, "d");
                    builder.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(dialogIntent);
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // An error the user cannot resolve is only logged; in either error case the method
                // returns false.
                Log.e("checkPlayServices", "This device is not supported");
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when the caller must stop. The checks run network first, then appKey (904),
     * then appSecret (903), so only the first failure is reported. The listener is typed Object
     * and is called only when it is a NetworkUtility.ObjectListener; a null listener fails the
     * instanceof test and is skipped.
     */
    public boolean checkNetworkAndCredentials(Object listener) {

        // A new NetworkInfo is built on every call and stored in the networkInfo field.
        networkInfo = new NetworkInfo(context);
        // No connection is reported with an empty error code.
        if (!networkInfo.isConnected()) {
            if(listener != null){
                if(listener instanceof NetworkUtility.ObjectListener){
                    ((NetworkUtility.ObjectListener)listener).onError("", "인터넷이 연결되지 않았습니다.");
                }
            }
            return true;
        }
        if (TextUtils.isEmpty(appKey)) {
            if(listener instanceof NetworkUtility.ObjectListener){
                ((NetworkUtility.ObjectListener)listener).onError("904", "AppKey 정보가 없거나 잘못되었습니다.");
            }
            return true;
        }

        if (TextUtils.isEmpty(appSecret)) {
            if(listener instanceof NetworkUtility.ObjectListener){
                ((NetworkUtility.ObjectListener)listener).onError("903", "SecretKey 정보가 없거나 잘못되었습니다.");
            }
            return true;
        }

        return false;

    }

    /**
     * Overwritten by each checkNetworkAndCredentials call, so it holds the connectivity object
     * from the latest check.
     */
    public NetworkInfo networkInfo;

    /**
     * Returns the lowercase hex SHA-512 digest of the string's bytes in the platform default
     * charset. Null or empty input is returned unchanged, and null is returned if the algorithm is
     * unavailable.
     */
    public static String sha512(String orgStr)
    {
        if(TextUtils.isEmpty(orgStr)) return orgStr;

        String SHA = null;
        try
        {
            MessageDigest sh = MessageDigest.getInstance("SHA-512");
            sh.update(orgStr.getBytes());
            byte byteData[] = sh.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++)
            {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // giving two digits per byte: 0x0A becomes 10a, then 0a. The 64-byte digest
                // becomes 128 characters.
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            SHA = sb.toString();
            // Each digest is passed to GCMConstants.showLog.
            GCMConstants.showLog(SHA);
        }
        catch (NoSuchAlgorithmException e)
        {
            SHA = null;
            e.printStackTrace();
        }
        return SHA;
    }

}
