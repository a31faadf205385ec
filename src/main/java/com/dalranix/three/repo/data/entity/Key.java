package com.dalranix.three.repo.data.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 搜索历史
 */
@Entity(tableName = "search_key", indices = {@Index(value = {"key", "userId"}, unique = true)})
public class Key {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String key;

    public int userId;

    // Leaves id at 0, so Room assigns a fresh id on every insert.
    public Key(String key, int userId) {
        this.key = key;
        this.userId = userId;
    }
}
