/*
 * Serializable record of one course, built by ResponseParser.parseCourses from each element of a
 * response's data array; flags and dates stay as the server's text.
 */
package com.cylalix.hjsx.ads;

import java.io.Serializable;

public final class CourseInfo implements Serializable {

    /**
     * In the error entry that parseCourses builds for a negative mark, this holds the server's
     * message instead of a course name.
     */
    private String name;
    private String lecturer; //讲师
    /**
     * Kept as the server sent it; nothing here parses it into a date.
     */
    private String date; //时间
    /**
     * Filled from the response key smage.
     */
    private String coverImage; //封面
    /**
     * Set to the literal "message" in that error entry, which lets callers tell it apart from real
     * courses that carry the server's code.
     */
    private String code; //课程编号
    private String comment;
    private String type;
    /**
     * Copied from the playlist key as a single string.
     */
    private String playlist;
    /**
     * Copied from the element's cid key.
     */
    private String cid;
    private String url;
    private String subtitle;
    /**
     * Copied from isCollect as text, not converted to a boolean.
     */
    private String collected;
    /**
     * Copied from isSubscribed as text.
     */
    private String subscribed;
    private String note;
    
    public final String getName() {
        return this.name;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final String getLecturer() {
        return lecturer;
    }
    public final void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }
    public final String getDate() {
        return date;
    }
    public final void setDate(String date) {
        this.date = date;
    }
    public final String getCoverImage() {
        return coverImage;
    }
    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
    public final String getCode() {
        return code;
    }
    public final void setCode(String code) {
        this.code = code;
    }
    public final String getComment() {
        return comment;
    }
    public final void setComment(String comment) {
        this.comment = comment;
    }
    public final String getType() {
        return type;
    }
    public final void setType(String type) {
        this.type = type;
    }
    public final String getPlaylist() {
        return playlist;
    }
    public final void setPlaylist(String playlist) {
        this.playlist = playlist;
    }
    public final String getCid() {
        return cid;
    }
    public final void setCid(String cid) {
        this.cid = cid;
    }
    public final String getUrl() {
        return url;
    }
    public final void setUrl(String url) {
        this.url = url;
    }
    public final String getSubtitle() {
        return subtitle;
    }
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public final String getCollected() {
        return collected;
    }
    public final void setCollected(String collected) {
        this.collected = collected;
    }
    public final String getSubscribed() {
        return subscribed;
    }
    public final void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }
    public final String getNote() {
        return note;
    }
    public final void setNote(String note) {
        this.note = note;
    }
}
