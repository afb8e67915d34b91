package com.britetro.snaptv.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A saved channel or category setting, a row of channelSetting_table. Type 1 is a channel keyed
 * by its stream id, type 2 a category keyed by its category id; one row per key and type.
 * password and hidden are not stored.
 */
@Entity(tableName = "channelSetting_table", primaryKeys = {"id", "type"})
public class ChannelSetting {

    // Part of the (id, type) key, so one id can be stored once as a channel and once as a
    // category. Key columns cannot be null.
    @NonNull
    private String id;
    private int position;
    private boolean favorite;
    private boolean locked;
    private int type;
    // The constructor never sets password or hidden. Rows read back give null and false.
    @Ignore
    private String password;
    @Ignore
    private boolean hidden;

    public ChannelSetting(@NonNull String id, int position, boolean favorite, boolean locked, int type) {
        this.id = id;
        this.position = position;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHidden() {
        return hidden;
    }
}
