/*
 * Carries one tip as plain properties that the database fills by name. The database creates the
 * object through the empty constructor and sets each child value through the matching setter, so
 * each property name must match its stored key exactly, as resut does. A key missing from a record
 * leaves its String null and leaves location or logo at 0. A logo of 0 is the waiting code.
 */
package com.obnora.richbettingtips.modelclass;

/**
 * A child of the database node Matchs: one tip, listed on the screen whose location it names. The
 * logo holds the stored result code (0 waiting, 1 won, 2 lost) until a screen turns it into a
 * drawable id.
 */
public class Matchs {
    private int location;
    private int logo;
    /**
     * All stored as text and shown as stored; nothing here parses or checks the odd, the
     * reliability or the two results.
     */
    private String date, league, hometeam, guestteam, resut, odd, time, reliability, homeresult, guestresult, branch;

    /**
     * The database mapper needs this no-argument constructor to create the object before it calls
     * the setters.
     */
    public Matchs() {
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHometeam() {
        return hometeam;
    }

    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getGuestteam() {
        return guestteam;
    }

    public void setGuestteam(String guestteam) {
        this.guestteam = guestteam;
    }

    public String getResut() {
        return resut;
    }

    public void setResut(String resut) {
        this.resut = resut;
    }

    public String getOdd() {
        return odd;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public String getHomeresult() {
        return homeresult;
    }

    public void setHomeresult(String homeresult) {
        this.homeresult = homeresult;
    }

    public String getGuestresult() {
        return guestresult;
    }

    public void setGuestresult(String guestresult) {
        this.guestresult = guestresult;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
