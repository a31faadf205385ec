/*
 * Request body carrying an enterprise id with old and new passwords; the fields are final, set
 * only by the constructor, and have no getters.
 */
package com.dalranix.three.repo.api;

public class ChangePasswordRequest {
    private final int enterpriseId;
    private final String oldPassword;
    private final String newPassword;

    public ChangePasswordRequest(int enterpriseId, String oldPassword, String newPassword) {
        this.enterpriseId = enterpriseId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
