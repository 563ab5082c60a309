package com.dorvomex.ottosdk.util;

/**
 * The util package's name for {@link com.dorvomex.ottosdk.support.util.MessageHelper}: the same helpers.
 */
public class MessageHelper extends com.dorvomex.ottosdk.support.util.MessageHelper {
}
