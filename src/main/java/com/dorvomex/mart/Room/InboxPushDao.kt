/*
 * Room DAO over inboxPushTable rows of InboxPushNotification. The readed column is a text flag:
 * '0' marks unread and '1' marks read. getCountAll counts unread rows, and inactiveById and
 * inactive set them to '1'.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface InboxPushDao {
    @Query("SELECT * FROM inboxPushTable")
    fun getAll(): List<InboxPushNotification>

    @Query("SELECT * FROM inboxPushTable where id = :id")
    fun getById(id: Int): List<InboxPushNotification>

    @Query("SELECT * FROM inboxPushTable where title = :title")
    fun getByTitle(title: String): List<InboxPushNotification>

    /**
     * Compares against the text '0', so only rows holding exactly that value count as unread.
     */
    @Query("SELECT COUNT(id) FROM inboxPushTable where readed ='0'")
    fun getCountAll(): Int

    /**
     * Newest first is only as reliable as the date text's sort order, since ordering compares the
     * stored values.
     */
    @Query("SELECT * FROM inboxPushTable where body = :desc ORDER BY date DESC")
    fun getByDesc(desc: String): List<InboxPushNotification>

    /**
     * Every returned row has the same date, so this ORDER BY leaves the order unchanged.
     */
    @Query("SELECT * FROM inboxPushTable where date = :date ORDER BY date DESC")
    fun getByDate(date: String): List<InboxPushNotification>

    @Insert
    fun insert(inboxPushNotification: InboxPushNotification)

    @Update
    fun update(inboxPushNotification: InboxPushNotification)

    @Delete
    fun delete(inboxPushNotification: InboxPushNotification)

    @Query("DELETE FROM inboxPushTable WHERE id= :id")
    fun deleteById(id: Int)

    @Query("UPDATE inboxPushTable SET readed= '1' WHERE id= :id")
    fun inactiveById(id: Int)

    @Query("UPDATE inboxPushTable SET readed= '1'")
    fun inactive()

    @Query("DELETE FROM inboxPushTable")
    fun deleteAll()
}
