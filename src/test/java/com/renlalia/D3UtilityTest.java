/*
 * Checks D3Utility for three-digit codes: which codes are accepted in the app and by SMS, what
 * numbers each code expands to and how many, and how shorthand and descriptions are mapped. A star
 * fills its position with each digit from 0 to 9, T lists the ten triples, and R lists the
 * distinct arrangements of the digits.
 */
package com.renlalia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class D3UtilityTest {

    @Test
    public void validCodes() {
        // The star may stand first or in the middle. TRI is accepted only by the SMS check, and
        // 111R by neither.
        for (String code : new String[]{"T", "1*3", "*23", "123", "007", "112R", "123R"}) {
            assertTrue(code, D3Utility.CheckValidCode(code));
            assertTrue(code, D3Utility.CheckValidCodeForSMS(code));
        }
        for (String code : new String[]{"", "X", "12", "12.", "-12", "1.5", "12A", "111R", "1234", "12345", "TRI"}) {
            assertFalse(code, D3Utility.CheckValidCode(code));
        }
        assertTrue(D3Utility.CheckValidCodeForSMS("TRI"));
        assertFalse(D3Utility.CheckValidCodeForSMS("111R"));
        // CheckValidCode33 takes a star form of two or three characters but rejects plain digits
        // and four characters.
        assertTrue(D3Utility.CheckValidCode33("1*"));
        assertTrue(D3Utility.CheckValidCode33("1*3"));
        assertFalse(D3Utility.CheckValidCode33("123"));
        assertFalse(D3Utility.CheckValidCode33("1*34"));
    }

    @Test
    public void detailAndQuantity() {
        assertArrayEquals(new String[]{"000", "111", "222", "333", "444", "555", "666", "777", "888", "999"}, D3Utility.GetDetail("T"));
        // The starred position runs from 0 to 9 in order.
        assertArrayEquals(new String[]{"103", "113", "123", "133", "143", "153", "163", "173", "183", "193"}, D3Utility.GetDetail("1*3"));
        assertArrayEquals(new String[]{"023", "123", "223", "323", "423", "523", "623", "723", "823", "923"}, D3Utility.GetDetail("*23"));
        assertArrayEquals(new String[]{"120", "121", "122", "123", "124", "125", "126", "127", "128", "129"}, D3Utility.GetDetail("12*"));
        assertArrayEquals(new String[]{"123"}, D3Utility.GetDetail("123"));
        // A repeated digit gives 3 arrangements instead of 6, in an order that depends on where
        // the repeat sits (compare 112R and 121R); 123R gives all 3! = 6 in ascending order.
        assertArrayEquals(new String[]{"112", "121", "211"}, D3Utility.GetDetail("112R"));
        assertArrayEquals(new String[]{"121", "112", "211"}, D3Utility.GetDetail("121R"));
        assertArrayEquals(new String[]{"122", "212", "221"}, D3Utility.GetDetail("122R"));
        assertArrayEquals(new String[]{"123", "132", "213", "231", "312", "321"}, D3Utility.GetDetail("123R"));
        // A code that is too short yields a single null element, and GetQty agrees with that
        // length; the loop also covers 12 and 1234.
        assertArrayEquals(new String[]{null}, D3Utility.GetDetail("12"));
        for (String code : new String[]{"T", "1*3", "123", "112R", "123R", "12", "1234"}) {
            assertEquals(code, D3Utility.GetDetail(code).length, D3Utility.GetQty(code));
        }
    }

    @Test
    public void shorthandAndDescriptions() {
        // A trailing slash becomes T, and a plus or lowercase r becomes R.
        assertEquals("12T", D3Utility.GetReplaceCode("12/"));
        assertEquals("123R", D3Utility.GetReplaceCode("123+"));
        assertEquals("123R", D3Utility.GetReplaceCode("123r"));
        assertEquals("TRI", D3Utility.GetDesc("T"));
        // An unknown code gives an empty string here, where D2Utility returns it unchanged.
        assertEquals("", D3Utility.GetDesc("X"));
        assertEquals("123R", D3Utility.GetDesc("123R"));
    }
}
