/*
 * Maps one account to an ORMLite table, holding its email, name, login token, active flag and
 * token expiry. The setters only change the object; nothing is stored until the object is written
 * through a DAO.
 */
package no.valtenor.filemail.app.data.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * User row persisted by ORMLite. Transfer and Contact point at it through their user_id column.
 * At most one row is meant to be active; Repository queries the isActive, email and loginToken
 * columns by name.
 */
@DatabaseTable
public class User {

    /**
     * ORMLite fills this in on insert, and Contact and Transfer rows refer to this value.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField
    private String email;

    @DatabaseField
    private String name;

    @DatabaseField
    private String loginToken;

    @DatabaseField
    private boolean isActive;

    /**
     * DATE_LONG stores the Date as its epoch millisecond count rather than as text.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date tokenExpiration;

    /**
     * ORMLite builds the rows it reads through this no-argument constructor.
     */
    public User() {
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setTokenExpiration(Date tokenExpiration) {
        this.tokenExpiration = tokenExpiration;
    }
}
