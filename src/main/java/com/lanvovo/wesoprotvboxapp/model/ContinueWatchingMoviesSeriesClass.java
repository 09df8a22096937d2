/*
 * Plain holder for one watch-progress record: every field is private and reached only through its
 * getter and setter, which store and return the value unchanged, with no checks or conversions.
 * Unset fields keep Java defaults, so userID, movieDuration and movieElapsedTime read 0, while
 * every other field, including the boxed seasonNumber, reads null. Movie progress is numeric
 * (long), while series progress and the episode number are text, so code that compares or computes
 * with them must convert first. Nothing here keeps the movie and series fields consistent with
 * streamType.
 */
package com.lanvovo.wesoprotvboxapp.model;

/**
 * One row of the recent-watch / continue-watching store, for a movie or a series episode
 * (streamType "series" marks an episode). Kotlin callers use both the property form
 * ({@code cwmsc.name = ..}) and the setters ({@code cwmsc.setName(..)}), so this is a Java bean.
 *
 * <p>Units of the watched time, as the VOD player reads them back: in the cloud (Firebase) store
 * {@code movieElapsedTime} and {@code seriesElapsedTime} are seconds; in the local store they are
 * milliseconds. {@code movieDuration} and {@code seriesDurationSec} are seconds in both.
 * {@code seriesElapsedTime} and {@code seriesDurationSec} are kept as text.
 */
public class ContinueWatchingMoviesSeriesClass {

    private String id;
    private String streamID;
    /**
     * Primitive int, so a record never given a user reads 0, which cannot be told apart from a
     * real user 0.
     */
    private int userID;
    private String name;
    private String num;
    private String streamType;
    private String streamIcon;
    private String url;
    private String added;
    private String categoryID;
    private String containerExtension;
    private String rating;
    private String movieImage;
    /**
     * These primitive longs default to 0, so an unset movie record looks like one with no
     * progress; a caller dividing elapsed time by duration must guard against a 0 duration.
     */
    private long movieDuration;
    private long movieElapsedTime;
    private String seriesID;
    private String seriesName;
    /**
     * Boxed Integer, so it may be null; unboxing it to a Java int or a Kotlin Int throws a
     * NullPointerException when it is unset.
     */
    private Integer seasonNumber;
    /**
     * Text, unlike seasonNumber: season 2, episode 5 is stored as 2 and "5", so sorting episodes
     * as text puts "10" before "9".
     */
    private String episodeNumber;
    private String image;
    private String mainSeriesImage;
    private String seriesCover;
    /**
     * Series time is text: a caller must parse it (for example "125" to 125) before any
     * arithmetic, and a null or non-numeric value fails that parse.
     */
    private String seriesDurationSec;
    private String seriesElapsedTime;
    private String recentlyWatchedStatus;
    private String genre;
    private String isAdult;
    private String tmdbID;
    private String description;
    private String duration;
    private String videoQualityName;
    private String audioQualityName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getStreamID() { return streamID; }
    public void setStreamID(String streamID) { this.streamID = streamID; }

    public int getUserID() { return userID; }
    public void setUserID(int userID) { this.userID = userID; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }

    public String getStreamType() { return streamType; }
    public void setStreamType(String streamType) { this.streamType = streamType; }

    public String getStreamIcon() { return streamIcon; }
    public void setStreamIcon(String streamIcon) { this.streamIcon = streamIcon; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getAdded() { return added; }
    public void setAdded(String added) { this.added = added; }

    public String getCategoryID() { return categoryID; }
    public void setCategoryID(String categoryID) { this.categoryID = categoryID; }

    public String getContainerExtension() { return containerExtension; }
    public void setContainerExtension(String containerExtension) { this.containerExtension = containerExtension; }

    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    public String getMovieImage() { return movieImage; }
    public void setMovieImage(String movieImage) { this.movieImage = movieImage; }

    /**
     * Returns the primitive long, so Kotlin sees a non-null Long here, while seriesDurationSec
     * comes back as a String that may be null.
     */
    public long getMovieDuration() { return movieDuration; }
    public void setMovieDuration(long movieDuration) { this.movieDuration = movieDuration; }

    public long getMovieElapsedTime() { return movieElapsedTime; }
    public void setMovieElapsedTime(long movieElapsedTime) { this.movieElapsedTime = movieElapsedTime; }

    public String getSeriesID() { return seriesID; }
    public void setSeriesID(String seriesID) { this.seriesID = seriesID; }

    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }

    public Integer getSeasonNumber() { return seasonNumber; }
    public void setSeasonNumber(Integer seasonNumber) { this.seasonNumber = seasonNumber; }

    public String getEpisodeNumber() { return episodeNumber; }
    public void setEpisodeNumber(String episodeNumber) { this.episodeNumber = episodeNumber; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getMainSeriesImage() { return mainSeriesImage; }
    public void setMainSeriesImage(String mainSeriesImage) { this.mainSeriesImage = mainSeriesImage; }

    public String getSeriesCover() { return seriesCover; }
    public void setSeriesCover(String seriesCover) { this.seriesCover = seriesCover; }

    public String getSeriesDurationSec() { return seriesDurationSec; }
    public void setSeriesDurationSec(String seriesDurationSec) { this.seriesDurationSec = seriesDurationSec; }

    public String getSeriesElapsedTime() { return seriesElapsedTime; }
    public void setSeriesElapsedTime(String seriesElapsedTime) { this.seriesElapsedTime = seriesElapsedTime; }

    public String getRecentlyWatchedStatus() { return recentlyWatchedStatus; }
    public void setRecentlyWatchedStatus(String recentlyWatchedStatus) { this.recentlyWatchedStatus = recentlyWatchedStatus; }

    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }

    /**
     * Kotlin exposes this pair as the property isAdult; the value is a String, not a Boolean, so
     * checks must compare text.
     */
    public String getIsAdult() { return isAdult; }
    public void setIsAdult(String isAdult) { this.isAdult = isAdult; }

    public String getTmdbID() { return tmdbID; }
    public void setTmdbID(String tmdbID) { this.tmdbID = tmdbID; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /**
     * Free-form text, kept apart from the numeric movieDuration; nothing here converts between the
     * two.
     */
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }

    public String getVideoQualityName() { return videoQualityName; }
    public void setVideoQualityName(String videoQualityName) { this.videoQualityName = videoQualityName; }

    public String getAudioQualityName() { return audioQualityName; }
    public void setAudioQualityName(String audioQualityName) { this.audioQualityName = audioQualityName; }
}
