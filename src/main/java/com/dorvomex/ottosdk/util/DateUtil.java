package com.dorvomex.ottosdk.util;

/**
 * The util package's name for {@link com.dorvomex.ottosdk.support.util.DateUtil}: the same helpers.
 */
public class DateUtil extends com.dorvomex.ottosdk.support.util.DateUtil {
}
