/*
 * Users lookups: all users, the active user, one user by id or email, and the placeholder row
 * under User.NO_USER_ID.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import no.valtenor.filemail.app.model.db.User

@Dao
interface UserDao: BaseLocalDao<User> {

    @Transaction
    @Query("SELECT * FROM Users")
    suspend fun getAllUsers(): List<User>

    @Transaction
    @Query("SELECT * FROM Users WHERE isActive = 1")
    suspend fun getActiveUser(): User?

    @Transaction
    @Query("SELECT * FROM Users " +
            "WHERE id = :anonymousUserId " +
            "LIMIT 1")
    /**
     * The default argument makes a no-argument call select the User.NO_USER_ID row.
     */
    suspend fun getAnonymousUser(anonymousUserId: Long = User.NO_USER_ID): User?

    @Transaction
    @Query("SELECT * FROM Users " +
            "WHERE id = :id " +
            "LIMIT 1")
    suspend fun getUserById(id: Long): User?

    @Transaction
    @Query("SELECT * FROM Users " +
            "WHERE email = :email " +
            "AND id != -1 " +
            "LIMIT 1")
    /**
     * Rows with id -1 never match an email lookup.
     */
    suspend fun getUserByEmail(email: String): User?
}
