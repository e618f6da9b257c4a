/*
 * Models a user account as a mutable bean extending Entity: name, e-mail, password, creation time,
 * and links to the user's config and current state. The no-argument constructor and the setters
 * let Jackson fill it from JSON, while the five-argument constructor builds one in code and leaves
 * createdTmstp unset. The password getter is marked for output only, and toString leaves the
 * password out.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;

/**
 * The signed-in person: name, e-mail and, on sign-up or log-in only, the password, with the
 * user's config and current state.
 */
public class User extends Entity {

    private String name;
    private String email;
    private String password;
    /**
     * A java.sql.Timestamp, which is a Date with nanosecond precision. No constructor sets it, so
     * it stays null until a setter or deserialization fills it.
     */
    private Timestamp createdTmstp;
    private UserConfig userConfig;
    private UserState currentUserState;

    /**
     * Needed by Jackson, which creates the object empty and then calls the setters.
     */
    public User() {
    }

    /**
     * The id and other Entity state are not set here; they come from Entity's own defaults.
     */
    public User(String name, String email, String password, UserConfig userConfig, UserState currentUserState) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.userConfig = userConfig;
        this.currentUserState = currentUserState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Sent to the server, never read back from it.
     */
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Timestamp getCreatedTmstp() {
        return createdTmstp;
    }

    public void setCreatedTmstp(Timestamp createdTmstp) {
        this.createdTmstp = createdTmstp;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public UserState getCurrentUserState() {
        return currentUserState;
    }

    public void setCurrentUserState(UserState currentUserState) {
        this.currentUserState = currentUserState;
    }

    @Override
    public String toString() {
        // Prints every field except password, then the Entity part.
        return "User{" +
                "name=" + name +
                ", email=" + email +
                ", createdTmstp=" + createdTmstp +
                ", userConfig=" + userConfig +
                ", currentUserState=" + currentUserState +
                ", " + super.toString() +
                '}';
    }
}
