/*
 * Shows one product image from the URL in its arguments and opens the image detail screen when it
 * is tapped. onCreateView reads the arguments: the URL, and a product stored as JSON under
 * ProductImpActivity.KEY_PRODUCT_DATA, which Gson turns back into productImp. onViewCreated then
 * wires the tap and starts the Glide load, which shows the placeholder while loading and on error.
 */
package id.aldelio.imp.ui.fragment.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.zenroro.com.codebase.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import id.aldelio.imp.R
import id.aldelio.imp.ui.activity.product.ProductImpActivity
import id.aldelio.imp.ui.activity.productImageDetail.ProductImageDetailImpActivity

class ProductImageFragment : BaseFragment() {
    var productImp: ProductImp? = null
    var mImageUrl: String? = ""

    companion object {
        const val KEY_IMAGE_URL = "image_url"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_product_image, container, false)
        mImageUrl = arguments?.getString(KEY_IMAGE_URL)?:""
        var productJson = ""
        productJson = arguments?.getString(ProductImpActivity.KEY_PRODUCT_DATA)?:""
        // Without JSON, productImp stays null, and a tap passes Gson's null form on to the detail
        // screen.
        if (productJson.isNotEmpty()){
            val gson = Gson()
            productImp = gson.fromJson(productJson, ProductImp::class.java)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        displayImage(mImageUrl)
    }

    private fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.imgMain).setOnClickListener {
            val intent =
                Intent(activity, ProductImageDetailImpActivity::class.java)
            val gson = Gson()
            // The product is turned back into JSON so it can travel in the intent as a string
            // extra.
            intent.putExtra(ProductImpActivity.KEY_PRODUCT_DATA, gson.toJson(productImp))
            startActivity(intent)

        }
    }

    private fun displayImage(imageUrl: String?) {
        // The load is skipped when the fragment has no activity.
        activity?.let {
            Glide.with(it).load(imageUrl).apply(
                RequestOptions()
                    .placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
                    .error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
            )
                .into(requireView().findViewById<ImageView>(R.id.imgMain))
        }
    }
}
