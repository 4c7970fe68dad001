/*
 * Holds one season's ID, title and list of Account entries as episodes; each setter stores what it
 * is given, including the list reference.
 */
package com.jalroza.myhdiptv;

import java.util.List;

public class Season {
    private int id;
    private String title;
    private List<Account> episodes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setEpisodes(List<Account> episodes) {
        this.episodes = episodes;
    }

    public List<Account> getEpisodes() {
        return episodes;
    }
}
