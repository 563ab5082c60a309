package com.dorvomex.ottosdk.util;

/**
 * The util package's name for {@link com.dorvomex.ottosdk.support.util.CommonHelper}: the same helpers.
 */
public class CommonHelper extends com.dorvomex.ottosdk.support.util.CommonHelper {
}
