/*
 * Single-row token table.
 */
package com.dalranix.three.repo.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "token")
public class Token {

    @PrimaryKey
    public int id;

    public String token;

    /**
     * Leaves id at 0, so every Token built here shares primary key 0 and a REPLACE insert
     * overwrites the earlier one.
     */
    public static Token of(String token) {
        Token t = new Token();
        t.token = token;
        return t;
    }
}
