/*
 * Shows a product's image gallery: a horizontal strip of thumbnails and one large image. onCreate
 * parses the product from a JSON intent extra, hides the cart and scan buttons, and gives the list
 * its layout manager. It then turns the product's image URLs into ProductImage items and marks the
 * first as selected. Tapping a thumbnail goes through imageSelected, which loads that URL into the
 * main view with Glide, updates the position counter and moves the selection flag.
 */
package id.aldelio.imp.ui.activity.productImageDetail

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.imp.Model.ProductImage
import id.aldelio.imp.R
import id.aldelio.imp.adapters.product.ProductImageAdapter
import id.aldelio.imp.ui.activity.product.ProductImpActivity
import id.aldelio.imp.ui.activity.supplier.ProductImageDetailPresenterImpl
import id.aldelio.imp.ui.activity.supplier.ProductImageDetailView
import id.aldelio.imp.utils.gone
import kotlinx.android.synthetic.main.activity_product_image_detail.*

class ProductImageDetailImpActivity : AppActivity(), ProductImageDetailView {

    private var mPresenter: ProductImageDetailPresenterImpl? = null
    var mFragmentPagerAdapter: FragmentPagerAdapter? = null
    private val TAG = javaClass.simpleName
    var productImp: ProductImp? = null
    // Image URLs in product order. A missing url is kept as an empty string, so it still counts
    // toward the total shown in the counter.
    val images: MutableList<String> = arrayListOf()
    val productImageList: MutableList<ProductImage> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_detail)
        mPresenter = ProductImageDetailPresenterImpl(this, this)
        initData()
        initView()
        initRecyclerview()
        // The order matters: displayImages reads productImp, which initData sets, and fills
        // rvImage only after initRecyclerview has given it a layout manager. Both lists are
        // appended to, never cleared, so displayImages must run only once.
        displayImages()
    }

    override fun initData() {
        // Without this extra, productImp stays null, and displayImages ends with empty lists and
        // no main image.
        if (intent.hasExtra(ProductImpActivity.KEY_PRODUCT_DATA)){
            val mString = intent.getStringExtra(ProductImpActivity.KEY_PRODUCT_DATA)
            productImp = Gson().fromJson(
                mString,
                ProductImp::class.java
            )
        }
    }

    override fun initView() {
        gone(btnCart)
        gone(btnScan)
        btnToolbarBack.setOnClickListener { onBackPressed() }
    }

    override fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvImage.layoutManager = layoutManager
    }

    override fun displayImages() {
        productImp?.images?.forEach {
            images.add(it.url ?: "")
        }
        images.forEach {
            val productImage = ProductImage()
            productImage.imageUrl = it
            productImage.isSelected = false
            productImageList.add(productImage)
        }
        if (productImageList.size > 0)
            productImageList[0].isSelected = true
        ProductImageAdapter(this, productImageList).apply {
            itemSelected = { item, position ->
                imageSelected(item, position)
            }
            rvImage.adapter = this
        }
        // The first image is shown at start only when one exists. With none, ivMain and tvCounter
        // keep their layout state.
        if (productImageList.size > 0)
            imageSelected(productImageList[0], 0)
    }

    fun imageSelected(item: ProductImage, position: Int) {
        Glide.with(this)
            .load(item.imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(com.dorvomex.mart.R.drawable.border_white)
                    .error(com.dorvomex.mart.R.drawable.border_white)
            )
            .into(ivMain)
        // Position is zero-based, so with 3 images the first one shows as 1/3. images and
        // productImageList always have the same length.
        tvCounter.text = "${position.plus(1)}/${images.size}"
        // Clears every flag and then sets the chosen one, so exactly one thumbnail is selected.
        // The full refresh redraws all thumbnails.
        productImageList.forEachIndexed { index, image ->
            productImageList[index].isSelected = false
        }
        productImageList[position].isSelected = true
        rvImage.adapter?.notifyDataSetChanged()
    }

}
