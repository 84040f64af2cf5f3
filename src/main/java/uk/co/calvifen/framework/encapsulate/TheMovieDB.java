/*
 * Wraps the TMDB and IMDb client libraries behind static methods that share one current search
 * result. The constructor runs doConfiguration, which builds the HTTP client, the search, movie
 * and TV clients and the IMDb client, and sets the poster base URL. A search method must run next:
 * searchMovie fills movieList, while the exact searches narrow their list to one match and record
 * its TMDB info and IMDb id. getMovieDetails then looks up IMDb details by that id and turns one
 * named field into a string code. The poster methods walk the stored list and pass each URL to
 * saveImage, which downloads it to a file.
 */
package uk.co.calvifen.framework.encapsulate;

import com.omertron.imdbapi.ImdbApi;
import com.omertron.imdbapi.model.ImdbMovieDetails;
import com.omertron.themoviedbapi.MovieDbException;
import com.omertron.themoviedbapi.enumeration.SearchType;
import com.omertron.themoviedbapi.methods.TmdbMovies;
import com.omertron.themoviedbapi.methods.TmdbSearch;
import com.omertron.themoviedbapi.methods.TmdbTV;
import com.omertron.themoviedbapi.model.account.Account;
import com.omertron.themoviedbapi.model.authentication.TokenSession;
import com.omertron.themoviedbapi.model.movie.MovieInfo;
import com.omertron.themoviedbapi.model.movie.ProductionCompany;
import com.omertron.themoviedbapi.model.tv.TVBasic;
import com.omertron.themoviedbapi.model.tv.TVInfo;
import com.omertron.themoviedbapi.results.ResultList;
import com.omertron.themoviedbapi.tools.HttpTools;

import java.io.File;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.yamj.api.common.http.SimpleHttpClientBuilder;

import uk.co.calvifen.framework.http.CustomHttpClient;
import uk.co.calvifen.framework.utils.CustomDate;

/**
 * All members are static, so every instance and caller shares one set of clients and one current
 * result, and creating another instance only rebuilds the clients.
 */
public class TheMovieDB {

    private static HttpClient httpClient;
    private static HttpTools httpTools;
    private static TokenSession tokenSession = null;
    private static Account account = null;
    protected static final String LANGUAGE_DEFAULT = "en";
    protected static final String LANGUAGE_ENGLISH = "en";
    protected static final String LANGUAGE_RUSSIAN = "ru";
    /**
     * Prefix that poster paths are appended to; it is set only inside getApiKey, so it is null
     * until doConfiguration has run.
     */
    static String baseURL;

    static TmdbSearch tmdbSearch;
    static TmdbMovies tmdbMovies;
    static TmdbTV tmdbTV;
    static ImdbApi imdbApi;
    static CustomHttpClient http;
    /**
     * Holds the latest movie search; after an exact match it holds just that movie, so
     * getMoviePoster then saves a single poster.
     */
    static ResultList<MovieInfo> movieList;
    static ResultList<TVBasic> tvShowList;
    /**
     * Full TMDB records from the latest exact searches; StudioDisplay reads whichever one is
     * non-null, with resultMovieInfo checked first.
     */
    static MovieInfo resultMovieInfo;
    static TVInfo resultTvInfo;
    static ImdbMovieDetails resultImdbMovieDetails;
    /**
     * IMDb id from the latest exact movie or TV search; getMovieDetails fetches details with it.
     */
    static String imdbId;
    static int theMovieDBid;
    static int theTvDBid;

    static Logger logger = LogManager.getLogger(TheMovieDB.class);

    // Constructor

    public TheMovieDB() {
        try {
            doConfiguration();
        } catch (Exception e){
            logger.error("EXCEPTION: "+  e.toString());
        }
    }

