/*
 * Holds the full detail record for one movie or series as Gson parses it from JSON, with scalar
 * values kept as Strings and nested arrays read into lists of the neighbouring model types.
 * Related items for both movies and series reuse RelatedMovie, and the slider value comes from the
 * home-content Slider model. The class runs no logic of its own: getters hand back the stored
 * references and setters replace them. A few fields start with non-null defaults so that a
 * response lacking those keys still yields usable values, while the advertising, preview,
 * watermark, price and purchase fields have getters but no setters, so only Gson's reflective fill
 * assigns them.
 */
package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.brabedex.app.models.home_content.Slider;

import java.util.List;

/**
 * Gson calls the implicit no-argument constructor, so the field initializers below run first, and
 * a key absent from the JSON keeps its initial value; a key sent with an explicit null is written
 * as null over that value.
 */
public class SingleDetails {

    /**
     * Each list field starts as null, so a missing key makes its getter return null rather than an
     * empty list; callers must check for null before iterating.
     */
    @SerializedName("cast")
    @Expose
    private List<Cast> cast = null;
    @SerializedName("cast_and_crew")
    @Expose
    private List<CastAndCrew> castAndCrew = null;
    @SerializedName("country")
    @Expose
    private List<Country> country = null;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("director")
    @Expose
    private List<Director> director = null;
    @SerializedName("download_links")
    @Expose
    private List<DownloadLink> downloadLinks = null;
    @SerializedName("enable_download")
    @Expose
    private String enableDownload;
    @SerializedName("genre")
    @Expose
    private List<Genre> genre = null;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("is_tvseries")
    @Expose
    private String isTvseries;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;
    /**
     * Related titles reuse the RelatedMovie shape, and relatedTvseries below uses the same type,
     * so the same code can handle both lists.
     */
    @SerializedName("related_movie")
    @Expose
    private List<RelatedMovie> relatedMovie = null;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("season")
    @Expose
    private List<Season> season = null;
    @SerializedName("slider")
    @Expose
    private Slider slider;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The key string must match the spelling the payload sends, including its doubled letter; the
     * Java name trailerUrl can change without affecting parsing, but changing the string would
     * leave the field null.
     */
    @SerializedName("trailler_youtube_source")
    @Expose
    private String trailerUrl = null;
    @SerializedName("video_quality")
    @Expose
    private String videoQuality;
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("writer")
    @Expose
    private List<Writer> writer = null;
    /**
     * The rating arrives as a String, so any numeric comparison or formatting needs the caller to
     * parse it, and a missing key leaves it null.
     */
    @SerializedName("imdb_rating")
    @Expose
    private String imdbrating;
    @SerializedName("related_tvseries")
    @Expose
    private List<RelatedMovie> relatedTvseries = null;
    @SerializedName("ads_button_text")
    @Expose
    private String ads_button_text;
    @SerializedName("ads_detail_text")
    @Expose
    private String ads_detail_text;
    @SerializedName("ads_id")
    @Expose
    private String ads_id;
    @SerializedName("preview_video_text")
    @Expose
    private String preview_video_text;
    @SerializedName("preview_video_link")
    @Expose
    private String preview_video_link;
    /**
     * Defaults to "off" so that a response without this key still gives a non-null watermark
     * setting; there is no setter here, so only the JSON can change it.
     */
    @SerializedName("player_watermark")
    @Expose
    private String player_watermark = "off";
    @SerializedName("player_watermark_link")
    @Expose
    private String player_watermark_link;
    /**
     * Both view counts default to "0", so an absent key reads as a zero count instead of null;
     * settoday_view and settotal_view accept any String, null included, and callers must parse
     * these values to do arithmetic.
     */
    @SerializedName("today_view")
    @Expose
    private String today_view = "0";
    @SerializedName("total_view")
    @Expose
    private String total_view = "0";
    /**
     * The price and the user_bought value that follows are plain Strings with no defaults; neither
     * has a setter, and each stays null when its key is absent.
     */
    @SerializedName("tmn_price")
    @Expose
    private String tmn_price;
    @SerializedName("user_bought")
    @Expose
    private String user_bought;
    @SerializedName("update_text")
    @Expose
    private String update_text;
    @SerializedName("publication")
    @Expose
    private String publication;

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * object's data; the same holds for every list getter here.
     */
    public List<Cast> getCast() {
        return cast;
    }

    public List<CastAndCrew> getCastAndCrew() {
        return castAndCrew;
    }

    public List<Country> getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public List<Director> getDirector() {
        return director;
    }

    public List<DownloadLink> getDownloadLinks() {
        return downloadLinks;
    }

    public String getEnableDownload() {
        return enableDownload;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<RelatedMovie> getRelatedMovie() {
        return relatedMovie;
    }

    public List<RelatedMovie> getRelatedTvseries() {
        return relatedTvseries;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public List<Season> getSeason() {
        return season;
    }

    public Slider getSlider() {
        return slider;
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

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getVideosId() {
        return videosId;
    }

    public List<Writer> getWriter() {
        return writer;
    }

    public String getads_button_text() {
        return ads_button_text;
    }

    public String getads_detail_text() {
        return ads_detail_text;
    }

    public String getads_id() {
        return ads_id;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getplayer_watermark() {
        return player_watermark;
    }

    public String getplayer_watermark_link() {
        return player_watermark_link;
    }

    public String getpreview_video_link() {
        return preview_video_link;
    }

    public String getpreview_video_text() {
        return preview_video_text;
    }

    public String gettoday_view() {
        return today_view;
    }

    public String gettotal_view() {
        return total_view;
    }

    public String gettmn_price() {
        return tmn_price;
    }

    public String getuser_bought() {
        return user_bought;
    }

    public String getupdate_text() {
        return update_text;
    }

    public String getpublication() {
        return publication;
    }

    public void setCast(List<Cast> cast) {
        this.cast = cast;
    }

    public void setCastAndCrew(List<CastAndCrew> castAndCrew) {
        this.castAndCrew = castAndCrew;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(List<Director> director) {
        this.director = director;
    }

    public void setDownloadLinks(List<DownloadLink> downloadLinks) {
        this.downloadLinks = downloadLinks;
    }

    public void setEnableDownload(String enableDownload) {
        this.enableDownload = enableDownload;
    }

    public void setGenre(List<Genre> genre) {
        this.genre = genre;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsTvseries(String isTvseries) {
        this.isTvseries = isTvseries;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRelatedMovie(List<RelatedMovie> relatedMovie) {
        this.relatedMovie = relatedMovie;
    }

    public void setRelatedTvseries(List<RelatedMovie> relatedTvseries) {
        this.relatedTvseries = relatedTvseries;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSeason(List<Season> season) {
        this.season = season;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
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

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    public void setWriter(List<Writer> writer) {
        this.writer = writer;
    }

    public void setimdbrating(String imdbrating) {
        this.imdbrating = imdbrating;
    }

    /**
     * The value is stored unchecked and replaces the "0" default; passing null makes gettoday_view
     * return null.
     */
    public void settoday_view(String today_view) {
        this.today_view = today_view;
    }

    public void settotal_view(String total_view) {
        this.total_view = total_view;
    }

}
