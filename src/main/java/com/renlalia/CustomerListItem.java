/*
 * Plain mutable holder for one customer record: a numeric id, a user name, a user type, a block
 * status, three access strings and an expanded flag. Values arrive either through the full
 * constructor or through the no-argument constructor plus setters. The getters return them
 * unchanged, and nothing is validated, so any string may stay null and the id may stay 0.
 */
package com.renlalia;

public class CustomerListItem {
    private long unkid;
    private String username;
    private String usertype;
    private String blockstatus;
    private String d2access;
    private String d2baccess;
    private String d3access;
    /**
     * Kept alongside the record data; only the full constructor and setExpanded change it, and
     * isExpanded reads it back.
     */
    private boolean expanded;

    /**
     * Leaves every string null, the id 0 and expanded false until the setters run.
     */
    public CustomerListItem(){

    }

    public CustomerListItem(long unkid, String username, String usertype,String blockstatus,String d2access,String d2baccess,String d3access, boolean expanded) {
        this.unkid = unkid;
        this.username = username;
        this.usertype = usertype;
        this.blockstatus=blockstatus;
        this.d2access=d2access;
        this.d2baccess=d2baccess;
        this.d3access=d3access;
        this.expanded = expanded;
    }

    public String getD2baccess() {
        return d2baccess;
    }

    public void setD2baccess(String d2baccess) {
        this.d2baccess = d2baccess;
    }

    public String getD2access(){return d2access;}

    public void setD2access(String d2access) { this.d2access = d2access;}

    public String getD3access(){return d3access;}

    public void setD3access(String d3access) { this.d3access = d3access;}

    public long getUnkid() {
        return unkid;
    }

    public void setUnkid(long unkid) {
        this.unkid = unkid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getBlockstatus(){return blockstatus;}

    public void setBlockstatus(String blockstatus){this.blockstatus=blockstatus;}
}
