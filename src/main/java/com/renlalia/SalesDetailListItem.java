/*
 * Models one row of the sales detail list and carries two groups of fields. The plain fields hold
 * what the row shows: for type 0, date, dimension, reference, code, price and amount; for type 1,
 * the slip total and total amount. The Key fields repeat the identity of the slip the row belongs
 * to (reference, date, dimension, period type, remark, period description, time, transaction type,
 * code), so every line of a slip, total line included, can point back to that slip. Only viewtype,
 * the display fields and the key time have getters; the other key fields can be set here but not
 * read.
 */
package com.renlalia;

/**
 * A row of the sales detail list: view type 0 a sold code of a slip, 1 the slip's total. The Key
 * fields name the slip the row belongs to.
 */
public class SalesDetailListItem {
    /**
     * 0 means a sold-code line and 1 the slip's total line; SalesDetailListAdaptor uses this value
     * directly as the view type.
     */
    private int viewtype;
    private String transdate;
    private String remark;
    private String dimension;
    private String dimensionunkid;
    private String periodtype;
    private String refno;
    private String code;
    private String price;
    private String amount;
    /**
     * Used only on type 1 rows and left null on code lines.
     */
    private String sliptotal;
    private String totalamount;
    private String keyrefno;
    private String keytransdate;
    private String keydimensionunkid;
    private String keyperiodtype;
    private String keyremark;
    private String keyperioddesc;
    /**
     * The adapter shows this in the date column of code lines, so it has to be set on those rows
     * as well.
     */
    private String keytranstime;
    private String keytranstype;
    private String keycode;

    public int getViewtype() { return viewtype; }

    public void setViewtype(int viewtype) { this.viewtype = viewtype; }

    public void setTransDate(String transdate) { this.transdate = transdate; }

    public void setRemark(String remark) { this.remark = remark; }

    public String getDimension() { return dimension; }

    public void setDimension(String dimension) { this.dimension = dimension; }

    public void setDimensionUnkid(String dimensionunkid) { this.dimensionunkid = dimensionunkid; }

    public void setPeriodType(String periodtype) { this.periodtype = periodtype; }

    public String getRefNo() { return refno; }

    public void setRefNo(String refno) { this.refno = refno; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getSlipTotal() { return sliptotal; }

    public void setSlipTotal(String sliptotal) { this.sliptotal = sliptotal; }

    public String getTotalAmount() { return totalamount; }

    public void setTotalAmount(String totalamount) { this.totalamount = totalamount; }

    public void setKeyRefNo(String keyrefno) { this.keyrefno = keyrefno; }

    public void setKeyTransDate(String keytransdate) { this.keytransdate = keytransdate; }

    public void setKeyDimensionUnkid(String keydimensionunkid) { this.keydimensionunkid = keydimensionunkid; }

    public void setKeyPeriodType(String keyperiodtype) { this.keyperiodtype = keyperiodtype; }

    public void setKeyRemark(String keyremark) { this.keyremark = keyremark; }

    public void setKeyPeriodDesc(String keyperioddesc) { this.keyperioddesc = keyperioddesc; }

    public String getKeyTransTime() { return keytranstime; }

    public void setKeyTransTime(String keytranstime) { this.keytranstime = keytranstime; }

    public void setKeyTransType(String keytranstype) { this.keytranstype = keytranstype; }

    public void setKeyCode(String keycode) { this.keycode = keycode; }
}
