/*
 * Gives Gson the full generic type ArrayList<GrosirItem>, so a JSON product list can be turned
 * back into a typed list.
 */
package id.aldelio.oasis.ui.activity.checkout

import com.google.gson.reflect.TypeToken
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem

import java.util.ArrayList

internal class CheckoutOasisProductListToken : TypeToken<ArrayList<GrosirItem>>()
