/*
 * Holds one comment entry as plain string fields, each starting as an empty string rather than
 * null. The accessor names differ from the field names: getPic/setPic read and write avatar,
 * getNickName/setNickName nickname, getComment/setComment content, and getTime/setTime add_time.
 */
package com.meltador.bean;

public class ContentComment {
    private String id = "";
    private String uid ="";
    private String avatar = "";
    private String nickname = "";
    private String content = "";
    /**
     * Kept as text as received, with no parsing or format check.
     */
    private String add_time = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        return avatar;
    }

    public void setPic(String pic) {
        this.avatar = pic;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getComment() {
        return content;
    }

    public void setComment(String comment) {
        this.content = comment;
    }

    public String getTime() {
        return add_time;
    }

    public void setTime(String time) {
        this.add_time = time;
    }
}
