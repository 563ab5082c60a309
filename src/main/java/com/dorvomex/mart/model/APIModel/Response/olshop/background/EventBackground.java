/*
 * Same shape as BackgroundEvent, a single background_event wrapper that ignores unknown fields,
 * but a distinct type that cannot be swapped for it.
 */
package com.dorvomex.mart.model.APIModel.Response.olshop.background;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventBackground {
    private BackgroundData background_event;

    public BackgroundData getBackground_event() {
        return background_event;
    }

    public void setBackground_event(BackgroundData background_event) {
        this.background_event = background_event;
    }
}
