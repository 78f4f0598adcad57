package com.renlelix.historycode;

/**
 * The program's settings, read from and written to the settings file by snakeyaml.
 */
public class HConf {

    private String lang;
    private int otp_time;
    private int otp_len;
    private String update_url;
    private Boolean camera;
    private String code;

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

    public boolean hasCode() {
        return code != null && !code.isEmpty();
    }
}
