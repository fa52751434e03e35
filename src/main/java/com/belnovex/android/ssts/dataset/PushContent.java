/*
 * Holds one push message as string fields that default to empty, paired with static key names;
 * several keys differ from their field, such as BG_COLOR "bgcolor" and LABEL_CODE "lcode", so
 * lookups should go through the constants.
 */
package com.belnovex.android.ssts.dataset;

public class PushContent {
    public String msgTag = "";
    public String date = "";
    public String title = "";
    public String content = "";
    public String opened = "";
    public String imgUrl = "";
    public String link = "";
    public String mode = "";
    public String lngt_message = "";
    public String bgColor = "";
    public String fontColor = "";
    public String labelCode = "";
    public String labelName = "";


    /**
     * PUSHCONTENT names a collection of these records and has no matching field.
     */
    static public String MSGTAG = "msgTag", DATE = "date", TITLE = "title", CONTENT = "content", OPENED = "opened";
    static public String IMGURL = "imgUrl", LINK = "link", MODE = "mode", PUSHCONTENT = "pushContent";
    static public String LNGT = "lngt_message", BG_COLOR = "bgcolor", FONT_COLOR = "fontcolor";
    static public String LABEL_CODE = "lcode", LABEL_NAME = "label_name";

    public PushContent() {

    }
}
