/*
 * Keeps the stored token: getTokenSync reads one row and clear empties the table.
 */
package com.dalranix.three.repo.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalranix.three.repo.data.entity.Token;

@Dao
public interface TokenDao {

    /**
     * Token.of leaves id at 0, so each added token replaces the same row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addToken(Token token);

    /**
     * Blocking; Room returns null when the table is empty.
     */
    @Query("SELECT * FROM token LIMIT 1")
    Token getTokenSync();

    @Query("DELETE FROM token")
    void clear();
}
