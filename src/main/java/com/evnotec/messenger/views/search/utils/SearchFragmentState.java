/*
 * Holds the search screen's UI and filter state in one mutable object. It covers the query text,
 * scroll position, app bar state, a uid and user name with two pending-action flags, the selected
 * age, gender, language, status and distance values, and an on/off flag per filter. The
 * constructor takes the three view-related values and seeds the age range and distance defaults,
 * so every other field starts as null or false. Getters and setters store and return values with
 * no checks, so callers keep the fields consistent themselves.
 */
package com.evnotec.messenger.views.search.utils;

public class SearchFragmentState {


    private String uid;
    private String queryText;
    private int scrollPosition;
    private String userName;

    /**
     * These flags start false, so nothing is pending until a setter turns them on; they are read
     * back through the isShould... getters.
     */
    private boolean shouldHandleReport;
    private boolean shouldHandleAdd;
    private boolean isAppBarCollapsed;

    /**
     * The numeric range sits beside selectedAgeValue, a String. Nothing here keeps them in step or
     * checks that min stays at or below max, so min 60 with max 50 is stored as given.
     */
    private int selectedMinAgeValue;
    private int selectedMaxAgeValue;
    private String selectedAgeValue;
    private String selectedGenderValue;
    private String selectedLanguageValue;
    private String selectedStatusValue;

    /**
     * Nothing here derives the distance from its index or the reverse, so a caller changing one
     * must update the other itself.
     */
    private int selectedDistance;
    private int selectedDistanceIndex;

    /**
     * Each active flag is independent of its selected value. Every flag starts false even though
     * age and distance already hold defaults, so a filter can carry a value while inactive.
     */
    private boolean isAgeFilterActive;
    private boolean isGenderFilterActive;
    private boolean isLanguageFilterActive;
    private boolean isStatusFilterActive;
    private boolean isDistanceFilterActive;

    /**
     * Only the app bar state, scroll position and query text come from the caller; queryText is
     * stored unchecked and may be null.
     */
    public SearchFragmentState(boolean isAppBarCollapsed, int scrollPosition, String queryText) {
        this.isAppBarCollapsed = isAppBarCollapsed;
        this.scrollPosition = scrollPosition;
        this.queryText = queryText;

        selectedMinAgeValue = 18;  // NOTE: initial min age and max age values are set to 18, 50 here.
        selectedMaxAgeValue = 50;
        // Distance starts at 500 and its index at 465. The two are set as separate literals, not
        // computed from each other.
        selectedDistance = 500;
        selectedDistanceIndex = 465;
    }

    public String getUid() {
        return uid;
    }

    public String getQueryText() {
        return queryText;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isShouldHandleReport() {
        return shouldHandleReport;
    }

    public boolean isShouldHandleAdd() {
        return shouldHandleAdd;
    }

    public boolean isAppBarCollapsed() {
        return isAppBarCollapsed;
    }

    public int getSelectedMinAgeValue() {
        return selectedMinAgeValue;
    }

    public int getSelectedMaxAgeValue() {
        return selectedMaxAgeValue;
    }

    public String getSelectedAgeValue() {
        return selectedAgeValue;
    }

    public String getSelectedGenderValue() {
        return selectedGenderValue;
    }

    public String getSelectedLanguageValue() {
        return selectedLanguageValue;
    }

    public String getSelectedStatusValue() {
        return selectedStatusValue;
    }

    public int getSelectedDistance() {
        return selectedDistance;
    }

    public int getSelectedDistanceIndex() {
        return selectedDistanceIndex;
    }

    public boolean isAgeFilterActive() {
        return isAgeFilterActive;
    }

    public boolean isGenderFilterActive() {
        return isGenderFilterActive;
    }

    public boolean isLanguageFilterActive() {
        return isLanguageFilterActive;
    }

    public boolean isStatusFilterActive() {
        return isStatusFilterActive;
    }

    public boolean isDistanceFilterActive() {
        return isDistanceFilterActive;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setShouldHandleReport(boolean shouldHandleReport) {
        this.shouldHandleReport = shouldHandleReport;
    }

    public void setShouldHandleAdd(boolean shouldHandleAdd) {
        this.shouldHandleAdd = shouldHandleAdd;
    }

    public void setAppBarCollapsed(boolean appBarCollapsed) {
        isAppBarCollapsed = appBarCollapsed;
    }

    public void setSelectedMinAgeValue(int selectedMinAgeValue) {
        this.selectedMinAgeValue = selectedMinAgeValue;
    }

    public void setSelectedMaxAgeValue(int selectedMaxAgeValue) {
        this.selectedMaxAgeValue = selectedMaxAgeValue;
    }

    public void setSelectedAgeValue(String selectedAgeValue) {
        this.selectedAgeValue = selectedAgeValue;
    }

    public void setSelectedGenderValue(String selectedGenderValue) {
        this.selectedGenderValue = selectedGenderValue;
    }

    public void setSelectedLanguageValue(String selectedLanguageValue) {
        this.selectedLanguageValue = selectedLanguageValue;
    }

    public void setSelectedStatusValue(String selectedStatusValue) {
        this.selectedStatusValue = selectedStatusValue;
    }

    public void setSelectedDistance(int selectedDistance) {
        this.selectedDistance = selectedDistance;
    }

    public void setSelectedDistanceIndex(int selectedDistanceIndex) {
        this.selectedDistanceIndex = selectedDistanceIndex;
    }

    /**
     * Turning a filter on does not set its value. For age, the 18 to 50 range from the constructor
     * stays in place until setSelectedMinAgeValue or setSelectedMaxAgeValue changes it.
     */
    public void setAgeFilterActive(boolean ageFilterActive) {
        isAgeFilterActive = ageFilterActive;
    }

    public void setGenderFilterActive(boolean genderFilterActive) {
        isGenderFilterActive = genderFilterActive;
    }

    public void setLanguageFilterActive(boolean languageFilterActive) {
        isLanguageFilterActive = languageFilterActive;
    }

    public void setStatusFilterActive(boolean statusFilterActive) {
        isStatusFilterActive = statusFilterActive;
    }

    /**
     * Like the other filter setters, this only flips the flag and leaves selectedDistance and
     * selectedDistanceIndex unchanged.
     */
    public void setDistanceFilterActive(boolean distanceFilterActive) {
        isDistanceFilterActive = distanceFilterActive;
    }


}