    // Save movie poster
    public static boolean getMoviePoster(String pathToSave){
        // If no search has run yet, movieList is null and the resulting exception makes this
        // return false.
        try {
            boolean saved = true;
            for (int i = 0; i < movieList.getResults().size(); i++) {
                if (movieList.getResults().get(i).getPosterPath() !=null){
                    String movieTitle = movieList.getResults().get(i).getTitle();
                    String posterUrl =  baseURL + movieList.getResults().get(i).getPosterPath();
                    logger.debug("Poster URI for movie : " + movieTitle +" : " + posterUrl);
                    if (!saveImage(movieTitle, "movie", posterUrl, pathToSave)) saved = false;
                }
            }
            // False when any poster could not be saved.
            return saved;
        } catch (Exception e){
            logger.error("EXCEPTION: "+  e.toString());
            return false;
        }
    }
    /**
     * Same walk as getMoviePoster over the last TV search, naming each file after the show's name.
     */
    public static boolean getTvShowPoster(String pathToSave){
        try {
            boolean saved = true;
            for (int i=0; i<tvShowList.getResults().size(); i++) {
                if (tvShowList.getResults().get(i).getPosterPath() !=null){
                    String showName = tvShowList.getResults().get(i).getName();
                    String posterUrl = baseURL + tvShowList.getResults().get(i).getPosterPath();
                    logger.debug("Poster URI for Show : " + showName +" : " + posterUrl);
                    if (!saveImage(showName, "show", posterUrl, pathToSave)) saved = false;
                }
            }
            return saved;
        } catch (Exception e){
            logger.error("EXCEPTION: "+  e.toString());
            return false;
        }
    }

    // Saving Image
    public static boolean saveImage (String assetTitle,String assetType,String posterURI,String pathToSave){
        try {

            // A separator is appended only when the path lacks a trailing one, so both "dir" and
            // "dir/" yield "dir/".
            if (!pathToSave.substring(pathToSave.length()-1).equalsIgnoreCase(File.separator)) {
                pathToSave=pathToSave+File.separator;
            }
            http = new CustomHttpClient(posterURI);
            // Every character outside A-Z, a-z and 0-9 becomes an underscore, so "Up: 2" is saved
            // as "Up__2.jpg"; titles differing only in such characters overwrite each other.
            String localImagePath=pathToSave+ assetTitle.replaceAll("[^A-Za-z0-9]", "_")+ ".jpg";
            http.setResponseFile(localImagePath);
            http.get();
            logger.info("Successfully saved '" + assetTitle + "' " + assetType.toLowerCase() + " poster image to : " + localImagePath);
            return true;

        } catch (Exception e){
            logger.error("EXCEPTION: "+  e.toString());
            return false;
        }
    }

