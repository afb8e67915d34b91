package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One series: a row of series_table and an entry of get_series. id is the local row id; the
 * panel's id is seriesId.
 */
@Entity(tableName = "series_table")
public class Series {

    /**
     * Local row id, assigned by Room on insert when 0. It differs from seriesId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @Expose
    @SerializedName("num")
    private Integer num;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("series_id")
    private Integer seriesId;
    @Expose
    @SerializedName("cover")
    private String cover;
    @Expose
    @SerializedName("plot")
    private String plot;
    @Expose
    @SerializedName("cast")
    private String cast;
    @Expose
    @SerializedName("director")
    private String director;
    @Expose
    @SerializedName("genre")
    private String genre;
    /**
     * The key is "releaseDate" in camel case, unlike the snake-case keys around it. Gson reads
     * only the key named here.
     */
    @Expose
    @SerializedName("releaseDate")
    private String releaseDate;
    /**
     * Kept as text exactly as received, with no conversion.
     */
    @Expose
    @SerializedName("last_modified")
    private String lastModified;
    @Expose
    @SerializedName("rating")
    private String rating;
    /**
     * Numeric here, unlike the text rating and unlike Movie's text rating5based. A non-numeric
     * value in the reply makes Gson throw while parsing.
     */
    @Expose
    @SerializedName("rating_5based")
    private Double rating5based;
    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    @Expose
    @SerializedName("episode_run_time")
    private String episodeRunTime;
    @Expose
    @SerializedName("category_id")
    private String categoryId;

    /**
     * Arguments follow the field order: local id, the reply fields, categoryId last.
     */
    public Series(int id, Integer num, String name, Integer seriesId, String cover, String plot, String cast,
                  String director, String genre, String releaseDate, String lastModified, String rating,
                  Double rating5based, String youtubeTrailer, String episodeRunTime, String categoryId) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.seriesId = seriesId;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.lastModified = lastModified;
        this.rating = rating;
        this.rating5based = rating5based;
        this.youtubeTrailer = youtubeTrailer;
        this.episodeRunTime = episodeRunTime;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getCover() {
        return cover;
    }

    public String getPlot() {
        return plot;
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

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getRating() {
        return rating;
    }

    public Double getRating5based() {
        return rating5based;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
