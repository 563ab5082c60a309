package com.dorvomex.ottosdk.util;

/**
 * The util package's name for {@link com.dorvomex.ottosdk.support.util.LogHelper}: the same helpers.
 */
public class LogHelper extends com.dorvomex.ottosdk.support.util.LogHelper {
}
