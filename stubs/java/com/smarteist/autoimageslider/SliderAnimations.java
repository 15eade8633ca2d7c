package com.smarteist.autoimageslider;

/**
 * Small stand-in for SliderAnimations of the Auto Image Slider library
 * (com.smarteist.autoimageslider), written from its callers: the one transformation they use.
 * SliderView fades each new slide in with it.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
