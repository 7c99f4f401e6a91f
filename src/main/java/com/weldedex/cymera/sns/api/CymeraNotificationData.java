/*
 * Holds one notification as parsed by Gson, which fills the fields by their names: showDate,
 * landType, pushType, msg and isread.
 */
package com.weldedex.cymera.sns.api;

/**
 * One notification of the list. showDate is "yyyy-MM-dd HH:mm".
 */
public class CymeraNotificationData {
    private String showDate;
    private String landType;
    private String pushType;
    private String msg;
    /**
     * Gson sets this from the JSON key "isread"; an absent key leaves it false, so such a row
     * shows as unread.
     */
    private boolean isread;

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
