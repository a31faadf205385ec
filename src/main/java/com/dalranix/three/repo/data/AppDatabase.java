/*
 * Room database with three tables, from User, Token and Key, at schema version 1; exportSchema is
 * false, so no schema file is written. Room generates the subclass that implements the three DAO
 * accessors.
 */
package com.dalranix.three.repo.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalranix.three.repo.data.dao.KeyDao;
import com.dalranix.three.repo.data.dao.TokenDao;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.repo.data.entity.Key;
import com.dalranix.three.repo.data.entity.Token;
import com.dalranix.three.repo.data.entity.User;

@Database(entities = {User.class, Token.class, Key.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract TokenDao tokenDao();

    public abstract KeyDao keyDao();
}
