// Stand-in for the title details of the IMDb client library com.omertron.imdbapi: only the parts
// that TheMovieDB reads. A part that a title lacks stays empty, never null.
package com.omertron.imdbapi.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImdbMovieDetails {

    private Plot bestPlot = new Plot();
    private Plot plot = new Plot();
    private UserComment userComment = new UserComment();
    private String tagline;
    private Map<String, String> certificate = new HashMap<>();
    private int year;
    private List<String> genres = new ArrayList<>();
    private RunningTime runtime = new RunningTime();

    public Plot getBestPlot() { return bestPlot; }
    public Plot getPlot() { return plot; }
    public UserComment getUserComment() { return userComment; }
    public String getTagline() { return tagline; }
    public Map<String, String> getCertificate() { return certificate; }
    public int getYear() { return year; }
    public List<String> getGenres() { return genres; }
    public RunningTime getRuntime() { return runtime; }

    public static class Plot {
        private String outline;
        public String getOutline() { return outline; }
    }

    public static class UserComment {
        private String summary;
        public String getSummary() { return summary; }
    }

    // In seconds.
    public static class RunningTime {
        private long runtime;
        public long getRuntime() { return runtime; }
    }
}
