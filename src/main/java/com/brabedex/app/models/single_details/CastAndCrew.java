package com.brabedex.app.models.single_details;

/**
 * One of the cast and crew of a title: the same fields as a cast member.
 */
public class CastAndCrew extends Cast {
}
