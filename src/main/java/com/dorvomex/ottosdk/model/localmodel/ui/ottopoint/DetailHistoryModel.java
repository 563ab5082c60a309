package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One row of a point transaction detail: label, value, whether it can be copied, and its group.
 */
public class DetailHistoryModel {
    private String code;
    private String label;
    private String value;
    private Boolean isCopy;
    private Integer group;

    public DetailHistoryModel(String code, String label, String value, Boolean isCopy, Integer group) {
        this.code = code;
        this.label = label;
        this.value = value;
        this.isCopy = isCopy;
        this.group = group;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public Boolean getIsCopy() {
        return isCopy;
    }

    public Integer getGroup() {
        return group;
    }
}
