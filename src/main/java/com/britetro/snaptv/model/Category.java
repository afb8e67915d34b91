package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live category: a row of liveCat_table and an entry of get_live_categories. getCategoryId() is the
 * panel's category id (the Favorite category is "-1"); the numeric row id is getRowId(). locked
 * and orderId are local; password and hidden are not stored.
 */
@Entity(tableName = "liveCat_table")
public class Category {

    /**
     * Local row id. Room assigns it on insert when it is 0, and it is unrelated to categoryId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("parent_id")
    private Integer parentId;
    private boolean locked;
    private int orderId;
    @Ignore
    private String password;
    @Ignore
    private boolean hidden;

    public Category(int id, String categoryId, String categoryName, Integer parentId, boolean locked, int orderId) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
        this.locked = locked;
        this.orderId = orderId;
    }

    @Ignore
    public Category(String categoryId, String categoryName, Integer parentId, boolean locked, int orderId) {
        this(0, categoryId, categoryName, parentId, locked, orderId);
    }

    public int getRowId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Position and orderId are the same field, so setPosition changes the stored order.
     */
    public int getPosition() {
        return orderId;
    }

    public void setPosition(int position) {
        this.orderId = position;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
