package com.brabedex.app.models.single_details;

/**
 * A writer of a title: the same fields as a cast member.
 */
public class Writer extends Cast {
}
