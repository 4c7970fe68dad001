/*
 * Holds a title's name, release date, description, poster URL, cast text, rating and list of
 * Season objects; nothing is computed, and each setter stores the value it is given.
 */
package com.jalroza.myhdiptv;

import java.util.List;

public class VodItem {
    private int id;
    private String name;
    private String releaseDate;
    private String description;
    private String posterUrl;
    private String cast;
    /**
     * Defaults to 0.0 until setRating is called, so an unset rating reads the same as a real zero.
     */
    private double rating;
    private List<Season> seasons;

    public String getName()
    {
        return name;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list reference is stored as passed, so later changes to the caller's list show through
     * getSeasons.
     */
    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public double getRating() {
        return rating;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
