package io.zaltevia.valmeto.service;

/**
 * The name some older screens use for {@link UserService}, the stored user.
 */
public class UserManager {

    private UserManager() {
    }

    public static UserService getInstance() {
        return UserService.getInstance();
    }
}
