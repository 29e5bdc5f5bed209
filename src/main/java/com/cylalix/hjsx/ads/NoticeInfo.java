/*
 * Title and description of a notice, filled by ResponseParser.parseNotice; only the description
 * can be read back.
 */
package com.cylalix.hjsx.ads;

import java.io.Serializable;

public final class NoticeInfo implements Serializable {
    private String title;
    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
