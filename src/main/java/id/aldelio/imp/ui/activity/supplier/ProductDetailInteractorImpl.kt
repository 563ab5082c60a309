package id.aldelio.imp.ui.activity.supplier

import android.content.Context

/**
 * The product detail's data source. The detail and image screens read what their intent brings and
 * ask it for nothing yet.
 */
class ProductDetailInteractorImpl(val mContext: Context)
