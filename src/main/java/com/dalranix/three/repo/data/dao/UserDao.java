/*
 * Saves, observes, reads and clears the stored user row.
 */
package com.dalranix.three.repo.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalranix.three.repo.data.entity.User;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addUser(User user);

    /**
     * With no ORDER BY, the query does not fix which row LIMIT 1 returns when several are stored.
     */
    @Query("SELECT * FROM user LIMIT 1")
    LiveData<User> getUser();

    /**
     * Blocking twin of getUser; it returns null on an empty table and, under Room's default
     * checks, must run off the main thread.
     */
    @Query("SELECT * FROM user LIMIT 1")
    User getUserSync();

    @Query("DELETE FROM user")
    void clear();
}
