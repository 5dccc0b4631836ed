package com.renlalia;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * App-wide state: the signed-in session (filled by a sign-in, which is not in this code; the
 * setters let it or a test fill it), the open periods the share partner menu reads from the
 * server, and the small text and number helpers the code rules use.
 */
public class Globals {

    private static Globals instance;

    public static DecimalFormat formatter = new DecimalFormat("#,##0.00");
    public static DecimalFormat nodecimalformatter = new DecimalFormat("#,##0");
    /** Which form opened the result detail list: 0 the agent's own, 1 the admin's. */
    public static int FormType = 0;

    private static String Vc = "1";
    private static String Token = "";

    private int Userunkid = 0;
    private String UserName = "";
    private String UserLoginID = "";
    private int UserType = 1;
    private String CompanyName = "";
    private String UserLanguage = "Unicode";
    private double UNIT = 1;
    private String SMSIPAddress = "127.0.0.1";
    private String SMSPort = "9090";

    private Date ServerTime;
    private int PeriodD2A, PeriodD2B, PeriodD3, PeriodD32, PeriodD33;
    private Date PeriodD2AStartTime, PeriodD2AEndTime, PeriodD2BStartTime, PeriodD2BEndTime;
    private Date PeriodD3StartTime, PeriodD3EndTime, PeriodD32StartTime, PeriodD32EndTime;
    private Date PeriodD33StartTime, PeriodD33EndTime;

    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    /** The last n characters, or the whole text when it is shorter. */
    public static String Right(String s, int n) {
        return s.length() <= n ? s : s.substring(s.length() - n);
    }

    /** The first n characters, or the whole text when it is shorter. */
    public static String Left(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    public static boolean IsEven(int n) {
        return n % 2 == 0;
    }

    /** A signed decimal number such as "12", "-5" or "1.5"; the callers reject "-" and "." themselves. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static String getVc() { return Vc; }

    public static String getToken() { return Token; }

    public static void setToken(String token) { Token = token; }

    public int getUserunkid() { return Userunkid; }

    public void setUserunkid(int userunkid) { Userunkid = userunkid; }

    public String getUserName() { return UserName; }

    public void setUserName(String userName) { UserName = userName; }

    public String getUserLoginID() { return UserLoginID; }

    public void setUserLoginID(String userLoginID) { UserLoginID = userLoginID; }

    /** 1 admin, 2 agent, 3 customer. */
    public int getUserType() { return UserType; }

    public void setUserType(int userType) { UserType = userType; }

    public String getCompanyName() { return CompanyName; }

    public void setCompanyName(String companyName) { CompanyName = companyName; }

    /** "Unicode" or "Zawgyi", the spelling of the Myanmar text. */
    public String getUserLanguage() { return UserLanguage; }

    public void setUserLanguage(String userLanguage) { UserLanguage = userLanguage; }

    /** Cash value of one unit, for the cash view of the break SMS. */
    public double getUNIT() { return UNIT; }

    public void setUNIT(double unit) { UNIT = unit; }

    public String getSMSIPAddress() { return SMSIPAddress; }

    public String getSMSPort() { return SMSPort; }

    public String getPeriodType11Desc() { return "2D Morning 1"; }

    public String getPeriodType12Desc() { return "2D Morning 2"; }

    public String getPeriodType21Desc() { return "2D Evening 1"; }

    public String getPeriodType22Desc() { return "2D Evening 2"; }

    public String getPeriodType11Desc2() { return "Type 1"; }

    public String getPeriodType12Desc2() { return "Type 2"; }

    public String getPeriodType21Desc2() { return "Type 1"; }

    public String getPeriodType22Desc2() { return "Type 2"; }

    public void setServerTime(Date serverTime) { ServerTime = serverTime; }

    public int getPeriodD2A() { return PeriodD2A; }

    public void setPeriodD2A(int period) { PeriodD2A = period; }

    public int getPeriodD2B() { return PeriodD2B; }

    public void setPeriodD2B(int period) { PeriodD2B = period; }

    public int getPeriodD3() { return PeriodD3; }

    public void setPeriodD3(int period) { PeriodD3 = period; }

    public void setPeriodD32(int period) { PeriodD32 = period; }

    public void setPeriodD33(int period) { PeriodD33 = period; }

    public void setPeriodD2AStartTime(Date time) { PeriodD2AStartTime = time; }

    public void setPeriodD2AEndTime(Date time) { PeriodD2AEndTime = time; }

    public void setPeriodD2BStartTime(Date time) { PeriodD2BStartTime = time; }

    public void setPeriodD2BEndTime(Date time) { PeriodD2BEndTime = time; }

    public void setPeriodD3StartTime(Date time) { PeriodD3StartTime = time; }

    public void setPeriodD3EndTime(Date time) { PeriodD3EndTime = time; }

    public void setPeriodD32StartTime(Date time) { PeriodD32StartTime = time; }

    public void setPeriodD32EndTime(Date time) { PeriodD32EndTime = time; }

    public void setPeriodD33StartTime(Date time) { PeriodD33StartTime = time; }

    public void setPeriodD33EndTime(Date time) { PeriodD33EndTime = time; }
}
