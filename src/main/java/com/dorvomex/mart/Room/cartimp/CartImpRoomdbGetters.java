package com.dorvomex.mart.Room.cartimp;

import androidx.room.RoomDatabase;

/**
 * The base of CartImpRoomdb that declares getCartDao in Java, so that Kotlin callers reach the DAO
 * both as getCartDao() and as cartDao.
 */
public abstract class CartImpRoomdbGetters extends RoomDatabase {
    public abstract CartImpDao getCartDao();
}
