package com.zennolor.onboardingmanager.datashare.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork

/**
 * Data Access Object for the WiFiNetwork object.
 */
@Dao
interface WiFiNetworkDao {
    /**
     * Select all WiFiNetwork in the storage table.
     *
     * @return All WiFiNetwork.
     */
    @Query("SELECT * FROM wifi_network")
    suspend fun selectAll(): List<WiFiNetwork>

    /**
     * Select the id of the WiFiNetwork specified by frequency from the storage table.
     *
     * @param frequency Frequency.
     * @return The WiFiNetwork id.
     */
    @Query("SELECT id FROM wifi_network WHERE frequency = :frequency")
    suspend fun selectIdWithFrequency(frequency: String): Long?

    /**
     * Select the WiFiNetwork with the specified ID from the storage table.
     *
     * @param id Identification number.
     * @return The obtained WiFiNetwork.
     */
    @Query("SELECT * FROM wifi_network WHERE id = :id")
    suspend fun selectWithId(id: Long): WiFiNetwork

    /**
     * Insert an WiFiNetwork to the storage table.
     *
     * @param  obj Obj to be inserted.
     * @return The row ID of the newly inserted item.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(obj: WiFiNetwork): Long

    /**
     * Update an WiFiNetwork to the storage table.
     *
     * @param obj Obj to be updated.
     * @return Number of updated records.
     */
    @Update
    suspend fun update(obj: WiFiNetwork): Int

    /**
     * Delete an WiFiNetwork from the storage table.
     *
     * @param  obj Obj to be deleted.
     * @return Number of deleted records.
     */
    @Delete
    suspend fun delete(obj: WiFiNetwork): Int

    /**
     * Deletes the WiFiNetwork specified by id from the storage table.
     *
     * @param id unique ID.
     * @return Number of deleted records.
     */
    @Query("DELETE FROM wifi_network WHERE id = :id")
    suspend fun deleteWithId(id: Long): Int

    /**
     * Deletes all WiFiNetwork from the storage table.
     *
     * @return Number of deleted records.
     */
    @Query("DELETE FROM wifi_network")
    suspend fun deleteAll(): Int

    /**
     * Updates the row with the same frequency if one exists, otherwise inserts a new row.
     *
     * @param obj Obj to be stored.
     * @return The row ID of the stored item.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun upsert(obj: WiFiNetwork): Long {
        // Frequency is the match key here, not id; a null result means no stored row has this
        // frequency.
        val id: Long? = selectIdWithFrequency(obj.frequency)
        // Only a positive id counts as an existing row; null, zero or a negative id falls through
        // to insert.
        if (id != null && id > 0L) {
            // The caller's object is changed in place, so it carries the stored id after this
            // call, and update writes to the row found by frequency.
            obj.id = id
            // The updated-row count is not checked; the found id is returned either way.
            update(obj)
            return id
        }

        // With ABORT, a constraint conflict on insert throws rather than replacing a row.
        return insert(obj)
    }

    /**
     * Upserts each WiFiNetwork of the list in order.
     *
     * @param objList Objs to be stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(objList: List<WiFiNetwork>) {
        // An empty list writes nothing and returns normally.
        objList.let {
            // Elements are stored one by one in list order, so a later element with the same
            // frequency as an earlier one updates the row the earlier one inserted. For example,
            // two elements with frequency "5" and no stored match: the first is inserted as row 7,
            // the second then updates row 7.
            for (obj in objList) {
                upsert(obj)
            }
        }
    }
}
