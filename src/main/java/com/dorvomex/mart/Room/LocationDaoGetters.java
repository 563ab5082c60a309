package com.dorvomex.mart.Room;

import java.util.List;

/**
 * LocationDao.getAll, which Kotlin callers read both as getAll() and as all: declared in Java, it
 * takes both forms. LocationDao overrides it with its query.
 */
public interface LocationDaoGetters {
    List<Location> getAll();
}
