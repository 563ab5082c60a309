/*
 * Declares an empty class with no members, so nothing here runs.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

public class PromoTerbaruActivity {
}
