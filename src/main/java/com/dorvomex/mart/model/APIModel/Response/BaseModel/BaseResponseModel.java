/*
 * Gives every merchant API reply a shared meta block on top of BaseResponse; subclasses add their
 * own data field beside it. Unknown JSON keys are skipped rather than failing the parse.
 */
package com.dorvomex.mart.model.APIModel.Response.BaseModel;

import app.zenroro.com.codebase.base.response.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the merchant API replies: every reply carries a meta with its code, title and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseModel extends BaseResponse implements Serializable {
    /**
     * Starts as an empty Meta, so a reply with no meta key still gives one whose code is 0, status
     * false and texts null.
     */
    public Meta meta = new Meta();

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Meta implements Serializable {
        public int code;
        public String message;
        public String title;
        public boolean status;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
