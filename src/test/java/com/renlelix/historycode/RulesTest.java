/*
 * Tests the pieces that the jobs rest on. These are the TOTP generator against the RFC 6238
 * vectors for three hash algorithms, the refusal of malformed secrets and of an unknown algorithm,
 * the hex-to-Base32 conversion, and the splitting of a query.
 */
package com.renlelix.historycode;

import static com.renlelix.historycode.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {

    private static String seed(String ascii) {
        return new Base32().encodeAsString(ascii.getBytes(StandardCharsets.US_ASCII));
    }

    private static String totp(String algo, String seed, long seconds) throws Exception {
        // Uses 8 digits and 30 s, as in the RFC's tables; a null algo keeps the default SHA1.
        TwoFactorAuthUtil util = new TwoFactorAuthUtil(30, 8);
        if (algo != null)
            util.setAlgo(algo);
        return util.generateNumber(seed(seed), seconds * 1000);
    }

    @Test
    void totpGivesTheTestVectorsOfRfc6238() throws Exception {
        String sha1 = "12345678901234567890";
        String sha256 = "12345678901234567890123456789012";
        String sha512 = "1234567890123456789012345678901234567890123456789012345678901234";
        assertEquals("94287082", totp(null, sha1, 59));
        assertEquals("07081804", totp("SHA1", sha1, 1111111109));
        assertEquals("65353130", totp(null, sha1, 20000000000L));
        assertEquals("46119246", totp("SHA256", sha256, 59));
        assertEquals("68084774", totp("SHA256", sha256, 1111111109));
        assertEquals("77737706", totp("SHA256", sha256, 20000000000L));
        assertEquals("90693936", totp("SHA512", sha512, 59));
        assertEquals("25091201", totp("SHA512", sha512, 1111111109));
        assertEquals("47863826", totp("SHA512", sha512, 20000000000L));
        // With 6 digits only the last six digits of the 8-digit vector 07081804 remain, because
        // the value is taken mod 10^6.
        assertEquals("081804", new TwoFactorAuthUtil(30, 6).generateNumber(seed(sha1), 1111111109000L));
    }

    @Test
    void nextRefusesShortLowerCaseBadAndOddValuesAndAnUnknownAlgorithm() throws Exception {
        fresh(settings(""));
        Main main = launch();
        try {
            TwoFactorAuthUtil unknown = new TwoFactorAuthUtil(30, 6);
            unknown.setAlgo("NOSUCH");
            // The bad inputs are a value shorter than SECRET's 32 characters, lower case, a
            // character outside the Base32 alphabet, an odd number of hex digits, and an algorithm
            // that Mac cannot find.
            List<Runnable> bad = List.of(() -> main.next("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQ"),
                    () -> main.next(SECRET.toLowerCase()),
                    () -> main.next("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJ!"),
                    () -> main.nextHex(SECRET_HEX + "3"),
                    () -> main.next(SECRET, unknown));
            // Each call is queued on the event thread because it opens a modal error dialog; the
            // loop waits for the dialog, checks its headline, dismisses it, and checks that
            // nothing was stored.
            for (Runnable r : bad) {
                SwingUtilities.invokeLater(r);
                HMsg error = dialog();
                // heading reads the dialog's first label, its bold title, not the window title.
                assertEquals(TEXT.get("msg_code_err_title"), heading(error));
                press(error, 1);
                assertEquals("", main.getKey());
                assertTrue(visible(main, "panel_scan_code"));
            }
        } finally {
            close(main);
        }
    }

    @Test
    void hexStringToBase32TakesBothCases() {
        assertEquals(SECRET, Main.hexStringToBase32(SECRET_HEX));
        // Two bytes are 16 bits, which make four 5-bit Base32 characters, padded with = to a full
        // 8-character block.
        assertEquals("BL7Q====", Main.hexStringToBase32("0aff"));
        assertEquals("BL7Q====", Main.hexStringToBase32("0AFF"));
    }

    @Test
    void splitQueryDecodesEveryPairInOrder() throws Exception {
        Map<String, String> query = Main.splitQuery(new URL("http://totp/Acme:me?secret=" + SECRET + "&issuer=Acme%20Co&period=60"));
        // The key order of the result must follow the order of the query.
        assertEquals(List.of("secret", "issuer", "period"), List.copyOf(query.keySet()));
        assertEquals(SECRET, query.get("secret"));
        // %20 is URL-decoded to a space.
        assertEquals("Acme Co", query.get("issuer"));
        assertEquals("60", query.get("period"));
    }
}
