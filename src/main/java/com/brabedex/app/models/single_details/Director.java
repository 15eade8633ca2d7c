package com.brabedex.app.models.single_details;

/**
 * A director of a title: the same fields as a cast member.
 */
public class Director extends Cast {
}
