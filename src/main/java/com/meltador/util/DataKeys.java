/*
 * Holds constant string keys so that every component storing or reading a value by key uses the
 * same spelling; the class only defines constants and has no behaviour.
 */
package com.meltador.util;

public class DataKeys {

    public static final String SHARE_OK = "shareok";//分享过了

    public static final String LOAD_USERINFO = "loadUserInfo";

    public static final String SHAKE_RESULT_ID = "shakeResultId";
    /**
     * Unlike the keys around it, this one has no prefix and equals the bare word "type", so it is
     * paired with SHAKE_RESULT_ID only by use, not by spelling.
     */
    public static final String SHAKE_RESULT_TYPE = "type";

    public static final String USERINFO_CONTENT = "userinfo_content";
    public static final String USERINFO_LIKE = "userinfo_like";
    public static final String USERINFO_LIKE_ID = "userinfo_like_id";
    public static final String USERINFO_TAG = "userinfo_tag";
    public static final String USERINFO_PAYWAY = "userinfo_payway";
    public static final String USERINFO_PAYWAY_STATE = "userinfo_payway_state";
    public static final String USERINFO_BANK_USER = "userinfo_bank_user";
    public static final String USERINFO_BANK_NUM = "userinfo_bank_num";
    public static final String USERINFO_BANK_NAME = "userinfo_bank_name";
    public static final String USERINFO_AREA = "userinfo_area";
    public static final String USERINFO_AREA_ID = "userinfo_area_id";

    //url
    public static final String URL = "url";
    public static final String TITLE = "title";

    //map
    public static final String LATLNG = "latlng";

    public static final String ACTIVE = "active";

}
