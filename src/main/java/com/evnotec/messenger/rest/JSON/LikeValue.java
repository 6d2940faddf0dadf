/*
 * Holds a user's likes split into five lists by kind, each starting as an empty ArrayList, and
 * joins any one list into a single string for display. It is both Serializable and annotated for
 * Parceler, whose wrapper in this package reads and writes the package-private fields directly
 * rather than through the setters. Each join method walks its list the same way and relies on each
 * element's toString.
 */
package com.evnotec.messenger.rest.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Class for parsing various likes to POJO
 */
@Parcel
public class LikeValue implements Serializable {

    List<MusicLikeJSON>music = new ArrayList<>();
    List<GameLikeJSON>games = new ArrayList<>();
    List<MovieLikesJSON>movies = new ArrayList<>();
    List<BookLikeJSON>books = new ArrayList<>();
    List<TelevisionLikeJSON>television = new ArrayList<>();

    public void setMusic(List<MusicLikeJSON> music) {
        this.music = music;
    }

    public void setGames(List<GameLikeJSON> games) {
        this.games = games;
    }

    public void setMovies(List<MovieLikesJSON> movies) {
        this.movies = movies;
    }

    public void setBooks(List<BookLikeJSON> books) {
        this.books = books;
    }

    public void setTelevision(List<TelevisionLikeJSON> television) {
        this.television = television;
    }

    public List<MusicLikeJSON> getMusic() {
        return music;
    }

    public List<GameLikeJSON> getGames() {
        return games;
    }

    public List<MovieLikesJSON> getMovies() {
        return movies;
    }

    public List<BookLikeJSON> getBooks() {
        return books;
    }

    public List<TelevisionLikeJSON> getTelevision() {
        return television;
    }

    /**
     * Appends every element but the last followed by the separator, then the last one alone, so
     * the separator appears only between items. For example, A, B, C with ", " gives "A, B, C",
     * one item gives just that item, and an empty list gives an empty string.
     */
    public String musicToString(String separator) {
        String output ="";
        for (int i = 0; i < music.size() - 1; i++) {
            output += music.get(i).toString() + separator;
        }
        // The guard keeps an empty list from reading index -1.
        if(music.size() > 0)
            output += music.get(music.size()-1);

        return output;
    }

    public String televisionToString(String separator) {
        String output ="";
        for (int i = 0; i < television.size() - 1; i++) {
            output += television.get(i).toString() + separator;
        }
        if(television.size() > 0)
            output += television.get(television.size() - 1);

        return output;
    }

    public String bookToString(String separator) {
        String output ="";
        for (int i = 0; i < books.size() - 1; i++) {
            output += books.get(i).toString() + separator;
        }
        if(books.size() > 0)
            output += books.get(books.size() - 1);

        return output;
    }

    /**
     * Applies the same joining rule to the movies list.
     */
    public String moveToString(String separator) {
        String output ="";
        for (int i = 0; i < movies.size() - 1; i++) {
            output += movies.get(i).toString() + separator;
        }
        if(movies.size() > 0)
            output += movies.get(movies.size() - 1);

        return output;
    }

    public String gamesToString(String separator) {
        String output ="";
        for (int i = 0; i < games.size() - 1; i++) {
            output += games.get(i).toString() + separator;
        }
        if(games.size() > 0)
            output += games.get(games.size() - 1);

        return output;
    }

}
