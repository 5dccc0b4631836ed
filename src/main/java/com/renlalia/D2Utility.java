/*
 * Works with short text codes that each stand for a set of two-character digit strings between
 * "00" and "99". Shorthand typed with symbols or SMS stars is rewritten into letter codes, and the
 * check methods accept or reject a code by its length and suffix. GetDetail expands a code into
 * its strings through the small generator methods, and GetQty counts them. The three description
 * methods render a code as display or print text, reading the user language from the shared
 * Globals instance on each call. All methods are static, and that one reference is the only state
 * the class keeps.
 */
package com.renlalia;

import java.util.ArrayList;

public class D2Utility {
    /**
     * Shared Globals instance, obtained once when the class loads. Only the three description
     * methods read it, through getUserLanguage, so a language change made on that instance shows
     * up in their next call.
     */
    private static Globals g = Globals.getInstance();

    /**
     * Turns a code into a label in Myanmar script, choosing the branch by the code's length and
     * then by its text. Fixed two-letter codes are swapped whole. A digit plus a suffix letter
     * keeps the digit and swaps the letter with String.replace, so "5F" becomes "5" followed by
     * the label. Codes that match no branch, such as "37" or "12R", come back unchanged, and a
     * null argument fails at length() with a NullPointerException.
     */
    public static String GetDesc( String ChkType)
    {
        switch ( ChkType.length() )
        {
            // Three-character codes are returned as given. The R test has an empty body, and the K
            // suffix is only handled from four characters up in the default branch, so "12K" stays
            // "12K".
            case 3:
                if (Globals.Right(ChkType,1).equals("R"))
                {
                }

                break;
            case 2:
                switch( ChkType){
                    case "DE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="စုံပူး";
                        else

                            ChkType="စုံပူး";
                        break;
                    case "EE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="စုံစုံ";
                        else

                            ChkType="စုံစုံ";

                        break;
                    case "OO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="မမ";
                        else

                            ChkType="မမ";

                        break;
                    case "DO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="မပူး";
                        else

                            ChkType="မပူး";
                        break;
                    case "EO":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="စုံမ";
                        else
                            ChkType="စုံမ";

                        break;
                    case "OE":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="မစုံ";
                        else
                            ChkType="မစုံ";

                        break;
                    case "NK": if ( g.getUserLanguage().equals("Unicode") )
                        ChkType="နက္ခတ်";
                            else
                       ChkType="\u1014\u1000\u1061\u1010\u1039";

                        break;
                    case "NN":
                        if ( g.getUserLanguage().equals("Unicode") )
                        ChkType="\u100a\u102e\u1021\u1000\u102d\u102f";
                            else
                        ChkType="\u100a\u102e\u1021\u1000\u102d\u102f";
                        break;
                    default:
                         // Any other two-character code is read by its last character: A, F, W or
                         // B selects a label, while a plain number like "37" matches none of them
                         // and falls through unchanged.
                         String Chk= Globals.Right(ChkType,1);

                        // replace swaps every A in the string, but a code here is one character
                        // plus the letter, so "4A" yields "4" followed by the label.
                        if ( Chk.equals("A") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("A", "အပါ");
                            else
                            ChkType=ChkType.replace("A","အပါ");
                        }
                        else if ( Chk.equals("F") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("F", "ထိပ်");
                            else

                            ChkType=  ChkType.replace("F", "ထိပ္");
                        }
                        else if ( Chk.equals("W") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("W", "နောက်");
                            else

                            ChkType=  ChkType.replace("W", "ေနာက္");
                        }
                        else if ( Chk.equals("B") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("B","ဘရိတ်");
                            else

                            ChkType=ChkType.replace("B","ဘရိတ္");
                        }
                        break;
                }

                break;
            // Single-letter codes D and P are replaced whole; any other single character, a digit
            // included, passes through.
            case 1:
                if ( ChkType.equals("D")) {


                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType = ChkType.replace("D", "အပူး");
                    else
                        ChkType = ChkType.replace("D", "အပူး");
                }else if ( ChkType.equals("P"))
                {
                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType=ChkType.replace("P", "ပါဝါ");
                    else
                        ChkType=ChkType.replace("P", "ပါဝါ");
                }
                break;
            default:
                // Length zero and four or more land here. The K test runs first, so a code ending
                // in "KP" fails it, since its last character is P, and reaches the second test.
                // "123K" becomes "123" followed by the label, and "123KP" has its "KP" pair
                // swapped for the other label.
                if (Globals.Right(ChkType,1).equals("K"))
                {
                    if ( g.getUserLanguage().equals("Unicode") )
                        ChkType=ChkType.replace("K", "\u1021\u1015\u103c\u102e\u1038\u101b\u103e\u1004\u103a\u1038(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)");
                    else
                        ChkType=ChkType.replace("K","\u1021\u107f\u1015\u102e\u1038\u101b\u103d\u1004\u1039\u1038(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)");
                } else if (Globals.Right(ChkType,2).equals("KP"))
                {
                    if ( g.getUserLanguage().equals("Unicode") )
                        ChkType=ChkType.replace("KP", "\u1021\u1015\u103c\u102e\u1038\u101b\u103e\u1004\u103a\u1038(\u1021\u1015\u1030\u1038\u1015\u102b)");
                    else
                        ChkType=ChkType.replace("KP","\u1021\u107f\u1015\u102e\u1038\u101b\u103d\u1004\u1039\u1038(\u1021\u1015\u1030\u1038\u1015\u102b)");

                }
        }
        // The argument variable doubles as the result, so every unmatched path returns the input
        // string itself.
        return ChkType;
    }
    /**
     * Maps the star shorthand of SMS input to the letter codes used elsewhere: "5*" becomes "5F",
     * "*5" becomes "5W", "APU" becomes "D" and "TRI" becomes "T". Every other string, of any
     * length, is returned unchanged, and a null argument fails at length().
     */
    public static String GetSMSDescToCode( String ChkType)
    {
        switch ( ChkType.length())
        {
            case 2 :
                // The trailing star is tested first, so "**" turns into "*F" rather than "*W".
                if ( Globals.Right(ChkType,1).equals("*" ))
                    ChkType = (ChkType.substring(0,1)) + "F";
                else if ( ChkType.substring(0,1).equals("*") )
                    ChkType = (Globals.Right(ChkType,1)) + "W";
                break;
            default :
                if ( ChkType .equals("APU"))
                    ChkType = "D";
                else if ( ChkType.equals("TRI"))
                    ChkType = "T";
                break;
        }
        return ChkType;
    }


