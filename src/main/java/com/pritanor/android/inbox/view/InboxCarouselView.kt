/*
 * Shows an inbox entry whose media is a list of carousel items, either one at a time (landscape)
 * or two side by side (portrait), with arrows that step through the list and wrap at either end.
 * setNotificationData resets the position, picks and fills a layout from the notification type,
 * then calls refreshCarousel. refreshCarousel shows placeholder icons, then either loads local
 * bitmaps or starts a MediaDownloader run with spinners until it reports back. currentIndex and
 * isPortrait are shared by every navigation, image and loading method, so setNotificationData must
 * run before any of them.
 */
package com.pritanor.android.inbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.pritanor.android.R
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.NotificationType
import com.pritanor.android.notification.models.SMTCarouselItemData
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

/**
 * Clicks go to the inherited handleClick with the notification's deep link, an item's own link, or
 * null for arrow presses.
 */
internal class InboxCarouselView : NotificationItemView {
    /**
     * In landscape this is the index of the shown item; in portrait it is the index of the left
     * item of the shown pair.
     */
    private var currentIndex = 0
    /**
     * Decides whether the loading and image methods touch portraitView or landscapeView.
     */
    private var isPortrait = false
    /**
     * Only the view matching isPortrait is assigned. Reading the other one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var landscapeView : View
    /**
     * Because inflate is called with attachToRoot set to true, this holds this view itself, not
     * the inflated child.
     */
    private lateinit var portraitView : View
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setNotificationData(notification: SMTNotificationData) {
        // Resets position and orientation first, so rebinding the view to another notification
        // starts from the first item.
        currentIndex = 0
        isPortrait = false
        super.setData(notification)
        // A null or empty carousel list logs an error and returns before inflating, leaving the
        // view without carousel content.
        if (mNotificationData.mCarouselList != null) {
            if (mNotificationData.mCarouselList?.size!! > 0) {
                if (notification.mNotificationType == NotificationType.CAROUSEL_PORTRAIT.type) {
                    isPortrait = true
                    inflatePortraitLayout()
                } else {
                    isPortrait = false
                    inflateLandscapeLayout()
                }
            } else {
                SMTLogger.e("SMTInboxCarouselView", "No carousel item to display")
                return
            }
        } else {
            SMTLogger.e("SMTInboxCarouselView", "No carousel item to display")
            return
        }
        refreshCarousel()
    }

    /**
     * Wraps from the first item to the last. With three items, index 0 moves to 2.
     */
    private fun showPreviousLandscape() {
        // Reports the arrow press to handleClick with no link before the displayed item changes.
        handleClickWithoutLink()
        if (currentIndex==0){
            currentIndex = mNotificationData.mCarouselList!!.size-1
        } else {
            currentIndex -= 1
        }
        val carouselItem = mNotificationData.mCarouselList!!.get(currentIndex)
        setLandscapeViewDetails(carouselItem)
    }

    private fun showNextLandscape() {
        handleClickWithoutLink()
        // Wraps from the last item to the first. With three items, index 2 moves to 0.
        if (currentIndex == mNotificationData.mCarouselList!!.size-1){
                currentIndex = 0
        } else {
            currentIndex += 1
        }
        val carouselItem = mNotificationData.mCarouselList!!.get(currentIndex)
        setLandscapeViewDetails(carouselItem)
    }

    private fun setLandscapeClickListener()  {
        // Tapping anywhere on the landscape card opens the notification's own deep link, not an
        // item link.
        landscapeView.setOnClickListener { onDeepLinkPathClick(it)  }
    }

