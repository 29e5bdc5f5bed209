/*
 * Holds the version, download link and change flag that VersionLoader parses from the update
 * response. The version and link stay null when the response has no ServiceResponse object.
 */
package com.pelrara.sdk.update;

public final class VersionInfo {

    private String downLink;
    private boolean changed = false;
    private String version;

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final String getDownLink() {
        return this.downLink;
    }

    public final void setDownLink(String downLink) {
        this.downLink = downLink;
    }

}
