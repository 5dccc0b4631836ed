/*
 * A plain holder for one change-log row: the list screen fills it, and LoglistAdaptor reads its
 * module, reference number, creation date, creator and description straight into text views.
 */
package com.renlalia;

/**
 * One change-log row: which module, which slip, when, by whom and what changed.
 */
public class LogListItem {
    /**
     * Can be set but has no getter, so LoglistAdaptor always uses one row layout.
     */
    private int viewtype;
    private String module;
    private String refno;
    private String createddate;
    private String createdby;
    private String description;

    public void setViewtype(int viewtype) { this.viewtype = viewtype; }

    public String getModule() { return module; }

    public void setModule(String module) { this.module = module; }

    public String getRefNo() { return refno; }

    public void setRefNo(String refno) { this.refno = refno; }

    public String getCreatedDate() { return createddate; }

    public void setCreatedDate(String createddate) { this.createddate = createddate; }

    public String getCreatedBy() { return createdby; }

    public void setCreatedBy(String createdby) { this.createdby = createdby; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