    private fun inflateLandscapeLayout() {
        landscapeView = LayoutInflater.from(context).inflate(R.layout.inbox_carousel_landscape_layout,this,true)
        updateBackground()
        setLandscapeClickListener()
        landscapeView.findViewById<TextView>(R.id.tv_landscape_carousel_title).setText(mNotificationData.mTitle)
        landscapeView.findViewById<TextView>(R.id.tv_landscape_carousel_content).setText(mNotificationData.mMessage)
        landscapeView.findViewById<TextView>(R.id.tv_landscape_carousel_time).text = NotificationUtils.formatTime(mNotificationData.mPublishedTimeStamp)
        val carouselList = mNotificationData.mCarouselList!!
        val carouselItem = carouselList.get(currentIndex)
        setLandscapeViewDetails(carouselItem)

        // Arrows only get listeners when there is something to page to. With a single item they
        // are disabled instead.
        if(carouselList.size>1) {
            landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_left_arrow).setOnClickListener(
                { v -> onPreviousClick(v) })
            landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_right_arrow)
            .setOnClickListener({ v -> onNextClick(v) })
        } else {
            landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_left_arrow).isEnabled = false
            landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_right_arrow).isEnabled = false
        }
    }

    private fun inflatePortraitLayout()  {
        portraitView = LayoutInflater.from(context).inflate(R.layout.inbox_carousel_portrait_layout,this,true)
        updateBackground()
        portraitView.findViewById<TextView>(R.id.tv_portrait_carousel_title).setText(mNotificationData.mTitle)
        portraitView.findViewById<TextView>(R.id.tv_portrait_carousel_content).setText(mNotificationData.mMessage)
        portraitView.findViewById<TextView>(R.id.tv_portrait_carousel_time).text = NotificationUtils.formatTime(mNotificationData.mPublishedTimeStamp)
        val carouselList = mNotificationData.mCarouselList!!
        // Bounds checks allow a one-item list, where the right slot gets null and is hidden by
        // bindPortraitItems.
        val leftCarouselItem = if (currentIndex < carouselList.size) carouselList.get(currentIndex)  else null
        val rightCarouselItem = if (currentIndex + 1 < carouselList.size) carouselList.get(currentIndex + 1) else null
        bindPortraitItems(leftCarouselItem,rightCarouselItem)
        // Two items already fill both slots, so paging is only wired when there are more than two.
        if (carouselList.size > 2) {
            portraitView.findViewById<ImageView>(R.id.iv_portrait_left_carousel_arrow).setOnClickListener(
                { v -> onPortraitPreviousClick(v) })
            portraitView.findViewById<ImageView>(R.id.iv_portrait_right_carousel_arrow)
            .setOnClickListener({ v -> onPortraitNextClick(v) })
        } else {
            portraitView.findViewById<ImageView>(R.id.iv_portrait_left_carousel_arrow).isEnabled = false
            portraitView.findViewById<ImageView>(R.id.iv_portrait_right_carousel_arrow).isEnabled = false
        }
    }

    private fun setLandscapeViewDetails(carouselItemdata : SMTCarouselItemData) {
        // Loads the item's local image when it has a path, otherwise shows the placeholder icon.
        updateCarouselImages(hasLocalMedia(carouselItemdata),carouselItemdata,null)
        landscapeView.findViewById<TextView>(R.id.tv_landscape_carousel_image_title).setText(carouselItemdata.imgTitle)
        landscapeView.findViewById<TextView>(R.id.tv_landscape_carousel_image_description).setText(carouselItemdata.imgMsg)
    }

    private fun showPreviousPortraitPair() {
        try{
            // Step back by one pair, wrapping around to the end of the list
            var leftListIndex = (currentIndex-2).rem(mNotificationData.mCarouselList!!.size)
            if (leftListIndex < 0 ){
                leftListIndex = leftListIndex.plus(mNotificationData.mCarouselList!!.size)
            }
            handleClickWithoutLink()
            var rightListIndex = leftListIndex+1
            if(rightListIndex>= mNotificationData.mCarouselList!!.size) {
                if (rightListIndex == mNotificationData.mCarouselList!!.size){
                    rightListIndex = 0
                }
            }
            currentIndex = leftListIndex
            val leftCarouselItem = mNotificationData.mCarouselList!!.get(leftListIndex)
            val rightCarouselItem = mNotificationData.mCarouselList!!.get(rightListIndex)
            bindPortraitItems(leftCarouselItem,rightCarouselItem)
        } catch (e:Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun showNextPortraitPair() {
        try{
            handleClickWithoutLink()
            // Advances by a whole pair. With five items, index 4 moves to 1, showing items 1 and
            // 2. With three items, index 0 moves to 2 and the right slot wraps to item 0.
            val leftListIndex = (currentIndex+2).rem(mNotificationData.mCarouselList!!.size)
            val rightListIndex = if ((leftListIndex+1) > mNotificationData.mCarouselList!!.size-1) 0 else leftListIndex+1
            currentIndex = leftListIndex
            val leftCarouselItem = mNotificationData.mCarouselList!!.get(leftListIndex)
            val rightCarouselItem = mNotificationData.mCarouselList!!.get(rightListIndex)
            bindPortraitItems(leftCarouselItem,rightCarouselItem)
        } catch (e:Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun showLoading() {
        // Portrait shows one spinner per slot; landscape has a single spinner.
        if (isPortrait) {
            portraitView.findViewById<ProgressBar>(R.id.left_loading_progressBar).visibility = View.VISIBLE
            portraitView.findViewById<ProgressBar>(R.id.right_loading_progressBar).visibility = View.VISIBLE
        } else {
            landscapeView.findViewById<ProgressBar>(R.id.landscape_carouel_loading_progressBar).visibility = View.VISIBLE
        }
    }

    private fun hideLoading() {
        if (isPortrait) {
            portraitView.findViewById<ProgressBar>(R.id.left_loading_progressBar).visibility = View.GONE
            portraitView.findViewById<ProgressBar>(R.id.right_loading_progressBar).visibility = View.GONE
        } else {
            landscapeView.findViewById<ProgressBar>(R.id.landscape_carouel_loading_progressBar).visibility = View.GONE
        }
    }

    private fun refreshCarousel() {
        // Placeholders are set first, so slots never keep images from an earlier binding while
        // media is checked or downloaded.
        val carouselPair = getCarouselPair(mNotificationData)
        if (carouselPair!=null) {
            updateCarouselImages(false, carouselPair.first, carouselPair.second)
        }
        // Checks every item in the list, not just the visible ones. One missing local path
        // triggers a download for the whole notification.
        if (hasAllLocalMedia()) {
            if (carouselPair!=null) {
                updateCarouselImages(true, carouselPair.first, carouselPair.second)
            }
            hideLoading()
        } else {
            showLoading()
            downloadCarouselMedia()
        }
    }

    private fun downloadCarouselMedia() {
        // Marks the data as an inbox download before handing it to MediaDownloader.
        mNotificationData.mIsForInbox = true
        // The in-progress flag lives on the notification data, not on the view. Binding the same
        // data again while a download runs does not start a second one.
        if (!mNotificationData.mIsDownloadInProgress) {
            mNotificationData.mIsDownloadInProgress = true
            val mediaDownloader = MediaDownloader()
            mediaDownloader.downloadMedia(context,mNotificationData, object :MediaDownloader.DownloadCallback{
                override fun onDownloadSuccess(data: SMTNotificationData) {
                    // The view may have been rebound to another notification by the time the
                    // callback fires. Only a result with the current mTrid updates the display.
                    if (data.mTrid==mNotificationData.mTrid) {
                        mNotificationData.mIsDownloadInProgress = false
                        // Clears the flag on the old object, then replaces the data with the
                        // downloaded copy. Later image loads then read its local paths.
                        mNotificationData = data
                        val carouselPair = getCarouselPair(data)
                        if (carouselPair!=null) {
                            updateCarouselImages(true, carouselPair.first, carouselPair.second)
                        }
                        hideLoading()
                    }
                }

                override fun onDownloadFailure(data: SMTNotificationData) {
                    if (data.mTrid==mNotificationData.mTrid) {
                        // On failure the slots keep their placeholder icons, and the cleared flag
                        // lets a later bind try again.
                        hideLoading()
                        mNotificationData.mIsDownloadInProgress = false
                    }
                }
            })
        }
    }

    private fun onDeepLinkPathClick(v: View) {
        // Uses the notification's deep link. Item-level links are only handled through the
        // portrait item listeners.
        handleClick(mNotificationData.mDeepLinkPath)
    }

    private fun onPreviousClick(v: View) {
        showPreviousLandscape()
    }

    private fun onNextClick(v: View) {
        showNextLandscape()
    }

    private fun onNotificationClick(v: View) {
        handleClick(mNotificationData.mDeepLinkPath)
    }

    private fun onLeftItemClick(left: SMTCarouselItemData, v: View) {
        handleClick(left.imgDeeplink)
    }

    private fun onRightItemClick(right: SMTCarouselItemData, v: View) {
        handleClick(right.imgDeeplink)
    }

    private fun onPortraitPreviousClick(v: View) {
        showPreviousPortraitPair()

    }

    private fun onPortraitNextClick(v: View) {
        showNextPortraitPair()
    }

    /**
     * Sets listeners, images and text for the pair. A null right item hides the right panel with
     * INVISIBLE, so the layout keeps its space.
     */
    private fun bindPortraitItems(left: SMTCarouselItemData?, right: SMTCarouselItemData?) {
        try {
            setItemClickListeners(left, right)
            // Real images are used only when both slots have local media. Otherwise both show
            // placeholders. A null item counts as available through hasLocalMedia.
            updateCarouselImages(hasLocalMedia(left) && hasLocalMedia(right), left, right)
            // Text from a previous pair is not cleared when an item is null. It is only hidden
            // along with the right panel.
            if (left != null) {
                portraitView.findViewById<TextView>(R.id.tv_portrait_left_carousel_title).setText(left.imgTitle)
                portraitView.findViewById<TextView>(R.id.tv_portrait_left_carousel_content).setText(left.imgMsg)
            }
            if (right != null) {
                portraitView.findViewById<TextView>(R.id.tv_portrait_right_carousel_title).setText(right.imgTitle)
                portraitView.findViewById<TextView>(R.id.tv_portrait_right_carousel_content).setText(right.imgMsg)
            }
            if (right == null) {
                portraitView.findViewById<LinearLayout>(R.id.ll_portrait_right_carousel_layout).visibility = View.INVISIBLE
            } else {
                portraitView.findViewById<LinearLayout>(R.id.ll_portrait_right_carousel_layout).visibility = View.VISIBLE
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun setItemClickListeners(left: SMTCarouselItemData?, right: SMTCarouselItemData?) {

        // Listeners are replaced on every bind, so each captures the items currently shown. Taps
        // outside the item areas open the notification's deep link.
        portraitView.setOnClickListener { onNotificationClick(it) }
        if (left != null) {
            portraitView.findViewById<LinearLayout>(R.id.ll_portrait_left_item_layout)
                .setOnClickListener { onLeftItemClick(left, it) }
        }
        if (right != null) {
            portraitView.findViewById<LinearLayout>(R.id.ll_portrait_right_carousel_layout)
                .setOnClickListener { onRightItemClick(right, it) }
        }
    }

    /**
     * Arrow presses go through handleClick with a null link.
     */
    private fun handleClickWithoutLink() {
        handleClick(null)
    }

    private fun getCarouselPair(data: SMTNotificationData): Pair<SMTCarouselItemData?, SMTCarouselItemData?>? {
           // Returns null when the data's mTrid differs from the bound notification. A right item
           // exists only in portrait and only when another item follows currentIndex.
           if (data.mTrid == mNotificationData.mTrid) {
               val leftItem = mNotificationData.mCarouselList?.get(currentIndex)
               var rightItem : SMTCarouselItemData? = null
               if (isPortrait && currentIndex + 1 < mNotificationData.mCarouselList!!.size) {
                   rightItem = mNotificationData.mCarouselList?.get(currentIndex+1)
               }
               return Pair(leftItem,rightItem)
           }
        return null
    }

    /**
     * When true, decodes each non-null item's mMediaLocalPath, which must be non-null or the !!
     * throws. When false, every slot of the current layout gets the configured placeholder icon,
     * whatever the items are.
     */
    private fun updateCarouselImages(updateIfLocalAvailable: Boolean, left: SMTCarouselItemData?, right: SMTCarouselItemData?) {
        if (updateIfLocalAvailable) {
            if (isPortrait){
                if (left !=  null) {
                    portraitView.findViewById<ImageView>(R.id.iv_portrait_left_carousel_image).setImageBitmap(NotificationUtils.getBitmapFromPath(left.mMediaLocalPath!!))
                }
                if (right !=  null) {
                    portraitView.findViewById<ImageView>(R.id.iv_portrait_right_carousel_image).setImageBitmap(NotificationUtils.getBitmapFromPath(right.mMediaLocalPath!!))
                }
            } else {
                if (left !=  null) {
                   landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_image).setImageBitmap(NotificationUtils.getBitmapFromPath(left.mMediaLocalPath!!))
                }
            }
            
        } else {
            val smtNotificationOptions = NotificationUtils.getNotificationOptions(context)
            if (isPortrait) {
                portraitView.findViewById<ImageView>(R.id.iv_portrait_left_carousel_image).setImageBitmap(NotificationUtils.getIconBitmap(context!!, NotificationUtils.resolveIcon(smtNotificationOptions.placeHolderIcon, context!!)))
                portraitView.findViewById<ImageView>(R.id.iv_portrait_right_carousel_image).setImageBitmap(NotificationUtils.getIconBitmap(context!!, NotificationUtils.resolveIcon(smtNotificationOptions.placeHolderIcon, context!!)))
            } else {
                landscapeView.findViewById<ImageView>(R.id.iv_landscape_carousel_image).setImageBitmap(NotificationUtils.getIconBitmap(context!!, NotificationUtils.resolveIcon(smtNotificationOptions.placeHolderIcon, context!!)))
            }
           
        }
    }

    private fun hasAllLocalMedia(): Boolean {
        // A null list counts as fully available. An item with a null or empty path makes the
        // result false.
        val list = mNotificationData.mCarouselList ?: return true
        for (carouselItemData in list) {
            if (carouselItemData.mMediaLocalPath == null || carouselItemData.mMediaLocalPath!!.length == 0) {
                return false
            }
        }
        return true
    }

    private fun hasLocalMedia(item: SMTCarouselItemData?): Boolean {
        // A null item counts as having media, so an empty right slot does not force placeholders
        // onto the left one.
        return item == null || !item.mMediaLocalPath.isNullOrEmpty()
    }

}
