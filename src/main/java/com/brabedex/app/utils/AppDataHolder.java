package com.brabedex.app.utils;

import com.brabedex.app.network.model.TvCategory;

import java.util.List;

/**
 * Data kept in memory for the whole process: the live TV categories of the configuration, which
 * SplashScreenActivity fills and the search filters read. Null until the configuration has come.
 */
public class AppDataHolder {

    public static List<TvCategory> tvCategories;
}
