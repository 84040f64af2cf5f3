/*
 * Command-line run of the TheMovieDB helpers: it prints how many films match args[0] and, when one
 * title matches exactly, prints seven detail fields and saves that film's poster into args[2]; the
 * show in args[1] then gets two fields and its poster. Each detail read returns data for the title
 * the last exact search loaded.
 */
package uk.co.calvifen.framework.encapsulate;

import com.omertron.themoviedbapi.MovieDbException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TheMovieDBExample {

    static Logger logger = LogManager.getLogger(TheMovieDBExample.class);

    // Arguments: a film title, a TV show title and the folder that the posters are saved into.
    public static void main(String[] args) throws MovieDbException {
        new TheMovieDB();
        System.out.println("Films matching '" + args[0] + "': " + TheMovieDB.searchMovie(args[0]));
        // The details and the poster are read only when the count is exactly 1.
        if (TheMovieDB.searchExactMovie(args[0]) == 1) {
            for (String field : new String[] {"SUMMARY", "MarketingMessage", "ParentalRating", "ProductionYear", "Genre", "RunTime", "StudioDisplay"}) {
                System.out.println(field + ": " + TheMovieDB.getMovieDetails(field));
            }
            TheMovieDB.getMoviePoster(args[2]);
        }
        if (TheMovieDB.searchExactTvShow(args[1]) == 1) {
            System.out.println("TV show SUMMARY: " + TheMovieDB.getMovieDetails("SUMMARY"));
            System.out.println("TV show StudioDisplay: " + TheMovieDB.getMovieDetails("StudioDisplay"));
            TheMovieDB.getTvShowPoster(args[2]);
        }
    }
}
