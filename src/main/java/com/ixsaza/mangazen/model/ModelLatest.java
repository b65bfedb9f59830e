/*
 * Holds one anime entry as eight strings, each with a getter and a setter and no checks. Any field
 * left unset reads back as null. Numbers such as the rating and the view count are kept as text,
 * the form in which the adapters show them, for example "4.9" and "700".
 */
package com.ixsaza.mangazen.model;

/**
 * One anime entry of the content API.
 */
public class ModelLatest {
    private String categoryName, animeStatus, categoryId, categoryImageUrl, genreList, totalViews, description, rating;

    /**
     * Both adapters read the name; the A-Z list shows nothing else.
     */
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAnimeStatus() {
        return animeStatus;
    }

    public void setAnimeStatus(String animeStatus) {
        this.animeStatus = animeStatus;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getGenreList() {
        return genreList;
    }

    public void setGenreList(String genreList) {
        this.genreList = genreList;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
