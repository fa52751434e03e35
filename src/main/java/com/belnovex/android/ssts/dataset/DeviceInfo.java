/*
 * Holds one device record as string fields that default to empty, with static key names for
 * reading or writing each field; some key names differ from their field, such as APPKEY being
 * "appid" for appkey.
 */
package com.belnovex.android.ssts.dataset;

public class DeviceInfo {
    public String appkey = "";
    public String device_type = "";
    public String activity = "";
    public String ad_activity = "";
    public String identity = "";
    public String timezone = "";
    public String osver = "";
    public String appintver = "";
    public String appver = "";
    public String country = "";

    static public String DEVICE_TYPE = "device_type", APPKEY = "appid", ACTIVITY = "activity", DEVICEINFO_LIST = "info";
    static public String AD_ACTIVITY = "ad_activity", IDENTITY = "identity", TIMEZONE = "timezone", OSVER = "osver";
    static public String VERNAME = "appver", VERCODE = "appintver", COUNTRY = "country";

    public DeviceInfo() {

    }
}
