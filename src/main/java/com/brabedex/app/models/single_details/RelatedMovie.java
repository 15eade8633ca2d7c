package com.brabedex.app.models.single_details;

import aa.FieldMarker;
import aa.JsonKey;

/**
 * Summary entry for a related title. SingleDetails uses it as the element type for both
 * "related_movie" and "related_tvseries". Every field is a String with no default, so each getter
 * returns null until its setter runs.
 */
public class RelatedMovie {

    @JsonKey("country")
    @FieldMarker
    private String country;
    @JsonKey("description")
    @FieldMarker
    private String description;
    @JsonKey("genre")
    @FieldMarker
    private String genre;
    /**
     * The paid flag is text, not a boolean, so callers compare string values.
     */
    @JsonKey("is_paid")
    @FieldMarker
    private String isPaid;
    @JsonKey("poster_url")
    @FieldMarker
    private String posterUrl;
    @JsonKey("release")
    @FieldMarker
    private String release;
    @JsonKey("runtime")
    @FieldMarker
    private String runtime;
    @JsonKey("slug")
    @FieldMarker
    private String slug;
    @JsonKey("thumbnail_url")
    @FieldMarker
    private String thumbnailUrl;
    @JsonKey("title")
    @FieldMarker
    private String title;
    @JsonKey("video_quality")
    @FieldMarker
    private String videoQuality;
    @JsonKey("videos_id")
    @FieldMarker
    private String videosId;
    /**
     * This field and its accessors keep the underscored spelling of the key, unlike the camel-case
     * fields above.
     */
    @JsonKey("last_ep_added")
    @FieldMarker
    private String last_ep_added;
    @JsonKey("imdb_rating")
    @FieldMarker
    private String imdbrating;
    @JsonKey("isPersian")
    @FieldMarker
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

    /**
     * These three accessors lower-case the letter after get/set, unlike the rest of the class.
     * Callers use exactly these names, so renaming them breaks every call site.
     */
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
