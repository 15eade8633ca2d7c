package com.brabedex.app.models.single_details;

/**
 * A download link of a title. Nothing reads its fields: the download list is built from the
 * title's videos.
 */
public class DownloadLink {
}
