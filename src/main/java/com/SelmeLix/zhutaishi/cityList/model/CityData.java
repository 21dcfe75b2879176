/*
 * City entry with a pinyin key, a rank and an order for sorting, a list of detail groups, search
 * state, a parent link and display flags. The three static comparators sort lists of entries; the
 * two pinyin ones share one Chinese-locale collator, and all three read package-private fields
 * directly. Cloning gives the copy its own groups and search buffer while keeping the same parent.
 */
package com.SelmeLix.zhutaishi.cityList.model;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CityData extends BaseItem implements Cloneable {
    /**
     * Chinese-locale collation applied to the pinyin strings by both pinyin comparators.
     */
    static Comparator<Object> collator = Collator.getInstance(Locale.CHINA);

    public static Comparator<CityData> byDescPinyin = new DescPinyinComparator();

    public static Comparator<CityData> byPinyin = new PinyinComparator();

    public static Comparator<CityData> byRank = new RankComparator();

    private List<CityGroup> groups;
    private SearchMode searchMode;
    private StringBuffer searchText;

    /**
     * Package-private so the comparators in this package can read them without getters.
     */
    String pinyin;
    int rank;
    int order;
    private CityData parent;

    private boolean selected;
    private boolean visible;
    private boolean expanded;
    private boolean checkable;
    private boolean enabled;

    /**
     * New entries start unranked (-1) at order 0, with empty search text, visible, enabled,
     * collapsed, unselected and not checkable.
     */
    public CityData(String name) {
        super();
        setName(name);

        setGroups(new ArrayList<CityGroup>());
        setSearchMode(SearchMode.SearchByNull);
        setSearchText(new StringBuffer());
        getSearchText().delete(0, getSearchText().length());
        setRank(-1);
        setOrder(0);
        setParent(null);

        setSelected(false);
        setVisible(true);
        setExpanded(false);
        setEnabled(true);
        setCheckable(false);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies the name, pinyin, rank, order, flags and references; the lines below
        // swap in new groups and a new search buffer, while parent stays the object both entries
        // point to.
        CityData cityData = (CityData) super.clone();
        cityData.groups = new ArrayList<CityGroup>();
        // A null groups list, which setGroups allows, makes cloning throw here.
        for (CityGroup orig : this.groups) {
            cityData.groups.add((CityGroup) orig.clone());
        }
        cityData.searchMode = this.searchMode;
        cityData.searchText = new StringBuffer(this.searchText);
        cityData.parent = this.parent;
        return cityData;
    }

    public List<CityGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<CityGroup> groups) {
        this.groups = groups;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public StringBuffer getSearchText() {
        return searchText;
    }

    public void setSearchText(StringBuffer searchText) {
        this.searchText = searchText;
    }

    /**
     * Edits the existing buffer rather than replacing it, so anyone holding the result of
     * getSearchText sees the new text.
     */
    public void replaceSearchText(String text) {
        this.searchText.delete(0, this.searchText.length());
        this.searchText.append(text);
    }

    public void clearSearchText() {
        this.searchText.delete(0, this.searchText.length());
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CityData getParent() {
        return parent;
    }

    public void setParent(CityData parent) {
        this.parent = parent;
    }
}
