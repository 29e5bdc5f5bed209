/*
 * Serializable holder for one banner, filled by ResponseParser.parseBanner.
 */
package com.cylalix.hjsx.ads;

import java.io.Serializable;

public final class BannerInfo implements Serializable {
    private String imageUrl;
    /**
     * Copied from the response's delay value; 0 when that value is missing.
     */
    private int seconds;
    /**
     * parseBanner sets 0 when the response's show flag is true. It sets 1 when the flag is false
     * or absent, or when the data object is missing.
     */
    private int state;
    private String description;
    private String id;



    public final int getSeconds() {
        return seconds;
    }

    public final void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        // Null fields are printed as the word null.
        return "id=" + id + "   imageUrl=" + imageUrl  + "   seconds=" + seconds + "   state=" + state +"   description=" +description;
    }
}
