package id.aldelio.imp.ui.activity.supplier

/**
 * The steps the image detail activity runs in onCreate: initData, initView, initRecyclerview, then
 * displayImages.
 */
interface ProductImageDetailView {
    fun initView()
    fun initData()
    fun initRecyclerview()
    fun displayImages()
}
