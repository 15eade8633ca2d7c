package com.brabedex.app.models.single_details;

/**
 * A subtitle file of a video or episode. The lists of them are passed along, but nothing reads
 * their fields.
 */
public class Subtitle {
}
