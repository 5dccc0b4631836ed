package com.renlalia;

/**
 * One code with its amount, as listed for hot, block and ledger-over codes.
 */
public class CodeAmountItem {
    private String unkid;
    private String srno;
    private String code;
    private String amount;

    public String getUnkid() { return unkid; }

    public void setUnkid(String unkid) { this.unkid = unkid; }

    public String getSrNo() { return srno; }

    public void setSrNo(String srno) { this.srno = srno; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }
}