    // Get a movie detail field
    public static String getMovieDetails(String field) {
        try {
            resultImdbMovieDetails = imdbApi.getFullDetails(imdbId);


            if (field.equalsIgnoreCase("SUMMARY")) {
                // The fallback order is best-plot outline, then plot outline, then user-comment
                // summary, then a fixed message; an empty string counts as missing, just like
                // null.
                String summary=resultImdbMovieDetails.getBestPlot().getOutline() !=null ? resultImdbMovieDetails.getBestPlot().getOutline() : "";
                if (summary.equals(""))summary=resultImdbMovieDetails.getPlot().getOutline() !=null ? resultImdbMovieDetails.getPlot().getOutline() : "";
                if (summary.equals(""))summary=resultImdbMovieDetails.getUserComment().getSummary() !=null ? resultImdbMovieDetails.getUserComment().getSummary() : "";
                if (summary.equals(""))summary="No Summary Found at IMDB";
                return summary;
            }
            else if(field.equalsIgnoreCase("MarketingMessage")) {
                String marketingMessage=resultImdbMovieDetails.getTagline() !=null ? resultImdbMovieDetails.getTagline() : "";
                return marketingMessage;
            }
            else if(field.equalsIgnoreCase("ParentalRating")) {
                // Tests run in order, so "12A" gives 3 and "15" gives 4; a missing certificate or
                // any other value gives 0.
                if (resultImdbMovieDetails.getCertificate().get("certificate") == null) return "0";
                else if (resultImdbMovieDetails.getCertificate().get("certificate").equals("U")) return "1";
                else if (resultImdbMovieDetails.getCertificate().get("certificate").equals("PG")) return "2";
                else if (resultImdbMovieDetails.getCertificate().get("certificate").contains("12")) return "3";
                else if (resultImdbMovieDetails.getCertificate().get("certificate").contains("15")) return "4";
                else if (resultImdbMovieDetails.getCertificate().get("certificate").contains("18")) return "5";
                else return "0";
            }
            else if(field.equalsIgnoreCase("ProductionYear")) {
                // A year of 0 is treated as unknown and reported as 2000.
                int prodYear = resultImdbMovieDetails.getYear() != 0  ? resultImdbMovieDetails.getYear() : 2000;
                return Integer.toString(prodYear);
            }
            else if(field.equalsIgnoreCase("Genre")) {
                // Only the first listed genre is used: ["Drama","Comedy"] gives 6:6, an empty list
                // gives 6:0, and an unlisted genre such as "Western" gives 6:1.
                String genre = resultImdbMovieDetails.getGenres().size() > 0 ? resultImdbMovieDetails.getGenres().get(0) :"Undefined";
                if (genre.equalsIgnoreCase("Undefined")) return "6:0";
                else if (genre.equalsIgnoreCase("Adventure")) return "6:18";
                else if (genre.equalsIgnoreCase("Action")) return "6:1";
                else if (genre.equalsIgnoreCase("Animation")) return "6:2";
                else if (genre.equalsIgnoreCase("Comedy")) return "6:4";
                else if (genre.equalsIgnoreCase("Family")) return "6:5";
                else if (genre.equalsIgnoreCase("Drama")) return "6:6";
                else if (genre.equalsIgnoreCase("Comedy")) return "6:7";
                else if (genre.equalsIgnoreCase("Sci-Fi")) return "6:8";
                else if (genre.equalsIgnoreCase("Thriller")) return "6:9";
                else if (genre.equalsIgnoreCase("Horror")) return "6:10";
                else if (genre.equalsIgnoreCase("Romance")) return "6:11";
                else if (genre.equalsIgnoreCase("Fantasy")) return "6:16";
                else return "6:1";
            }
            else if(field.equalsIgnoreCase("RunTime")) {
                long runTime=resultImdbMovieDetails.getRuntime().getRuntime();
                // The runtime is multiplied by 1000 to get milliseconds, and 3600000 ms (one hour)
                // is subtracted before CustomDate formats the value as H:mm:ss.
                String displayRuntime=CustomDate.convertDateTime((runTime*1000)-3600000, "H:mm:ss");
                // A string longer than seven characters loses its first character, keeping
                // characters 1 to 7; for example "10:30:00" becomes "0:30:00".
                if (displayRuntime.length()>7) displayRuntime = displayRuntime.substring(1,8);
                return displayRuntime;
            }
            else if (field.equalsIgnoreCase("StudioDisplay")) {
                // searchExactTvShow clears resultMovieInfo, so the last exact search gives the studio.
                List<ProductionCompany> companies = resultMovieInfo != null ? resultMovieInfo.getProductionCompanies() : resultTvInfo.getProductionCompanies();
                // An empty company list yields the not-found text, while having neither record set
                // ends in the exception path and returns null.
                String studioDisplay = companies.size()>0 ? companies.get(0).getName() : "StudioDisplay not Found";
                // Names over 32 characters keep only their first 32.
                if (studioDisplay.length()>32) studioDisplay=studioDisplay.substring(0,32);
                return studioDisplay;
            }

            else return null;
        } catch (Exception e) {
            logger.error("Exception:" + e.toString());
            return null;
        }
    }