    /**
     * Uses the same length-and-suffix switch as GetDesc. The K and KP labels for codes of four or
     * more characters carry an extra sequence before the parenthesis, as noted at that branch.
     */
    public static String GetDescForVoucher( String ChkType)
    {
        switch ( ChkType.length() )
        {
            // As in GetDesc, three-character codes such as "12R" and "12K" are returned unchanged.
            case 3:
                if (Globals.Right(ChkType,1).equals("R"))
                {
                }

                break;
            case 2:
                switch( ChkType){
                    case "DE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="စုံပူး";
                        else

                            ChkType="စုံပူး";
                        break;
                    case "EE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="စုံစုံ";
                        else

                            ChkType="စုံစုံ";

                        break;
                    case "OO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="မမ";
                        else

                            ChkType="မမ";

                        break;
                    case "DO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="မပူး";
                        else

                            ChkType="မပူး";
                        break;
                    case "EO":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="စုံမ";
                        else
                            ChkType="စုံမ";

                        break;
                    case "OE":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="မစုံ";
                        else
                            ChkType="မစုံ";

                        break;
                    case "NK": if ( g.getUserLanguage().equals("Unicode") )
                        ChkType="နက္ခတ်";
                    else
                        ChkType="\u1014\u1000\u1061\u1010\u1039";

                        break;
                    case "NN":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="\u100a\u102e\u1021\u1000\u102d\u102f";
                        else
                            ChkType="\u100a\u102e\u1021\u1000\u102d\u102f";
                        break;
                    default:
                        String Chk= Globals.Right(ChkType,1);

                        if ( Chk.equals("A") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("A", "အပါ");
                            else
                                ChkType=ChkType.replace("A","အပါ");
                        }
                        else if ( Chk.equals("F") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("F", "ထိပ်");
                            else

                                ChkType=  ChkType.replace("F", "ထိပ္") ;
                        }
                        else if ( Chk.equals("W") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("W", "နောက်");
                            else

                                ChkType=  ChkType.replace("W", "ေနာက္");
                        }
                        else if ( Chk.equals("B") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("B","ဘရိတ်");
                            else

                                ChkType=ChkType.replace("B","ဘရိတ္");
                        }
                        break;
                }

                break;
            case 1:
                if ( ChkType.equals("D")) {


                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType = ChkType.replace("D", "အပူး");
                    else
                        ChkType = ChkType.replace("D", "အပူး");
                }else if ( ChkType.equals("P"))
                {
                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType=ChkType.replace("P", "ပါဝါ");
                    else
                        ChkType=ChkType.replace("P", "ပါဝါ");
                }
                break;
            default:
                // The Java literal "\\n" in these labels is two characters, a backslash and the
                // letter n, not a line break. The returned label therefore holds those two
                // characters at a point where GetDesc's label has none.
                if (Globals.Right(ChkType,1).equals("K"))
                {
                    if ( g.getUserLanguage().equals("Unicode") )
                        ChkType=ChkType.replace("K", "\u1021\u1015\u103c\u102e\u1038\u101b\u103e\u1004\u103a\u1038\\n(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)");
                    else
                        ChkType=ChkType.replace("K","\u1021\u107f\u1015\u102e\u1038\u101b\u103d\u1004\u1039\u1038\\n(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)");
                } else if (Globals.Right(ChkType,2).equals("KP"))
                {
                    if ( g.getUserLanguage().equals("Unicode") )
                        ChkType=ChkType.replace("KP", "\u1021\u1015\u103c\u102e\u1038\u101b\u103e\u1004\u103a\u1038\\n(\u1021\u1015\u1030\u1038\u1015\u102b)");
                    else
                        ChkType=ChkType.replace("KP","\u1021\u107f\u1015\u102e\u1038\u101b\u103d\u1004\u1039\u1038\\n(\u1021\u1015\u1030\u1038\u1015\u102b)");

                }
        }
        return ChkType;
    }

