/*
 * Holds one related title as Gson reads it from a JSON object, and each @SerializedName string
 * names the key that fills the field beside it. Every value is kept as a String, including numbers
 * and flags, so a caller that needs a number or a boolean has to parse it. SingleDetails uses this
 * same shape for both its related movie list and its related TV series list, and the getters and
 * setters only read and write the fields, with no checks.
 */
package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor; a key missing from the JSON
 * leaves its field null, and the matching getter then returns null.
 */
public class RelatedMovie {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("video_quality")
    @Expose
    private String videoQuality;
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    /**
     * The Java field keeps the underscore name of its key, and the accessors getlast_ep_added and
     * setlast_ep_added carry that name too, so renaming the field means changing them as well;
     * parsing matches on the serialized key string, not on the field name.
     */
    @SerializedName("last_ep_added")
    @Expose
    private String last_ep_added;
    @SerializedName("imdb_rating")
    @Expose
    private String imdbrating;
    /**
     * Unlike the other keys, this one is camelCase; the string must match the payload exactly,
     * because Gson compares key names with case.
     */
    @SerializedName("isPersian")
    @Expose
    private String isPersian;


    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getVideosId() {
        return videosId;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getlast_ep_added() {
        return last_ep_added;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    public void setimdbrating(String imdbrating) {
        this.imdbrating = imdbrating;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

    public void setlast_ep_added(String last_ep_added) {
        this.last_ep_added = last_ep_added;
    }

}
