package com.obnora.richbettingtips.modelclass;

/**
 * A child of the database node Announcement: the banner text of the screen whose location it names.
 */
public class Announcement {
    private int location;
    private String announcement;

    public Announcement() {
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
