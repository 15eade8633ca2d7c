/*
 * Holds one list entry as plain strings plus a subtitle list. The class has only the default
 * constructor, so each field reads as null until its setter runs. Callers decide what the fields
 * mean: ItemMovieActivity fills id, title, imageUrl and videoType for a title tile, while trailer
 * entries reuse several fields to carry action data.
 */
package com.brabedex.app.models;

import com.brabedex.app.models.single_details.Subtitle;

import java.util.List;

/**
 * What the app's lists and adapters show for one item: a title, a tile, a trailer, or a server
 * of a title. Filled by the app from the server's models; not read from JSON itself.
 */
public class CommonModels {

    private String id;
    private String title;
    private String imageUrl;
    /**
     * In a trailer entry this carries the action url rather than a poster link.
     */
    private String posterUrl;
    /**
     * ItemMovieActivity sets "movie" or "tvseries" here from a title's series flag;
     * TrailerActivity reads it as a trailer's action type.
     */
    private String videoType;
    private String brief;
    /**
     * For trailers the description holds the clip link that TrailerActivity plays.
     */
    private String description;
    private String isPaid;
    /**
     * For trailers this holds the action button text, not a date.
     */
    private String releaseDate;
    private String imdb;
    private String slug;
    private String quality;
    private String runtime;
    private String total_view;
    private String isPersian;
    private String last_ep_added;
    /**
     * For trailers this holds the action id.
     */
    private String fileSize;
    private String serverType;
    private String stremURL;
    private String tvName;
    private String download_url;
    /**
     * Stored and returned as the same reference, so changes to the caller's list show through
     * getListSub.
     */
    private List<Subtitle> listSub;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getBrief() {
        return brief;
    }

    public String getdescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getServerType() {
        return serverType;
    }

    public String getStremURL() {
        return stremURL;
    }

    public String getTvName() {
        return tvName;
    }

    public String getdownload_url() {
        return download_url;
    }

    public List<Subtitle> getListSub() {
        return listSub;
    }

    /**
     * ItemMovieActivity passes a movie's videos id here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setimdb(String imdb) {
        this.imdb = imdb;
    }

    public void setslug(String slug) {
        this.slug = slug;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setruntime(String runtime) {
        this.runtime = runtime;
    }

    public void settotal_view(String total_view) {
        this.total_view = total_view;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

    public void setlast_ep_added(String last_ep_added) {
        this.last_ep_added = last_ep_added;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setStremURL(String stremURL) {
        this.stremURL = stremURL;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public void setdownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Replaces the held list reference; passing null makes getListSub return null.
     */
    public void setListSub(List<Subtitle> listSub) {
        this.listSub = listSub;
    }
}
