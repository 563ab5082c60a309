/*
 * Carries a page title and address to a web view screen as a Parcelable, so it can travel in an
 * Intent extra. The parcel constructor reads back exactly what writeToParcel writes.
 */
package com.dorvomex.mart.model.localmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web view screen shows: its title and the page address.
 */
public class WebViewContent implements Parcelable {
    private String title;
    private String url;

    public WebViewContent() {
    }

    /**
     * Reads title and then url, the order writeToParcel writes them. Swapping either side would
     * put the address into the title.
     */
    protected WebViewContent(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<WebViewContent> CREATOR = new Creator<WebViewContent>() {
        @Override
        public WebViewContent createFromParcel(Parcel in) {
            return new WebViewContent(in);
        }

        @Override
        public WebViewContent[] newArray(int size) {
            return new WebViewContent[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
