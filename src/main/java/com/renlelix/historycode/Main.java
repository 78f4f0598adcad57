/*
 * Runs a desktop Swing window that obtains a shared secret and then shows one-time codes computed
 * from it with a period, a digit count and a hash algorithm. The secret comes from an otpauth QR
 * code read through the first webcam, or from hex text typed by the user. main takes a
 * single-instance file lock, sets the Metal look and feel and the UI font, then builds the frame.
 * When the frame is first shown, formComponentShown runs a loading animation and calls load(),
 * which reads the YAML config, builds the localised texts and wires the click handlers. next()
 * validates a secret and stores it through setKey, which also writes the config file. setCode and
 * a 200 ms Swing timer then display the code and its countdown, while every page shares one
 * overlay area and goNext/goBack decide which page is visible.
 */
package com.renlelix.historycode;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.channels.Channels;
import java.nio.channels.FileLock;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicScrollBarUI;

import org.apache.commons.codec.binary.Base32;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class Main extends JFrame {

    /**
     * Set by scan() to the first listed camera and used by the scan thread until its loop ends.
     */
    Webcam webcam;
    /**
     * Live preview created by scan(), added into cam_panel while scanning, and removed again when
     * the scan thread finishes.
     */
    WebcamPanel panel;
    /**
     * Shared between the UI and the scan thread; true means no scan loop should be running. scan()
     * starts a thread only while it is true and clears it first, and next() sets it back to true
     * after accepting a secret. The loop tests it on each pass, so setting it ends scanning after
     * the current iteration. load() sets it to true before anything can call scan().
     */
    boolean scan_stopped;
    /**
     * Compared by plain string inequality with the version published by the update server, and
     * inserted into the about text by updateText.
     */
    public static final String VERSION = "1.0.20";
    /**
     * Second value passed into the about_msg format string in updateText, after VERSION.
     */
    public static final String RELEASE = "09.10.2019";

    /**
     * Turns Base64 text into an image: it decodes to bytes and lets ImageIO pick a reader. It
     * returns null when reading fails with an IOException, and ImageIO.read itself yields null
     * when no installed reader recognises the bytes, so callers must handle a null image. Text
     * that is not valid Base64 makes the decoder throw IllegalArgumentException, which this catch
     * does not cover, so that exception reaches the caller.
     */
    public static BufferedImage decodeToImage(String imageString) {

        BufferedImage image = null;
        byte[] imageByte;
        try {
            imageByte = Base64.getDecoder().decode(imageString);
            System.out.println(imageString);
            ByteArrayInputStream bis = new ByteArrayInputStream(imageByte);
            image = ImageIO.read(bis);
            bis.close();
        } catch (IOException e) {
        }
        return image;
    }

    /**
     * Renders the string's bytes, in the platform default charset, as one unsigned big-endian
     * number in lowercase hex, zero-padded to at least 40 digits. For "A", the single byte 0x41
     * gives 38 zeros followed by "41". An empty string gives 40 zeros, because BigInteger(1,
     * empty) is zero. Inputs longer than 20 bytes simply produce more than 40 digits.
     */
    public String toHex(String arg) {
        return String.format("%040x", new BigInteger(1, arg.getBytes()));
    }

    /**
     * Applies one font to every descendant of the container, depth first. Every Swing component is
     * itself a Container, so the instanceof test also recurses into labels and buttons. The
     * container passed in keeps its own font.
     */
    private void setFountRecursive(Container con, Font font) {
        for (Component c : con.getComponents()) {
            c.setFont(font);
            if (c instanceof Container)
                setFountRecursive((Container) c, font);
        }
    }

    /**
     * Starts webcam scanning, but only when no scan is already running. With no camera it shows
     * the no-camera labels and returns. Otherwise it picks the first camera, adds a preview to
     * cam_panel and starts a thread. That thread grabs a frame about once a second, decodes any
     * barcode in the frame's centre square and hands an otpauth secret to next(). It keeps going
     * until a secret has been accepted or scan_stopped turns true, then closes the camera and
     * hides the preview.
     */
    private void scan() {
        if (scan_stopped) {
            if (Webcam.getWebcams().isEmpty()) {
                no_cam.setVisible(true);
                no_cam1.setVisible(true);
                return;
            }
            webcam = Webcam.getWebcams().get(0);
            System.out.println(webcam.getName());
            // Picks the view size with the greatest height, and the first of any sizes with equal
            // height. Among 320x240, 640x480 and 1280x720, the size 1280x720 wins.
            Dimension tmp = new Dimension(0, 0);
            for (Dimension d : webcam.getViewSizes()) {
                if (d.height > tmp.height)
                    tmp = d;
            }
            // Copied into a final local so the anonymous thread below can capture it for cropping.
            final Dimension size = tmp;
            webcam.setViewSize(size);
            panel = new WebcamPanel(webcam);

            // The preview hides debug and size overlays, and FILL draws each frame across the
            // whole panel.
            panel.setDisplayDebugInfo(false);
            panel.setImageSizeDisplayed(false);
            panel.setDrawMode(WebcamPanel.DrawMode.FILL);
            cam_panel.add(panel);
            cam_panel.setVisible(true);
            cam_panel.repaint();
            // Cleared before the thread starts, so a second call to scan() while this one runs
            // returns without starting another thread.
            scan_stopped = false;
            new Thread() {
                @Override
                public void run() {
                    // s holds the decoded text. It stays empty until a QR payload yields a secret
                    // that next() keeps, and the loop condition tests it together with
                    // scan_stopped.
                    String s = "";
                    do {
                        // open() is called on every pass, and a frame is only processed when the
                        // camera reports that it is open.
                        webcam.open();
                        Result result = null;
                        BufferedImage image = null;

                        if (webcam.isOpen()) {
                            // In a do-while loop, continue jumps straight to the loop condition,
                            // so a missing frame skips both the decoding and the one-second sleep
                            // and the loop retries at once.
                            if ((image = webcam.getImage()) == null) {
                                System.out.println("Fuck");
                                continue;
                            }
                            // Reveals the preview container once the first frame has arrived. The
                            // crop that follows starts at x = (width − height) / 2, so a 640x480
                            // frame yields the 480x480 square at x = 80. The crop relies on the
                            // chosen view size being at least as wide as it is tall.
                            if(!jPanel5.isVisible())
                                jPanel5.setVisible(true);
                            // crop the frame to a centered square
                            BufferedImage newimage = image.getSubimage((size.width - size.height) / 2, 0, size.height, size.height);
                            // ZXing pipeline: luminance from the cropped image, HybridBinarizer
                            // for local thresholding, then MultiFormatReader, which tries every
                            // supported barcode format, not only QR. NotFoundException only means
                            // this frame held no code.
                            LuminanceSource source = new BufferedImageLuminanceSource(newimage);
                            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                            try {
                                result = new MultiFormatReader().decode(bitmap);
                            } catch (NotFoundException e) {
                                // fall thru, it means there is no QR code in image
                            }
                        }
                        // A decoded payload is treated as an otpauth URI. Swapping the scheme to
                        // http lets java.net.URL parse it, because URL rejects an unknown
                        // protocol, and splitQuery then reads the query string after '?'. Any
                        // exception here, such as a payload that is not a URL, has no query or
                        // names an unknown algorithm, is logged and clears s, so scanning
                        // continues with the next frame.
                        if (result != null) {
                            s = result.getText();
                            try {
                                Map<String, String> params = splitQuery(new URL(s.replace("otpauth://", "http://")));
                                // period and digits fall back to the configured defaults when the
                                // parameter is missing or is not a number; parseInt(null) throws
                                // NumberFormatException, which the catch absorbs. A URI carrying
                                // only secret and issuer therefore uses conf.getOtp_time() and
                                // conf.getOtp_len().
                                int period;
                                try {
                                    period = Integer.parseInt(params.get("period"));
                                } catch (Exception e) {
                                    period = conf.getOtp_time();
                                }
                                int len;
                                try {
                                    len = Integer.parseInt(params.get("digits"));
                                } catch (Exception e) {
                                    len = conf.getOtp_len();
                                }
                                TwoFactorAuthUtil u = new TwoFactorAuthUtil(period, len);
                                // SHA1 is taken as the generator's default, so setAlgo is only
                                // called when another algorithm name is given, for example SHA256
                                // or SHA512.
                                if (params.get("algorithm") != null && !params.get("algorithm").equals("SHA1")) {
                                    u.setAlgo(params.get("algorithm"));
                                }
                                // next() validates and stores the secret. On rejection it calls
                                // setKey(""), so an empty key afterwards means this payload
                                // failed, and s is cleared to keep scanning. A rejected payload
                                // also opens next()'s error dialog, once for each frame that
                                // decodes to it.
                                next(params.get("secret"), u);
                                if (key.isEmpty())
                                    s = "";
                            } catch (Exception ex) {
                                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                                s = "";
                            }
                        }
                        // Throttles the loop to roughly one decode attempt per second; an
                        // interrupt is only logged and the loop carries on.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } while (s.isEmpty() && !scan_stopped);
                    // Reached once a secret has been accepted or some other path has set
                    // scan_stopped.
                    System.out.println("EXIT");
                    // Releases the camera and detaches the preview, so that a later scan() can add
                    // a fresh WebcamPanel to an empty cam_panel.
                    webcam.close();
                    cam_panel.remove(panel);
                    cam_panel.setVisible(false);
                    jPanel5.setVisible(false);
                }
            }.start();
        }
    }

    /**
     * Pushes localised strings from hTxt into every label and menu item, replacing the placeholder
     * texts set in initComponents. It needs hTxt to exist, so load() calls it only after building
     * HText from the configured language.
     */
    private void updateText() {
        System.out.println(hTxt.get("qr_comment"));
        additional.setText(hTxt.get("qr_comment"));
        jLabel_caption.setText(hTxt.get("qr_title"));
        no_cam.setText(hTxt.get("qr_no_camera"));
        nex_text.setText(hTxt.get("next"));

        code_title.setText(hTxt.get("code_title"));
        code_desc.setText(hTxt.get("code_msg"));
        // code_desc1 receives the same text as code_desc. load() paints it fully transparent, so
        // it only reserves matching space on the other side of the copy control.
        code_desc1.setText(hTxt.get("code_msg"));
        copy_text.setText(hTxt.get("code_copy"));


        jMenu_file.setText(hTxt.get("menulist_flie"));
        jMenu_about.setText(hTxt.get("menulist_about"));
        menu_about.setText(hTxt.get("menu_about"));
        menu_deactivate.setText(hTxt.get("menu_deactivate"));
        menu_exit.setText(hTxt.get("menu_exit"));
        menu_license.setText(hTxt.get("menu_license"));
        menu_get_code.setText(hTxt.get("menu_get_code"));
        deactivate_title.setText(hTxt.get("deactivate_title"));
        deactimate_msg.setText(hTxt.get("deactivate_msg"));
        d_cancel_text.setText(hTxt.get("deactivate_btn_cancel"));
        d_d_text.setText(hTxt.get("deactivate_btn_d"));
        about_title.setText(hTxt.get("about_title"));
        // about_msg is a format string with two placeholders, filled with VERSION and RELEASE in
        // that order.
        about_msg.setText(String.format(hTxt.get("about_msg"), VERSION, RELEASE));
        a_update_text.setText(hTxt.get("a_update_text"));
        license_title.setText(hTxt.get("license"));
        about_alert.setText(hTxt.get("about_alert"));
        // The license body comes from a method of HText rather than from a keyed string.
        license_text.setText(hTxt.license());
    }

    /**
     * Convenience overload: passing null makes next(code, util) build the generator from the
     * configured period and length.
     */
    void next(String code) {
        next(code, null);
    }


    /**
     * Entry point for manual input: converts the typed hex string to Base32 and passes it on. Any
     * conversion failure, such as a non-hex character or an odd number of digits, is replaced by
     * the text "error". That text fails the length check in next() and so shows the same error
     * dialog as any rejected secret. For example, 40 hex digits give 20 bytes, which Base32
     * encodes as 32 unpadded characters that pass.
     */
    void nextHex(String code) {
        try {
            String s = hexStringToBase32(code);
            next(s, null);
        } catch (Exception e) {
            next("error", null);
        }
    }

    /**
     * Accepts a Base32 secret only if it has at least 30 characters, is all uppercase and contains
     * only A–Z and 0–9; Base32's digits 2–7 fit that pattern. Padding '=' fails the regex, so hex
     * input must come to a multiple of 5 bytes. For example, 16 bytes encode to 26 characters plus
     * six '=' and are rejected, 15 bytes give only 24 characters, and 20 bytes give 32 characters
     * and pass. On success the secret is stored, the code page is shown and scanning stops.
     */
    void next(String code, TwoFactorAuthUtil util) {
        try {
            if (code.length() < 30) {
                throw new Exception("low num");
            }
            if (!code.toUpperCase().equals(code)) {
                throw new Exception("not upper");
            }
            if (!code.matches("[A-Z0-9]*")) {
                throw new Exception("not valid");
            }
            // A missing generator is built from the configured default period and length; manual
            // hex input always takes this path.
            if (util == null)
                util = new TwoFactorAuthUtil(conf.getOtp_time(), conf.getOtp_len());
            this.util = util;
            // The generator's settings are written into conf before setKey, because setKey calls
            // storeConf and so persists them together with the secret.
            conf.setCode_time(util.getPeriod());
            conf.setCode_len(util.getDigits());
            conf.setCode_algo(util.getAlgo());
            ((ProgressLabel) progress).setMaxval(util.getPeriod());
            setKey(code);
            // The generated number is discarded. This call only checks that the secret works; if
            // it throws, the catch treats the secret as rejected. By then setKey has already saved
            // the secret, and the catch's setKey("") overwrites it on disk.
            util.generateCurrentNumber(key);
            // Marks scanning as finished, so a running scan thread leaves its loop, then shows the
            // code page and enables the deactivate menu item.
            scan_stopped = true;
            goNext(panel_gen_code);
            menu_deactivate.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any rejection, from validation or from the generator, shows the localised error
            // dialog with one OK button and then clears the key in memory and in the config file.
            HMsg hm = new HMsg(hTxt.get("msg_code_err_name"), hTxt.get("msg_code_err_title"), hTxt.get("msg_code_err_text"), hTxt.get("ok"), (num) -> {
            }, this);
            hm.setVisible(true);
            setKey("");
        }
    }

    /**
     * Background and logo images shared by every ImagePanel built in initComponents. As field
     * initialisers they load before the constructor body runs initComponents; the same holds for
     * the icon fields declared further down.
     */
    Image img = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/fon.png")).getImage();
    Image logo = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/2.png")).getImage();
    /**
     * Localised text source; it stays null until load() builds it, and updateText and clearCode
     * both read it.
     */
    HText hTxt;
    /**
     * The code currently on screen, without spaces. An empty value tells the copy control to
     * generate a new code instead of copying.
     */
    String raw_code = "";


    public String getKey() {
        return key;
    }

    /**
     * Every change of the secret goes through here: it updates the field and conf, writes the
     * config file at once, and resets the code display. Setting "" therefore also wipes the stored
     * secret on disk. It needs hTxt, because clearCode reads it.
     */
    public void setKey(String key) {
        this.key = key;
        conf.setCode(key);
        storeConf();
        clearCode();
    }

    /**
     * Base32 secret currently in use. The constructor sets it to "", and after that an empty
     * string, not null, means no secret is active.
     */
    private String key;
    /**
     * One-step navigation history used by goNext and goBack; load() points both at the scan page.
     */
    private JPanel prev = null;
    private JPanel curr = null;
    /**
     * Code generator for the active secret. next() sets it, and the countdown timer and the copy
     * handler read it.
     */
    TwoFactorAuthUtil util;
    /**
     * 200 ms UI timer that drives the countdown. setCode starts it and deactivation stops it;
     * clearCode leaves it running.
     */
    Timer timer;
    /**
     * Start of the current period in epoch milliseconds, rounded down to a period boundary by
     * setCode.
     */
    long ts = 0;
    private HConf conf;
    /**
     * Allows only one update download at a time: compareAndSet(false, true) lets one thread in,
     * and that thread resets the flag when update() returns.
     */
    AtomicBoolean update_in = new AtomicBoolean(false);
    /**
     * Set as the last step of load(). The loading animation waits for it before switching to the
     * scan page.
     */
    boolean loac_complict = false;

    /**
     * Per-user config file in the home directory. storeConf always writes here, and loadCfg
     * prefers it when it exists.
     */
    private static File confFile = new File(System.getProperty("user.home"), "hc_app.yml");

    /**
     * Reads the config through a fallback chain: the home-directory file, else app.yml in the
     * working directory, else the /app.yml bundled on the classpath. SnakeYAML maps the YAML keys
     * onto HConf bean properties. On an IOException the stack trace is printed and conf keeps its
     * previous value.
     */
    private void loadCfg() {
        File f = confFile;
        if (!confFile.exists()) {
            f = new File("app.yml");
        }
        Constructor constructor = new Constructor(HConf.class);        //Parse the specified file
        Yaml yaml = new Yaml(constructor);

        try (InputStream input = f.exists() ? new FileInputStream(f) : Main.class.getResourceAsStream("/app.yml")) {
            conf = yaml.loadAs(input, HConf.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises conf as a plain YAML map, which dumpAsMap writes without a class tag, and
     * overwrites the home-directory file. From then on loadCfg reads this file instead of the
     * defaults. Write errors are printed and otherwise ignored.
     */
    private void storeConf() {
        Constructor constructor = new Constructor(HConf.class);
        Yaml yaml = new Yaml(constructor);
        try {
            FileWriter w = new FileWriter(confFile);
            String lines = yaml.dumpAsMap(conf);
            w.write(lines);
            w.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bean for the update server's YAML reply. version is compared with VERSION, and win, win64
     * and mac hold the download URLs that update() chooses between. The getters and setters let
     * SnakeYAML fill it by property name.
     */
    public static class UpdateInfo {
        String version;
        String win;
        String win64;
        String mac;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWin64() {
            return win64;
        }

        public void setWin64(String win64) {
            this.win64 = win64;
        }


        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    /**
     * Starts with every property null; checkUpdateInfo replaces it with the parsed reply.
     */
    private UpdateInfo info = new UpdateInfo();

    /**
     * Fetches update information from the configured URL with a GET request and parses the YAML
     * body. When the reported version differs from VERSION, it shows the red alert on the about
     * page and offers to install. It runs on a background thread started when loading completes,
     * and any failure is only logged.
     */
    public void checkUpdateInfo() {
        try {
            URL url = new URL(conf.getUpdate_url());
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            int status = con.getResponseCode();
            Reader streamReader = null;
            // For status codes above 299 the error body is read and parsed the same way; a body
            // that does not map onto UpdateInfo throws, and the exception ends up in the log.
            if (status > 299) {
                streamReader = new InputStreamReader(con.getErrorStream());
            } else {
                streamReader = new InputStreamReader(con.getInputStream());
            }
            Constructor constructor = new Constructor(UpdateInfo.class);
            Yaml yaml = new Yaml(constructor);

            // The reader is closed by try-with-resources whether or not parsing succeeds.
            try (Reader reader = streamReader) {
                info = yaml.loadAs(reader, UpdateInfo.class);
            }
            System.out.println(yaml.dump(info));
            // This is inequality, not ordering: any different version string counts as an
            // available update, including an older one.
            if (!info.version.equals(VERSION)) {
                about_alert.setVisible(true);
                // No offer is made while an update is already being downloaded.
                if (!update_in.get()) {
                    HMsg hm = new HMsg(hTxt.get("msg_update_exist_name"), hTxt.get("msg_update_exist_title"), "", hTxt.get("no"), hTxt.get("yes"), (num) -> {
                        // Button 2 is the second button, given the "yes" text here, as in
                        // askPermition. compareAndSet makes sure only one download thread starts.
                        if (num == 2 && update_in.compareAndSet(false, true))
                            new Thread() {
                                @Override
                                public void run() {
                                    update();
                                    update_in.set(false);
                                }
                            }.start();
                    }, this);
                    hm.setVisible(true);
                }
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Downloads and launches the installer for this platform, then exits. If os.name contains
     * "win", the win64 URL is used when os.arch contains "64" and the win URL otherwise; every
     * other system gets the mac URL. When the version matches VERSION, it only reports that no
     * update exists.
     */
    private void update() {
        try {
            // Before checkUpdateInfo has filled info, its version is null, so this equals call
            // throws and the outer catch logs the exception.
            if(info!=null && !info.version.equals(VERSION)){
                String OS = System.getProperty("os.name").toLowerCase();
                String url;
                if (OS.indexOf("win") >= 0) {
                    if (System.getProperty("os.arch").contains("64"))
                        url = info.win64;
                    else
                        url = info.win;
                } else {
                    url = info.mac;
                }
                try {
                    // The "update started" dialog opens before the download, and the download
                    // proceeds without waiting for it.
                    HMsg hm = new HMsg(hTxt.get("msg_update_begin_name"), hTxt.get("msg_update_begin_title"), hTxt.get("msg_update_begin_text"), hTxt.get("ok"), (num) -> {
                    }, this);
                    hm.setVisible(true);
                    // The file is saved in the home directory under the last path segment of the
                    // URL, so a URL ending in /setup.exe becomes setup.exe in the home directory.
                    // Opening the output stream later truncates any file that already has that
                    // name.
                    File file = new File(System.getProperty("user.home"), url.substring(url.lastIndexOf("/") + 1));
                    file.createNewFile();

                    URL website = new URL(url);
                    setTitle("Load update...");
                    try (ReadableByteChannel rbc = Channels.newChannel(website.openStream());
                         FileOutputStream fos = new FileOutputStream(file)) {
                        // transferFrom with Long.MAX_VALUE as the count copies until the remote
                        // stream ends.
                        fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
                    }
                    setTitle("");
                    // Hands the downloaded file to the desktop's default handler, then terminates
                    // this process at once.
                    Desktop.getDesktop().open(file);
                    System.exit(0);
                } catch (Exception e) {
                    // On any download or launch failure the title is reset and the URL is shown;
                    // pressing OK puts it on the system clipboard.
                    setTitle("");
                    HMsg hm = new HMsg("ERROR", "Update failed", "try manual download: " + url + " (copy to clipboard on press 'ok')", hTxt.get("ok"), (num) -> {
                        StringSelection stringSelection = new StringSelection(url);
                        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                        clipboard.setContents(stringSelection, null);
                    }, this);
                    hm.setVisible(true);
                }
            }else {
                // Same dialog title as the start message, with the "no update" text in the second
                // slot.
                HMsg hm = new HMsg(hTxt.get("msg_update_begin_name"), hTxt.get("msg_update_no_text"), "", hTxt.get("ok"), (num) -> {
                }, this);
                hm.setVisible(true);
            }
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Shared listener that shows the hand cursor on the whole frame while a mouse button is held
     * on a clickable label, and restores the default cursor on release.
     */
    public MouseListener cursorMouse = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            setCursor(Cursor.getDefaultCursor());
        }
    };

    /**
     * key starts as "" before initComponents, so the handlers find no secret. At first only the
     * loading page is meant to show: the menu bar and the scan page stay hidden until the loading
     * animation finishes. The rest of the setup waits for load(), which runs when the window is
     * first shown.
     */
    public Main() {
        key = "";
        initComponents();
        this.setForeground(Color.black);
        ((ImagePanel) panel_load).printLogo = false;
        jMenuBar1.setVisible(false);
        panel_scan_code.setVisible(false);
        this.setIconImage(logo);
    }


    @Override
    public void dispose() {
        // Releases the single-instance lock taken in main and deletes the lock file before the
        // frame is disposed. Failures, such as LOCK still being null, are printed and do not stop
        // disposal.
        try {
            LOCK.release();
            lfile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dispose();
    }

    /**
     * Icons swapped at run time. The copy control shows arrow_up before a code is generated and
     * square_icon after. The deactivate button shows close_g when no secret is set and close
     * otherwise.
     */
    private final ImageIcon arrow_up = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/arrow-up.png"));
    private final ImageIcon square_icon = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/square-icon.png"));
    private final ImageIcon close_g = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/close_g.png"));
    private final ImageIcon close = new ImageIcon(this.getClass().getResource("/com/renlelix/historycode/close.png"));

    /**
     * Returns the code page to its idle state: placeholder dashes, the "get code" prompt with the
     * arrow icon, no stored code, and the countdown hidden. The timer is not stopped here.
     */
    private void clearCode() {
        code.setText("— — — — — —");
        copy_text.setText(hTxt.get("code_get"));
        copy_img.setIcon(arrow_up);
        raw_code = "";
        ((ProgressLabel) progress).setPaint(false);
    }

    /**
     * Second-phase setup, called from formComponentShown. It reads the config, builds the
     * countdown timer and the localised texts, attaches click handlers to the icon and text labels
     * of each page, and applies MAIN_FONT sizes. Both methods run on the event thread, so the
     * loading timer's first tick cannot run before load() returns and sets loac_complict.
     */
    void load() {
        loadCfg();
        // Every 200 ms, t is the whole number of seconds since the current period began. With a 30
        // s period, 7.4 s after ts gives t = 7 and a countdown of 23. Past 24 s (0.8 × 30) the
        // countdown turns orange. Once t exceeds 30 it is clamped to 30, the code is cleared and
        // the countdown shows 0. util is always set before setCode first starts this timer.
        timer = new Timer(200, (e) -> {
            code.setForeground(Color.white);
            long t = ((new Date().getTime() - ts) / 1000);
            if (t > util.getPeriod()) {
                try {
                    t = util.getPeriod();
                    clearCode();
                } catch (Exception ex) {
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (t > util.getPeriod() * 0.8) {
                ((ProgressLabel) progress).setColor(Color.orange);
            } else {
                ((ProgressLabel) progress).setColor(Color.white);
            }
            ((ProgressLabel) progress).setCurrent((int) (util.getPeriod() - t));
        });

        // hTxt must exist before updateText and before any setKey or clearCode call.
        hTxt = new HText(conf.getLang());
        // No scan is running yet; askPermition may start one after loading.
        scan_stopped = true;
        cam_panel.setVisible(false);
        jPanel5.setVisible(false);
        no_cam.setVisible(false);
        no_cam1.setVisible(false);
        updateText();
        // Clicking either the arrow or the text under the field submits the typed hex, the same as
        // pressing Enter, and then empties the field.
        MouseListener nextList = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                nextHex(edit_rawCode.getText());
                edit_rawCode.setText("");
            }
        };
        nex_text.addMouseListener(nextList);
        next_icon.addMouseListener(nextList);
        nex_text.addMouseListener(cursorMouse);
        next_icon.addMouseListener(cursorMouse);

        panel_gen_code.setVisible(false);
        ((ProgressLabel) progress).setPaint(false);
        // The first click generates and shows a code. A second click, while raw_code is set,
        // copies that code to the clipboard and clears the display once the confirmation dialog is
        // dismissed.
        MouseListener copy_get = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (raw_code.isEmpty()) {
                    try {
                        // setCode also aligns ts to the current period and starts the timer.
                        setCode(util.generateCurrentNumber(key));
                        copy_text.setText(hTxt.get("code_copy"));
                        copy_img.setIcon(square_icon);
                    } catch (GeneralSecurityException ex) {
                        Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    StringSelection stringSelection = new StringSelection(raw_code);
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                    clipboard.setContents(stringSelection, null);
                    HMsg hm2 = new HMsg(hTxt.get("code_copy_title"), hTxt.get("code_copy_text"), "", hTxt.get("ok"), (num2) -> {
                        clearCode();

                    }, Main.this);
                    hm2.setVisible(true);
                }
            }
        };
        copy_text.addMouseListener(copy_get);
        copy_img.addMouseListener(copy_get);
        copy_text.addMouseListener(cursorMouse);

        copy_img.addMouseListener(cursorMouse);

        panel_deactivate.setVisible(false);
        // Cancel on the deactivate page returns to whichever page was open before it.
        MouseListener d_cancel_e = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                goBack();
            }
        };
        d_cancel_inage.addMouseListener(d_cancel_e);
        d_cancel_text.addMouseListener(d_cancel_e);
        d_cancel_inage.addMouseListener(cursorMouse);
        d_cancel_text.addMouseListener(cursorMouse);

        // Deactivate acts only when a secret exists. It erases the secret from memory and from the
        // config file, stops the countdown, returns to the scan page and asks about the camera
        // again.
        MouseListener d_d_e = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!key.isEmpty()) {
                    setKey("");
                    timer.stop();
                    goNext(panel_scan_code);
                    askPermition();
                    menu_deactivate.setVisible(false);
                }
            }
        };
        d_d_image.addMouseListener(d_d_e);
        d_d_text.addMouseListener(d_d_e);
        d_d_image.addMouseListener(cursorMouse);
        d_d_text.addMouseListener(cursorMouse);


        panel_about.setVisible(false);
        // Manual update from the about page, guarded by update_in in the same way as the prompt in
        // checkUpdateInfo.
        MouseListener ab_up = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (update_in.compareAndSet(false, true))
                    new Thread() {
                        @Override
                        public void run() {
                            update();
                            update_in.set(false);
                        }
                    }.start();
            }
        };
        a_update.addMouseListener(ab_up);
        a_update_text.addMouseListener(ab_up);
        a_update.addMouseListener(cursorMouse);
        a_update_text.addMouseListener(cursorMouse);
        // The update alert stays hidden until checkUpdateInfo finds a different version.
        about_alert.setVisible(false);

        panel_license.setVisible(false);

        // Adds 15 px of right padding inside the existing border, keeping the text clear of the
        // narrow scroll bar.
        license_text.setBorder(BorderFactory.createCompoundBorder(
                license_text.getBorder(),
                BorderFactory.createEmptyBorder(5, 5, 5, 15)));
        jScrollPane1.getViewport().setOpaque(false);
        // A slim 3 px vertical bar with a dark thumb. The arrow buttons are replaced by zero-size
        // buttons, so only the track and the thumb remain.
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(3, 0));
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setUI(new BasicScrollBarUI() {
            @Override
            protected void configureScrollBarColors() {

                thumbColor = new Color(76, 80, 82);
            }


            @Override
            protected JButton createDecreaseButton(int orientation) {
                return createZeroButton();
            }

            @Override
            protected JButton createIncreaseButton(int orientation) {
                return createZeroButton();
            }

            private JButton createZeroButton() {
                JButton jbutton = new JButton();
                jbutton.setPreferredSize(new Dimension(0, 0));
                jbutton.setMinimumSize(new Dimension(0, 0));
                jbutton.setMaximumSize(new Dimension(0, 0));
                return jbutton;
            }
        });
        // MAIN_FONT comes from Font.createFont or a 12 pt fallback. createFont yields a 1 pt font,
        // so every label derives its real size here, replacing the Dialog fonts set in
        // initComponents.
        additional.setFont(MAIN_FONT.deriveFont(14.0f));
        jLabel_caption.setFont(MAIN_FONT.deriveFont(18.0f));
        no_cam.setFont(MAIN_FONT.deriveFont(14.0f));
        nex_text.setFont(MAIN_FONT.deriveFont(Font.BOLD, 14.0f));
        code_title.setFont(MAIN_FONT.deriveFont(Font.BOLD, 20.0f));
        code_desc.setFont(MAIN_FONT.deriveFont(14.0f));
        code_desc1.setFont(MAIN_FONT.deriveFont(14.0f));
        // Fully transparent text: code_desc1 mirrors the text and size of code_desc without being
        // seen.
        code_desc1.setForeground(new Color(0, 0, 0, 0));
        copy_text.setFont(MAIN_FONT.deriveFont(14.0f));
        jMenu_file.setFont(MAIN_FONT.deriveFont(12.0f));
        jMenu_about.setFont(MAIN_FONT.deriveFont(12.0f));
        menu_about.setFont(MAIN_FONT.deriveFont(12.0f));
        menu_deactivate.setFont(MAIN_FONT.deriveFont(12.0f));
        menu_exit.setFont(MAIN_FONT.deriveFont(12.0f));
        menu_license.setFont(MAIN_FONT.deriveFont(12.0f));
        menu_get_code.setFont(MAIN_FONT.deriveFont(12.0f));
        deactivate_title.setFont(MAIN_FONT.deriveFont(Font.BOLD, 21.0f));
        deactimate_msg.setFont(MAIN_FONT.deriveFont(13.0f));
        d_cancel_text.setFont(MAIN_FONT.deriveFont(14.0f));
        d_d_text.setFont(MAIN_FONT.deriveFont(14.0f));
        about_title.setFont(MAIN_FONT.deriveFont(Font.BOLD, 20.0f));
        about_msg.setFont(MAIN_FONT.deriveFont(14.0f));
        a_update_text.setFont(MAIN_FONT.deriveFont(14.0f));
        license_title.setFont(MAIN_FONT.deriveFont(Font.BOLD, 22.0f));
        license_text.setFont(MAIN_FONT.deriveFont(14.0f));
        code.setFont(MAIN_FONT.deriveFont(Font.BOLD, 46.0f));
        edit_rawCode.setFont(MAIN_FONT.deriveFont(17.0f));
        about_alert.setFont(MAIN_FONT.deriveFont(12.0f));


        // All five menu items get the same dark background.
        JMenuItem[] its = {menu_about, menu_deactivate, menu_exit, menu_get_code, menu_license};
        Color menu_bg = new Color(40, 40, 40);
        for (JMenuItem m : its) {
            m.setBackground(menu_bg);
        }
        // Stays hidden until next() accepts a secret.
        menu_deactivate.setVisible(false);
        prev = panel_scan_code;
        curr = panel_scan_code;
        // Must remain the final step: the loading animation starts switching pages as soon as it
        // reads true.
        loac_complict = true;
    }

    /**
     * Splits a URL query into decoded name/value pairs and keeps their order.
     * "?secret=ABC&period=30" gives {secret=ABC, period=30}. Each pair is cut at its first '=', so
     * "secret=AB=C" maps secret to "AB=C", and a repeated name keeps its last value. Without a
     * query, getQuery returns null and split throws. A pair without '=' gives idx −1, and
     * substring throws. Both callers catch these exceptions.
     */
    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Runs the same decode chain as scan() on an embedded image instead of a camera frame, and
     * shows the resulting code. Unlike scan() it has no defaults: period, digits and algorithm
     * must all be present, or the exception is logged.
     */
    void test() {
        try {
            panel_scan_code.setVisible(false);
            panel_gen_code.setVisible(true);
            String key = "";
            LuminanceSource source = new BufferedImageLuminanceSource(decodeToImage("iVBORw0KGgoAAAANSUhEUgAAAUEAAAE/CAIAAABXRObXAAAAA3NCSVQICAjb4U/gAAAACXBIWXMAAA7EAAAOxAGVKw4bAAAVEUlEQVR4nO2d0XXjOBZE7T0dwITgBBxDK4f+spMxlcFE4TjkSNohTAbajzkrYyGjXCpAdj+fe7+mDaBQD+QbEhAJ3h6PxxsAKMt/vtoAAExBDgPUhhwGqA05DFAbchigOMf/8fv370/o5Zy4ptmdqf/09GSaz/o1Y/QJhkK0enp6GlXzLXVjuDauzqHT5MPRCGwIQXEKzfPw8DCyynUYoDbkMEBtyGGA2pDDALX5MSq4aKngXW5vb51qWUddq64vs2tRLXPVCsYDOHL19PS0bZuj3yqYQ7Hf7/f7/bvipsLN/5adLm14PFtCc1qJoTaLLnIV8GkZxHUYoDbkMEBtyGGA2lg5fGsTOPDV2t+1/Zqiu8xV9nSBEBc1u75GrTLB5c8n7Pf7YKDME2DbNlPcP0Cj0ehOsGw0zBj9YzeC6zBAbchhgNqQwwC1IYcBajN8xuPTyFaGPlwmcWqKJYSslYk2fxw8JtE9QbGkrxHZyGQcx49hLFlPyjBPgOWjEcB1GKA25DBAbchhgNp8TQ6LH7X9X8OFyNrHMIR4x3wgYgbYPUHhNNE2RCszxk6/fSXDH0O/6DMxB+pPgOswQG3IYYDakMMAtbF+H16+YV8r2E2i2qL2rXRdJOj023+KuHz9lpHDnz9/7nY7s6/AoX+AzLhaD90AdnRdj8yLfrV+0Mo3nxGkw1W3vBzuTStWNUxMtZGfuMjXnzdvKoh9Vc8dBnFlrtq/+1vzCsTetEJThJ/hiwcDlYWf0aqxNy3At4UcBqgNOQxQm2EOJ08nRA8edDf380X+j/JtE3/xQ3Q0cqhbdYziWuLQxB/brmj+UI5s+JNtM65julmH2ep2GtMP12GA2pDDALUhhwGKc/wKlnu7arxfOJit+JLPi5qtshi/6tul8+IXMW9jLVyHAWpDDgPUhhwGqA05DFAcZ9KcNV9oIBb38ZdMgrguem1l1O91332x/SzX1N0FR8FU0ILzIc/HaMJ1GKA25DBAbchhgNpYOSxmDuKJbXNGkT3zvWQi4cR+EUvE50dgrUNxWJeMfFc0OhmyVz6ytwg6zOHtllREv/OWWrgOA9SGHAaoDTkMUBtyGKA4S5YoPpzu+0saptU4QDP25ebNfoWgeApF6PtF8+azrTb80TDDX868q3nD7GsJ8G0hhwFqQw4D1OYth19fX0c/PWc/lM/PWLr7fuFBzDfEIwrZIwTzcXXMP4fgD9Solf+dB+F227bR4IzmcueC888/iL4ywa86/024DgPUhhwGqA05DFAb6zsPvlwwKzPnq7fyJQpRM5sRZZOZ+Vb+uGUEU9klc1RhQxygtppYsMgO8XnDQEQ4FIMmOhr5eX5+HnngOgxQG3IYoDbkMEBtyGGA2gxz2Jzf347JlhnM5ROxGnGMtlDY7/dm16Z462fJvpbZUyjmKHXi4th1Im3Rtm2jk0GImOZvxiebOSya7OwVDkdDLTo6RiuaXIcBakMOA9SGHAaoDTkMUJtkb1oxI29bza86iH41pmb7d7GxqBA3+xVPQWlacX9NyxRsLcXiXfjHAabC/HHU4qbgRcfI6do3H3jgOgxQG3IYoDbkMEBtfpz+66+//ho9ipBNllq1TiH7DGfbar/fC8Gu1BHc7XaBjY623zbk3W7n65uIg9IWmcfucDgcDodLW52LmF23RdmxE/jmTYeiqDvKbbU2EP+EH/V7f3//69ev99uMFiHMubWoaU7cMzIbsb4pOGrif9xYCHYipkOzmr+trBnyec1RK7NIOPQt+Vw1xsA8e9MCfFvIYYDakMMAxfmcu3lfwVFbpd+SLbOZ6Kns/AgsaXXVMRQOl4uPOrqIQEQc5cyVOTJchwFqQw4D1IYcBijO6a769+/fH9a5aL4xP0sRrcypgqYVvOqvr9dwOG9jPny/ZuZKVJsPX/cVa17q0ITfhwG+LeQwQG3IYYDakMMAxTnNjLs1ratO1k3BJf0uMRyIx+YDt6KvTx5eUyRwGL+VYeK7NR2amOICrsMAtSGHAWpDDgPUZvb7w+bdfCbutxI2zJ0N/Sco2qJOfNSq+4iJnt6IuEaIGM3wO4fm2J7rm0dWtBrFJUZeiAsPN/IzyCLkUVG3e2mgoItGcB0GqA05DFAbchigNuQwQG0Wf394VCQWDMSShuhXi4iaIkZTwVwyMddjfJEsRjFu7d/jr8m0rfytJzO35qD5Qy1siJHPTgBTXAiO4DoMUBtyGKA25DBAcYIZSzCZ8REKXxL7h6Pxhwv6fa31ENsYVcu2MVkSZtbKxLTHPh4A3xZyGKA25DBAbd5y+PX11fzNqi0SN/fZj2CtmmilJxXm9KMV774ZKdyKfkXIpqA/QRL9iqJRR/FsU4RpHiAhaIYvDPvniW9j8mBp8QCuwwC1IYcBakMOA9SGHAaozlsO393djVY1xMKAWE2ZX7cQHsTyyVG+lvBpCxK+ebMvc6g1I4X9fu90pMMUGzuKQEznQkRY0gfFdKVHwME/dqOi5+fnkTjXYYDakMMAtSGHAWqT7GtpTmCyGYuYoggPQt8U9DH79QWXuArEW7fZVPZc3ByB+QOUnUId4uz9eGQv4ariXIcBakMOA9SGHAaoDTkMUJzTPLv7dum7dS5aqzAJrM5ojpr4H54UHS2Ja1Tk7xoZ9CvCXzLUvqZpXqiZRRdpLnR7E638CbgOA9SGHAaoDTkMUJsfp//6952HS9sfz16BcKqZCjPzjVGR+RBFqyCamOFrRKu26N+tNi5ViGeYI3FfMDuU5siPOrpIIT7B/ii4DgPUhhwGqA05DFCbH6OCdp/Hbs9Hwehnxk5BCIofKn0bgf7hcHh5eXGaiJFpa+73+w99aksdu91uXjAbeaHQturGMBM0j7IYav88MW1kgi3iFBI122r39/e/fv16v43z47Vf5Kj5rbSIIBDPnqD4Kre6r8BVvDdtW3PJt0vNrn2HmcgS/XfVsrj4VgvAt4UcBqgNOQxQG3IYoDinmXH33lI23R8VjabjSxYMRFBL1ioyw20TvUJr6nfLTqaN5YhD6Q+UL+KI+0V/oEMT1rQAvi3kMEBtyGGA2gy/1SK28Gzbd0WjVv6eo0I8m1EIh2217CEHUbPrSAiKDVP9MAOH5vDq0Widd48fCX2xX+wokG3bRtWys8t3aKoJh5klswnXYYDakMMAtSGHAWpDDgMU5zSBFs94+AseZjVTIRMMYj9esjlrZt53a9bMur6q21Wajvi8QiZ47fADNa7DALUhhwFqQw4DFOd0V+2/8+Co+RMAoeC3Mm0co9nsvPlrvK6wNsYlH4IRYZo2slZiZLJB04xaiceE/BiD8LkOA9SGHAaoDTkMUJvb0y34P//88/fff1/avtsWdPQrq79Razsl8B8c93djDfYcnd+atMMfjZafP3+a29O2+ubIbNvWtmqPQhy+acNkt9u14beuuvEUp5DYI1bUFCd5W7TkAI2OgiKYdo+qLSETn18YWMKo3/kz+OYKC2PCoehIhL8kzFHXfvj+KJlhZoHMI4a6hXtpgNqQwwC1IYcBajP83tIxWlsyJw+34y/TmkU+otXx/1duRssJt/YHeM1B8+Myx9Ofs5ljuPwodIiBEl07aueCoqZZ5Hc9YsmgjeA6DFAbchigNuQwQG3ecvj19XW0K1/3e5Qpbe7x121K2HYk9ivUlgK327aNWmXhC0TI51O7E/6zFmt3V/TdChGzWkcWvn+wxEAFIfv7WoqQRx4eHx9HalyHAWpDDgPUhhwGqA05DFAcMb12yNSWW523kT1Sn8VoKmiRecH27/7rCkI82wzEDHnJKx9mX7F5p4nfyoTrMEBtyGGA2pDDAMU53VX733kQN/ozBj4Uz2xkhj9N3Ndf8oZ9gBj2o72mkB27JQ5FX2ttZJij8fDwMAqK6zBAbchhgNqQwwC1Ge4BYO7/KHblE/O3bGNHYUnYMPE3JRSYOx5mO0UKeyLe7AC1iI1BNdkEXmwoGaDd+id2y8hVd5TNzSvNfu/v70dNhmta79a5aM1gbbWLLImaI0HxoY3MhhAXgheFGTicF/fDnNefHyVTYYmmv6RndmTCvTRAbchhgNqQwwDFOd1VZ/Phz/F2pb7MuHwbI7VrP54xf4C+cMZuCi75EkXGfMi+eNAR12GA2pDDALUhhwGKc7qrFu88BGr6pj+bDzgdfVhz1Ff2vL7pwY/L707orzXv18x+H84ww/fx+wpsZObNoeA6DFAbchigNuQwQG3IYYDaWDnsz8hvBwgFUdSJmEU39gMATuwf9jWq2f5dP0HRjcBoDLO3nfwxHB0vX3C/3wd9mQ5F+NbKz3sE4ykQS3pieOctcR0GqA05DFAbchigOJPTBlFzXuGqQfkhZyOzxF4mIqqN1D7z8QzfYaCmR0kdlYhWPHuzxYyLfS0Bvi3kMEBtyGGA2pDDALWx9qYVk3Xxy3umkG1Nmi0ntF3vdrt2Y9Gr7quabe96OBxeXl4cEWF+3qFv3t9L2Ck6HA6Hw8Fpku1om4n4cU1asvamFWti2ZJgphCIa32z66/aV9WPa8kngs3w58WP0QqzQITv9+vHpcZ3wCev7Z/gXhqgNuQwQG3IYYDavOXw6+vr6PWRDHN20d3ci9c7/K7NQDpxs5WoNiq66L2l0WicGw4YDa//VpB4zWjbtpG+aJVhiut+TZH4PJyk9fP4+DiqxnUYoDbkMEBtyGGA4pzu8v1vtXymPWHDRIi0f1/yA+moWvzTf9BXZv4aX0JZG6OPL+jHMukqs9T+nfeWAL4t5DBAbchhgNqQwwDFOc2MszUtvyiY08+LX6QvWl2VrOv5GLPwRavsrQyziXijwFTQNoSmWeS/lWGaF61auA4D1IYcBqgNOQxQHOeGO2suqi30NuOwRTzkkJlv0W+HLxExxc3wM7JvOJsORSstaGL2m/U1r8AzHgDfFnIYoDbkMEBtyGGA4pxmxuIZj0nleJlhieD8IkRmo63mL5gJlrxatLbaedfOaPhkgqKaLxgUZcuipkPWtAC+LeQwQG3IYYDavH2r5e7urr0db7f2E7fpYo/CeYWulb8fouhuFKNwZar5nG+bOCniD9Sor23b2q+TZJaenp5G+2NmRzmzYR5iXXPtKRQ7dOA6DFAbchigNuQwQG2GObz2V7Wu1ehrAOdTI1FTILb2NwVFyMH3CrZt8/u6HSCGNPtGgRA3B9AfAX94R3QfkTAt+UMdWPLJwm+bPD8/j6pxHQaoDTkMUBtyGKA25DBAbWa/XSqWE7IFg2BhSeubDjtGCzwX9XWie/JBC04ufvirOG21zqEffteXOVBCPzgBupDHR1WZ1+PmBCIQlrJ+W7gOA9SGHAaoDTkMUJu3HP73nYd378v9u/nJ2YVGTGwyV+YERsQi+s3i0oJiBD4NMRrdoyzzgibdoMUNRyKmvngKxTzTslOI6zBAbchhgNqQwwC1IYcBavPHPeMhWomFAd/hSL9bkBCrDsKSH+ZaEXPR5Wb8cMVo/41ze/4YZg5H6He/TMyR0TVHp1O7EYpuEog/Pj6OmnAdBqgNOQxQG3IYoDbDHA7mV8fxoxFCIZsq+DaEoNmXP78a9bvf74WlbgRGgYjpVjaX65qMHPoHSDzj4R+gtceuK8oOpdmq+3SrGYh/7EZwHQaoDTkMUBtyGKA2P0YF7UfcuplY9323UVH7k6P4+bFTa/sSHXWCQt90eDgchKuAVuFwOLy8vEwKCsRodEWjuHa7nRAUCqKmeQIsJzttzEC6f7Z9dWMoMkiIjxTu7+9H1YbfLhXzbDHFH7VaUuRbGkab7rk7GfJF/0cwHWYKQSBaYT4QcwyXkDnUhq/XrynOvTRAbchhgNqQwwDFMe/gR01MNX+qINTMoizerK/lcQm6RwjmBbPwRU3h0LcRhO/HZQbiD45waCpkblu4DgPUhhwGqA05DFAbchigOKeZcfeMh9NEzO8DAzPT/ay7tdVEzYsWe+aHVyiMiuIFM/OgmAPlO8wsmW6zGH3m+23hOgxQG3IYoDbkMEBtyGGA4jiT9eUrAaZg1u9NtGbQvVp01Rg1OrSFDufFff0sxpbsKSjtNgjkZsW6YDAUDw8PIwWuwwC1IYcBakMOAxTndFed7eOx0MBFxCKjVmI+bCosET8PLRg3s1X79/itoMxhEG9maXlfX+WQ+TDAt4UcBqgNOQxQGyuH/bt5c87TFvmfAjEt+XT9ClfzHxDxCYa0c+gfiBPiazKdwnxfN+mncEauRJF2O69vImz4/Y7gOgxQG3IYoDbkMEBtyGGA4pwm0OIZjyUrAVcVnxf0Wd6v6Wr+E1A+WVxLXkswbcyL+2HG+pP9tvCMB8C3hRwGqA05DFCbtxy+u7szb/qzWUSLeGRi7cTDd7ttm3iuY2RYFLV0E8X4wYMgxnlxv6+bswFxxlCQqWXhi4OSjYZQELGMFJ6fn0ceuA4D1IYcBqgNOQxQG3IYoDZvOfz6+mouIQQIB6JmvCARFN2Ml9PMdQvR6rwv02HGvJrvtmW/37c1xbELxlMo+HF1+muHvVsW/TRLXIcBakMOA9SGHAYozulG3H/nIZjMzCuYUXzYtelqXsGPS5eeyD4jcG3z8w71aJy4xisfgQ0/LiEewDsPAN8WchigNuQwQG1+OJW2bTPl/JqjJoGCbmUKHg6Hw+Fw+mc7+8osCfTUri1tf3E9HA4jJ/MOu/B9ulhaJ+YMVlRr1YS9TqH7mVog3JpDmo386BCLavf390O508zY/1aLIJj6mwrXoO3rz/l26aeNgAh/icinhb9k0L5q5H1LI7iXBqgNOQxQG3IYoDinu+rPnA+LoiVzkmC+4c+HgyL/y6ACf9fIJWP4blA6ZN9GEEgWl28jE2n/LtYUsrjMJlyHAWpDDgPUhhwGqM3X57B4p7yr6U8qzBepu2qmQlsk+m3/Hj+D0c2UzIEywzcHU7dqi8RL8FpzhH9umApmq5vxyXA73kbC3wLB7Nds8vU5DAAzkMMAtSGHAWpDDgPUxnpv6aJJ+aWC54sfoyJBJtJW+3c95lKFrOiiRR1HJAt/XtzHH42LVp4mGR1xbSM4RbMxbFs9PDyMPtfCdRigNuQwQG3IYYDinH5Q7t55uFIvlz5RkOnPuzLFzaD0G/amef+dhyD8+Hl9P65RK7Na9t7IByN1uaBgyZstvuETXIcBakMOA9SGHAaoDTkMUJvbJbN5APgquA4D1IYcBqgNOQxQm/8CLlksv2aOa7YAAAAASUVORK5CYII="));
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                key = new MultiFormatReader().decode(bitmap).getText();
                System.out.println("key:" + key);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
            // Same scheme swap as in scan(). If decoding failed, key is still "", new URL throws,
            // and the outer catch logs the exception.
            Map<String, String> params = Main.splitQuery(new URL(key.replace("otpauth://", "http://")));
            this.key = params.get("secret");
            util = new TwoFactorAuthUtil(Integer.parseInt(params.get("period")), Integer.parseInt(params.get("digits")));
            if (!params.get("algorithm").equals("SHA1")) {
                util.setAlgo(params.get("algorithm"));
            }
            System.out.println(this.key);
            String code = util.generateCurrentNumber(this.key);
            System.out.println(code);
            setCode(code);
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created first and then configured and laid out page by page. Every
        // ImagePanel shares the same background and logo images.
        jLabel1 = new JLabel();
        panel_load = new ImagePanel(img, logo);
        jLabel_name6 = new JLabel();
        load_progress = new ProgressLabel(60, 240);
        load_percent = new JLabel();
        filler14 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler15 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler16 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        panel_license = new ImagePanel(img, logo);
        license_title = new JLabel();
        filler12 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler13 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        jScrollPane1 = new JScrollPane();
        license_text = new JTextArea();
        filler20 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(250, 250));
        filler21 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(250, 250));
        panel_deactivate = new ImagePanel(img, logo);
        deactivate_title = new JLabel();
        deactimate_msg = new JLabel();
        jPanel3 = new JPanel();
        d_cancel_inage = new JLabel();
        d_d_image = new JLabel();
        d_cancel_text = new JLabel();
        d_d_text = new JLabel();
        filler3 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler6 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler7 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        panel_scan_code = new ImagePanel(img, logo);
        cam_info = new JPanel();
        no_cam1 = new JLabel();
        no_cam = new JLabel();
        jPanel5 = new JPanel();
        cam_panel = new JPanel();
        jLabel_border = new JLabel();
        jLabel_caption = new JLabel();
        edit_rawCode = new RoundJTextField();
        nex_text = new JLabel();
        next_icon = new JLabel();
        additional = new JLabel();
        filler4 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler19 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        panel_gen_code = new ImagePanel(img, logo);
        code_desc = new JLabel();
        copy_img = new JLabel();
        copy_text = new JLabel();
        progress = new ProgressLabel(60, 240);
        code = new AntiAliasedLabel();
        code_title = new JLabel();
        filler17 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler18 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        code_desc1 = new EmptyLabel();
        panel_about = new ImagePanel(img, logo);
        about_title = new JLabel();
        about_msg = new JLabel();
        jPanel4 = new JPanel();
        a_update = new JLabel();
        a_update_text = new JLabel();
        filler8 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler9 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler10 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        filler11 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        about_alert = new JLabel();
        panel_def = new ImagePanel(img, logo);
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenu_file = new JMenu();
        menu_get_code = new JMenuItem();
        menu_deactivate = new JMenuItem();
        menu_exit = new JMenuItem();
        jMenu_about = new JMenu();
        menu_license = new JMenuItem();
        menu_about = new JMenuItem();

        jLabel1.setText("jLabel1");

        // Closing the window exits the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(0, 0, 0));
        setMinimumSize(new Dimension(1130, 700));
        setPreferredSize(new Dimension(1142, 720));
        setSize(new Dimension(1142, 710));
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // OverlayLayout stacks every top-level page in the same area, so which page is shown
        // depends only on visibility, toggled by goNext, goBack and the loading code. Swing paints
        // the earliest-added child on top, so panel_def, added last, lies beneath all the others.
        getContentPane().setLayout(new OverlayLayout(getContentPane()));

        panel_load.setBackground(new Color(0, 0, 0));

        jLabel_name6.setForeground(new Color(255, 255, 255));
        jLabel_name6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_name6.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/title.png"))); // NOI18N

        load_progress.setHorizontalAlignment(SwingConstants.CENTER);
        load_progress.setText(" ");

        load_percent.setForeground(new Color(255, 255, 255));
        load_percent.setHorizontalAlignment(SwingConstants.CENTER);
        load_percent.setText("0 %");

        // Loading page: a title image, a progress label and a percentage, with invisible fillers
        // sized to centre them vertically and horizontally.
        GroupLayout panel_loadLayout = new GroupLayout(panel_load);
        panel_load.setLayout(panel_loadLayout);
        panel_loadLayout.setHorizontalGroup(
                panel_loadLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel_name6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panel_loadLayout.createSequentialGroup()
                                .addGroup(panel_loadLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(load_progress, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(load_percent, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler14, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(panel_loadLayout.createSequentialGroup()
                                .addContainerGap(701, Short.MAX_VALUE)
                                .addGroup(panel_loadLayout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(panel_loadLayout.createSequentialGroup()
                                                .addComponent(filler15, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                                .addGap(322, 322, 322)
                                        )
                                        .addGroup(panel_loadLayout.createSequentialGroup()
                                                .addComponent(filler16, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                                                .addGap(348, 348, 348)
                                        )
                                )
                        )
        );
        panel_loadLayout.setVerticalGroup(
                panel_loadLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_loadLayout.createSequentialGroup()
                                .addComponent(filler15, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel_name6)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_loadLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addGroup(panel_loadLayout.createSequentialGroup()
                                                .addComponent(load_progress)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(load_percent, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addComponent(filler14, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler16, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        )
        );

        getContentPane().add(panel_load);

        panel_license.setBackground(new Color(0, 0, 0));

        license_title.setForeground(new Color(255, 255, 255));
        license_title.setHorizontalAlignment(SwingConstants.CENTER);
        license_title.setText("Title");

        jScrollPane1.setBackground(new Color(0, 0, 0, 0));
        jScrollPane1.setBorder(null);
        jScrollPane1.setForeground(new Color(0, 0, 0, 0));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setOpaque(false);

        license_text.setBackground(new Color(0, 0, 0, 0));
        license_text.setColumns(20);
        license_text.setForeground(new Color(255, 255, 255));
        license_text.setLineWrap(true);
        license_text.setRows(5);
        license_text.setWrapStyleWord(true);
        license_text.setBorder(null);
        license_text.setOpaque(false);
        jScrollPane1.setViewportView(license_text);

        // License page: the title spans the width, and the scroll pane sits between two fillers
        // that share the remaining width.
        GroupLayout panel_licenseLayout = new GroupLayout(panel_license);
        panel_license.setLayout(panel_licenseLayout);
        panel_licenseLayout.setHorizontalGroup(
                panel_licenseLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(license_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(filler13, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(442, 442, 442)
                        )
                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                .addGap(522, 522, 522)
                                .addComponent(filler12, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                .addComponent(filler20, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler21, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                        )
        );
        panel_licenseLayout.setVerticalGroup(
                panel_licenseLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                .addComponent(filler12, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGroup(panel_licenseLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(license_title, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(panel_licenseLayout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE))
                                                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                                                .addGap(120, 120, 120)
                                                                .addComponent(filler20, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                        )
                                                )
                                        )
                                        .addGroup(panel_licenseLayout.createSequentialGroup()
                                                .addGap(249, 249, 249)
                                                .addComponent(filler21, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler13, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        )
        );

        getContentPane().add(panel_license);

        panel_deactivate.setBackground(new Color(0, 0, 0));

        deactivate_title.setForeground(new Color(255, 255, 255));
        deactivate_title.setHorizontalAlignment(SwingConstants.CENTER);
        deactivate_title.setText("Title");

        deactimate_msg.setForeground(new Color(255, 255, 255));
        deactimate_msg.setHorizontalAlignment(SwingConstants.CENTER);
        deactimate_msg.setText("Title");

        jPanel3.setBackground(new Color(0, 0, 0, 0));

        d_cancel_inage.setHorizontalAlignment(SwingConstants.CENTER);
        d_cancel_inage.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/arrow-left.png"))); // NOI18N
        d_cancel_inage.setToolTipText("");

        d_d_image.setHorizontalAlignment(SwingConstants.CENTER);
        d_d_image.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/close.png"))); // NOI18N
        d_d_image.setToolTipText("");

        d_cancel_text.setForeground(new Color(255, 255, 255));
        d_cancel_text.setHorizontalAlignment(SwingConstants.CENTER);
        d_cancel_text.setText("jLabel4");

        d_d_text.setForeground(new Color(255, 255, 255));
        d_d_text.setHorizontalAlignment(SwingConstants.CENTER);
        d_d_text.setText("jLabel4");

        // Two columns, each an icon above a caption: cancel on the left, deactivate on the right.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(d_cancel_text, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(d_cancel_inage, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(d_d_image, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                                        .addComponent(d_d_text, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                                .addContainerGap()
                        )
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(d_cancel_inage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(d_d_image, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(d_cancel_text, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(d_d_text, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(65, Short.MAX_VALUE)
                        )
        );

        GroupLayout panel_deactivateLayout = new GroupLayout(panel_deactivate);
        panel_deactivate.setLayout(panel_deactivateLayout);
        panel_deactivateLayout.setHorizontalGroup(
                panel_deactivateLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, panel_deactivateLayout.createSequentialGroup()
                                .addGap(48, 674, Short.MAX_VALUE)
                                .addComponent(filler5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(442, 442, 442)
                        )
                        .addGroup(panel_deactivateLayout.createSequentialGroup()
                                .addGroup(panel_deactivateLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_deactivateLayout.createSequentialGroup()
                                                .addComponent(filler6, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGroup(panel_deactivateLayout.createSequentialGroup()
                                                .addGap(519, 519, 519)
                                                .addComponent(filler3, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                        )
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler7, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                        )
                        .addComponent(deactivate_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deactimate_msg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panel_deactivateLayout.setVerticalGroup(
                panel_deactivateLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_deactivateLayout.createSequentialGroup()
                                .addComponent(filler3, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(deactivate_title, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deactimate_msg, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_deactivateLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(filler6, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(panel_deactivateLayout.createSequentialGroup()
                                                .addGap(41, 41, 41)
                                                .addComponent(filler7, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler5, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                        )
        );

        getContentPane().add(panel_deactivate);

        panel_scan_code.setBackground(new Color(0, 0, 0));
        panel_scan_code.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }

            public void ancestorResized(HierarchyEvent evt) {
                panel_scan_codeAncestorResized(evt);
            }
        });

        cam_info.setBackground(new Color(0, 0, 0, 0));
        // Absolute positions inside cam_info: the 380x380 border image at (2,19) frames the
        // 310x310 preview window at (40,50), and the no-camera icon and text sit in the same area.
        cam_info.setLayout(new AbsoluteLayout());

        no_cam1.setForeground(new Color(255, 255, 255));
        no_cam1.setHorizontalAlignment(SwingConstants.CENTER);
        no_cam1.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/nocam.png"))); // NOI18N
        cam_info.add(no_cam1, new AbsoluteConstraints(20, 60, 350, 140));

        no_cam.setForeground(new Color(255, 255, 255));
        no_cam.setHorizontalAlignment(SwingConstants.CENTER);
        no_cam.setText("ewewdsfs;dlkjflksd;fla");
        cam_info.add(no_cam, new AbsoluteConstraints(20, 180, 350, 160));

        jPanel5.setLayout(new AbsoluteLayout());

        cam_panel.setBackground(new Color(238, 0, 0));
        cam_panel.setLayout(new BoxLayout(cam_panel, BoxLayout.LINE_AXIS));
        // The 390-wide camera panel sits at x = −40 inside the 310-wide jPanel5, so (390 − 310) /
        // 2 = 40 px are clipped on each side and the centre of the preview shows, roughly the
        // square that scan() crops.
        jPanel5.add(cam_panel, new AbsoluteConstraints(-40, 0, 390, 310));

        cam_info.add(jPanel5, new AbsoluteConstraints(40, 50, 310, 310));

        jLabel_border.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/border.png"))); // NOI18N
        cam_info.add(jLabel_border, new AbsoluteConstraints(2, 19, 380, 380));

        jLabel_caption.setForeground(new Color(255, 255, 255));
        jLabel_caption.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_caption.setText("PROGRAM ACTIVATION WITH QR CODE ");

        edit_rawCode.setBackground(new Color(0, 0, 0, 0));
        edit_rawCode.setFont(new Font("Dialog", Font.PLAIN, 18)); // NOI18N
        edit_rawCode.setForeground(new Color(255, 255, 255));
        edit_rawCode.setHorizontalAlignment(JTextField.CENTER);
        edit_rawCode.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        edit_rawCode.setOpaque(false);
        // Enter in the hex field submits it; see edit_rawCodeKeyPressed.
        edit_rawCode.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                edit_rawCodeKeyPressed(evt);
            }
        });

        nex_text.setForeground(new Color(255, 255, 255));
        nex_text.setHorizontalAlignment(SwingConstants.CENTER);
        nex_text.setText("next");

        next_icon.setForeground(new Color(255, 255, 255));
        next_icon.setHorizontalAlignment(SwingConstants.CENTER);
        next_icon.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/arrow-right.png"))); // NOI18N
        next_icon.setVerticalAlignment(SwingConstants.BOTTOM);

        additional.setForeground(new Color(255, 255, 255));
        additional.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text; updateText replaces it with hTxt's qr_comment.
        additional.setText("<html><b>CAN'T SCAN THE QR CODE<br> WITH THE CAMERA?</b><br><br>IF THE CAMERA ON A STATIONARY<br> DEVICE IS NOT AVAILABLE, ACCESS IS DENIED<br> OR THE CAMERA IS TURNED OFF, YOU CAN USE<br> THE MANUAL INPUT OF THE NUMERIC VALUE OF<br> THE QR CODE IN THE FIELD TO THE LEFT.</html>");
        additional.setVerticalAlignment(SwingConstants.TOP);
        additional.setMinimumSize(new Dimension(0, 0));
        additional.setName(""); // NOI18N

        GroupLayout panel_scan_codeLayout = new GroupLayout(panel_scan_code);
        panel_scan_code.setLayout(panel_scan_codeLayout);
        // Scan page: a centre column holding the camera area, the hex field and the next control,
        // with the help text to its right and a flexible filler to its left.
        panel_scan_codeLayout.setHorizontalGroup(
                panel_scan_codeLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel_caption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                .addComponent(filler2, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_scan_codeLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(edit_rawCode, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(next_icon, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(nex_text, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cam_info, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(filler19, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(additional, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                        )
                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                .addGap(503, 503, 503)
                                .addComponent(filler4, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addGap(54, 54, 54)
                        )
        );
        panel_scan_codeLayout.setVerticalGroup(
                panel_scan_codeLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                .addComponent(filler4, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                                .addGap(1, 1, 1)
                                .addComponent(jLabel_caption, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_scan_codeLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                                .addComponent(cam_info, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(panel_scan_codeLayout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                                                .addComponent(edit_rawCode, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(next_icon, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(nex_text, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(filler19, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))
                                                        .addComponent(additional, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                )
                                        )
                                        .addGroup(panel_scan_codeLayout.createSequentialGroup()
                                                .addGap(197, 197, 197)
                                                .addComponent(filler2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap()
                                        )
                                )
                        )
        );

        getContentPane().add(panel_scan_code);

        panel_gen_code.setBackground(new Color(0, 0, 0));

        code_desc.setFont(new Font("Dialog", Font.PLAIN, 14)); // NOI18N
        code_desc.setForeground(new Color(255, 255, 255));
        code_desc.setHorizontalAlignment(SwingConstants.LEFT);
        code_desc.setVerticalAlignment(SwingConstants.TOP);

        copy_img.setFont(new Font("Dialog", Font.PLAIN, 14)); // NOI18N
        copy_img.setForeground(new Color(255, 255, 255));
        copy_img.setHorizontalAlignment(SwingConstants.CENTER);
        copy_img.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/arrow-up.png"))); // NOI18N

        copy_text.setFont(new Font("Dialog", Font.BOLD, 14)); // NOI18N
        copy_text.setForeground(new Color(255, 255, 255));
        copy_text.setHorizontalAlignment(SwingConstants.CENTER);
        copy_text.setText("copy");
        copy_text.setVerticalAlignment(SwingConstants.BOTTOM);

        progress.setFont(new Font("Dialog", Font.ITALIC, 36)); // NOI18N
        progress.setForeground(new Color(255, 255, 255));
        progress.setHorizontalAlignment(SwingConstants.CENTER);

        code.setFont(new Font("Dialog", Font.PLAIN, 48)); // NOI18N
        code.setForeground(new Color(255, 255, 255));
        code.setHorizontalAlignment(SwingConstants.CENTER);
        // The same placeholder that clearCode restores.
        code.setText("— — — — — —");

        code_title.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        code_title.setForeground(new Color(255, 255, 255));
        code_title.setHorizontalAlignment(SwingConstants.CENTER);
        code_title.setText("title");
        code_title.setVerticalAlignment(SwingConstants.TOP);

        code_desc1.setFont(new Font("Dialog", Font.PLAIN, 14)); // NOI18N
        code_desc1.setForeground(new Color(255, 255, 255));
        code_desc1.setHorizontalAlignment(SwingConstants.CENTER);
        code_desc1.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout panel_gen_codeLayout = new GroupLayout(panel_gen_code);
        panel_gen_code.setLayout(panel_gen_codeLayout);
        // Code page: title, code and countdown span the full width; below them code_desc1, the
        // copy control and code_desc sit side by side.
        panel_gen_codeLayout.setHorizontalGroup(
                panel_gen_codeLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(code_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(code, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(progress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panel_gen_codeLayout.createSequentialGroup()
                                .addGap(571, 571, 571)
                                .addComponent(filler17, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 516, Short.MAX_VALUE)
                        )
                        .addGroup(panel_gen_codeLayout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(code_desc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panel_gen_codeLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(copy_text, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(copy_img, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(filler18, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(code_desc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(24, 24, 24)
                        )
        );
        panel_gen_codeLayout.setVerticalGroup(
                panel_gen_codeLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_gen_codeLayout.createSequentialGroup()
                                .addComponent(filler17, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(code_title, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(code, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(progress, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(copy_img)
                                .addGap(0, 0, 0)
                                .addGroup(panel_gen_codeLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(code_desc1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(code_desc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(copy_text, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGap(12, 12, 12)
                                .addComponent(filler18, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                        )
        );

        getContentPane().add(panel_gen_code);

        panel_about.setBackground(new Color(0, 0, 0));

        about_title.setForeground(new Color(255, 255, 255));
        about_title.setHorizontalAlignment(SwingConstants.CENTER);
        about_title.setText("Title");

        about_msg.setForeground(new Color(255, 255, 255));
        about_msg.setHorizontalAlignment(SwingConstants.CENTER);
        about_msg.setText("Title");

        jPanel4.setBackground(new Color(0, 0, 0, 0));

        a_update.setHorizontalAlignment(SwingConstants.CENTER);
        a_update.setIcon(new ImageIcon(getClass().getResource("/com/renlelix/historycode/update.png"))); // NOI18N
        a_update.setToolTipText("");

        a_update_text.setForeground(new Color(255, 255, 255));
        a_update_text.setHorizontalAlignment(SwingConstants.CENTER);
        a_update_text.setText("jLabel4");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(a_update, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(a_update_text, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                                )
                                .addContainerGap()
                        )
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(a_update)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(a_update_text, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // Red text, used for the update-available alert.
        about_alert.setForeground(new Color(255, 0, 0));
        about_alert.setHorizontalAlignment(SwingConstants.CENTER);
        about_alert.setText("Title");

        GroupLayout panel_aboutLayout = new GroupLayout(panel_about);
        panel_about.setLayout(panel_aboutLayout);
        panel_aboutLayout.setHorizontalGroup(
                panel_aboutLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, panel_aboutLayout.createSequentialGroup()
                                .addGap(51, 668, Short.MAX_VALUE)
                                .addComponent(filler9, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(448, 448, 448)
                        )
                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                .addGroup(panel_aboutLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                                .addGap(507, 507, 507)
                                                .addComponent(filler8, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                                .addComponent(filler10, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filler11, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                        )
                        .addComponent(about_title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(about_msg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(about_alert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panel_aboutLayout.setVerticalGroup(
                panel_aboutLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                .addComponent(filler8, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                                .addGap(0, 0, 0)
                                .addComponent(about_title, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(about_msg, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(about_alert)
                                .addGroup(panel_aboutLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                                .addGap(45, 45, 45)
                                                .addComponent(filler11, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGroup(panel_aboutLayout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addGroup(panel_aboutLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(filler10, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                )
                                .addGap(5, 5, 5)
                                .addComponent(filler9, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

        getContentPane().add(panel_about);

        // panel_def has no content; it is a black base layer with a preferred size of 1142x811.
        panel_def.setBackground(new Color(0, 0, 0));

        GroupLayout panel_defLayout = new GroupLayout(panel_def);
        panel_def.setLayout(panel_defLayout);
        panel_defLayout.setHorizontalGroup(
                panel_defLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 1142, Short.MAX_VALUE)
        );
        panel_defLayout.setVerticalGroup(
                panel_defLayout.createParallelGroup(Alignment.LEADING)
                        .addGap(0, 811, Short.MAX_VALUE)
        );

        getContentPane().add(panel_def);

        jMenuBar1.setBackground(new Color(0, 0, 0));
        jMenuBar1.setBorder(null);
        jMenuBar1.setForeground(new Color(255, 255, 255));

        // A menu titled with a single space, shown ahead of File.
        jMenu1.setText(" ");
        jMenuBar1.add(jMenu1);

        jMenu_file.setBackground(new Color(204, 204, 204));
        jMenu_file.setForeground(new Color(255, 255, 255));
        jMenu_file.setText("File");
        jMenu_file.setBorderPainted(false);

        menu_get_code.setForeground(new Color(255, 255, 255));
        menu_get_code.setText("get code");
        menu_get_code.setBorder(null);
        menu_get_code.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_get_codeActionPerformed(evt);
            }
        });
        jMenu_file.add(menu_get_code);

        menu_deactivate.setBackground(new Color(0, 0, 0));
        menu_deactivate.setForeground(new Color(255, 255, 255));
        // Placeholder captions; updateText sets the real ones for every menu item.
        menu_deactivate.setText("get code");
        menu_deactivate.setBorder(null);
        menu_deactivate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_deactivateActionPerformed(evt);
            }
        });
        jMenu_file.add(menu_deactivate);

        menu_exit.setBackground(new Color(0, 0, 0));
        menu_exit.setForeground(new Color(255, 255, 255));
        menu_exit.setText("get code");
        menu_exit.setBorder(null);
        menu_exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_exitActionPerformed(evt);
            }
        });
        jMenu_file.add(menu_exit);

        jMenuBar1.add(jMenu_file);

        jMenu_about.setForeground(new Color(255, 255, 255));
        jMenu_about.setText("About");
        jMenu_about.setBorderPainted(false);

        menu_license.setBackground(new Color(0, 0, 0));
        menu_license.setForeground(new Color(255, 255, 255));
        menu_license.setText("get code");
        menu_license.setBorder(null);
        menu_license.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_licenseActionPerformed(evt);
            }
        });
        jMenu_about.add(menu_license);

        menu_about.setBackground(new Color(0, 0, 0));
        menu_about.setForeground(new Color(255, 255, 255));
        menu_about.setText("get code");
        menu_about.setBorder(null);
        menu_about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_aboutActionPerformed(evt);
            }
        });
        jMenu_about.add(menu_about);

        jMenuBar1.add(jMenu_about);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Camera consent is stored in conf as a three-state Boolean. null asks once with a no/yes
     * dialog and saves the answer. true starts scanning straight away. false shows the no-camera
     * notice, leaving manual hex input as the way in.
     */
    private void askPermition() {
        if (conf.getCamera() == null) {
            HMsg hm = new HMsg(hTxt.get("msg1_name"), hTxt.get("msg1_title"), hTxt.get("msg1_text"), hTxt.get("no"), hTxt.get("yes"), (num) -> {
                // num 2 is the yes button; either answer is written to the config file.
                if (num == 2) {
                    scan();
                    conf.setCamera(true);
                } else {
                    no_cam.setVisible(true);
                    no_cam1.setVisible(true);
                    panel_scan_code.repaint();
                    conf.setCamera(false);
                }
                storeConf();
            }, this);
            hm.setVisible(true);
        } else if (conf.getCamera()) {
            scan();
        } else {
            no_cam.setVisible(true);
            no_cam1.setVisible(true);
        }
    }

    /**
     * Step count of the loading animation, from 0 to 100.
     */
    private int load_progress_i = 0;
    private Timer load_timer;
    static final String IMAGE_DATA_URI = "iVBORw0KGgoAAAANSUhEUgAAAUEAAAE/CAIAAABXRObXAAAAA3NCSVQICAjb4U/gAAAACXBIWXMAAA7EAAAOxAGVKw4bAAAVEUlEQVR4nO2d0XXjOBZE7T0dwITgBBxDK4f+spMxlcFE4TjkSNohTAbajzkrYyGjXCpAdj+fe7+mDaBQD+QbEhAJ3h6PxxsAKMt/vtoAAExBDgPUhhwGqA05DFAbchigOMf/8fv370/o5Zy4ptmdqf/09GSaz/o1Y/QJhkK0enp6GlXzLXVjuDauzqHT5MPRCGwIQXEKzfPw8DCyynUYoDbkMEBtyGGA2pDDALX5MSq4aKngXW5vb51qWUddq64vs2tRLXPVCsYDOHL19PS0bZuj3yqYQ7Hf7/f7/bvipsLN/5adLm14PFtCc1qJoTaLLnIV8GkZxHUYoDbkMEBtyGGA2lg5fGsTOPDV2t+1/Zqiu8xV9nSBEBc1u75GrTLB5c8n7Pf7YKDME2DbNlPcP0Cj0ehOsGw0zBj9YzeC6zBAbchhgNqQwwC1IYcBajN8xuPTyFaGPlwmcWqKJYSslYk2fxw8JtE9QbGkrxHZyGQcx49hLFlPyjBPgOWjEcB1GKA25DBAbchhgNp8TQ6LH7X9X8OFyNrHMIR4x3wgYgbYPUHhNNE2RCszxk6/fSXDH0O/6DMxB+pPgOswQG3IYYDakMMAtbF+H16+YV8r2E2i2qL2rXRdJOj023+KuHz9lpHDnz9/7nY7s6/AoX+AzLhaD90AdnRdj8yLfrV+0Mo3nxGkw1W3vBzuTStWNUxMtZGfuMjXnzdvKoh9Vc8dBnFlrtq/+1vzCsTetEJThJ/hiwcDlYWf0aqxNy3At4UcBqgNOQxQm2EOJ08nRA8edDf380X+j/JtE3/xQ3Q0cqhbdYziWuLQxB/brmj+UI5s+JNtM65julmH2ep2GtMP12GA2pDDALUhhwGKc/wKlnu7arxfOJit+JLPi5qtshi/6tul8+IXMW9jLVyHAWpDDgPUhhwGqA05DFAcZ9KcNV9oIBb38ZdMgrguem1l1O91332x/SzX1N0FR8FU0ILzIc/HaMJ1GKA25DBAbchhgNpYOSxmDuKJbXNGkT3zvWQi4cR+EUvE50dgrUNxWJeMfFc0OhmyVz6ytwg6zOHtllREv/OWWrgOA9SGHAaoDTkMUBtyGKA4S5YoPpzu+0saptU4QDP25ebNfoWgeApF6PtF8+azrTb80TDDX868q3nD7GsJ8G0hhwFqQw4D1OYth19fX0c/PWc/lM/PWLr7fuFBzDfEIwrZIwTzcXXMP4fgD9Solf+dB+F227bR4IzmcueC888/iL4ywa86/024DgPUhhwGqA05DFAb6zsPvlwwKzPnq7fyJQpRM5sRZZOZ+Vb+uGUEU9klc1RhQxygtppYsMgO8XnDQEQ4FIMmOhr5eX5+HnngOgxQG3IYoDbkMEBtyGGA2gxz2Jzf347JlhnM5ROxGnGMtlDY7/dm16Z462fJvpbZUyjmKHXi4th1Im3Rtm2jk0GImOZvxiebOSya7OwVDkdDLTo6RiuaXIcBakMOA9SGHAaoDTkMUJtkb1oxI29bza86iH41pmb7d7GxqBA3+xVPQWlacX9NyxRsLcXiXfjHAabC/HHU4qbgRcfI6do3H3jgOgxQG3IYoDbkMEBtfpz+66+//ho9ipBNllq1TiH7DGfbar/fC8Gu1BHc7XaBjY623zbk3W7n65uIg9IWmcfucDgcDodLW52LmF23RdmxE/jmTYeiqDvKbbU2EP+EH/V7f3//69ev99uMFiHMubWoaU7cMzIbsb4pOGrif9xYCHYipkOzmr+trBnyec1RK7NIOPQt+Vw1xsA8e9MCfFvIYYDakMMAxfmcu3lfwVFbpd+SLbOZ6Kns/AgsaXXVMRQOl4uPOrqIQEQc5cyVOTJchwFqQw4D1IYcBijO6a769+/fH9a5aL4xP0sRrcypgqYVvOqvr9dwOG9jPny/ZuZKVJsPX/cVa17q0ITfhwG+LeQwQG3IYYDakMMAxTnNjLs1ratO1k3BJf0uMRyIx+YDt6KvTx5eUyRwGL+VYeK7NR2amOICrsMAtSGHAWpDDgPUZvb7w+bdfCbutxI2zJ0N/Sco2qJOfNSq+4iJnt6IuEaIGM3wO4fm2J7rm0dWtBrFJUZeiAsPN/IzyCLkUVG3e2mgoItGcB0GqA05DFAbchigNuQwQG0Wf394VCQWDMSShuhXi4iaIkZTwVwyMddjfJEsRjFu7d/jr8m0rfytJzO35qD5Qy1siJHPTgBTXAiO4DoMUBtyGKA25DBAcYIZSzCZ8REKXxL7h6Pxhwv6fa31ENsYVcu2MVkSZtbKxLTHPh4A3xZyGKA25DBAbd5y+PX11fzNqi0SN/fZj2CtmmilJxXm9KMV774ZKdyKfkXIpqA/QRL9iqJRR/FsU4RpHiAhaIYvDPvniW9j8mBp8QCuwwC1IYcBakMOA9SGHAaozlsO393djVY1xMKAWE2ZX7cQHsTyyVG+lvBpCxK+ebMvc6g1I4X9fu90pMMUGzuKQEznQkRY0gfFdKVHwME/dqOi5+fnkTjXYYDakMMAtSGHAWqT7GtpTmCyGYuYoggPQt8U9DH79QWXuArEW7fZVPZc3ByB+QOUnUId4uz9eGQv4ariXIcBakMOA9SGHAaoDTkMUJzTPLv7dum7dS5aqzAJrM5ojpr4H54UHS2Ja1Tk7xoZ9CvCXzLUvqZpXqiZRRdpLnR7E638CbgOA9SGHAaoDTkMUJsfp//6952HS9sfz16BcKqZCjPzjVGR+RBFqyCamOFrRKu26N+tNi5ViGeYI3FfMDuU5siPOrpIIT7B/ii4DgPUhhwGqA05DFCbH6OCdp/Hbs9Hwehnxk5BCIofKn0bgf7hcHh5eXGaiJFpa+73+w99aksdu91uXjAbeaHQturGMBM0j7IYav88MW1kgi3iFBI122r39/e/fv16v43z47Vf5Kj5rbSIIBDPnqD4Kre6r8BVvDdtW3PJt0vNrn2HmcgS/XfVsrj4VgvAt4UcBqgNOQxQG3IYoDinmXH33lI23R8VjabjSxYMRFBL1ioyw20TvUJr6nfLTqaN5YhD6Q+UL+KI+0V/oEMT1rQAvi3kMEBtyGGA2gy/1SK28Gzbd0WjVv6eo0I8m1EIh2217CEHUbPrSAiKDVP9MAOH5vDq0Widd48fCX2xX+wokG3bRtWys8t3aKoJh5klswnXYYDakMMAtSGHAWpDDgMU5zSBFs94+AseZjVTIRMMYj9esjlrZt53a9bMur6q21Wajvi8QiZ47fADNa7DALUhhwFqQw4DFOd0V+2/8+Co+RMAoeC3Mm0co9nsvPlrvK6wNsYlH4IRYZo2slZiZLJB04xaiceE/BiD8LkOA9SGHAaoDTkMUJvb0y34P//88/fff1/avtsWdPQrq79Razsl8B8c93djDfYcnd+atMMfjZafP3+a29O2+ubIbNvWtmqPQhy+acNkt9u14beuuvEUp5DYI1bUFCd5W7TkAI2OgiKYdo+qLSETn18YWMKo3/kz+OYKC2PCoehIhL8kzFHXfvj+KJlhZoHMI4a6hXtpgNqQwwC1IYcBajP83tIxWlsyJw+34y/TmkU+otXx/1duRssJt/YHeM1B8+Myx9Ofs5ljuPwodIiBEl07aueCoqZZ5Hc9YsmgjeA6DFAbchigNuQwQG3ecvj19XW0K1/3e5Qpbe7x121K2HYk9ivUlgK327aNWmXhC0TI51O7E/6zFmt3V/TdChGzWkcWvn+wxEAFIfv7WoqQRx4eHx9HalyHAWpDDgPUhhwGqA05DFAcMb12yNSWW523kT1Sn8VoKmiRecH27/7rCkI82wzEDHnJKx9mX7F5p4nfyoTrMEBtyGGA2pDDAMU53VX733kQN/ozBj4Uz2xkhj9N3Ndf8oZ9gBj2o72mkB27JQ5FX2ttZJij8fDwMAqK6zBAbchhgNqQwwC1Ge4BYO7/KHblE/O3bGNHYUnYMPE3JRSYOx5mO0UKeyLe7AC1iI1BNdkEXmwoGaDd+id2y8hVd5TNzSvNfu/v70dNhmta79a5aM1gbbWLLImaI0HxoY3MhhAXgheFGTicF/fDnNefHyVTYYmmv6RndmTCvTRAbchhgNqQwwDFOd1VZ/Phz/F2pb7MuHwbI7VrP54xf4C+cMZuCi75EkXGfMi+eNAR12GA2pDDALUhhwGKc7qrFu88BGr6pj+bDzgdfVhz1Ff2vL7pwY/L707orzXv18x+H84ww/fx+wpsZObNoeA6DFAbchigNuQwQG3IYYDaWDnsz8hvBwgFUdSJmEU39gMATuwf9jWq2f5dP0HRjcBoDLO3nfwxHB0vX3C/3wd9mQ5F+NbKz3sE4ykQS3pieOctcR0GqA05DFAbchigOJPTBlFzXuGqQfkhZyOzxF4mIqqN1D7z8QzfYaCmR0kdlYhWPHuzxYyLfS0Bvi3kMEBtyGGA2pDDALWx9qYVk3Xxy3umkG1Nmi0ntF3vdrt2Y9Gr7quabe96OBxeXl4cEWF+3qFv3t9L2Ck6HA6Hw8Fpku1om4n4cU1asvamFWti2ZJgphCIa32z66/aV9WPa8kngs3w58WP0QqzQITv9+vHpcZ3wCev7Z/gXhqgNuQwQG3IYYDavOXw6+vr6PWRDHN20d3ci9c7/K7NQDpxs5WoNiq66L2l0WicGw4YDa//VpB4zWjbtpG+aJVhiut+TZH4PJyk9fP4+DiqxnUYoDbkMEBtyGGA4pzu8v1vtXymPWHDRIi0f1/yA+moWvzTf9BXZv4aX0JZG6OPL+jHMukqs9T+nfeWAL4t5DBAbchhgNqQwwDFOc2MszUtvyiY08+LX6QvWl2VrOv5GLPwRavsrQyziXijwFTQNoSmWeS/lWGaF61auA4D1IYcBqgNOQxQHOeGO2suqi30NuOwRTzkkJlv0W+HLxExxc3wM7JvOJsORSstaGL2m/U1r8AzHgDfFnIYoDbkMEBtyGGA4pxmxuIZj0nleJlhieD8IkRmo63mL5gJlrxatLbaedfOaPhkgqKaLxgUZcuipkPWtAC+LeQwQG3IYYDavH2r5e7urr0db7f2E7fpYo/CeYWulb8fouhuFKNwZar5nG+bOCniD9Sor23b2q+TZJaenp5G+2NmRzmzYR5iXXPtKRQ7dOA6DFAbchigNuQwQG2GObz2V7Wu1ehrAOdTI1FTILb2NwVFyMH3CrZt8/u6HSCGNPtGgRA3B9AfAX94R3QfkTAt+UMdWPLJwm+bPD8/j6pxHQaoDTkMUBtyGKA25DBAbWa/XSqWE7IFg2BhSeubDjtGCzwX9XWie/JBC04ufvirOG21zqEffteXOVBCPzgBupDHR1WZ1+PmBCIQlrJ+W7gOA9SGHAaoDTkMUJu3HP73nYd378v9u/nJ2YVGTGwyV+YERsQi+s3i0oJiBD4NMRrdoyzzgibdoMUNRyKmvngKxTzTslOI6zBAbchhgNqQwwC1IYcBavPHPeMhWomFAd/hSL9bkBCrDsKSH+ZaEXPR5Wb8cMVo/41ze/4YZg5H6He/TMyR0TVHp1O7EYpuEog/Pj6OmnAdBqgNOQxQG3IYoDbDHA7mV8fxoxFCIZsq+DaEoNmXP78a9bvf74WlbgRGgYjpVjaX65qMHPoHSDzj4R+gtceuK8oOpdmq+3SrGYh/7EZwHQaoDTkMUBtyGKA2P0YF7UfcuplY9323UVH7k6P4+bFTa/sSHXWCQt90eDgchKuAVuFwOLy8vEwKCsRodEWjuHa7nRAUCqKmeQIsJzttzEC6f7Z9dWMoMkiIjxTu7+9H1YbfLhXzbDHFH7VaUuRbGkab7rk7GfJF/0cwHWYKQSBaYT4QcwyXkDnUhq/XrynOvTRAbchhgNqQwwDFMe/gR01MNX+qINTMoizerK/lcQm6RwjmBbPwRU3h0LcRhO/HZQbiD45waCpkblu4DgPUhhwGqA05DFAbchigOKeZcfeMh9NEzO8DAzPT/ay7tdVEzYsWe+aHVyiMiuIFM/OgmAPlO8wsmW6zGH3m+23hOgxQG3IYoDbkMEBtyGGA4jiT9eUrAaZg1u9NtGbQvVp01Rg1OrSFDufFff0sxpbsKSjtNgjkZsW6YDAUDw8PIwWuwwC1IYcBakMOAxTndFed7eOx0MBFxCKjVmI+bCosET8PLRg3s1X79/itoMxhEG9maXlfX+WQ+TDAt4UcBqgNOQxQGyuH/bt5c87TFvmfAjEt+XT9ClfzHxDxCYa0c+gfiBPiazKdwnxfN+mncEauRJF2O69vImz4/Y7gOgxQG3IYoDbkMEBtyGGA4pwm0OIZjyUrAVcVnxf0Wd6v6Wr+E1A+WVxLXkswbcyL+2HG+pP9tvCMB8C3hRwGqA05DFCbtxy+u7szb/qzWUSLeGRi7cTDd7ttm3iuY2RYFLV0E8X4wYMgxnlxv6+bswFxxlCQqWXhi4OSjYZQELGMFJ6fn0ceuA4D1IYcBqgNOQxQG3IYoDZvOfz6+mouIQQIB6JmvCARFN2Ml9PMdQvR6rwv02HGvJrvtmW/37c1xbELxlMo+HF1+muHvVsW/TRLXIcBakMOA9SGHAYozulG3H/nIZjMzCuYUXzYtelqXsGPS5eeyD4jcG3z8w71aJy4xisfgQ0/LiEewDsPAN8WchigNuQwQG1+OJW2bTPl/JqjJoGCbmUKHg6Hw+Fw+mc7+8osCfTUri1tf3E9HA4jJ/MOu/B9ulhaJ+YMVlRr1YS9TqH7mVog3JpDmo386BCLavf390O508zY/1aLIJj6mwrXoO3rz/l26aeNgAh/icinhb9k0L5q5H1LI7iXBqgNOQxQG3IYoDinu+rPnA+LoiVzkmC+4c+HgyL/y6ACf9fIJWP4blA6ZN9GEEgWl28jE2n/LtYUsrjMJlyHAWpDDgPUhhwGqM3X57B4p7yr6U8qzBepu2qmQlsk+m3/Hj+D0c2UzIEywzcHU7dqi8RL8FpzhH9umApmq5vxyXA73kbC3wLB7Nds8vU5DAAzkMMAtSGHAWpDDgPUxnpv6aJJ+aWC54sfoyJBJtJW+3c95lKFrOiiRR1HJAt/XtzHH42LVp4mGR1xbSM4RbMxbFs9PDyMPtfCdRigNuQwQG3IYYDinH5Q7t55uFIvlz5RkOnPuzLFzaD0G/amef+dhyD8+Hl9P65RK7Na9t7IByN1uaBgyZstvuETXIcBakMOA9SGHAaoDTkMUJvbJbN5APgquA4D1IYcBqgNOQxQm/8CLlksv2aOa7YAAAAASUVORK5CYII=";
    /**
     * Base font for the whole UI. main sets it on the event thread before creating Main, and
     * load() derives every label size from it.
     */
    public static Font MAIN_FONT;

    /**
     * Runs when the frame becomes visible. It starts a 20 ms loading animation and then calls
     * load(). After 100 ticks, about 2 s, the count stays at 100 until loac_complict is true. Then
     * the loading page gives way to the scan page and the menu bar.
     */
    private void formComponentShown(ComponentEvent evt) {
        load_timer = new Timer(20, (e) -> {
            // Maps the 0–100 count onto 0–60 for the progress label, so 50 shows as 30.
            load_progress_i++;
            ((ProgressLabel) load_progress).setCurrent(load_progress_i * 60 / 100);
            load_percent.setText(load_progress_i + " %");
            // Stepping back to 99 makes the next tick land on 100 again, so this branch retries
            // every 20 ms until load() has finished.
            if (load_progress_i == 100) {
                load_progress_i--;
                if (loac_complict) {
                    load_timer.stop();
                    panel_load.setVisible(false);
                    panel_scan_code.setVisible(true);
                    jMenuBar1.setVisible(true);
                    // Order matters here. askPermition may start scanning, and restoring a stored
                    // secret through next() below then sets scan_stopped, which ends that scan
                    // thread after its current pass. The update check runs on its own thread,
                    // keeping network waits off the event thread.
                    askPermition();
                    new Thread() {
                        @Override
                        public void run() {
                            checkUpdateInfo();
                        }
                    }.start();
                    // A stored secret is validated again through next() with the generator built
                    // from its saved settings. Without one, setKey("") writes an empty code and
                    // resets the display.
                    if(conf.hasCode())
                     next(conf.getCode(), conf.codeUtil());
                    else
                        setKey("");
                }
            }
        });
        load_timer.start();
        load();
    }

    private void menu_exitActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Shows the given page and hides the current one, remembering only the last page. Going scan →
     * about → license leaves prev = about, so goBack from license returns to about, not to scan.
     */
    private void goNext(JPanel panel) {
        curr.setVisible(false);
        prev = curr;
        curr = panel;
        panel.setVisible(true);
    }

    /**
     * Steps back once. A second goBack with no goNext in between leaves the same page showing,
     * because curr and prev are then the same panel.
     */
    private void goBack() {
        curr.setVisible(false);
        prev.setVisible(true);
        curr = prev;
    }

    private void panel_scan_codeAncestorResized(HierarchyEvent evt) {

    }

    private void menu_deactivateActionPerformed(ActionEvent evt) {
        // Shows the grey close icon when no secret is set; the deactivate handler does nothing in
        // that case.
        d_d_image.setIcon(key.isEmpty() ? close_g : close);
        goNext(panel_deactivate);
    }

    private void menu_aboutActionPerformed(ActionEvent evt) {
        goNext(panel_about);
    }

    /**
     * Without a secret it returns to scanning and asks about the camera; with one it shows the
     * code page.
     */
    private void menu_get_codeActionPerformed(ActionEvent evt) {
        if (key.isEmpty()) {
            goNext(panel_scan_code);
            askPermition();
        } else {
            goNext(panel_gen_code);
        }
    }

    private void menu_licenseActionPerformed(ActionEvent evt) {
        goNext(panel_license);
        // Scrolls the license text back to the top each time the page opens.
        license_text.setCaretPosition(0);
    }

    private void edit_rawCodeKeyPressed(KeyEvent evt) {
        // Enter does the same as the next arrow: it submits the hex text and clears the field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            nextHex(edit_rawCode.getText());
            edit_rawCode.setText("");
        }
    }

    /**
     * Lock file in the home directory that lets only one instance run; main takes the lock and
     * dispose releases it.
     */
    private static File lfile = new File(System.getProperty("user.home"), ".hc_app.lock");
    /**
     * Held for the whole run. The FileOutputStream in main is never closed, so its channel and the
     * lock stay alive.
     */
    private static FileLock LOCK;
    // Variables declaration
    private JLabel a_update;
    private JLabel a_update_text;
    private JLabel about_alert;
    private JLabel about_msg;
    private JLabel about_title;
    private JLabel additional;
    private JPanel cam_info;
    private JPanel cam_panel;
    private JLabel code;
    private JLabel code_desc;
    private JLabel code_desc1;
    private JLabel code_title;
    private JLabel copy_img;
    private JLabel copy_text;
    private JLabel d_cancel_inage;
    private JLabel d_cancel_text;
    private JLabel d_d_image;
    private JLabel d_d_text;
    private JLabel deactimate_msg;
    private JLabel deactivate_title;
    private JTextField edit_rawCode;
    private Box.Filler filler10;
    private Box.Filler filler11;
    private Box.Filler filler12;
    private Box.Filler filler13;
    private Box.Filler filler14;
    private Box.Filler filler15;
    private Box.Filler filler16;
    private Box.Filler filler17;
    private Box.Filler filler18;
    private Box.Filler filler19;
    private Box.Filler filler2;
    private Box.Filler filler20;
    private Box.Filler filler21;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler6;
    private Box.Filler filler7;
    private Box.Filler filler8;
    private Box.Filler filler9;
    private JLabel jLabel1;
    private JLabel jLabel_border;
    private JLabel jLabel_caption;
    private JLabel jLabel_name6;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenu jMenu_about;
    private JMenu jMenu_file;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTextArea license_text;
    private JLabel license_title;
    private JLabel load_percent;
    private JLabel load_progress;
    private JMenuItem menu_about;
    private JMenuItem menu_deactivate;
    private JMenuItem menu_exit;
    private JMenuItem menu_get_code;
    private JMenuItem menu_license;
    private JLabel nex_text;
    private JLabel next_icon;
    private JLabel no_cam;
    private JLabel no_cam1;
    private JPanel panel_about;
    private JPanel panel_deactivate;
    private JPanel panel_def;
    private JPanel panel_gen_code;
    private JPanel panel_license;
    private JPanel panel_load;
    private JPanel panel_scan_code;
    private JLabel progress;
    // End of variables declaration


    public static String hexStringToBase32(String s) {
        // Converts hex text to bytes, two digits per byte, and Base32-encodes them, so "0aff"
        // becomes the bytes {0x0A, 0xFF}. Non-hex characters are rejected up front. An odd number
        // of digits makes the last charAt(i + 1) throw, and an empty string yields "".
        if (!s.matches("[0-9a-fA-F]*"))
            throw new NumberFormatException("not hex");
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        // The output uses A–Z and 2–7 with '=' padding. Padding appears unless the byte count is a
        // multiple of 5, and next() rejects padded secrets.
        Base32 base32=new Base32();
        return base32.encodeAsString(data);
    }

    /**
     * Starts the application: it takes the single-instance lock, selects the Metal look and feel,
     * and then, on the event thread, loads the UI font and creates the frame.
     */
    public static void main(String args[]) {
        try {

            if(!lfile.exists()){
                lfile.createNewFile();
            }
            // Opening the stream truncates the lock file. tryLock returns null when another
            // process already holds the lock; the isValid call then throws, and the outer catch
            // ends main without creating a window.
            FileOutputStream in = new FileOutputStream(lfile);
            LOCK = in.getChannel().tryLock();
            if (!LOCK.isValid()) {
                System.exit(0);
            }
            try {
                // Prints each installed look and feel name and switches to Metal; the same
                // selection is repeated on the event thread below.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    System.out.println(info.getName());
                    if ("Metal".equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                    }

                }

                // Gives popup menus a zero-width border and asks AWT to use the system's
                // anti-aliasing settings for text.
                UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(Color.red, 0));
                System.setProperty("awt.useSystemAAFontSettings", "on");
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedLookAndFeelException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
            }
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The font file is read relative to the working directory; if it is
                        // missing or unreadable, the 12 pt Dialog font is used instead.
                        MAIN_FONT = Font.createFont(Font.TRUETYPE_FONT, new File("Arsenal-Regular.ttf"));
                    } catch (Exception e) {
                        System.out.println("Font");
                        MAIN_FONT = new Font("Dialog", Font.PLAIN, 12);
                    }

                    try {
                        // Set cross-platform Java L&F (also called "Metal")
                        for (UIManager.LookAndFeelInfo lnf : UIManager.getInstalledLookAndFeels()) {
                            if ("Metal".equals(lnf.getName())) {
                                UIManager.setLookAndFeel(lnf.getClassName());
                                break;
                            }
                        }
                        // Light cyan highlight for selected menus and menu items.
                        UIManager.put("Menu.selectionBackground", new Color(165, 238, 255));
                        UIManager.put("MenuItem.selectionBackground", new Color(165, 238, 255));
                    } catch (Exception e) {
                    }
                    Main main = new Main();
                    main.setVisible(true);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a generated code with a space between the digits, so "123456" becomes "1 2 3 4 5 6".
     * It keeps the raw digits for copying and starts the countdown.
     */
    private void setCode(String code) {
        raw_code = code;
        String s = "";
        for (int i = 0; i < code.length(); i++) {
            s += code.charAt(i) + " ";
        }
        // substring drops the single trailing space left by the loop.
        this.code.setText(s.substring(0, s.length() - 1));
        // start of the current period window
        ts = ((new Date().getTime()) / (1000 * util.getPeriod())) * (1000 * util.getPeriod());
        // With a 30 s period and a clock of 95 000 ms, 95 000 / 30 000 = 3 in integer division, so
        // ts = 90 000 and the countdown starts at 25. The timer then refreshes the countdown every
        // 200 ms.
        timer.start();
        ((ProgressLabel) progress).setPaint(true);
    }

}
