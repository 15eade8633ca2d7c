/*
 * Gson builds the whole tree in one pass. It holds four Slider objects (slider, notification,
 * slidersecond, trailer), then lists of genre tiles, category tiles, countries, popular stars and
 * featured sections. Any key the server leaves out leaves its field null, so callers check each
 * part before using it. homeContentId is the only field with a setter.
 */
package com.brabedex.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Everything the Home tab (and the Music tab) shows.
 */
public class HomeContent {

    @SerializedName("slider")
    @Expose
    private Slider slider;
    /**
     * Notifications use the same Slider shape, so each one is a Slide with the same action fields.
     */
    @SerializedName("notification")
    @Expose
    private Slider notification;
    @SerializedName("slidersecond")
    @Expose
    private Slider slidersecond;
    @SerializedName("trailer")
    @Expose
    private Slider trailer;
    @SerializedName("all_genre")
    @Expose
    private List<AllGenre> allGenre;
    /**
     * Categories reuse AllGenre, so a category's id comes back through getGenreId.
     */
    @SerializedName("all_category")
    @Expose
    private List<AllGenre> all_category;
    @SerializedName("all_country")
    @Expose
    private List<AllCountry> allCountry;
    @SerializedName("popular_stars")
    @Expose
    private List<PopularStars> popularStarsList;
    /**
     * Each entry carries its own titles, so this one list feeds several rows.
     */
    @SerializedName("features_genre_and_movie")
    @Expose
    private List<FeaturesGenreAndMovie> featuresGenreAndMovie;
    /**
     * Set by the app once the content has arrived; not part of the JSON.
     */
    private int homeContentId;

    public Slider getSlider() {
        return slider;
    }

    public Slider getnotification() {
        return notification;
    }

    public Slider getslidersecond() {
        return slidersecond;
    }

    public Slider gettrailer() {
        return trailer;
    }

    public List<AllGenre> getAllGenre() {
        return allGenre;
    }

    public List<AllGenre> getall_category() {
        return all_category;
    }

    public List<AllCountry> getAllCountry() {
        return allCountry;
    }

    public List<PopularStars> getPopularStarsList() {
        return popularStarsList;
    }

    public List<FeaturesGenreAndMovie> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }

    /**
     * Until this is called the id is 0, the int default.
     */
    public void setHomeContentId(int homeContentId) {
        this.homeContentId = homeContentId;
    }
}
