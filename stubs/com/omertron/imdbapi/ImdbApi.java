// Stand-in for the IMDb client library com.omertron.imdbapi, which no registry here serves: only
// what TheMovieDB calls. It reads a title's details as JSON from app.imdb.com, which the stand-in
// server in stubs/standin answers.
package com.omertron.imdbapi;

import java.io.IOException;
import java.net.URL;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.omertron.imdbapi.model.ImdbMovieDetails;

public class ImdbApi {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public ImdbMovieDetails getFullDetails(String imdbId) throws IOException {
        return MAPPER.readValue(new URL("http://app.imdb.com/title/" + imdbId), ImdbMovieDetails.class);
    }
}
