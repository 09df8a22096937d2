package com.lanvovo.wesoprotvboxapp.model;

/**
 * A live, movie or series category: one row of a category list or of the sorting list. Java with
 * getters and setters, because Kotlin callers use both the property form and getLiveStreamCategoryID().
 */
public class LiveStreamCategoryIdDBModel {
    private String liveStreamCategoryID;
    private String liveStreamCategoryName;
    /** How many streams the category holds, where a screen has counted them. */
    private Integer liveStreamCounter;
    /** Position in the user's sorting list; null where the category came from no sorting list. */
    private Integer sortingPos;
    /** The sorting row's type (its hidden/editable marks); copied back into SortingModelClass.sortingType. */
    private String customType;

    public String getLiveStreamCategoryID() { return liveStreamCategoryID; }
    public void setLiveStreamCategoryID(String liveStreamCategoryID) { this.liveStreamCategoryID = liveStreamCategoryID; }

    public String getLiveStreamCategoryName() { return liveStreamCategoryName; }
    public void setLiveStreamCategoryName(String liveStreamCategoryName) { this.liveStreamCategoryName = liveStreamCategoryName; }

    public Integer getLiveStreamCounter() { return liveStreamCounter; }
    public void setLiveStreamCounter(Integer liveStreamCounter) { this.liveStreamCounter = liveStreamCounter; }

    public Integer getSortingPos() { return sortingPos; }
    public void setSortingPos(Integer sortingPos) { this.sortingPos = sortingPos; }

    public String getCustomType() { return customType; }
    public void setCustomType(String customType) { this.customType = customType; }
}
