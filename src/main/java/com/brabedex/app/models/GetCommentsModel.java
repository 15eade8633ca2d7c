/*
 * Gson fills a comment from the JSON keys named in each @SerializedName. With no setters, the
 * values are only what the server sent, and any key the server leaves out reads as null. All
 * fields are text, including ids, flags and the reply count.
 */
package com.brabedex.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a title. Flags are text, "0" or "1".
 */
public class GetCommentsModel {

    @SerializedName("comments_id")
    @Expose
    private String commentsId;
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_img_url")
    @Expose
    private String userImgUrl;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * The number of replies to this comment, as text.
     */
    @SerializedName("reply_id")
    @Expose
    private String replyId;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("comment_at")
    @Expose
    private String comment_at;
    @SerializedName("is_liked")
    @Expose
    private String is_liked;
    /**
     * A text flag, so test it with "1".equals(getspoil()), which also handles null;
     * Boolean.parseBoolean("1") is false.
     */
    @SerializedName("spoil")
    @Expose
    private String spoil;
    @SerializedName("is_subscriber")
    @Expose
    private String is_subscriber;
    @SerializedName("is_admin")
    @Expose
    private String is_admin;

    public String getCommentsId() {
        return commentsId;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Parse with Integer.parseInt before counting, and guard against null or non-numeric text,
     * which would throw.
     */
    public String getReplyId() {
        return replyId;
    }

    public String getcomment_at() {
        return comment_at;
    }

    public String getis_liked() {
        return is_liked;
    }

    public String getspoil() {
        return spoil;
    }

    public String getis_subscriber() {
        return is_subscriber;
    }

    public String getis_admin() {
        return is_admin;
    }
}
