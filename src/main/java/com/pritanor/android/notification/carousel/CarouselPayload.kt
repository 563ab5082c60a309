/*
 * Bundles the text, carousel items, icon ids and behaviour flags of a carousel notification into
 * one Parcelable so it can travel through a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order before delegating to the
 * full constructor, which assigns every field. Android rebuilds instances through the CREATOR in
 * the companion object. The title, text, left and right items and start index are mutable, so a
 * holder can change them before the payload is written again.
 */
package com.pritanor.android.notification.carousel

import android.os.Parcel
import android.os.Parcelable
import com.pritanor.android.notification.models.SMTCarouselItemData

/**
 * Holds the data needed to display and update a carousel notification.
 *
 * It is parcelable so it can be passed between components.
 */
class CarouselPayload : Parcelable {

    // === Core Identifiers ===
    val trackingId: String?
    val notificationType: String?
    val source: Int

    // === Notification Content ===
    var contentTitle: String?
    var contentText: String?
    val bigContentTitle: String?
    val bigContentText: String?
    val contentSubtitle: String?
    val deeplink: String?
    val pnMeta: String?

    // === Resources/Assets ===
    val carouselItems: ArrayList<SMTCarouselItemData>?
    var leftItem: SMTCarouselItemData?
    var rightItem: SMTCarouselItemData?
    val carouselNotificationId: Int
    /**
     * Mutable and written to the parcel, so whatever value it holds when writeToParcel runs is the
     * value the rebuilt copy starts from.
     */
    var currentStartIndex: Int
    /**
     * Private, so these three ids are reachable only inside this class, where they travel through
     * the parcel as plain ints.
     */
    private val smallIconResourceId: Int
    private val largeIconId: Int
    private val carouselPlaceHolderId: Int

    // === Carousel Display ===
    val isImagesInCarousel: Boolean

    // === Metadata ===
    val customPayload: HashMap<String, Any>?
    val smtAttributePayload: HashMap<String, String>?

    // === Notification Behavior ===
    val sound: Boolean
    val soundFile: String?
    val channelId: String?
    val isScheduledPN: Int
    /**
     * Exposed as isStickyEnabled but taken in as the constructor parameter stickyEnabled; like the
     * other flags it is stored in the parcel as a single byte.
     */
    val isStickyEnabled : Boolean

