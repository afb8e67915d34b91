package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live channel: a row of live_table and an entry of get_live_streams. id, favorite and locked
 * are local only. The channel order is num, whatever name the caller uses for it.
 */
@Entity(tableName = "live_table")
public class LiveStream {

    /**
     * Local row id, assigned by Room on insert when 0. It differs from streamId, the panel's id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * num doubles as the position: getPosition and setPosition read and write it, so reordering
     * rewrites num. It is boxed and may be null.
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
    @Expose
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @Expose
    @SerializedName("added")
    private String added;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("custom_sid")
    private String customSid;
    /**
     * Boxed, like the other Integer fields, so a value missing from the reply stays null. Unboxing
     * it unchecked throws.
     */
    @Expose
    @SerializedName("tv_archive")
    private Integer tvArchive;
    @Expose
    @SerializedName("direct_source")
    private String directSource;
    @Expose
    @SerializedName("tv_archive_duration")
    private Integer tvArchiveDuration;
    /**
     * favorite and locked have no serialized name. They change only through the constructor or the
     * setters.
     */
    private boolean favorite;
    private boolean locked;

    /**
     * Takes every column in table order, with the local favorite and locked last.
     */
    public LiveStream(int id, Integer num, String name, String streamType, Integer streamId, String streamIcon,
                      String epgChannelId, String added, String categoryId, String customSid, Integer tvArchive,
                      String directSource, Integer tvArchiveDuration, boolean favorite, boolean locked) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.epgChannelId = epgChannelId;
        this.added = added;
        this.categoryId = categoryId;
        this.customSid = customSid;
        this.tvArchive = tvArchive;
        this.directSource = directSource;
        this.tvArchiveDuration = tvArchiveDuration;
        this.favorite = favorite;
        this.locked = locked;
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

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns num as is, so the position can be null.
     */
    public Integer getPosition() {
        return num;
    }

    public void setPosition(int position) {
        this.num = position;
    }
}
