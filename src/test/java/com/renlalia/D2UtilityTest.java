/*
 * Checks D2Utility's handling of two-digit codes. It covers how a code is described on screen, on
 * a voucher and in print, which numbers it expands to (GetDetail) and how many (GetQty), and which
 * strings are accepted as codes in the app or by SMS. It also checks how keypad shorthand and SMS
 * spellings become codes, and the shaung and kat expansions. Descriptions depend on the language
 * held in the Globals singleton, so the test that switches it relies on the @After hook to restore
 * Unicode.
 */
package com.renlalia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class D2UtilityTest {
    /**
     * Expected fragment kept in escaped form and shared by the K and KP description checks.
     */
    private static final String KHWAY_UNICODE = "\u1021\u1015\u103c\u102e\u1038\u101b\u103e\u1004\u103a\u1038";

    /**
     * Globals is one instance for the whole test run, so without this reset the Zawgyi setting
     * from one test would carry into whichever test runs next.
     */
    @After
    public void unicodeAgain() {
        Globals.getInstance().setUserLanguage("Unicode");
    }

    @Test
    public void descriptionsFollowTheCodeAndTheLanguage() {
        assertEquals("စုံပူး", D2Utility.GetDesc("DE"));
        assertEquals("နက္ခတ်", D2Utility.GetDesc("NK"));
        assertEquals("5အပါ", D2Utility.GetDesc("5A"));
        assertEquals("5ထိပ်", D2Utility.GetDesc("5F"));
        assertEquals("3နောက်", D2Utility.GetDesc("3W"));
        assertEquals("အပူး", D2Utility.GetDesc("D"));
        assertEquals("ပါဝါ", D2Utility.GetDesc("P"));
        // A three-digit K code gets the shared fragment plus a bracketed suffix; KP gets a
        // different suffix.
        assertEquals("123" + KHWAY_UNICODE + "(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)", D2Utility.GetDesc("123K"));
        assertEquals("123" + KHWAY_UNICODE + "(\u1021\u1015\u1030\u1038\u1015\u102b)", D2Utility.GetDesc("123KP"));
        // Codes with no description of their own come back exactly as given: plain pairs,
        // two-digit R and K codes, kat ranges and unknown strings.
        for (String unchanged : new String[]{"12R", "07", "12-34", "12K", "X"}) {
            assertEquals(unchanged, D2Utility.GetDesc(unchanged));
        }

        // Under Zawgyi some descriptions change spelling, while DE stays the same.
        Globals.getInstance().setUserLanguage("Zawgyi");
        assertEquals("5ထိပ္", D2Utility.GetDesc("5F"));
        assertEquals("\u1014\u1000\u1061\u1010\u1039", D2Utility.GetDesc("NK"));
        assertEquals("စုံပူး", D2Utility.GetDesc("DE"));
    }

    @Test
    public void voucherAndPrintDescriptions() {
        // The voucher form puts the two characters backslash and n (written "\\n" in Java) before
        // the bracket, where GetDesc has nothing; codes without a suffix match GetDesc.
        assertEquals("123" + KHWAY_UNICODE + "\\n(\u1021\u1015\u1030\u1038\u1019\u1015\u102b)", D2Utility.GetDescForVoucher("123K"));
        assertEquals("5အပါ", D2Utility.GetDescForVoucher("5A"));
        // Print descriptions are ASCII. 5F puts the star after the digit and 5W before it, and a
        // code with no print form, such as 123K, is returned unchanged.
        assertEquals("SON PU", D2Utility.GetPrintDesc("DE"));
        assertEquals("5*", D2Utility.GetPrintDesc("5F"));
        assertEquals("*5", D2Utility.GetPrintDesc("5W"));
        assertEquals("5 BREAK", D2Utility.GetPrintDesc("5B"));
        assertEquals("A PU", D2Utility.GetPrintDesc("D"));
        assertEquals("123K", D2Utility.GetPrintDesc("123K"));
    }

    @Test
    public void detailListsEveryNumberACodeCovers() {
        assertArrayEquals(new String[]{"00", "11", "22", "33", "44", "55", "66", "77", "88", "99"}, D2Utility.GetDetail("D"));
        assertArrayEquals(new String[]{"05", "50", "16", "61", "27", "72", "38", "83", "49", "94"}, D2Utility.GetDetail("P"));
        assertArrayEquals(new String[]{"07", "70", "18", "81", "24", "42", "35", "53", "69", "96"}, D2Utility.GetDetail("NK"));
        // 5B lists the pairs whose digit sum ends in 5, from 0+5 to 9+6=15. 5F fixes the first
        // digit at 5 and 5W fixes the second.
        assertArrayEquals(new String[]{"05", "14", "23", "32", "41", "50", "69", "78", "87", "96"}, D2Utility.GetDetail("5B"));
        assertArrayEquals(new String[]{"50", "51", "52", "53", "54", "55", "56", "57", "58", "59"}, D2Utility.GetDetail("5F"));
        assertArrayEquals(new String[]{"05", "15", "25", "35", "45", "55", "65", "75", "85", "95"}, D2Utility.GetDetail("5W"));
        assertArrayEquals(new String[]{"00", "22", "44", "66", "88"}, D2Utility.GetDetail("DE"));
        assertArrayEquals(new String[]{"11", "33", "55", "77", "99"}, D2Utility.GetDetail("DO"));
        assertArrayEquals(new String[]{"07"}, D2Utility.GetDetail("07"));
        // R adds the reversed pair, so 11R yields only 11. 123K pairs each two of the three digits
        // both ways (3 x 2 = 6), and 123KP adds the doubles 11, 22 and 33 for 9.
        assertArrayEquals(new String[]{"12", "21"}, D2Utility.GetDetail("12R"));
        assertArrayEquals(new String[]{"11"}, D2Utility.GetDetail("11R"));
        assertArrayEquals(new String[]{"12", "21"}, D2Utility.GetDetail("12K"));
        assertArrayEquals(new String[]{"12", "21", "13", "31", "23", "32"}, D2Utility.GetDetail("123K"));
        assertArrayEquals(new String[]{"11", "12", "21", "13", "31", "22", "23", "32", "33"}, D2Utility.GetDetail("123KP"));
        // An unknown code yields a one-element array holding null, not an empty array, so its
        // length is 1.
        assertArrayEquals(new String[]{null}, D2Utility.GetDetail("XY"));

        // 5A is every pair containing a 5: 10 with 5 first, plus 10 with 5 second, minus the
        // shared 55, gives 19.
        String[] apar = D2Utility.GetDetail("5A");
        assertEquals(19, apar.length);
        assertEquals("05", apar[0]);
        assertEquals("50", apar[1]);
        assertEquals("55", apar[10]);
        String[] nn = D2Utility.GetDetail("NN");
        assertEquals(20, nn.length);
        assertEquals("09", nn[2]);
        assertEquals("98", nn[19]);
        // Each even/odd class allows 5 digits per place, so 5 x 5 = 25 pairs; the inner loop
        // checks each digit's parity against the matching letter of the code.
        for (String code : new String[]{"EE", "EO", "OE", "OO"}) {
            String[] pairs = D2Utility.GetDetail(code);
            assertEquals(25, pairs.length);
            for (String pair : pairs) {
                assertEquals(code.charAt(0) == 'E', (pair.charAt(0) - '0') % 2 == 0);
                assertEquals(code.charAt(1) == 'E', (pair.charAt(1) - '0') % 2 == 0);
            }
        }
    }

    @Test
    public void quantityCountsTheSameNumbersAsTheDetail() {
        // XY is included, so GetQty must also count the single null entry as 1.
        for (String code : new String[]{"D", "P", "NK", "NN", "EE", "EO", "OE", "OO", "DE", "DO", "5A", "5B", "5F",
                "5W", "07", "12R", "11R", "12K", "123K", "123KP", "XY"}) {
            assertEquals(code, D2Utility.GetDetail(code).length, D2Utility.GetQty(code));
        }
    }

    @Test
    public void validCodes() {
        // Accepted by both checks, including kat ranges with one or two digits on the left.
        for (String code : new String[]{"D", "P", "DE", "NN", "5A", "5F", "5W", "5B", "07", "12R", "12K", "123K",
                "123KP", "12-34", "1-234"}) {
            assertTrue(code, D2Utility.CheckValidCode(code));
            assertTrue(code, D2Utility.CheckValidCodeForSMS(code));
        }
        // Rejected in app entry: for example 11R and 11K, a bare three-digit 123, and 1-23 even
        // though 1-234 passes.
        for (String code : new String[]{"", "X", "1D", "-5", "1.", "11R", "11K", "123", "1-23", "12-3-4", "ABC"}) {
            assertFalse(code, D2Utility.CheckValidCode(code));
        }
        // Star forms and the APU spelling pass only the SMS check.
        for (String code : new String[]{"5*", "*5", "APU"}) {
            assertFalse(code, D2Utility.CheckValidCode(code));
            assertTrue(code, D2Utility.CheckValidCodeForSMS(code));
        }
        assertFalse(D2Utility.CheckValidCodeForSMS("1D"));
        assertFalse(D2Utility.CheckValidCodeForSMS("11R"));
    }

    @Test
    public void keypadShorthandAndSmsSpellingsBecomeCodes() {
        // Keypad symbols turn into codes, alone or after digits. A trailing dash after two digits
        // stays as it is, a lone star is unchanged, and lowercase letters are uppercased.
        String[][] replace = {{"+", "DE"}, {".", "DO"}, {"/", "D"}, {"-+", "K"}, {"-.", "KP"}, {"-*", "OT"},
                {"-/", "ND"}, {"5*", "5A"}, {"12+", "12R"}, {"5-", "5F"}, {"12-", "12-"}, {"5.", "5W"}, {"*", "*"},
                {"ee", "EE"}, {"123k", "123K"}};
        for (String[] r : replace) {
            assertEquals(r[0], r[1], D2Utility.GetReplaceCode(r[0]));
        }
        // The star's side picks 5F or 5W, a double star gives *F, words map to single-letter
        // codes, and plain digits pass through.
        String[][] sms = {{"5*", "5F"}, {"*5", "5W"}, {"**", "*F"}, {"APU", "D"}, {"TRI", "T"}, {"12", "12"}};
        for (String[] r : sms) {
            assertEquals(r[0], r[1], D2Utility.GetSMSDescToCode(r[0]));
        }
    }

    @Test
    public void shaungCodesLeaveOutEachDigitInTurn() {
        // per digit: GetShaung 9 x 8 unequal pairs without it, GetShaungPuu 9 x 9 pairs
        assertEquals(72, D2Utility.GetShaung("5OT").length);
        // Two digits give 2 x 72 = 144 and three give 3 x 72 = 216.
        assertEquals(144, D2Utility.GetShaung("12OT").length);
        assertEquals(216, D2Utility.GetShaung("123OT").length);
        assertEquals(81, D2Utility.GetShaungPuu("5ND").length);
        // Three digits give 3 x 81 = 243.
        assertEquals(243, D2Utility.GetShaungPuu("123ND").length);
        // No pair contains the digit that was left out.
        for (String pair : D2Utility.GetShaungPuu("5ND")) assertFalse(pair, pair.contains("5"));
    }

    @Test
    public void katPairsEachSideWithTheOther() {
        // Each left digit is paired with each right digit in both orders: 2 x 2 x 2 = 8.
        assertArrayEquals(new String[]{"13", "31", "14", "41", "23", "32", "24", "42"}, D2Utility.GetKat("12-34"));
        // The shared digit 2 gives 22 only once, so 12-23 yields 7 entries, not 8.
        assertArrayEquals(new String[]{"12", "21", "13", "31", "22", "23", "32"}, D2Utility.GetKat("12-23"));
        // CheckKat needs a dash with digits on both sides; 1-23 fails while 1-234 and 12-34 pass.
        assertTrue(D2Utility.CheckKat("1-234"));
        assertTrue(D2Utility.CheckKat("12-34"));
        assertFalse(D2Utility.CheckKat("1-23"));
        assertFalse(D2Utility.CheckKat("-1234"));
        assertFalse(D2Utility.CheckKat("12345"));
    }
}