    /**
     * Produces Latin-letter print labels through the same length switch. Fixed two-letter codes
     * map to words such as "SON PU", and a digit with suffix A or B gains " A PAR" or " BREAK". F
     * and W give the star forms that GetSMSDescToCode reads back: "5F" prints "5*" and "5W" prints
     * "*5". There is no default branch, so codes of four or more characters, K and KP included,
     * are returned unchanged.
     */
    public static String GetPrintDesc( String ChkType)
    {
        switch ( ChkType.length() )
        {
            // Three-character codes are returned unchanged here too.
            case 3:
                if (Globals.Right(ChkType,1).equals("R"))
                {
                }

                break;
            case 2:
                switch( ChkType){
                    case "DE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="SON PU";
                        else

                            ChkType="SON PU";
                        break;
                    case "EE":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="SON SON";
                        else

                            ChkType="SON SON";

                        break;
                    case "OO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="MA MA";
                        else

                            ChkType="MA MA";

                        break;
                    case "DO":
                        if ( g.getUserLanguage().equals("Unicode") )

                            ChkType="MA PU";
                        else

                            ChkType="MA PU";
                        break;
                    case "EO":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="SON MA";
                        else
                            ChkType="SON MA";

                        break;
                    case "OE":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="MA SON";
                        else
                            ChkType="MA SON";

                        break;
                    case "NK": if ( g.getUserLanguage().equals("Unicode") )
                        ChkType="NAT KHAT";
                    else
                        ChkType="NAT KHAT";

                        break;
                    case "NN":
                        if ( g.getUserLanguage().equals("Unicode") )
                            ChkType="NYI KO";
                        else
                            ChkType="NYI KO";
                        break;
                    default:
                        String Chk= Globals.Right(ChkType,1);

                        if ( Chk.equals("A") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("A", " A PAR");
                            else
                                ChkType=ChkType.replace("A"," A PAR");
                        }
                        else if ( Chk.equals("F") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("F", "*");
                            else

                                ChkType=  ChkType.replace("F", "*") ;
                        }
                        else if ( Chk.equals("W") )
                        {
                            // The W is deleted and a star prepended: "5W" becomes "5" and then
                            // "*5".
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=   "*"+ ChkType.replace("W", "");
                            else

                                ChkType=   "*"+ ChkType.replace("W", "");
                        }
                        else if ( Chk.equals("B") )
                        {
                            if ( g.getUserLanguage().equals("Unicode") )
                                ChkType=ChkType.replace("B"," BREAK") ;
                            else

                                ChkType=ChkType.replace("B"," BREAK") ;
                        }
                        break;
                }

                break;
            case 1:
                // A single "D" prints "A PU" and "P" prints "POWER"; other single characters pass
                // through.
                if ( ChkType.equals("D")) {


                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType = ChkType.replace("D", "A PU");
                    else
                        ChkType = ChkType.replace("D", "A PU");
                }else if ( ChkType.equals("P"))
                {
                    if ( g.getUserLanguage().equals("Unicode"))
                        ChkType=ChkType.replace("P", "POWER");
                    else
                        ChkType=ChkType.replace("P", "POWER");
                }
                break;
        }
        return ChkType;
    }


    /**
     * Returns the ten doubles "00" to "99" in digit order. The loop bound 9 is inclusive, so the
     * loop runs ten times and builds the same list GetAPuu builds with an exclusive bound of 10.
     */
    public static String[] GetT()
    {
        int count=9;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        for ( i = 0; i <= count; i++)
        {
            intValue=String.valueOf(i);
            list.add( intValue+intValue);
        }
        return list.toArray(new String [list.size()]);

    }

    /**
     * Expands an R code into its digits and their reverse, read from the first two characters
     * only, so the suffix is ignored: "12R" gives {"12","21"} and "11R" gives just {"11"}. A
     * string shorter than two characters makes substring throw StringIndexOutOfBoundsException.
     */
    public static String[] GetR(String ChkType)
    {
        ArrayList<String> list = new ArrayList<String>();

        String Val1=ChkType.substring(0,1);
        String Val2=ChkType.substring(1,2);

        if (Val1.equals(Val2))
        {
            list.add( Val1+Val2);
        }
        else
        {
            list.add( Val1+Val2);
            list.add(Val2+Val1);
        }
        return list.toArray(new String [list.size()]);

    }

    /**
     * Lists every two-digit string that contains the code's first character. For each i from 0 to
     * 9 it adds i followed by the digit and the digit followed by i, except when i equals the
     * digit, where the two would coincide and only one is added. For "5A" that is 9 × 2 + 1 = 19
     * strings with no repeats, running from "05","50" through "55" to "95","59".
     */
    public static String[] GetApr(String ChkType)
    {
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";

        String Val1=ChkType.substring(0,1);
        for ( i = 0; i <= 9; i++)
        {
            intValue=String.valueOf(i);
            if (Val1.equals(intValue))
            {
                list.add( intValue+Val1);
            }
            else
            {
                list.add( intValue+Val1);

                list.add( Val1+intValue);
            }
        }

        return list.toArray(new String [list.size()]);

    }

