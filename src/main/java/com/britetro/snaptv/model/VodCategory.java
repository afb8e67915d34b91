package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One VOD category: a row of vodCat_table and an entry of get_vod_categories.
 */
@Entity(tableName = "vodCat_table")
public class VodCategory {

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

    public VodCategory(int id, String categoryId, String categoryName, Integer parentId) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    public int getId() {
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
}
