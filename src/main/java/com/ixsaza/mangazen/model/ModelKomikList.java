/*
 * Holds one manga entry as six strings set one at a time; the list adapter reads back the name and
 * the rating. The rating stays text, so a value such as "4.9" is shown as given.
 */
package com.ixsaza.mangazen.model;

/**
 * One manga entry of the content API.
 */
public class ModelKomikList {
    private String mangaId, mangaName, mangaImage, mangaGenre, mangaView, mangaRate;

    public void setMangaId(String mangaId) {
        this.mangaId = mangaId;
    }

    public String getMangaName() {
        return mangaName;
    }

    public void setMangaName(String mangaName) {
        this.mangaName = mangaName;
    }

    public void setMangaImage(String mangaImage) {
        this.mangaImage = mangaImage;
    }

    public void setMangaGenre(String mangaGenre) {
        this.mangaGenre = mangaGenre;
    }

    public void setMangaView(String mangaView) {
        this.mangaView = mangaView;
    }

    public String getMangaRate() {
        return mangaRate;
    }

    public void setMangaRate(String mangaRate) {
        this.mangaRate = mangaRate;
    }
}
