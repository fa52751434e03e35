/*
 * Sends the mall app's server requests through Retrofit and either passes the results to the
 * caller's Callback or acts on them itself. getInstance returns one shared manager that holds one
 * OkHttpClient and a main-looper Handler, and api() builds a Retrofit service over both for each
 * request. getUpdatePopupInfo shows an image or text dialog from the answer. updateAppDeviceInfo
 * and updateAppPushAgree write server-confirmed values into PreferenceHelper, and the remaining
 * methods enqueue their call with the given Callback unchanged.
 */
package com.sydavia.mallapp.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sydavia.mallapp.BuildConfig;
import com.sydavia.mallapp.FileUtils;
import com.sydavia.mallapp.PreferenceHelper;
import com.sydavia.mallapp.R;
import com.sydavia.mallapp.config.Url;
import com.sydavia.mallapp.model.CheckAppVersionResponse;
import com.sydavia.mallapp.model.PopupInfoData;
import com.sydavia.mallapp.model.PopupInfoResponse;
import com.sydavia.mallapp.model.PushAgreeResponse;
import com.sydavia.mallapp.model.SearchBarcodeResponse;
import com.sydavia.mallapp.model.SearchImageResponse;
import com.sydavia.mallapp.model.SplashImageResponse;
import com.sydavia.mallapp.ui.dialog.AnnouncementImagePopupDialog;
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog;
import com.sydavia.mallapp.ui.dialog.PopupCategory;
import com.sydavia.mallapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class ApiManager {
    private static ApiManager instance;
    /**
     * One client is reused by every Retrofit instance that api() builds, so its connection pool
     * and threads are shared across requests.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Paths are relative to the base URL set in api(), and Retrofit accepts that URL only if it
     * ends in a slash.
     */
    interface MallApi {
        @GET("api/app/version")
        Call<CheckAppVersionResponse> checkAppVersion();

        @GET("api/app/popup")
        Call<PopupInfoResponse> getUpdatePopupInfo();

        @GET("api/app/splash")
        Call<SplashImageResponse> getSplashImage();

        @GET("api/search/barcode")
        Call<SearchBarcodeResponse> searchBarcode(@Query("barcode") String barcode);

        /**
         * Multipart POST carrying the single image part that searchImage builds through FileUtils.
         */
        @Multipart
        @POST("api/search/image")
        Call<SearchImageResponse> searchImage(@Part MultipartBody.Part image);

        /**
         * Form-encoded POST: each map entry goes out as one name=value pair, e.g. isLogin=Y.
         */
        @FormUrlEncoded
        @POST("api/app/device")
        Call<JsonObject> updateAppDeviceInfo(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("api/app/push-agree")
        Call<PushAgreeResponse> updateAppPushAgree(@FieldMap Map<String, String> fields);
    }

    /**
     * Synchronized so that two first calls on different threads cannot each create an instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    // 응답 콜백은 기기와 같이 메인 스레드에서 받음
    private MallApi api() {
        // A new Retrofit and service proxy are built for every request; when the mallapp.api.url
        // system property is set, it replaces Url.API_URL as the base URL.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("mallapp.api.url", Url.API_URL))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MallApi.class);
    }

    public void checkAppVersion(Context context, Callback<CheckAppVersionResponse> callback) {
        api().checkAppVersion().enqueue(callback);
    }

    /**
     * 업데이트 팝업 정보를 받아 이미지 또는 텍스트 팝업을 띄움
     */
    public void getUpdatePopupInfo(Activity activity, boolean forceUpdate) {
        api().getUpdatePopupInfo().enqueue(new Callback<PopupInfoResponse>() {
            @Override
            public void onResponse(Call<PopupInfoResponse> call, Response<PopupInfoResponse> response) {
                PopupInfoResponse body = response.body();
                // A missing body, which Retrofit gives for a non-2xx status, or a RESULT_CD other
                // than "200" means no dialog is shown.
                if (body == null || !"200".equals(body.getRESULT_CD())) {
                    return;
                }
                PopupInfoData data = body.getRESULT_DATA();
                // Only the code "IMG" picks the image dialog, whose address is the base image URL
                // and the file path joined as they are; any other value, null included, gives the
                // text dialog.
                if ("IMG".equals(data.getNotiContSectCd())) {
                    AnnouncementImagePopupDialog dialog = new AnnouncementImagePopupDialog(activity, R.style.DialogTheme,
                            data.getBaseImgUrl() + data.getImgFileUrl(), data.getNotiSj(), forceUpdate);
                    dialog.setListener(Utils.INSTANCE.getImagePopupListener(activity));
                    dialog.show();
                } else {
                    AnnouncementTextPopupDialog dialog = new AnnouncementTextPopupDialog(activity,
                            forceUpdate ? PopupCategory.FORCE_UPDATE : PopupCategory.SELECT_UPDATE, data.getNotiSj(), data.getNotiCont());
                    dialog.setListener(Utils.INSTANCE.getPopupListener(activity));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<PopupInfoResponse> call, Throwable t) {
                // A failed request only prints the stack trace, and nothing is shown.
                t.printStackTrace();
            }
        });
    }

    public void getSplashImage(Context context, Callback<SplashImageResponse> callback) {
        api().getSplashImage().enqueue(callback);
    }

    public void searchBarcode(Context context, String barcode, Callback<SearchBarcodeResponse> callback) {
        api().searchBarcode(barcode).enqueue(callback);
    }

    public void searchImage(Context context, Bitmap bitmap, String mimeType, Callback<SearchImageResponse> callback) {
        // The bitmap goes out as the multipart part named imgFile, with the given MIME type.
        api().searchImage(FileUtils.INSTANCE.buildImageBodyPart(context, "imgFile", mimeType, bitmap)).enqueue(callback);
    }

    /**
     * 기기/회원 정보를 보내고, 성공하면 보낸 기기 id, 앱 id, 앱 버전을 저장 (setIdentity 에서 비교)
     */
    public void updateAppDeviceInfo(Context context, boolean isLogin) {
        PreferenceHelper pref = PreferenceHelper.Companion.getInstance(context);
        Map<String, String> fields = new HashMap<>();
        fields.put("deviceId", Utils.INSTANCE.getUniqueId(context));
        fields.put("appId", context.getString(R.string.belnovex_solution_app_key));
        fields.put("appVersion", BuildConfig.VERSION_NAME);
        // memberNo falls back to an empty string, and pushAgree to "N", when nothing is stored.
        fields.put("memberNo", pref.getString("member_no", ""));
        fields.put("pushAgree", pref.getString("pushAgree", "N"));
        fields.put("os", "A");
        fields.put("osVersion", Build.VERSION.RELEASE);
        fields.put("model", Build.MODEL);
        // Booleans are sent as "Y" or "N", so isLogin true gives "Y"; os is always "A".
        fields.put("isLogin", isLogin ? "Y" : "N");
        api().updateAppDeviceInfo(fields).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // Values are saved only when RESULT_CD is "200", and they are read from the same
                // fields map, so the saved values equal what was sent.
                if (body != null && "200".equals(body.get("RESULT_CD").getAsString())) {
                    pref.putString("deviceId", fields.get("deviceId"));
                    pref.putString("appId", fields.get("appId"));
                    pref.putString("appVersion", fields.get("appVersion"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 푸시 수신 동의 (isNight: 야간 광고 푸시) 를 보내고, 서버가 답한 동의 값을 저장
     */
    public void updateAppPushAgree(Context context, boolean isAgree, boolean isNight) {
        PreferenceHelper pref = PreferenceHelper.Companion.getInstance(context);
        Map<String, String> fields = new HashMap<>();
        fields.put("deviceId", Utils.INSTANCE.getUniqueId(context));
        fields.put("memberNo", pref.getString("member_no", ""));
        // isNight decides which stored setting the server's answer updates; both flags go out as
        // "Y" or "N".
        fields.put("isAgree", isAgree ? "Y" : "N");
        fields.put("isNight", isNight ? "Y" : "N");
        api().updateAppPushAgree(fields).enqueue(new Callback<PushAgreeResponse>() {
            @Override
            public void onResponse(Call<PushAgreeResponse> call, Response<PushAgreeResponse> response) {
                PushAgreeResponse body = response.body();
                // On a null body, or a RESULT_CD other than "200", nothing is stored and the saved
                // choice stays as it was.
                if (body == null || !"200".equals(body.getRESULT_CD())) {
                    return;
                }
                // Night consent is stored as a boolean under night, true only for "Y". Regular
                // consent keeps the server's string under pushAgree, which later
                // updateAppDeviceInfo calls send.
                if (isNight) {
                    pref.putBoolean("night", "Y".equals(body.getRESULT_DATA().isAgree()));
                } else {
                    pref.putString("pushAgree", body.getRESULT_DATA().isAgree());
                }
            }

            @Override
            public void onFailure(Call<PushAgreeResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
