package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One VOD stream: a row of vod_table and an entry of get_vod_streams. id and favorite are local
 * only; the constructor takes the columns in table order.
 */
@Entity(tableName = "vod_table")
public class Movie {

    /**
     * Local row id, assigned by Room on insert when 0. The panel's id is streamId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Boxed, so a num missing from the reply stays null.
     */
    @Expose
    @SerializedName("num")
    private Integer num;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("stream_type")
    private String streamType;
    @Expose
    @SerializedName("stream_id")
    private Integer streamId;
    @Expose
    @SerializedName("stream_icon")
    private String streamIcon;
    /**
     * Both ratings are kept as text here, while Series stores rating5based as a Double. Parse them
     * before comparing or sorting.
     */
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("rating_5based")
    private String rating5based;
    @Expose
    @SerializedName("added")
    private String added;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("container_extension")
    private String containerExtension;
    @Expose
    @SerializedName("custom_sid")
    private String customSid;
    @Expose
    @SerializedName("direct_source")
    private String directSource;
    /**
     * There is no setter. favorite is set only through the constructor, so changing it means
     * building a new Movie.
     */
    private boolean favorite;

    /**
     * Column order: local id first, the reply fields next, favorite last. Id 0 lets Room assign
     * one on insert.
     */
    public Movie(int id, Integer num, String name, String streamType, Integer streamId, String streamIcon,
                 String rating, String rating5based, String added, String categoryId, String containerExtension,
                 String customSid, String directSource, boolean favorite) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.rating5based = rating5based;
        this.added = added;
        this.categoryId = categoryId;
        this.containerExtension = containerExtension;
        this.customSid = customSid;
        this.directSource = directSource;
        this.favorite = favorite;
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

    public String getStreamType() {
        return streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getRating() {
        return rating;
    }

    public String getRating5based() {
        return rating5based;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
