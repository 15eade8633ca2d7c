/*
 * Gson fills a slider from slider_type and slide.
 */
package com.brabedex.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A slider: its type ("disable" hides it) and its slides.
 */
public class Slider {

    /**
     * Compare with "disable".equals(getSliderType()) so a missing type (null) does not throw.
     */
    @SerializedName("slider_type")
    @Expose
    private String sliderType;
    @SerializedName("slide")
    @Expose
    private List<Slide> slideArrayList;

    public String getSliderType() {
        return sliderType;
    }

    /**
     * Null when the slide key is absent.
     */
    public List<Slide> getSlideArrayList() {
        return slideArrayList;
    }
}
