package com.lanvovo.wesoprotvboxapp.model;

/**
 * One row of the category sorting list: where a category stands for a user and stream type
 * ("live", "movies" or "series"). Java with getters and setters, because Kotlin callers use both
 * the property form and the setters.
 */
public class SortingModelClass {
    private String sortingCategoryID;
    private String sortingCategoryName;
    private Integer sortingPos;
    private String sortingStreamType;
    private long sortingTimeStamp;
    /** Marks of the row (hidden/editable); "" when none. */
    private String sortingType;
    private String sortingUserID;

    public String getSortingCategoryID() { return sortingCategoryID; }
    public void setSortingCategoryID(String sortingCategoryID) { this.sortingCategoryID = sortingCategoryID; }

    public String getSortingCategoryName() { return sortingCategoryName; }
    public void setSortingCategoryName(String sortingCategoryName) { this.sortingCategoryName = sortingCategoryName; }

    public Integer getSortingPos() { return sortingPos; }
    public void setSortingPos(Integer sortingPos) { this.sortingPos = sortingPos; }

    public String getSortingStreamType() { return sortingStreamType; }
    public void setSortingStreamType(String sortingStreamType) { this.sortingStreamType = sortingStreamType; }

    public long getSortingTimeStamp() { return sortingTimeStamp; }
    public void setSortingTimeStamp(long sortingTimeStamp) { this.sortingTimeStamp = sortingTimeStamp; }

    public String getSortingType() { return sortingType; }
    public void setSortingType(String sortingType) { this.sortingType = sortingType; }

    public String getSortingUserID() { return sortingUserID; }
    public void setSortingUserID(String sortingUserID) { this.sortingUserID = sortingUserID; }
}
