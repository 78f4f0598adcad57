/*
 * Turns a Base32 secret and a time into a decimal code through an HMAC under the chosen algorithm.
 * generateCurrentNumber supplies the clock, while generateNumber takes the time as an argument so
 * that tests can fix it.
 */
package com.renlelix.historycode;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;

/**
 * Time-based one-time passwords (RFC 6238) over a Base32 secret.
 */
public class TwoFactorAuthUtil {

    private final int period;
    private final int digits;
    private String algo = "SHA1";

    public TwoFactorAuthUtil(int period, int digits) {
        this.period = period;
        this.digits = digits;
    }

    /**
     * @param algo the otpauth algorithm: SHA1, SHA256 or SHA512
     */
    public void setAlgo(String algo) {
        this.algo = algo;
    }

    public int getPeriod() {
        return period;
    }

    public int getDigits() {
        return digits;
    }

    public String getAlgo() {
        return algo;
    }

    public String generateCurrentNumber(String secret) throws GeneralSecurityException {
        return generateNumber(secret, System.currentTimeMillis());
    }

    String generateNumber(String secret, long time_millis) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("Hmac" + algo);
        mac.init(new SecretKeySpec(new Base32().decode(secret), "Hmac" + algo));
        // The counter is the number of whole periods since the epoch, as 8 big-endian bytes: 59000
        // ms with a period of 30 gives 59 / 30 = 1.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(time_millis / 1000 / period).array());
        // The low four bits of the last byte pick where the 4-byte window starts, from 0 to 15.
        int offset = hash[hash.length - 1] & 0xf;
        // Masks off the sign bit, then keeps the last digits decimal digits.
        long binary = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % (long) Math.pow(10, digits);
        // Left-pads with zeros, so the value 81804 with 6 digits prints as 081804.
        return String.format("%0" + digits + "d", binary);
    }
}
