package com.jalroza.myhdiptv;

import java.util.List;

public class VodItem {
    private int id;
    private String name;
    private String image;
    private String description;
    private String genre;
    private String year;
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

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getRating() {
        return rating;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
