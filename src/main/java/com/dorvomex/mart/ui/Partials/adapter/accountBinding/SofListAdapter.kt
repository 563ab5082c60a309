/*
 * Shows each SourceOfFund as a card in one of three states: a loading skeleton, the account's
 * details with a balance that can be hidden, or a prompt to bind the account. onBindViewHolder
 * first checks the adapter-wide mIsLoading flag, then the item's isLoading value, and passes
 * loaded items to showContent. showContent then sets the refresh button, the default marker, the
 * unbind button, the selection background and the bind override. Clicks go to four lambda fields
 * the host may assign. Each is checked with isInitialized first, so a click whose lambda was never
 * set does nothing.
 */
package com.dorvomex.mart.ui.Partials.adapter.accountBinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.sof.SourceOfFund
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity
import com.dorvomex.mart.ui.activity.accountBinding.onBoarding.AccountBindingOnBoardingActivity

/**
 * mDataset and mIsLoading are plain vars, so replacing them does not redraw anything until the
 * adapter is notified.
 */
class SofListAdapter(
    private val mContext: Context,
    var mDataset: List<SourceOfFund>,
    var mIsLoading: Boolean
): RecyclerView.Adapter<SofListAdapter.ViewHolder>(){
    /**
     * Each callback receives the bound item and its adapter position.
     */
    lateinit var itemSelected: (data: SourceOfFund, index: Int) -> Unit
    lateinit var unbindItemSelected: (data: SourceOfFund, index: Int) -> Unit
    lateinit var onShowbalClicked: (data: SourceOfFund, index: Int) -> Unit
    lateinit var onRetryGetBalance: (data: SourceOfFund, index: Int) -> Unit
    /**
     * Holds only the root view, so every bind looks up its child views again with findViewById.
     */
    class ViewHolder(val v: View): RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        val gridView = inflater.inflate(R.layout.item_sof, parent, false)
        return ViewHolder(gridView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listeners below capture this item and position, and they are set again on every
        // bind, so a recycled row always reports its latest item.
        val item: SourceOfFund = mDataset[position]

        // The global flag overrides each item's own state and turns every row into a skeleton.
        if (mIsLoading){
            holder.v.findViewById<View>(R.id.loadingLayout).visible()
            holder.v.findViewById<LinearLayout>(R.id.sofLayout).gone()
            holder.v.findViewById<LinearLayout>(R.id.bindLayout).gone()

        } else {

            // The null, true and false values of isLoading each pick a state: null shows the
            // skeleton without animation, true shows it animated, and only false shows real
            // content.
            if (item.isLoading == null) {
                holder.v.findViewById<View>(R.id.loadingLayout).visible()
                holder.v.findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
                holder.v.findViewById<LinearLayout>(R.id.sofLayout).gone()
                holder.v.findViewById<LinearLayout>(R.id.bindLayout).gone()
            } else if (item.isLoading == true) {
                holder.v.findViewById<ShimmerFrameLayout>(R.id.shimmer).showShimmer(true)
                holder.v.findViewById<View>(R.id.loadingLayout).visible()
                holder.v.findViewById<LinearLayout>(R.id.sofLayout).gone()
                holder.v.findViewById<LinearLayout>(R.id.bindLayout).gone()
            } else {
                showContent(holder.v, item, position)
            }

        }

        // The eye icon works as a toggle, and tvBalanceCensored being visible is the toggle's
        // current state.
        holder.v.findViewById<ImageView>(R.id.ivSofEye).setOnClickListener {
            if (!item.isBalanceLoaded){
                // The first tap on an unloaded balance starts a fetch through the host instead of
                // toggling.
                if (::onShowbalClicked.isInitialized){
                    // Further taps are blocked while the balance loads, and showContent enables
                    // the eye again once the item is rebound with isBalanceLoaded true.
                    holder.v.findViewById<ImageView>(R.id.ivSofEye).isClickable = false
                    holder.v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_open))
                    holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).visible()
                    holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).startShimmer()
                    holder.v.findViewById<TextView>(R.id.tvBalanceCensored).gone()
                    onShowbalClicked.invoke(item, position)
                } else {
                    // Without a fetch callback there is no balance to show, so the toggle only
                    // switches between the censored mask and an empty slot.
                    if (holder.v.findViewById<TextView>(R.id.tvBalanceCensored).isVisible){
                        holder.v.findViewById<TextView>(R.id.tvBalanceCensored).gone()
                        holder.v.findViewById<TextView>(R.id.tvBalance).gone()
                        holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).gone()
                        holder.v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_open))
                    } else {
                        holder.v.findViewById<TextView>(R.id.tvBalanceCensored).visible()
                        holder.v.findViewById<TextView>(R.id.tvBalance).gone()
                        holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).gone()
                        holder.v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_closed))
                    }
                }
            } else {
                // Example: if the mask is visible, a tap shows tvBalance with an open eye, and a
                // second tap brings back the mask with a closed eye.
                if (holder.v.findViewById<TextView>(R.id.tvBalanceCensored).isVisible){
                    holder.v.findViewById<TextView>(R.id.tvBalanceCensored).gone()
                    holder.v.findViewById<TextView>(R.id.tvBalance).visible()
                    holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).gone()
                    holder.v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_open))
                } else {
                    holder.v.findViewById<TextView>(R.id.tvBalanceCensored).visible()
                    holder.v.findViewById<TextView>(R.id.tvBalance).gone()
                    holder.v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).gone()
                    holder.v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_closed))
                }
            }

        }

        holder.v.findViewById<ImageView>(R.id.ivArrow).setOnClickListener {
            // The arrow is visible only for primary sources (see showContent), so only those rows
            // open the history screen on tab 1 with tabs shown.
            if (holder.v.findViewById<ImageView>(R.id.ivArrow).isVisible){
                val intent = Intent(mContext, HistoryTransactionListActivity::class.java)
                intent.putExtra("selected_tab", 1)
                intent.putExtra("ISHIDETAB", false)
                mContext.startActivity(intent)
            }
        }

        holder.v.findViewById<LinearLayout>(R.id.btnBind).setOnClickListener {
            // Onboarding opens without any data about this item.
            val intent = Intent(mContext, AccountBindingOnBoardingActivity::class.java)
            mContext.startActivity(intent)
        }

        holder.v.findViewById<LinearLayout>(R.id.btnUnbind).setOnClickListener {
            // Passes the row's item to the host, which handles the unbind.
            if (::unbindItemSelected.isInitialized) unbindItemSelected.invoke(item, position)
        }

        holder.v.findViewById<LinearLayout>(R.id.sofLayout).setOnClickListener {
            if (::itemSelected.isInitialized) itemSelected.invoke(item, position)
        }

        holder.v.findViewById<LinearLayout>(R.id.btnRefresh).setOnClickListener {
            if (::onRetryGetBalance.isInitialized) onRetryGetBalance.invoke(item, position)
        }

    }

    override fun getItemCount(): Int {
        // The count matches the dataset even in global loading mode, so an empty list shows no
        // skeleton rows either.
        return mDataset.size
    }

    /**
     * Later blocks here override the visibility set by earlier ones. For example, a source with
     * data whose binding status is false first gets sofLayout shown, and the binding check further
     * down hides it again in favour of bindLayout.
     */
    @SuppressLint("SetTextI18n")
    private fun showContent(v: View, item: SourceOfFund, position: Int) {
        // A row waiting for a retry shows the refresh button instead of its balance.
        if (item.sof != null && item.retryStatus != true) {
            loadImage(item.sof?.logo, v.findViewById<ImageView>(R.id.ivLogo))
            v.findViewById<TextView>(R.id.tvName).setText(item.sof?.name)
            v.findViewById<TextView>(R.id.tvAccountNumber).setText(item.sof?.accountNo)
            // While the balance is unloaded, the shimmer runs in place of tvBalance.
            if (!item.isBalanceLoaded){
                v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).startShimmer()
                v.findViewById<TextView>(R.id.tvBalance).visibility = View.GONE
            } else {
                // Enables the eye again after the eye click handler disabled it while the balance
                // loaded.
                v.findViewById<ImageView>(R.id.ivSofEye).isClickable = true
                v.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sof_eye_open))
                v.findViewById<ShimmerFrameLayout>(R.id.tvBalanceShimmer).hideShimmer()
                v.findViewById<TextView>(R.id.tvBalance).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tvBalanceCensored).visibility = View.GONE
                // Compared ignoring case, so "N/A" or "n/a" is shown as received. Any other value
                // is formatted from the numeric balance.
                if (item.sofBalance?.formattedBalance.equals("n/a", true)){
                    v.findViewById<TextView>(R.id.tvBalance).text = item.sofBalance?.formattedBalance
                } else {
                    v.findViewById<TextView>(R.id.tvBalance).setText(DataUtil.convertCurrency(item.sofBalance?.balance, false))
                }
            }
            v.findViewById<LinearLayout>(R.id.sofLayout).visible()
            v.findViewById<LinearLayout>(R.id.balanceContainer).visible()
            v.findViewById<LinearLayout>(R.id.btnRefresh).gone()
        } else if (item.retryStatus == true){
            loadImage(item.sof?.logo, v.findViewById<ImageView>(R.id.ivLogo))
            v.findViewById<TextView>(R.id.tvName).setText(item.sof?.name)
            v.findViewById<TextView>(R.id.tvAccountNumber).setText(item.sof?.accountNo)
            v.findViewById<LinearLayout>(R.id.balanceContainer).gone()
            v.findViewById<LinearLayout>(R.id.btnRefresh).visible()
        }

        // Unbind starts hidden. It becomes visible only for non-primary sources whose code is not
        // exactly "DP", and the comparison is case-sensitive, so "dp" would still show it.
        v.findViewById<LinearLayout>(R.id.btnUnbind).gone()
        if (item.sof?.primaryStatus == true){
            v.findViewById<ImageView>(R.id.ivArrow).visible()
            v.findViewById<TextView>(R.id.tvDefault).visible()
            v.findViewById<LinearLayout>(R.id.btnUnbind).gone()
        } else {
            v.findViewById<ImageView>(R.id.ivArrow).gone()
            v.findViewById<TextView>(R.id.tvDefault).gone()
            if (item.sof?.code.equals("DP", false)){

            } else {
                v.findViewById<LinearLayout>(R.id.btnUnbind).visible()
            }
        }

        // A null isSelected counts as not selected.
        if (item.isSelected == true){
            v.findViewById<LinearLayout>(R.id.sofLayout).background = ContextCompat.getDrawable(mContext, R.drawable.bg_sof_selected)
        } else {
            v.findViewById<LinearLayout>(R.id.sofLayout).background = ContextCompat.getDrawable(mContext, R.drawable.bg_sof)
        }

        // The binding status is read per source code from SessionManager. An unbound source
        // replaces the details card with the bind prompt, which shows its logo in ivLogoBind.
        if (SessionManager.getBindingStatus(mContext, item.sof?.code)){
            v.findViewById<LinearLayout>(R.id.bindLayout).gone()
            v.findViewById<LinearLayout>(R.id.sofLayout).visible()
        } else {
            loadImage(item.sof?.logo, v.findViewById<ImageView>(R.id.ivLogoBind))
            v.findViewById<LinearLayout>(R.id.bindLayout).visible()
            v.findViewById<LinearLayout>(R.id.sofLayout).gone()
        }

        // The only caller passes items with isLoading false, so from there this step hides the
        // skeleton.
        if (item.isLoading == false) {
            v.findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
            v.findViewById<View>(R.id.loadingLayout).gone()
        } else {
            v.findViewById<ShimmerFrameLayout>(R.id.shimmer).showShimmer(true)
            v.findViewById<View>(R.id.loadingLayout).visible()
            v.findViewById<LinearLayout>(R.id.bindLayout).gone()
            v.findViewById<LinearLayout>(R.id.sofLayout).gone()
            v.findViewById<LinearLayout>(R.id.btnUnbind).gone()
        }

    }

    /**
     * The same placeholder shows while the image loads and when loading fails. The request is
     * started through mContext.
     */
    private fun loadImage(url: String?, imageView: ImageView) {
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.ic_oasis_placeholder)
            .error(R.drawable.ic_oasis_placeholder)

        Glide.with(mContext)
            .load(url)
            .apply(options)
            .into(imageView)
    }

}
