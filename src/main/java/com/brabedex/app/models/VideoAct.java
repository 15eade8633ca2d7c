package com.brabedex.app.models;

/**
 * One trailer card of VideoAdapter: its title and clip, and what its button does (the action
 * fields, as a slide's).
 */
public class VideoAct {

    public String videoTitle;
    public String videoURL;
    public String ActionBtnText;
    public String ActionType;
    public String ActionId;
    public String ActionUrl;
}
