/*
 * Cached user profile row keyed by userId, with enterprise fields, names, a credit type and a QQ
 * number.
 */
package com.dalranix.three.repo.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user")
public class User {

    @PrimaryKey
    public int userId;

    public int enterpriseId;

    public String enterpriseName;

    public String unifiedSocialCreditCode;

    public String userName;

    public String fullName;

    public int creditType;

    public String qqNo;

    /**
     * 已完善企业信息的用户才是有效用户
     */
    public boolean isValidUser() {
        // Unset ints read 0, so a row with userId 5 and enterpriseId 0 counts as invalid.
        return userId != 0 && enterpriseId != 0;
    }
}
