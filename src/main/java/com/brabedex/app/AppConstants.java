/*
 * Holds app-wide settings as static fields: a public on/off flag, plus package-visible lists of a
 * base URL, support and social handles, and server IP addresses.
 */
package com.brabedex.app;

import java.util.Arrays;
import java.util.List;

public abstract class AppConstants {
    public static boolean enabled = true;

    /**
     * Arrays.asList gives fixed-size lists, so add or remove throws UnsupportedOperationException,
     * while set still replaces an entry in place.
     */
    static List<String> baseUrls = Arrays.asList("https://panel.mediahub.example/");
    static List<String> supportHandles = Arrays.asList("@example_admin");
    static List<String> socialHandles = Arrays.asList("@example_admin");

    static List<String> vpnServerIps=Arrays.asList("203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5",
            "203.0.113.6",
            "203.0.113.7",
            "203.0.113.8",
            "203.0.113.9",
            "203.0.113.10",
            "203.0.113.11");

}
