/*
 * Holds one push list entry as string fields that default to empty, with static key names;
 * IMGCHECK maps imgCheck to "image_yn" and LABELCODE maps labelCode to "lcode".
 */
package com.belnovex.android.ssts.dataset;

public class PushList {
    public String msgTag = "";
    public String date = "";
    public String title = "";
    public String content = "";
    public String opened = "";
    public String link = "";
    public String mode = "";
    public String imgCheck = "";
    public String imgUrl = "";
    public String labelCode = "";

    static public String MSGTAG = "msgTag", DATE = "date", TITLE = "title", CONTENT = "content", OPENED = "opened";
    static public String LINK = "link", MODE = "mode", IMGCHECK = "image_yn", PUSHLIST = "pushList", IMGURL = "imgUrl";
    /**
     * CODE has no matching field in this class.
     */
    static public String CODE="code_yn";
    static public String LABELCODE="lcode";

    public PushList() {

    }
}
