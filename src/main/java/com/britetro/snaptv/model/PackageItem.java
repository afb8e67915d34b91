package com.britetro.snaptv.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One series category: a row of seriesCat_table and an entry of get_series_categories. getCategoryId() is
 * the panel's category id; the numeric row id is getRowId().
 */
@Entity(tableName = "seriesCat_table")
public class PackageItem {

    /**
     * Local row id returned by getRowId. Room assigns it on insert when 0. Not the panel's
     * category id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Boxed, so a missing parent_id stays null.
     */
    @Expose
    @SerializedName("parent_id")
    private Integer parentId;

    /**
     * Id 0 lets Room assign the row id on insert.
     */
    public PackageItem(int id, String categoryId, String categoryName, Integer parentId) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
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
}
