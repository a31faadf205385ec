/*
 * Stores and reads search terms per user in search_key.
 */
package com.dalranix.three.repo.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalranix.three.repo.data.entity.Key;

import java.util.List;

@Dao
public interface KeyDao {

    /**
     * Because of REPLACE and the unique (key, userId) index, adding a term again deletes the old
     * row and inserts one with a higher id, so the term moves to the top of getKeys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addKey(Key key);

    /**
     * Newest first by id; the LiveData emits again whenever the table changes.
     */
    @Query("SELECT * FROM search_key WHERE userId = :userId ORDER BY id DESC")
    LiveData<List<Key>> getKeys(int userId);

    @Query("DELETE FROM search_key WHERE userId = :userId")
    void clear(int userId);
}
