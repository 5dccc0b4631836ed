/*
 * Carries one customer's result for a period as display-ready strings, along with the ids of the
 * user, period and dimension it belongs to and an expanded flag for a collapsible row. The getters
 * return the stored text unchanged and do no formatting or arithmetic, so whatever fills an item
 * decides how numbers appear.
 */
package com.renlalia;

/**
 * One result row: a customer's sales, commission, lucky-number amounts and balance in a period.
 * The amounts are already formatted for display.
 */
public class ResultListItem {
    private int viewtype;
    /**
     * Date of the result, kept apart from period so a row can show either one.
     */
    private String transdate;
    private String period;
    /**
     * The lucky number of the period, kept as text so leading zeros stay.
     */
    private String luckyno;
    private String totalsalesamount;
    private String netsalesamount;
    /**
     * The D and T amounts are separate lucky-number amounts; each is stored as already formatted
     * text.
     */
    private String damount;
    private String tamount;
    private String commission;
    /**
     * Balance as display text; cashbalance holds the same figure in cash and can only be set, not
     * read.
     */
    private String balance;
    private String cashbalance;
    private String username;
    /**
     * The only numeric id here; the period and dimension ids are kept as the strings the server
     * sends.
     */
    private int userunkid;
    private String periodunkid;
    private String dimensionunkid;
    private String periodtype;
    /**
     * Whether the row is open to show its details; it can be set here but never read.
     */
    private boolean expanded;

    public void setViewtype(int viewtype) { this.viewtype = viewtype; }

    public String getTransDate() { return transdate; }

    public void setTransDate(String transdate) { this.transdate = transdate; }

    public String getPeriod() { return period; }

    public void setPeriod(String period) { this.period = period; }

    public String getLuckyNo() { return luckyno; }

    public void setLuckyNo(String luckyno) { this.luckyno = luckyno; }

    public String getTotalSalesAmount() { return totalsalesamount; }

    public void setTotalSalesAmount(String totalsalesamount) { this.totalsalesamount = totalsalesamount; }

    public String getNetSalesAmount() { return netsalesamount; }

    public void setNetSalesAmount(String netsalesamount) { this.netsalesamount = netsalesamount; }

    public String getDAmount() { return damount; }

    public void setDAmount(String damount) { this.damount = damount; }

    public String getTAmount() { return tamount; }

    public void setTAmount(String tamount) { this.tamount = tamount; }

    public String getCommission() { return commission; }

    public void setCommission(String commission) { this.commission = commission; }

    public String getBalance() { return balance; }

    public void setBalance(String balance) { this.balance = balance; }

    public void setCashBalance(String cashbalance) { this.cashbalance = cashbalance; }

    public String getUsername() { return username; }

    public void setUsername(String username) { this.username = username; }

    public void setUserunkid(int userunkid) { this.userunkid = userunkid; }

    public void setPeriodunkid(String periodunkid) { this.periodunkid = periodunkid; }

    public void setDimensionunkid(String dimensionunkid) { this.dimensionunkid = dimensionunkid; }

    public void setPeriodType(String periodtype) { this.periodtype = periodtype; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
