/*
 * Validates short text codes and expands them into lists of three-character entries.
 * GetReplaceCode normalises raw input first. The CheckValidCode methods then accept a single "T",
 * a three-character code that holds "*" or is a plain number, or a four-character code ending in
 * "R". GetDetail expands a code by the same length rules through GetT, GetS or GetR, and GetQty
 * counts what that expansion yields. All methods are static and read no shared state.
 */
package com.renlalia;

import java.util.ArrayList;

public class D3Utility {

    private static Globals g = Globals.getInstance();

    /**
     * Uppercasing comes first, so lowercase input also matches the later "T" and "R" checks; for
     * example "123+" becomes "123R".
     */
    public static String GetReplaceCode(String code){
        return code.toUpperCase().replace("/","T").replace("+","R");
    }

    /**
     * Accepts only two- or three-character codes that contain "*", with no check on the other
     * characters: "1*" passes, "123" fails.
     */
    public static boolean CheckValidCode33(String code){
        int n = code.length () ;
        if(n==2){
            if(code.indexOf("*")>=0){
                return true;
            }
        }else if(n==3){
            if(code.indexOf("*")>=0){
                return true;
            }
        }

        return false;
    }

    public static boolean CheckValidCode(String code){
        int n = code.length () ;
        if(n==1){
            if (code.equals("T")){
                return true;
            }
        }else if(n==3){
            if(code.indexOf("*")>=0){
                return true;
            }else{
                // The extra checks reject any code holding "-" or ".", even where
                // Globals.isNumeric would accept it.
                if(Globals.isNumeric(code) && code.indexOf ("-") < 0 && code.indexOf (".") < 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }else if(n==4){
            // A four-character code qualifies only when it ends in "R" and its first three
            // characters are not all equal: "123R" and "112R" pass, "111R" fails.
            if(Globals.Right(code,1).equals("R")){
                if(code.substring(0,1).equals(code.substring(1,2))
                        && code.substring(0,1).equals(code.substring(2,3))){
                    return false;
                }else{
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rules as CheckValidCode, except that the spelled-out "TRI" is also accepted; it passes
     * before the "*" and number checks are reached.
     */
    public static boolean CheckValidCodeForSMS(String code){
        int n = code.length () ;
        if(n==1){
            if (code.equals("T")){
                return true;
            }
        }else if(n==3){
            if(code.equals("TRI")){
                return true;
            }
            if(code.indexOf("*")>=0){
                return true;
            }else{
                if(Globals.isNumeric(code) && code.indexOf ("-") < 0 && code.indexOf (".") < 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }else if(n==4){
            if(Globals.Right(code,1).equals("R")){
                if(code.substring(0,1).equals(code.substring(1,2))
                        && code.substring(0,1).equals(code.substring(2,3))){
                    return false;
                }else{
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The ten codes made of one digit repeated three times, from "000" to "999"; a new array is
     * built on each call.
     */
    public static String[] GetT(){
        return new String[]{
                "000","111","222",
                "333","444","555",
                "666","777","888",
                "999"};
    }

    /**
     * Replaces only the first "*" with each digit 0 to 9 in the same position, so "1*3" yields
     * "103" through "193". A second "*" stays as it is. With the star at index 2, characters after
     * the third are dropped. With no "*" in the first three places, the result is an empty array.
     */
    public static String[] GetS(String code){
        int index = code.indexOf("*");
        ArrayList<String> list = new ArrayList<String>();
        if(index==0){
            String text = code.substring(1,2);
            String text1 = code.substring(2);
            list.add("0" + text + text1);
            list.add("1" + text + text1);
            list.add("2" + text + text1);
            list.add("3" + text + text1);
            list.add("4" + text + text1);
            list.add("5" + text + text1);
            list.add("6" + text + text1);
            list.add("7" + text + text1);
            list.add("8" + text + text1);
            list.add("9" + text + text1);
        }else if(index==1){
            String text = code.substring(0,1);
            String text1 = code.substring(2);
            list.add(text + "0" + text1);
            list.add(text + "1" + text1);
            list.add(text + "2" + text1);
            list.add(text + "3" + text1);
            list.add(text + "4" + text1);
            list.add(text + "5" + text1);
            list.add(text + "6" + text1);
            list.add(text + "7" + text1);
            list.add(text + "8" + text1);
            list.add(text + "9" + text1);
        }else if(index==2){
            String text = code.substring(0,1);
            String text1 = code.substring(1,2);
            list.add(text + text1 + "0");
            list.add(text + text1 + "1");
            list.add(text + text1 + "2");
            list.add(text + text1 + "3");
            list.add(text + text1 + "4");
            list.add(text + text1 + "5");
            list.add(text + text1 + "6");
            list.add(text + text1 + "7");
            list.add(text + text1 + "8");
            list.add(text + text1 + "9");
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Lists the distinct orderings of the first three characters and ignores the rest, such as a
     * trailing "R". All equal gives 1 entry, exactly two equal gives 3, and all different gives 6:
     * "123R" yields 123, 132, 213, 231, 312, 321, while "112R" yields 112, 121, 211.
     */
    public static String[] GetR(String code){
        ArrayList<String> list = new ArrayList<String>();

        String a = code.substring(0,1);
        String b = code.substring(1,2);
        String c = code.substring(2,3);
        if(a.equals(b) && b.equals(c)){
            list.add(a + b + c);
        }else if(a.equals(b)){
            list.add(a+b+c);
            list.add(a+c+b);
            list.add(c+b+a);
        }else if(a.equals(c)){
            list.add(a+b+c);
            list.add(a+c+b);
            list.add(b+a+c);
        }else if(b.equals(c)){
            list.add(a+b+c);
            list.add(b+a+c);
            list.add(c+b+a);
        }else{
            list.add(a+b+c);
            list.add(a+c+b);
            list.add(b+a+c);
            list.add(b+c+a);
            list.add(c+a+b);
            list.add(c+b+a);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Only single-character codes change: "T" becomes "TRI" and any other single character becomes
     * an empty string. Longer codes come back unchanged.
     */
    public static String GetDesc(String code){
        if(code.length()==1){
            if(code.equals("T")){
                code = "TRI";
            }else{
                code = "";
            }
        }
        return code;
    }

    /**
     * Uses CheckValidCode's length rules but repeats none of its content checks. A three-character
     * code without "*" becomes its own one-element list, and "111R" still expands through GetR. A
     * code that fits no branch keeps the initial one-element array, so the result holds a single
     * null.
     */
    public static String[] GetDetail(String code){
        String[] more = new String[1];
        int n = code.length () ;
        if(n==1){
            if (code.equals("T")){
                more = GetT();
            }
        }else if(n==3){
            if(code.indexOf("*")>=0){
                more = GetS(code);
            }else{
                more[0] = code;
            }
        }else if(n==4){
            if(Globals.Right(code,1).equals("R")){
                more = GetR(code);
            }
        }

        return more;
    }

    /**
     * Repeats GetDetail's branching and returns only the length: "T" gives 10, "1*3" gives 10,
     * "123R" gives 6, and an unmatched code gives 1.
     */
    public static int GetQty(String code){
        String[] more = new String[1];
        int n = code.length () ;
        if(n==1){
            if (code.equals("T")){
                more = GetT();
            }
        }else if(n==3){
            if(code.indexOf("*")>=0){
                more = GetS(code);
            }else{
                more[0] = code;
            }
        }else if(n==4){
            if(Globals.Right(code,1).equals("R")){
                more = GetR(code);
            }
        }

        return more.length;
    }

}
