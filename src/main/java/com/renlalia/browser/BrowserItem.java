package com.renlalia.browser;

/**
 * One entry of the frmBrowser picker: the id handed back, the text shown, and a free-form type.
 */
public class BrowserItem {
    private String unkid;
    private String description;
    private String selecttype;

    public BrowserItem(String unkid, String description, String selecttype) {
        this.unkid = unkid;
        this.description = description;
        this.selecttype = selecttype;
    }

    public String getUnkid() { return unkid; }

    public String getDescription() { return description; }

    public String getSelectType() { return selecttype; }
}