    /**
     * Constructor used by Parcelable.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        trackingId = source.readString(),
        notificationType = source.readString(),
        source = source.readInt(),
        carouselItems = readCarouselItems(source),
        contentTitle = source.readString(),
        contentText = source.readString(),
        bigContentTitle = source.readString(),
        bigContentText = source.readString(),
        contentSubtitle = source.readString(),
        deeplink = source.readString(),
        pnMeta = source.readString(),
        carouselNotificationId = source.readInt(),
        currentStartIndex = source.readInt(),
        smallIconResourceId = source.readInt(),
        largeIconId = source.readInt(),
        carouselPlaceHolderId = source.readInt(),
        leftItem = source.readParcelable<Parcelable>(SMTCarouselItemData::class.java.classLoader) as? SMTCarouselItemData,
        rightItem = source.readParcelable<Parcelable>(SMTCarouselItemData::class.java.classLoader) as? SMTCarouselItemData,
        isImagesInCarousel = source.readByte() != 0.toByte(),
        customPayload = source.readSerializable() as? HashMap<String, Any>,
        smtAttributePayload = source.readSerializable() as? HashMap<String, String>,
        sound = source.readByte() != 0.toByte(),
        soundFile = source.readString(),
        channelId = source.readString(),
        isScheduledPN = source.readInt(),
        stickyEnabled = source.readByte() != 0.toByte()
    )

    /**
     * Assigns every parameter to its field one for one; the Parcel constructor delegates here
     * after reading, so both ways into the class leave every field set.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        trackingId: String?,
        notificationType: String?,
        source: Int,
        carouselItems: ArrayList<SMTCarouselItemData>?,
        contentTitle: String?,
        contentText: String?,
        bigContentTitle: String?,
        bigContentText: String?,
        contentSubtitle: String?,
        deeplink: String?,
        pnMeta: String?,
        carouselNotificationId: Int,
        currentStartIndex: Int,
        smallIconResourceId: Int,
        largeIconId: Int,
        carouselPlaceHolderId: Int,
        leftItem: SMTCarouselItemData?,
        rightItem: SMTCarouselItemData?,
        isImagesInCarousel: Boolean,
        customPayload: HashMap<String, Any>?,
        smtAttributePayload: HashMap<String, String>?,
        sound: Boolean,
        soundFile: String?,
        channelId: String?,
        isScheduledPN: Int,
        stickyEnabled : Boolean
    ) {
        this.trackingId = trackingId
        this.notificationType = notificationType
        this.source = source
        this.carouselItems = carouselItems
        this.contentTitle = contentTitle
        this.contentText = contentText
        this.bigContentTitle = bigContentTitle
        this.bigContentText = bigContentText
        this.contentSubtitle = contentSubtitle
        this.deeplink = deeplink
        this.pnMeta = pnMeta
        this.carouselNotificationId = carouselNotificationId
        this.currentStartIndex = currentStartIndex
        this.smallIconResourceId = smallIconResourceId
        this.largeIconId = largeIconId
        this.carouselPlaceHolderId = carouselPlaceHolderId
        this.leftItem = leftItem
        this.rightItem = rightItem
        this.isImagesInCarousel = isImagesInCarousel
        this.customPayload = customPayload
        this.smtAttributePayload = smtAttributePayload
        this.sound = sound
        this.soundFile = soundFile
        this.channelId = channelId
        this.isScheduledPN = isScheduledPN
        this.isStickyEnabled = stickyEnabled
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * This write order is the parcel format: the Parcel constructor reads the same fields in the
     * same sequence, so adding, removing or reordering a field on one side only shifts every later
     * read onto the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trackingId)
        dest.writeString(notificationType)
        dest.writeInt(source)
        // Writes a count followed by each item; readCarouselItems reads it back with the item
        // CREATOR.
        dest.writeTypedList(carouselItems)
        dest.writeString(contentTitle)
        dest.writeString(contentText)
        dest.writeString(bigContentTitle)
        dest.writeString(bigContentText)
        dest.writeString(contentSubtitle)
        dest.writeString(deeplink)
        dest.writeString(pnMeta)
        dest.writeInt(carouselNotificationId)
        dest.writeInt(currentStartIndex)
        dest.writeInt(smallIconResourceId)
        dest.writeInt(largeIconId)
        dest.writeInt(carouselPlaceHolderId)
        // Nested items are written with their class name so readParcelable can rebuild them; the
        // as? cast on the read side turns a null or mismatched value into null.
        dest.writeParcelable(leftItem, flags)
        dest.writeParcelable(rightItem, flags)
        // Booleans go out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(if (isImagesInCarousel) 1 else 0)
        // Both maps go through Java serialization; on read they are cast back with an unchecked
        // as?, so a value that is not a HashMap comes back as null, while the key and value types
        // are not checked.
        dest.writeSerializable(customPayload)
        dest.writeSerializable(smtAttributePayload)
        dest.writeByte(if (sound) 1 else 0)
        dest.writeString(soundFile)
        dest.writeString(channelId)
        // An Int rather than a Boolean, so it is written with writeInt and must be read with
        // readInt.
        dest.writeInt(isScheduledPN)
        dest.writeByte(if (isStickyEnabled) 1 else 0)
    }

    companion object {
        // Parcelable CREATOR used during deserialization
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselPayload> = object : Parcelable.Creator<CarouselPayload> {
            // Android calls this to rebuild a payload from a parcel, which runs the Parcel
            // constructor and its fixed read order.
            override fun createFromParcel(source: Parcel): CarouselPayload = CarouselPayload(source)
            // Every slot in the new array starts as null.
            override fun newArray(size: Int): Array<CarouselPayload?> = arrayOfNulls(size)
        }

        // Reads carousel items from a parcel into a new list
        private fun readCarouselItems(source: Parcel): ArrayList<SMTCarouselItemData>? {
            // Always returns a new, non-null list even though the return type allows null, so
            // carouselItems is never null on a rebuilt payload.
            return ArrayList<SMTCarouselItemData>().also {
                // readTypedList fills the list in place, using the count that writeTypedList
                // wrote.
                source.readTypedList(it, SMTCarouselItemData.CREATOR)
            }
        }
    }
}
