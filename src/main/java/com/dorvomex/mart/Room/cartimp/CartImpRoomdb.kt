/*
 * Room database holding the six cart tables listed below and handing out CartImpDao. getDatabase
 * builds a single instance per process with double-checked locking on a volatile field, so every
 * caller shares one connection pool.
 */
package com.dorvomex.mart.Room.cartimp

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * fallbackToDestructiveMigration means a version bump with no migration drops and recreates all
 * these tables, losing cart contents.
 */
@Database(entities = [CartImp::class,CartImpUom::class,selectedVendor::class,selectedAddress::class,totprice::class,additionalData::class], version = 7, exportSchema = false)
abstract class CartImpRoomdb : CartImpRoomdbGetters() {

    abstract override fun getCartDao(): CartImpDao

    companion object {
        /**
         * Volatile makes a write inside the lock visible to threads that read INSTANCE outside it.
         */
        @Volatile
        private var INSTANCE: CartImpRoomdb? = null

        fun getDatabase(context: Context): CartImpRoomdb {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity, and
                // allowMainThreadQueries lets DAO calls run on the UI thread.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CartImpRoomdb::class.java,
                    "cart_imp_db"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { instance ->
                INSTANCE = instance
                // return instance
                instance
                }
            }
        }
    }
}