    /**
     * Collects every digit pair i, l whose sum, as a decimal string, ends in the code's first
     * character, and writes it as i followed by l. Because the sum runs from 0 to 18, a digit of 8
     * matches both 8 and 18. For each i exactly one l gives a matching last digit, so a digit code
     * always yields ten entries: "3B" gives "03","12","21","30","49","58","67","76","85","94". A
     * non-digit code yields an empty array.
     */
    public static String[] GetBr(String ChkType)
    {
        int count=10;
        int i=0;
        int k=0;
        int l=0;
        ArrayList<String> list = new ArrayList<String>();
        // pairs whose sum ends in this digit
        String digit = ChkType.substring(0,1);

        for ( i = 0; i < count; i++)
        {
            for ( l = 0; l < count; l++)
            {
                k=i+l;
                String Val1=String.valueOf(k);
                String Val2=String.valueOf(l);
                // Val1 holds the sum and Val2 the second digit. Only the sum's last character is
                // compared, which is how 9 + 4 = 13 counts for "3".
                if (digit.equals( Globals.Right(Val1, 1)))
                {
                    list.add( String.valueOf(i)+Val2);
                }

            }
        }
        return list.toArray(new String [list.size()]);

    }



    /**
     * Lists the code's first character followed by each digit from 0 to 9, so "5F" gives "50"
     * through "59": ten entries in ascending order, with "55" included once.
     */
    public static String[] GetFHtake(String ChkType)
    {
        int count=10;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();

        String  digit = ChkType.substring(0,1);

        for ( i = 0; i <count; i++)
        {
            list.add( digit.concat(String.valueOf(i)));
        }
        return list.toArray(new String [list.size()]);

    }