    // search methods
    public static int searchMovie (String movieName)throws MovieDbException{
        try {
            movieList = tmdbSearch.searchMovie(movieName, 0, "", null,0,0, SearchType.PHRASE);
            return movieList.getResults().size();
        } catch (Exception e){
            logger.error("Exception : " + e.toString());
            return 0;
        }
    }
    /**
     * The first result whose title equals movieName, ignoring case, is kept as the only list entry
     * and its full TMDB info supplies imdbId. Returns 1 on a match, or 0 on no match or an error.
     * With no match, movieList keeps every search result.
     */
    public static int searchExactMovie (String movieName) throws MovieDbException{
        try {
            movieList = tmdbSearch.searchMovie(movieName, 0, "", null,0,0, SearchType.PHRASE);
            logger.debug("Search found movies containing title " +movieName + " : " + Integer.toString(movieList.getTotalResults()));
            for (int i = 0; i < movieList.getResults().size(); i++) {
                if (movieName.equalsIgnoreCase(movieList.getResults().get(i).getTitle())) {
                    ResultList<MovieInfo> tempMovieList = new ResultList<MovieInfo>();
                    tempMovieList.getResults().add(movieList.getResults().get(i));
                    movieList=tempMovieList;
                    theMovieDBid = movieList.getResults().get(0).getId();
                    resultMovieInfo = tmdbMovies.getMovieInfo(theMovieDBid,"" ,null);
                    imdbId= resultMovieInfo.getImdbID();
                    logger.info("Search found exact movie: " +movieName);
                    return 1;
                }
            }
            logger.info("Search could not found exact movie: " +movieName);
            return 0;
        } catch (Exception e){
            logger.error("Unable to search Exact Movie" + e.toString());
            return 0;
        }
    }
    /**
     * Mirrors searchExactMovie for TV, comparing show names; it returns 1 on a match and 0
     * otherwise, leaving tvShowList unnarrowed when nothing matches.
     */
    public static int searchExactTvShow (String tvShowName) throws MovieDbException{
        try {
            tvShowList= tmdbSearch.searchTV(tvShowName,0,"", 0 , SearchType.PHRASE);
            logger.debug("Search found TV Show containing title :: " +tvShowName + " : " + Integer.toString(tvShowList.getTotalResults()));
            for (int i = 0; i < tvShowList.getResults().size(); i++) {
                if (tvShowName.equalsIgnoreCase(tvShowList.getResults().get(i).getName())) {
                    ResultList<TVBasic> tempTvShowList = new ResultList<>();
                    tempTvShowList.getResults().add(tvShowList.getResults().get(i));
                    tvShowList = tempTvShowList;
                    theTvDBid = tvShowList.getResults().get(0).getId();
                    // Requesting "external_ids" with the TV info is what lets the next line read
                    // the IMDb id.
                    resultTvInfo = tmdbTV.getTVInfo(theTvDBid, "", "external_ids");
                    imdbId = resultTvInfo.getExternalIDs().getImdbId();
                    resultMovieInfo = null;
                    logger.info("Search found exact TV Show: " + tvShowName);
                    return 1;
                }
            }
            logger.info("Search could not found exact TV Show: " +tvShowName);
            return 0;
        } catch (Exception e){
            logger.error("Exception in search Exact TV Show " + e.toString());
            return 0;
        }
    }

    // Init Configuration
    public static final void doConfiguration() throws MovieDbException {
        httpClient = new SimpleHttpClientBuilder().build();
        httpTools = new HttpTools(httpClient);
        tmdbSearch = new TmdbSearch(getApiKey(), getHttpTools());
        tmdbMovies = new TmdbMovies(getApiKey(),getHttpTools());
        tmdbTV =  new TmdbTV(getApiKey(),getHttpTools());
        imdbApi = new ImdbApi();
    }

    /**
     * As a side effect this sets baseURL, so poster URLs only resolve after doConfiguration has
     * called it.
     */
    protected static String getApiKey() {
        String apiKey = "YOUR_TMDB_API_KEY";
        baseURL = "http://image.tmdb.org/t/p/original";
        return apiKey;
    }
    protected static HttpTools getHttpTools() {
        return httpTools;
    }
}
