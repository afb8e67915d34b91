/*
 * Gson model of a detail block: fifteen JSON keys map to fields, all strings apart from
 * backdrop_path, which is a list of strings. Nine fields have getters; name, cover_big,
 * youtube_trailer, actors, description and age are filled but cannot be read here.
 */
package com.britetro.snaptv.response.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VodInfo implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("cover_big")
    private String coverBig;
    @Expose
    @SerializedName("movie_image")
    private String movieImage;
    /**
     * The JSON key is releasedate, written without a separator, unlike the field name.
     */
    @Expose
    @SerializedName("releasedate")
    private String releaseDate;
    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    @Expose
    @SerializedName("director")
    private String director;
    @Expose
    @SerializedName("actors")
    private String actors;
    @Expose
    @SerializedName("cast")
    private String cast;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("plot")
    private String plot;
    @Expose
    @SerializedName("age")
    private String age;
    /**
     * rating_mpaa and rating are separate keys, each with its own getter.
     */
    @Expose
    @SerializedName("rating_mpaa")
    private String ratingMpaa;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("rating")
    private String rating;
    /**
     * Stays null when the key is missing and becomes an empty list for []; Gson builds an
     * ArrayList for a List field.
     */
    @Expose
    @SerializedName("backdrop_path")
    private List<String> backdropPath = null;

    /**
     * Returns the field itself, so changes made through the list alter this object.
     */
    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingMpaa() {
        return ratingMpaa;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