    /**
     * Puts the digit second, unlike GetFHtake: "5W" gives "05","15",…,"95". The empty string in
     * i+"" turns the int into text before the digit is appended.
     */
    public static String[] GetWHtake(String ChkType)
    {
        int count=10;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();

        String  digit = ChkType.substring(0,1);
        for ( i = 0; i < count; i++)
        {
            list.add( i+""+digit   );
        }

        return list.toArray(new String [list.size()]);
    }
    /**
     * Ten doubles, "00" to "99", in order; GetDetail and GetQty use this list for the code "D".
     */
    public  static String[] GetAPuu()
    {
        int count=10;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        for ( i = 0; i <count; i++)
        {
            intValue=String.valueOf(i);
            list.add( intValue+intValue);
        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Pairs each digit i from 0 to 4 with i+5, in both orders:
     * "05","50","16","61","27","72","38","83","49","94". The bound 4 is inclusive, so the list has
     * ten entries; it is used for the code "P".
     */
    public  static String[] GetPW()
    {
        int count=4;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        String intValueF ="";
        for ( i = 0; i <= count; i++)
        {
            intValue=String.valueOf(i);
            intValueF=String.valueOf(i+5);
            list.add( intValue+intValueF);
            list.add( intValueF+intValue);

        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Fixed list of ten strings, five pairs each followed by its reverse, used for the code "NK".
     */
    public  static String[] GetNK()
    {
        ArrayList<String> list = new ArrayList<String>();
        list.add( "07");
        list.add( "70");
        list.add( "18");
        list.add( "81");
        list.add( "24");
        list.add( "42");
        list.add( "35");
        list.add( "53");
        list.add( "69");
        list.add( "96");
        return list.toArray(new String [list.size()]);
    }

    /**
     * Lists, in both orders, digit pairs that are neighbours on a ring from 0 to 9. The
     * wrap-around pairs with 0 ("01","10","09","90") are added first. The loop from 1 to 8 then
     * adds i with i+1, from "12","21" through "89","98". That gives 4 + 8 × 2 = 20 entries with no
     * repeats, since the loop never reaches 0.
     */
    public  static String[] GetNN()
    {
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        String intValueF ="";
        list.add( "01");
        list.add( "10");
        list.add( "09");
        list.add( "90");

        for ( i = 1; i < 9; i++)
        {
            intValue=String.valueOf(i);
            intValueF=String.valueOf(i+1);
            list.add( intValue+intValueF );
            list.add( intValueF+intValue);

        }
        return list.toArray(new String [list.size()]);
    }

    /**
     * Walks all hundred pairs with i as the outer digit and keeps those where Globals.IsEven
     * accepts both digits, so the result comes out in ascending order. GetEO, GetOE and GetOO use
     * the same double loop and differ only in which digits must fail the IsEven test.
     */
    public  static String[] GetEE()
    {
        int count=10;
        int i=0;
        int j=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValueI ="";
        String intValueJ ="";
        for ( i = 0; i <count; i++)
        {
            for ( j = 0; j <count; j++)
            {
                if ((Globals.IsEven(i))&&(Globals.IsEven(j)))
                {
                    intValueI=String.valueOf(i);
                    intValueJ=String.valueOf(j);

                    list.add( intValueI+intValueJ);
                }

            }
        }

        return list.toArray(new String [list.size()]);
    }
    /**
     * The first digit must pass IsEven and the second must fail it; used for the code "EO".
     */
    public  static String[] GetEO()
    {
        int count=10;
        int i=0;
        int j=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValueI ="";
        String intValueJ ="";
        for ( i = 0; i <count; i++)
        {
            for ( j = 0; j <count; j++)
            {
                if ((Globals.IsEven(i))&&(!Globals.IsEven(j)))
                {
                    intValueI=String.valueOf(i);
                    intValueJ=String.valueOf(j);

                    list.add( intValueI+intValueJ);
                }

            }
        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * The first digit must fail IsEven and the second must pass it, the reverse of GetEO.
     */
    public  static String[] GetOE()
    {
        int count=10;
        int i=0;
        int j=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValueI ="";
        String intValueJ ="";
        for ( i = 0; i <count; i++)
        {
            for ( j = 0; j <count; j++)
            {
                if ((!Globals.IsEven(i))&&(Globals.IsEven(j)))
                {
                    intValueI=String.valueOf(i);
                    intValueJ=String.valueOf(j);

                    list.add( intValueI+intValueJ);
                }

            }
        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Both digits must fail IsEven; used for the code "OO".
     */
    public  static String[] GetOO()
    {
        int count=10;
        int i=0;
        int j=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValueI ="";
        String intValueJ ="";
        for ( i = 0; i <count; i++)
        {
            for ( j = 0; j <count; j++)
            {
                if ((!Globals.IsEven(i))&&(!Globals.IsEven(j)))
                {
                    intValueI=String.valueOf(i);
                    intValueJ=String.valueOf(j);

                    list.add( intValueI+intValueJ );
                }
            }
        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Keeps the doubles whose digit passes IsEven, taken from the same 0–9 walk as GetAPuu;
     * GetDetail uses it for the code "DE".
     */
    public  static String[] GetDE()
    {
        int count=10;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        for ( i = 0; i <count; i++)
        {
            if ((Globals.IsEven(i)))
            {
                intValue=String.valueOf(i);

                list.add( intValue+intValue);
            }


        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Keeps the doubles whose digit fails IsEven.
     */
    public  static String[] GetDO()
    {
        int count=10;
        int i=0;
        ArrayList<String> list = new ArrayList<String>();
        String intValue ="";
        for ( i = 0; i <count; i++)
        {
            if (!(Globals.IsEven(i)))
            {
                intValue=String.valueOf(i);

                list.add( intValue+intValue);
            }
        }
        return list.toArray(new String [list.size()]);
    }
    /**
     * Strips every "OT" and treats each remaining character as an excluded digit. Over all ordered
     * pairs i, j with i ≠ j, a pair is added once for each excluded character that matches neither
     * digit. With one digit, "5OT" leaves "5" and gives the 90 unequal pairs minus the 18 that
     * contain 5, so 72 entries. With several digits, a pair that avoids all of them is added
     * several times: for "12OT", "34" appears twice and "13" once.
     */
    public static String[] GetShaung(String ChkType)
    {
        ArrayList<String> list = new ArrayList<String>();

        ChkType=ChkType.replace("OT","");
        // Ch is the last index of the remaining text; an empty remainder gives -1 and an empty
        // result.
        int Ch = ChkType.length() - 1;

        for ( int i = 0; i <= 9; i++)
        {
            for ( int j = 0; j <= 9; j++)
            {
                for ( int Pos = 0; Pos <= Ch; Pos++)
                {   String TempVal1=String.valueOf(i);
                    String TempVal2=String.valueOf(j);
                    String tempChkVal=ChkType.substring(Pos,Pos+1);
                    if ((!tempChkVal.equals(TempVal1))&&(!tempChkVal.equals(TempVal2))&&(i!=j))
                    {
                        list.add(String.valueOf(i)+j);
                    }
                }
            }
        }
        return list.toArray(new String [list.size()]);

    }

    /**
     * Works like GetShaung, with "ND" as the marker and without the i ≠ j test, so doubles stay
     * in. "5ND" gives the hundred pairs minus the 19 that contain 5, "55" among them, which leaves
     * 81 entries. With several digits, a pair is again repeated once for each digit it avoids.
     */
    public static String[] GetShaungPuu(String ChkType)
    {
        int Pos= 0;
        ArrayList<String> list = new ArrayList<String>();



        ChkType=ChkType.replace("ND","");
        // A bare "ND" leaves an empty string and a Ch of -1, so the loop never runs and the result
        // is empty.
        int Ch = ChkType.length() - 1;

        for ( int i = 0; i <= 9; i++)
        {
            for ( int j = 0; j <= 9; j++)
            {
                for ( Pos = 0; Pos <= Ch; Pos++)
                {   String TempVal1=String.valueOf(i);
                    String TempVal2=String.valueOf(j);
                    String tempChkVal=ChkType.substring(Pos,Pos+1);
                    if ((!tempChkVal.equals(TempVal1))&&(!tempChkVal.equals(TempVal2)))
                    {
                        list.add(String.valueOf(i)+j);
                    }
                }
            }
        }
        return list.toArray(new String [list.size()]);


    }
    /**
     * Removes every "K" and pairs each character with every later one, in both orders, skipping
     * equal characters. "123K" gives "12","21","13","31","23","32", six entries, which is what
     * GetQty counts. A repeated digit repeats pairs: "112K" gives "12","21" twice. A remainder
     * shorter than two characters gives an empty array.
     */
    public static String[] GetKhway(String ChkType)
    {
        ArrayList<String> list = new ArrayList<String>();



        ChkType=ChkType.replace("K","");
        int Ch = ChkType.length() - 1;
        String temString="";
        String temString2="";
        for ( int i = 0; i <= Ch; i++)
        {
            temString=ChkType.substring(i,i+1);
            for ( int j = i+1; j <= Ch; j++)
            {   temString2=ChkType.substring(j,j+1);
                if (!temString.equals(temString2))
                {
                    list.add(temString+temString2);
                    list.add(temString2+temString);
                }
            }

        }
        return list.toArray(new String [list.size()]);


    }
    /**
     * Expects text like "123KP", where removing "K" leaves "123P". Each digit first adds its
     * double, then pairs with every later distinct digit in both orders. "123KP" gives
     * "11","12","21","13","31","22","23","32","33", nine entries.
     */
    public static String[] GetKhwayPuu(String ChkType)
    {
        ArrayList<String> list = new ArrayList<String>();



        ChkType=ChkType.replace("K","");
        // the trailing "P" is left out of the digits
        int Ch = ChkType.length() - 2;
        String temString="";
        String temString2="";

        for ( int i = 0; i <= Ch; i++)
        {
            temString2=ChkType.substring(i,i+1);
            list.add( temString2+temString2);

            for ( int j = i+1; j <= Ch; j++)
            {   temString=ChkType.substring(j,j+1);
                if (!temString.equals(temString2))
                {
                    list.add(temString2+temString);
                    list.add(temString+temString2);
                }
            }

        }
        return list.toArray(new String [list.size()]);


    }

    /**
     * Splits at the first "-" and pairs each character on the left with each character on the
     * right, adding equal characters once and others in both orders. "12-34" gives
     * "13","31","14","41","23","32","24","42". Without a "-", indexOf returns -1 and
     * substring(0,-1) throws StringIndexOutOfBoundsException, so callers should check CheckKat
     * first.
     */
    public static String[] GetKat(String ChkType)
    {
        ArrayList<String> list = new ArrayList<String>();



        int Ch = ChkType.indexOf("-");
        int j=0;
        String temString="";
        String temString2="";

        String temString3 = ChkType.substring(0,Ch);
        String temString4=ChkType.substring(Ch + 1,ChkType.length());

        // Ch doubles as the length of the left part, so i covers exactly those characters.
        for ( int i = 0; i < Ch; i++)
        {
            temString=temString3.substring(i,i+1);
            for ( j = 0; j < temString4.length(); j++)
            {
                temString2=temString4.substring(j,j+1);

                if (temString.equals(temString2))
                {
                    list.add(temString+temString2);
                }
                else
                {
                    list.add(temString+temString2);
                    list.add(temString2+temString);
                }
            }

        }
        return list.toArray(new String [list.size()]);


    }
    /**
     * True for strings of more than four characters whose first "-" sits after position 0, such as
     * "12-34". "1-23" is too short and "-1234" starts with the dash. A second dash is not looked
     * for.
     */
    public static boolean CheckKat( String Desc) {
       return   (Desc.length() > 4 && Desc.indexOf("-") > 0);
    }

    /**
     * Expands a code into its two-digit strings by length and suffix, handing off to the
     * generators above. Arr starts as a one-slot array whose slot is null and is returned as is
     * when nothing matches. An unknown code, or a dash code such as "12-34" that no branch here
     * handles, therefore yields {null} rather than an empty array.
     */
    public  static String[] GetDetail(String ChkType) {

        String[] Arr = new String[1] ;
        int getCase = ChkType.length();
        switch(getCase) {
            // D gives the ten doubles and P the ten pairs five apart; any other single character
            // keeps {null}.
            case 1 :
                if(ChkType.equals("D"))
                {
                    Arr = GetAPuu();
                }
                else if(ChkType.equals("P"))
                {
                    Arr = GetPW();
                }
                break;

            case 2 :

                switch (ChkType)
                {
                    case "NK" :
                        Arr =  GetNK();
                        break;
                    case "NN" :
                        Arr =  GetNN();
                        break;
                    case "OO" :
                        Arr =  GetOO();
                        break;
                    case "EE" :
                        Arr =  GetEE();
                        break;
                    case "DE" :
                        Arr =  GetDE();
                        break;
                    case  "DO" :
                        Arr =  GetDO();
                        break;
                    case "OE" :
                        Arr =  GetOE();
                        break;
                    case "EO" :
                        Arr =  GetEO();
                        break;

                    default:
                        // Other two-character codes are dispatched on their last character. The
                        // whole code is passed on, and the generators read only its first
                        // character.
                        String chkTCase = Globals.Right(ChkType, 1);
                        switch (chkTCase)
                        {
                            case "A" :
                                Arr =  GetApr(ChkType);
                                break;
                            case "B" :
                                Arr = GetBr(ChkType);
                                break;
                            case "F" :
                                Arr =  GetFHtake(ChkType);
                                break;
                            case "W" :
                                Arr =   GetWHtake(ChkType);
                            break;
                            default:
                                // A plain two-digit number becomes its own only entry in the
                                // one-slot array, so "37" gives {"37"}. A non-numeric code leaves
                                // the slot null.
                                if (Globals.isNumeric(ChkType))
                                    Arr[0] =ChkType;
                                break;
                        }
                        break;
                }
                break;
            // R codes expand to the number and its reverse, and K codes to GetKhway's pairs; "12P"
            // or any other three-character code keeps {null}.
            case 3:
                if (Globals.Right(ChkType,1).equals("R"))
                        {
                        Arr = GetR(ChkType);
                        }
                        else if (Globals.Right(ChkType,1).equals("K"))
                        {
                        Arr = GetKhway(ChkType);
                        }
                        break;

            // Covers lengths 0 and four or more. The K test comes first, so a "KP" code, which
            // ends in P, goes to GetKhwayPuu.
            default:
                if (Globals.Right(ChkType,1).equals("K"))
                        {
                        Arr = GetKhway(ChkType);
                        }
                        else if (Globals.Right(ChkType,2).equals("KP"))
                        {
                        Arr = GetKhwayPuu(ChkType);
                        }
                        break;
        }
        return Arr;
    }
    /**
     * Counts the strings a code expands to: it builds the generator arrays through a
     * length-and-suffix dispatch and returns their length. The fallback array has one slot, so a
     * code that matches nothing still counts as 1. Examples: "5A" gives 19, "3B" 10, "P" 10,
     * "123K" 6 and "123KP" 9.
     */
    public  static int GetQty(String ChkType) {
        String[] Arr = new String[1] ;
        int getCase = ChkType.length();
        switch(getCase) {
            case 1 :
                if(ChkType.equals("D"))
                {
                    Arr = GetAPuu();
                }
                else if(ChkType.equals("P"))
                {
                    Arr = GetPW();
                }
                break;

            case 2 :

                switch (ChkType)
                {
                    case "NK" :
                        Arr =  GetNK();
                        break;
                    case "NN" :
                        Arr =  GetNN();
                        break;
                    case "OO" :
                        Arr =  GetOO();
                        break;
                    case "EE" :
                        Arr =  GetEE();
                        break;
                    case "DE" :
                        Arr =  GetDO();
                        break;
                    case  "DO" :
                        Arr =  GetDO();
                        break;
                    case "OE" :
                        Arr =  GetOE();
                        break;
                    case "EO" :
                        Arr =  GetEO();
                        break;

                    default:
                        String chkTCase = Globals.Right(ChkType, 1);
                        switch (chkTCase)
                        {
                            case "A" :
                                Arr =  GetApr(ChkType);
                                break;
                            case "B" :
                                Arr = GetBr(ChkType);
                                break;
                            case "F" :
                                Arr =  GetFHtake(ChkType);
                                break;
                            case "W" :
                                Arr =   GetWHtake(ChkType);
                                break;
                            default:
                                // A two-digit number counts 1, and so does a non-numeric unmatched
                                // code, since the array length is 1 either way.
                                if (Globals.isNumeric(ChkType))
                                    Arr[0] =ChkType;
                                break;
                        }
                        break;
                }
                break;
            // As in GetDetail, a three-character "K" code is expanded too, so "12K" counts 2.
            case 3:
                if (Globals.Right(ChkType,1).equals("R"))
                {
                    Arr = GetR(ChkType);
                }
                else if (Globals.Right(ChkType,1).equals("K"))
                {
                    Arr = GetKhway(ChkType);
                }

                break;


            default:
                if (Globals.Right(ChkType,1).equals("K"))
                {
                    Arr = GetKhway(ChkType);
                }
                else if (Globals.Right(ChkType,2).equals("KP"))
                {
                    Arr = GetKhwayPuu(ChkType);
                }
                break;
        }

        // Only the length is used, so a null slot is counted like any entry.
        return Arr.length;
    }
    /**
     * Decides by length whether a code is one the expanders accept. Two-character codes pass when
     * they are fixed codes, when they end in A, F, W or B, or when they are numeric with no "-" or
     * ".". Three-character R and K codes need two different leading characters, so "12R" passes
     * and "11R" fails. Longer codes pass with a K or KP ending or in the dash form. Every path of
     * the two-character case returns, so it never falls into the three-character case.
     */
    public static boolean CheckValidCode(String chkTypes) {
        int getCase = chkTypes.length();

        switch (getCase) {
            case 1:

                return (chkTypes.equals("D") || chkTypes.equals("P")) ;
            case 2:
                switch (chkTypes) {
                    case "DE":
                    case "DO":
                    case "EE":
                    case  "EO":
                    case "OE":
                    case "OO":
                    case "NK":
                    case "NN":
                        return true;

                    default:
                        String chkTCase = Globals.Right(chkTypes, 1);
                        switch (chkTCase) {
                            case "A":
                            case "F":
                            case "W":
                            case "B":
                                return true;
                            default:
                                // Besides Globals.isNumeric, a "-" or "." anywhere rejects the
                                // code, so "37" passes while "-3" and "3." fail.
                                return (Globals.isNumeric(chkTypes) && chkTypes.indexOf("-") < 0 && chkTypes.indexOf(".") < 0);
                        }
                }
            case 3:
                if ( Globals.Right(chkTypes, 1).equals("R")) {
                    return !(chkTypes.substring(0, 1).equals(chkTypes.substring(1, 2)));
                }
                if ( Globals.Right(chkTypes, 1).equals("K")) {
                    return !(chkTypes.substring(0, 1).equals(chkTypes.substring(1,2)));
                }
                // Any other three-character code, such as "12P", leaves the switch and gets false.
                break;
            default:
                // A K or KP ending is accepted without looking at what comes before it. Otherwise
                // only the dash form remains: "12-34" passes, while "1-23", "-1234" and "1-2-3"
                // fail.
                if (Globals.Right(chkTypes, 1).equals("K"))
                    return true ;
                if (Globals.Right(chkTypes, 2).equals("KP"))
                    return true ;
                // exactly one "-" with digits on both sides
                if (chkTypes.length() <= 4 || chkTypes.indexOf("-") <= 0 || chkTypes.indexOf("-", chkTypes.indexOf("-")+1) >0) {
                    return false ;
                }
                return true ;
        }
        return false ;
    }

    /**
     * Applies the same rules as CheckValidCode, widened for SMS input. "APU" passes, and so does a
     * two-character code that starts or ends with "*", such as "5*" or "*5", the star form that
     * GetSMSDescToCode rewrites.
     */
    public static boolean CheckValidCodeForSMS(String chkTypes) {
        int getCase = chkTypes.length();

        switch (getCase) {
            case 1:

                return (chkTypes.equals("D") || chkTypes.equals("P")) ;
            case 2:
                switch (chkTypes) {
                    case "DE":
                    case "DO":
                    case "EE":
                    case  "EO":
                    case "OE":
                    case "OO":
                    case "NK":
                    case "NN":
                        return true;

                    default:
                        String chkTCase = Globals.Right(chkTypes, 1);
                        switch (chkTCase) {
                            case "A":
                            case "F":
                            case "W":
                            case "B":
                                return true;
                            default:
                                // A star at either end is accepted before the numeric test is
                                // reached, so "5*", "*5" and "**" all pass.
                                return Globals.Left(chkTypes, 1).equals("*") || Globals.Right(chkTypes, 1).equals("*")
                                        || (Globals.isNumeric(chkTypes) && chkTypes.indexOf("-") < 0 && chkTypes.indexOf(".") < 0);
                        }
                }
            case 3:
                if(chkTypes.equals("APU")) {
                    return true ;
                }
                if ( Globals.Right(chkTypes, 1).equals("R")) {
                    return !(chkTypes.substring(0, 1).equals(chkTypes.substring(1, 2)));
                }
                if ( Globals.Right(chkTypes, 1).equals("K")) {
                    return !(chkTypes.substring(0, 1).equals(chkTypes.substring(1,2)));
                }
                break;
            default:
                if (Globals.Right(chkTypes, 1).equals("K"))
                    return true ;
                if (Globals.Right(chkTypes, 2).equals("KP"))
                    return true ;
                // exactly one "-" with digits on both sides
                if (chkTypes.length() <= 4 || chkTypes.indexOf("-") <= 0 || chkTypes.indexOf("-", chkTypes.indexOf("-")+1) >0) {
                    return false ;
                }
                return true ;
        }
        return false ;
    }

    /**
     * Rewrites symbol shorthand into letter codes after upper-casing, so lower-case letters match
     * the same cases. Whole-string symbols are tried first: "+" becomes "DE", "-+" becomes "K",
     * "-*" becomes "OT", and so on. Otherwise the last character decides: "5*" becomes "5A", "12+"
     * becomes "12R", "5-" becomes "5F" and "5." becomes "5W". Anything else, a lone "*" included,
     * is returned upper-cased but otherwise unchanged.
     */
    public static String GetReplaceCode (String CheckType)
    {
        CheckType = CheckType.toUpperCase();
        switch (CheckType)
        {
            case "+":
                CheckType = "DE";
                break;
            case ".":
                CheckType = "DO";
                break;
            case  "/":
                CheckType = "D";
                break;
            case  "-+":
                CheckType = "K";
                break;
            case  "-.":
                CheckType = "KP";
                break;
            case  "-*":
                CheckType = "OT";
                break;
            case  "-/":
                CheckType = "ND";
                break;
            default :
                String CheckLastValue = Globals.Right(CheckType,1);
                switch (CheckLastValue)
                {
                    case "*":
                        // replace swaps every star, not just the last, so "1*2*" becomes "1A2A";
                        // the length test leaves a lone "*" as it is.
                        if (CheckType.length() > 1)
                        {
                            CheckType = CheckType.replace("*", "A");
                        }
                        break;
                    case "+":
                        // A lone "+" was already turned into "DE" by the whole-string case, so
                        // this rule only rewrites longer codes such as "12+".
                        if ( CheckType.length() > 1 )
                        {
                            CheckType = CheckType.replace("+", "R");
                        }
                        break;
                    case "-":
                        // Only length two is rewritten, so "5-" becomes "5F" while "12-" is left
                        // alone.
                        if (CheckType.length() == 2 )
                        {
                            CheckType = CheckType.replace("-", "F");
                        }
                        break;
                    case ".":
                        if (CheckType.length() > 1 )
                        {
                            CheckType = CheckType.replace(".", "W");
                        }
                        break;
                }
                break;
        }
        return CheckType;
    }





}
