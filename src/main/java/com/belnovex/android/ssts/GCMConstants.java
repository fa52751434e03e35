/*
 * Builds the push server's REST endpoint URLs once, when the class is first loaded, and wraps
 * SPUtility preference reads and writes for the device index, project id and token, app key and
 * app secret. baseUrl comes from the system property belnovex.push.url if it is set, otherwise
 * from protocol, host and port; restBaseUrl appends /rest/v3/, and each endpoint appends its .jsp
 * name. The accessors fetch the SPUtility instance on each call and use fixed key strings, so a
 * getter and its setter must use the same key.
 */
package com.belnovex.android.ssts;

import android.content.Context;

public class GCMConstants {

	public static boolean logEnabled = false;

	public static boolean logFileEnabled = true;

	/**
	 * 디버깅용 태그 이름
	 */
	public static String logTag = "Finger Push Log TAB";

	/**
	 * 서버 URL 정의
	 */
	public static String protocol = "https://";

	/**
	 * These are read only while baseUrl is initialized; assigning host or port afterwards leaves
	 * baseUrl and every endpoint URL unchanged.
	 */
	public static String host = "push.store.example";
	public static String port = ":7100";

	public static String baseUrl = System.getProperty("belnovex.push.url", protocol + host + port);

	/**
	 * Server requests
	 */
	public final static String restBaseUrl = new StringBuilder().append(baseUrl).append("/rest/v3/").toString();
	/**
	 * Static initializers run in declaration order, so restBaseUrl must stay above these fields;
	 * each one is restBaseUrl plus a file name, e.g. restBaseUrl followed by setDevice.jsp.
	 */
	public final static String setDeviceUrl = new StringBuilder().append(restBaseUrl).append("setDevice.jsp").toString();
	public final static String chgDeviceTokenUrl = new StringBuilder().append(restBaseUrl)
			.append("chgDeviceToken.jsp").toString();
	public final static String getPushListUrl = new StringBuilder().append(restBaseUrl).append("getPushList.jsp")
				.toString();
	public final static String getPushListPageUrl = new StringBuilder().append(restBaseUrl)
				.append("getPushListPage.jsp").toString();
	public final static String getPushContentUrl = new StringBuilder().append(restBaseUrl)
            .append("getPushContent.jsp").toString();
    public final static String checkPushUrl = new StringBuilder().append(restBaseUrl)
			.append("checkPush.jsp").toString();
    public final static String setBePushUrl = new StringBuilder().append(restBaseUrl)
			.append("setBePush.jsp").toString();
	public final static String setBeAdPushUrl = new StringBuilder().append(restBaseUrl)
			.append("setBeAdPush.jsp").toString();
	public final static String getDeviceInfoUrl = new StringBuilder().append(restBaseUrl)
			.append("getDeviceInfo.jsp").toString();
	public final static String setTagUrl = new StringBuilder().append(restBaseUrl)
			.append("setTag.jsp").toString();
	public final static String removeTagUrl = new StringBuilder().append(restBaseUrl)
			.append("removeTag.jsp").toString();
	public final static String removeAllTagUrl = new StringBuilder().append(restBaseUrl)
			.append("removeAllTag.jsp").toString();
	public final static String getTagListUrl = new StringBuilder().append(restBaseUrl)
			.append("getTagList.jsp").toString();
	public final static String setIdentityUrl = new StringBuilder().append(restBaseUrl)
			.append("setIdentity.jsp").toString();
	public final static String setIdentity4UniqUrl = new StringBuilder().append(restBaseUrl)
			.append("setIdentity4Uniq.jsp").toString();
	public final static String removeIdentityUrl = new StringBuilder().append(restBaseUrl)
			.append("removeIdentity.jsp").toString();
	public final static String getAppReportUrl = new StringBuilder().append(restBaseUrl).append("getAppReport.jsp").toString();
	public final static String setInstallAppUrl = new StringBuilder().append(restBaseUrl).append("setInstallApp.jsp").toString();
	public final static String beConnectedUrl =  new StringBuilder().append(restBaseUrl).append("beConnected.jsp").toString();
	/**
	 * The URL_ constants point to the same strings as the endpoint fields above, so either name
	 * yields the same URL.
	 */
	public final static String URL_SET_INSTALL_APP = setInstallAppUrl;
	public final static String URL_BE_CONNECTED = beConnectedUrl;
	public final static String URL_SET_DEVICE = setDeviceUrl;
	public final static String URL_CHG_DEVICE_TOKEN = chgDeviceTokenUrl;

	/**
	 * Returns the SDK version as the string held in BuildConfig, not as a number.
	 */
	public static String getSdkVersion() {
        return BuildConfig.FINGER_SDK_INT_NAME;
    }

	/**
	 * 푸시서버에서 부여받은 IDX를 preference에서 읽어 반환한다.
	 */
	public static String getDeviceIDX(Context context) {
		// Returns whatever SPUtility.getPref yields for IDX; nothing here checks that a value was
		// stored.
		SPUtility sp = SPUtility.getInstance(context);
		String deviceIdx = sp.getPref("IDX");

		return deviceIdx;
	}

	/**
	 * 프로젝트의 ID를 preference에서 읽어 반환한다.
	 */
	public static String getProjectID(Context context) {
		SPUtility sp = SPUtility.getInstance(context);
		// Reads belnovex_project_id, a key distinct from belnovex_project_token, so the id and the
		// token are stored separately.
		String projectId = sp.getPref("belnovex_project_id");

		return projectId;
	}

	/**
	 * 프로젝트의 Token을 preference에서 읽어 반환한다.
	 */
	public static String getProjectToken(Context context) {
		SPUtility sp = SPUtility.getInstance(context);
		String projectToken = sp.getPref("belnovex_project_token");

		return projectToken;
	}

	/**
	 * Writes the belnovex_project_token key that getProjectToken reads.
	 */
	public static void setProjectToken(Context context, String token) {
		SPUtility.getInstance(context).putPref("belnovex_project_token", token);
	}

	/**
	 * App의 AppId를 preference에서 읽어 반환한다.
	 */
	public static String getPushAppId(Context context) {
		SPUtility sp = SPUtility.getInstance(context);
		String appId = sp.getPref("belnovex_app_key");

		return appId;
	}
	/**
	 * Shares the "belnovex_app_key" key with getPushAppId; renaming one without the other loses
	 * the stored value.
	 */
	public static void setPushAppId(Context context, String appId) {
		SPUtility.getInstance(context).putPref("belnovex_app_key", appId);
	}

	/**
	 * 푸시서버에서 부여받은 App의 AppSecretKey를 preference에서 읽어 반환한다.
	 */
	public static String getPushAppSecretKey(Context context) {
		SPUtility sp = SPUtility.getInstance(context);
		String appSecretKey = sp.getPref("belnovex_app_secret");

		return appSecretKey;
	}
	/**
	 * Shares the "belnovex_app_secret" key with getPushAppSecretKey; renaming one without the
	 * other loses the stored value.
	 */
	public static void setPushAppSecretKey(Context context, String appSecretKey) {
		SPUtility.getInstance(context).putPref("belnovex_app_secret", appSecretKey);
	}

	public static void showLog(String log) {
	}
}
