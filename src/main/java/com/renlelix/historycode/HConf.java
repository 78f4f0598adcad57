/*
 * Holds the settings as a bean, and each key of the file matches a getter and setter pair by its
 * underscored name. The code belongs with its period, digits and algorithm: codeUtil turns them
 * into a generator, and hasCode tells whether a code is stored.
 */
package com.renlelix.historycode;

/**
 * The program's settings, read from and written to the settings file by snakeyaml.
 */
public class HConf {

    private String lang;
    /**
     * Primitive, so a file without otp_time or otp_len leaves 0 here rather than null.
     */
    private int otp_time;
    private int otp_len;
    private String update_url;
    /**
     * Boxed, so a file that lacks the key leaves null, which differs from an answered true or
     * false.
     */
    private Boolean camera;
    private String code;
    private Integer code_time;
    private Integer code_len;
    private String code_algo;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getOtp_time() {
        return otp_time;
    }

    public void setOtp_time(int otp_time) {
        this.otp_time = otp_time;
    }

    public int getOtp_len() {
        return otp_len;
    }

    public void setOtp_len(int otp_len) {
        this.otp_len = otp_len;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public Boolean getCamera() {
        return camera;
    }

    public void setCamera(Boolean camera) {
        this.camera = camera;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCode_time() {
        return code_time;
    }

    public void setCode_time(Integer code_time) {
        this.code_time = code_time;
    }

    public Integer getCode_len() {
        return code_len;
    }

    public void setCode_len(Integer code_len) {
        this.code_len = code_len;
    }

    public String getCode_algo() {
        return code_algo;
    }

    public void setCode_algo(String code_algo) {
        this.code_algo = code_algo;
    }

    /** The generator of the stored code, with the period, digits and algorithm it was activated with; null in settings that lack them. */
    public TwoFactorAuthUtil codeUtil() {
        // The period decides the case: if the file has no code_time, no generator is built at all.
        if (code_time == null)
            return null;
        TwoFactorAuthUtil util = new TwoFactorAuthUtil(code_time, code_len);
        util.setAlgo(code_algo);
        return util;
    }

    /**
     * Both null and an empty string count as no code.
     */
    public boolean hasCode() {
        return code != null && !code.isEmpty();
    }
}
