package com.zennolor.onboardingmanager.datashare.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt

/**
 * Data Access Object for the WiFiNetworkExt object.
 */
@Dao
interface WiFiNetworkExtDao {
    /**
     * Select all WiFiNetworkExt in the storage table.
     *
     * @return All WiFiNetworkExt.
     */
    @Query("SELECT * FROM wifi_network_ext")
    suspend fun selectAll(): List<WiFiNetworkExt>

    /**
     * Select the id of the WiFiNetworkExt specified by frequency from the storage table.
     *
     * @param frequency Frequency.
     * @return The WiFiNetworkExt id.
     */
    @Query("SELECT id FROM wifi_network_ext WHERE frequency = :frequency")
    suspend fun selectIdWithFrequency(frequency: String): Long?

    /**
     * Select the WiFiNetworkExt with the specified ID from the storage table.
     *
     * @param id Identification number.
     * @return The obtained WiFiNetworkExt.
     */
    @Query("SELECT * FROM wifi_network_ext WHERE id = :id")
    suspend fun selectWithId(id: Long): WiFiNetworkExt

    /**
     * Insert an WiFiNetworkExt to the storage table.
     *
     * @param  obj Obj to be inserted.
     * @return The row ID of the newly inserted item.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(obj: WiFiNetworkExt): Long

    /**
     * Update an WiFiNetworkExt to the storage table.
     *
     * @param obj Obj to be updated.
     * @return Number of updated records.
     */
    @Update
    suspend fun update(obj: WiFiNetworkExt): Int

    /**
     * Delete an WiFiNetworkExt from the storage table.
     *
     * @param  obj Obj to be deleted.
     * @return Number of deleted records.
     */
    @Delete
    suspend fun delete(obj: WiFiNetworkExt): Int

    /**
     * Deletes the WiFiNetworkExt specified by id from the storage table.
     *
     * @param id unique ID.
     * @return Number of deleted records.
     */
    @Query("DELETE FROM wifi_network_ext WHERE id = :id")
    suspend fun deleteWithId(id: Long): Int

    /**
     * Deletes all WiFiNetworkExt from the storage table.
     *
     * @return Number of deleted records.
     */
    @Query("DELETE FROM wifi_network_ext")
    suspend fun deleteAll(): Int

    /**
     * Updates the row with the same frequency if one exists, otherwise inserts a new row.
     *
     * @param obj Obj to be stored.
     * @return The row ID of the stored item.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun upsert(obj: WiFiNetworkExt): Long {
        // Rows are matched by frequency; null means no stored row has it, and the new object's id
        // is ignored for the lookup.
        val id: Long? = selectIdWithFrequency(obj.frequency)
        // Null, zero and negative ids are all treated as "not stored" and go to insert.
        if (id != null && id > 0L) {
            // This sets the id on the caller's object itself, so update targets the matched row
            // and the caller sees the stored id afterwards.
            obj.id = id
            // The count from update is discarded; the matched id is returned even if no row
            // changed.
            update(obj)
            return id
        }

        // Insert uses ABORT, so a constraint conflict throws instead of overwriting; on success
        // the new row id is returned.
        return insert(obj)
    }

    /**
     * Upserts each WiFiNetworkExt of the list in order.
     *
     * @param objList Objs to be stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(objList: List<WiFiNetworkExt>) {
        // An empty list performs no writes.
        objList.let {
            // Each element runs through the single-object upsert in order. Duplicate frequencies
            // in one list collapse into one row holding the last element's values: with no prior
            // match, the first is inserted as, say, row 3 and the next updates row 3.
            for (obj in objList) {
                upsert(obj)
            }
        }
    }
}
