package com.dorvomex.mart;

/**
 * Marks the static API facades of the app.
 */
public interface GLOBAL {
}
