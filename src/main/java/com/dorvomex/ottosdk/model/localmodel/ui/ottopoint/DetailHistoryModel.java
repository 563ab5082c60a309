package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One line of a point transaction's detail: label and value, whether the value can be copied, and
 * the group (1 the details, 2 the amounts) whose list shows it.
 */
public class DetailHistoryModel {
    private final String code;
    private final String label;
    private final String value;
    private final boolean isCopy;
    private final Integer group;

    public DetailHistoryModel(String code, String label, String value, boolean isCopy, Integer group) {
        this.code = code;
        this.label = label;
        this.value = value;
        this.isCopy = isCopy;
        this.group = group;
    }

    /**
     * "" when the line has no code.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * "" when the line has no label.
     */
    public String getLabel() {
        return label == null ? "" : label;
    }

    public String getValue() {
        return value;
    }

    public boolean getIsCopy() {
        return isCopy;
    }

    /**
     * 0 when the line names no group, so it shows in none of the lists.
     */
    public Integer getGroup() {
        return group == null ? 0 : group;
    }
}
