package com.dorvomex.mart.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's main Room database (file "cart_database"): the Oasis cart, the supplier rows, inbox
 * push notifications, the PPOB phone prefixes, the KUM form draft and the last location. Callers
 * query it on the main thread. Java, so that Kotlin reads each DAO both as getCartDao() and as
 * cartDao, and Java reaches getDatabase through Companion as well.
 */
@Database(entities = {Cart.class, SupplierModel.class, InboxPushNotification.class, PhonePrefixModel.class, KUMTemp.class, Location.class}, version = 15, exportSchema = false)
public abstract class CartRoomDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    private static volatile CartRoomDatabase INSTANCE;

    public abstract CartDao getCartDao();

    public abstract SuppplierDao getSupplierDao();

    public abstract InboxPushDao getInboxPushDao();

    public abstract PhonePrefixDao getPhonePrefixDao();

    public abstract KUMTempDao getKumTempDao();

    public abstract LocationDao getLocationDao();

    /**
     * One instance per process. Version 15 follows the version 14 schema of the older copies; an
     * older file is dropped and made again rather than migrated, as in CartImpRoomdb.
     */
    public static CartRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (CartRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CartRoomDatabase.class, "cart_database")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /** The form Java callers use: {@code CartRoomDatabase.Companion.getDatabase(ctx)}. */
    public static final class Companion {
        private Companion() {
        }

        public CartRoomDatabase getDatabase(Context context) {
            return CartRoomDatabase.getDatabase(context);
        }
    }
}
