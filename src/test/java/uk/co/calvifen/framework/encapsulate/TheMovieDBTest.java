/*
 * Tests the TheMovieDB helpers over real HTTP against the local server from StandInServer, which
 * starts once for the class and stops after it. Searches, the loaded IMDb id and detail reads all
 * go through static members of TheMovieDB. Each test therefore first runs the search, or sets the
 * id, whose results it checks, and a value set by one test is still there in the next. Posters go
 * into a fresh TemporaryFolder for each test.
 */
package uk.co.calvifen.framework.encapsulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

// Runs against the stand-in for TMDb and IMDb in stubs/, reached through -Djdk.net.hosts.file.
public class TheMovieDBTest {

    /**
     * Kept in a static field so that stopStandIn can free port 80 after the class's last test.
     */
    static HttpServer standIn;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void setUp() throws Exception {
        standIn = StandInServer.start();
        new TheMovieDB();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop(0);
    }

    /**
     * Sets the static imdbId directly, with no search, so that getMovieDetails reads that IMDb
     * title; the id stays set for any later test in this class.
     */
    private static String detail(String imdbId, String field) {
        TheMovieDB.imdbId = imdbId;
        return TheMovieDB.getMovieDetails(field);
    }

    @Test
    public void searchMovieCountsTheFilmsContainingThePhrase() throws Exception {
        // Matching ignores case and tests for a substring, so "road" finds both catalog films, The
        // Long Road and Road to Nowhere.
        assertEquals(2, TheMovieDB.searchMovie("road"));
        assertEquals(0, TheMovieDB.searchMovie("Casablanca"));
    }

    @Test
    public void searchExactMovieLoadsTheDetailsOfThatTitleAlone() throws Exception {
        // An exact search needs the whole title: "Road" gives 0, while "the long road" still
        // matches because case is ignored.
        assertEquals(0, TheMovieDB.searchExactMovie("Road"));
        assertEquals(1, TheMovieDB.searchExactMovie("the long road"));
        assertEquals("Two brothers drive the length of the country.", TheMovieDB.getMovieDetails("SUMMARY"));
        assertEquals("Every mile counts.", TheMovieDB.getMovieDetails("MarketingMessage"));
        assertEquals("3", TheMovieDB.getMovieDetails("ParentalRating"));
        assertEquals("1999", TheMovieDB.getMovieDetails("ProductionYear"));
        assertEquals("6:18", TheMovieDB.getMovieDetails("Genre"));
        assertEquals("1:30:00", TheMovieDB.getMovieDetails("RunTime"));
        assertEquals("Northern Lights Pictures", TheMovieDB.getMovieDetails("StudioDisplay"));
        // A field name that getMovieDetails doesn't handle gives null rather than an exception.
        assertNull(TheMovieDB.getMovieDetails("Director"));
    }

    // This show's only summary is a user comment, and its studio replaces the film's.
    @Test
    public void searchExactTvShowReadsTheImdbIdFromExternalIds() throws Exception {
        // A film is loaded first so that the show's search can be seen to overwrite its summary
        // and studio.
        TheMovieDB.searchExactMovie("The Long Road");
        // The server sends external_ids only when append_to_response asks for them, so a result of
        // 1 here shows that the show search asked.
        assertEquals(1, TheMovieDB.searchExactTvShow("Harbour Lights"));
        assertEquals("A quiet port, a loud family.", TheMovieDB.getMovieDetails("SUMMARY"));
        assertEquals("Quayside Television", TheMovieDB.getMovieDetails("StudioDisplay"));
    }

    @Test
    public void postersOfTheLastResultsAreSavedAsJpegs() throws Exception {
        // The poster is saved for every result of the last search, not just an exact match, so
        // "road" leaves two files.
        TheMovieDB.searchMovie("road");
        assertTrue(TheMovieDB.getMoviePoster(folder.getRoot().getPath()));
        TheMovieDB.searchExactTvShow("Harbour Lights");
        assertTrue(TheMovieDB.getTvShowPoster(folder.getRoot().getPath()));
        for (String name : new String[] {"The_Long_Road.jpg", "Road_to_Nowhere.jpg", "Harbour_Lights.jpg"}) {
            // ImageIO.read returns null for bytes it can't decode, so each file must hold a real
            // image.
            assertNotNull(name, ImageIO.read(new File(folder.getRoot(), name)));
        }
    }

    // Punctuation becomes "_"; an empty folder or a poster the host lacks gives false.
    @Test
    public void saveImageNamesTheFileAfterTheTitleOrFails() throws Exception {
        // baseURL joined with a poster path from the catalog is a URL the image host serves;
        // "/gone.jpg" is not in the catalog and gets a 404.
        String poster = TheMovieDB.baseURL + "/nowhere.jpg";
        // "Road: Part 2!" becomes Road__Part_2_: the colon, both spaces and the exclamation mark
        // each become "_".
        assertTrue(TheMovieDB.saveImage("Road: Part 2!", "movie", poster, folder.getRoot().getPath() + File.separator));
        assertNotNull(ImageIO.read(new File(folder.getRoot(), "Road__Part_2_.jpg")));
        // An empty folder string gives false even though the poster exists.
        assertFalse(TheMovieDB.saveImage("Gone", "movie", poster, ""));
        assertFalse(TheMovieDB.saveImage("Gone", "movie", TheMovieDB.baseURL + "/gone.jpg", folder.getRoot().getPath()));
        // A failed download leaves no empty or partial file behind.
        assertFalse(new File(folder.getRoot(), "Gone.jpg").exists());
    }

    @Test
    public void summaryFallsBackToPlotOutlineThenToTheFixedMessage() {
        // tt0000102's summary comes from its plot outline, and tt0000202 has no text at all, so it
        // gets the fixed message.
        assertEquals("A road that leads nowhere.", detail("tt0000102", "SUMMARY"));
        assertEquals("No Summary Found at IMDB", detail("tt0000202", "SUMMARY"));
    }

    @Test
    public void certificateGenreAndYearMapToCodes() {
        // Each certificate comes back as a one-digit code and each genre set as "6:" plus a code;
        // tt0000202 gives 0 in both.
        assertEquals("1", detail("tt0000201", "ParentalRating"));
        assertEquals("2", detail("tt0000102", "ParentalRating"));
        assertEquals("4", detail("tt0000015", "ParentalRating"));
        assertEquals("5", detail("tt0000018", "ParentalRating"));
        assertEquals("0", detail("tt0000202", "ParentalRating"));
        assertEquals("6:4", detail("tt0000102", "Genre"));
        assertEquals("6:1", detail("tt0000201", "Genre"));
        assertEquals("6:0", detail("tt0000202", "Genre"));
        assertEquals("2000", detail("tt0000102", "ProductionYear"));
    }

    @Test
    public void studioNamesOver32CharactersAreCutTo32() throws Exception {
        // This film's studio name runs past 32 characters, and the first 32 are kept even though
        // the cut falls mid-word.
        TheMovieDB.searchExactMovie("Road to Nowhere");
        assertEquals("Northern Lights Motion Picture C", TheMovieDB.getMovieDetails("StudioDisplay"));
    }
}
