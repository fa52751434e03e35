/*
 * Pairs a date with a tag, with key names for both and for the list.
 */
package com.belnovex.android.ssts.dataset;

public class TagList {
    public String date = "", tag = "";

    static public String DATE = "date", TAG = "tag", TAGLIST = "tagList";

    public TagList() {

    }
}
