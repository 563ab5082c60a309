/*
 * A Gson type token that keeps the ArrayList<GrosirItem> element type through erasure.
 */
package id.aldelio.oasis.ui

import com.google.gson.reflect.TypeToken
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem

class GrosirCheckOutDistributorInitValueToken internal constructor() : TypeToken<ArrayList<GrosirItem>>()
