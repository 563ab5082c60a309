/*
 * Holds one onboarding banner page as a plain bean; unlike BannerModel, its id and both image
 * fields are primitive int, so they read 0 until set.
 */
package com.dorvomex.mart.model.APIModel.Misc;

/**
 * One page of the KUM loan onboarding banner: a drawable resource and the link it opens.
 */
public class BannerModelBoardingKUM {
    private int id;
    /**
     * image and image_thumb stay 0 when never set, and 0 is not a valid Android resource id.
     */
    private int image;
    private int image_thumb;
    private String status;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(int image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
