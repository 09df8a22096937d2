/*
 * Data holder for one stream, with plain getters and setters plus Parcelable support that packs
 * the whole object into a single Gson JSON string. writeToParcel writes exactly one string, and
 * createFromParcel reads exactly one string and rebuilds a new instance from it, so the two must
 * stay paired. Gson works on the fields by their declared names and skips the static CREATOR, so
 * adding, renaming or removing a field changes the JSON that crosses the parcel. Unset numeric
 * fields (movieDuraton, epgPercentage) read 0, url starts as "" and every other field starts null.
 */
package com.lanvovo.wesoprotvboxapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One stream row: a live channel (live, radio) or a movie; streamType tells which. Java with
 * getters and setters, because Kotlin callers use both the property form and getStreamId(),
 * getName() and the like. "adult" is a second name of isAdult. Parcelable (as its JSON) for the
 * channel list the live player hands to MediaPlayerService.
 */
public class LiveStreamsDBModel implements Parcelable {
    private String num;
    private String name;
    private String streamType;
    private String streamId;
    private String streamIcon;
    private String epgChannelId;
    private String added;
    private String categoryId;
    private String categoryName;
    private String customSid;
    private String tvArchive;
    private String directSource;
    private String tvArchiveDuration;
    private String typeName;
    private String seriesNo;
    private String live;
    /**
     * Gson keys this field by its declared name, so this spelling is also the key in the parcel
     * JSON; renaming the field alone changes what is written.
     */
    private String contaiinerExtension;
    /** The stream's own link (M3U, OneStream); "" for panel channels, whose URL is built from the login. */
    private String url = "";
    private String tsLink;
    private String m3u8Link;
    private String isAdult;
    private String genre;
    private String links;
    private String ratingFromTen;
    private String tmdbID;
    /**
     * Primitive long, 0 when unset; Gson writes it even when it is 0, unlike null text fields,
     * which it leaves out.
     */
    private long movieDuraton;
    private int epgPercentage;
    private String programName;
    private String programTime;

    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getStreamType() { return streamType; }
    public void setStreamType(String streamType) { this.streamType = streamType; }

    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }

    public String getStreamIcon() { return streamIcon; }
    public void setStreamIcon(String streamIcon) { this.streamIcon = streamIcon; }

    public String getEpgChannelId() { return epgChannelId; }
    public void setEpgChannelId(String epgChannelId) { this.epgChannelId = epgChannelId; }

    public String getAdded() { return added; }
    public void setAdded(String added) { this.added = added; }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getCustomSid() { return customSid; }
    public void setCustomSid(String customSid) { this.customSid = customSid; }

    public String getTvArchive() { return tvArchive; }
    public void setTvArchive(String tvArchive) { this.tvArchive = tvArchive; }

    public String getDirectSource() { return directSource; }
    public void setDirectSource(String directSource) { this.directSource = directSource; }

    public String getTvArchiveDuration() { return tvArchiveDuration; }
    public void setTvArchiveDuration(String tvArchiveDuration) { this.tvArchiveDuration = tvArchiveDuration; }

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }

    public String getSeriesNo() { return seriesNo; }
    public void setSeriesNo(String seriesNo) { this.seriesNo = seriesNo; }

    public String getLive() { return live; }
    public void setLive(String live) { this.live = live; }

    public String getContaiinerExtension() { return contaiinerExtension; }
    public void setContaiinerExtension(String contaiinerExtension) { this.contaiinerExtension = contaiinerExtension; }

    public String getUrl() { return url; }
    /**
     * Passing null stores null here, but Gson omits null fields when writing, so after a parcel
     * round trip the copy's url is "" again from the initializer, not null.
     */
    public void setUrl(String url) { this.url = url; }

    public String getTsLink() { return tsLink; }
    public void setTsLink(String tsLink) { this.tsLink = tsLink; }

    public String getM3u8Link() { return m3u8Link; }
    public void setM3u8Link(String m3u8Link) { this.m3u8Link = m3u8Link; }

    public String getIsAdult() { return isAdult; }
    public void setIsAdult(String isAdult) { this.isAdult = isAdult; }

    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }

    public String getLinks() { return links; }
    public void setLinks(String links) { this.links = links; }

    public String getRatingFromTen() { return ratingFromTen; }
    public void setRatingFromTen(String ratingFromTen) { this.ratingFromTen = ratingFromTen; }

    public String getTmdbID() { return tmdbID; }
    public void setTmdbID(String tmdbID) { this.tmdbID = tmdbID; }

    public long getMovieDuraton() { return movieDuraton; }
    public void setMovieDuraton(long movieDuraton) { this.movieDuraton = movieDuraton; }

    public int getEpgPercentage() { return epgPercentage; }
    public void setEpgPercentage(int epgPercentage) { this.epgPercentage = epgPercentage; }

    public String getProgramName() { return programName; }
    public void setProgramName(String programName) { this.programName = programName; }

    public String getProgramTime() { return programTime; }
    public void setProgramTime(String programTime) { this.programTime = programTime; }

    /**
     * Second accessor pair over isAdult; Gson reads fields, not methods, so the parcel JSON
     * carries the value once, under the key isAdult.
     */
    public String getAdult() { return isAdult; }
    public void setAdult(String adult) { this.isAdult = adult; }

    /**
     * 0, because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * flags are not used; a new Gson is built on each call, and the output is the whole object as
     * one JSON string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<LiveStreamsDBModel> CREATOR = new Creator<LiveStreamsDBModel>() {
        @Override
        public LiveStreamsDBModel createFromParcel(Parcel source) {
            // Builds a fresh instance through Gson, which calls the no-arg constructor, so url
            // starts as "" before the JSON values are set; fields absent from the JSON keep those
            // starting values.
            return new Gson().fromJson(source.readString(), LiveStreamsDBModel.class);
        }

        @Override
        public LiveStreamsDBModel[] newArray(int size) { return new LiveStreamsDBModel[size]; }
    };
}
