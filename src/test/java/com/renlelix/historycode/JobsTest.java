/*
 * Runs each user job end to end against the real window. Every test sets up the settings file with
 * fresh, starts the program with launch, and drives it through labels, menus, typed text and
 * dialog buttons. It then checks what the window shows, what the program holds and what the
 * settings file contains. Actions that may open a modal dialog are queued on the event thread, and
 * the test thread polls with await.
 */
package com.renlelix.historycode;

import static com.renlelix.historycode.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The jobs of the program, each driven as its user does. */
class JobsTest {

    /**
     * The window that each test launches, kept so that tearDown can close it even when an
     * assertion fails partway through.
     */
    private Main main;

    @AfterEach
    void tearDown() {
        // Exit is allowed again first, so the security manager that exitEndsTheProgram installs
        // never outlives that test.
        allowExit();
        if (main != null)
            close(main);
    }

    private Main activated() throws Exception {
        // Settings that already hold the secret, so launch lands straight on the code screen.
        fresh(settings("code: " + SECRET + "\n"));
        return launch();
    }

    private void type(String text) {
        JTextField field = field(main, "edit_rawCode");
        // Queued rather than waited on, because Enter may open a modal dialog that would keep the
        // event handler from returning.
        SwingUtilities.invokeLater(() -> {
            field.setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    private void awaitShown(String name) {
        // isShowing also needs every parent to be on screen, so a component that is visible inside
        // a hidden panel does not count.
        await(() -> ((Component) field(main, name)).isShowing());
    }

    private String text(String name) {
        return onEdt(() -> ((JLabel) field(main, name)).getText());
    }

    @Test
    void startShowsTheLoadingScreenThenTheScanScreenInOneWindow() throws Exception {
        fresh(settings(""));
        main = launch();
        // launch returns once the loading panel is hidden, and by then the percentage must read
        // 100 %.
        assertEquals("100 %", text("load_percent"));
        assertTrue(visible(main, "panel_scan_code"));
        assertTrue(visible(main, "jMenuBar1"));

        // A second start while one window is open must not add another; the half second gives a
        // second window time to appear if one would.
        Main.main(new String[0]);
        sleep(500);
        assertEquals(1, onEdt(() -> Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Main && f.isDisplayable()).count()));
    }

    @Test
    void cameraAnswerNoIsShownAndStoredAndNotAskedAgain() throws Exception {
        // With no settings file this is a first start, which asks about the camera.
        fresh(null);
        main = launch();
        HMsg ask = dialog();
        assertEquals(TEXT.get("msg1_name"), ask.getTitle());
        // Button 1 of the camera question is the no answer.
        press(ask, 1);
        assertTrue(visible(main, "no_cam"));
        assertTrue(Files.readString(CONF.toPath()).contains("camera: false"));

        close(main);
        main = launch();
        assertTrue(noDialog());
        assertTrue(visible(main, "no_cam"));
    }

    @Test
    void activateByHandRefusesABadValueAndTakesTheHexSecret() throws Exception {
        fresh(settings(""));
        main = launch();
        // A 6-digit hex value is refused: Enter brings up the error dialog, and the key stays
        // empty.
        type("313233");
        HMsg error = dialog();
        assertEquals(TEXT.get("msg_code_err_name"), error.getTitle());
        press(error, 1);
        assertTrue(visible(main, "panel_scan_code"));
        assertEquals("", main.getKey());

        onEdt(() -> {
            ((JTextField) field(main, "edit_rawCode")).setText(SECRET_HEX);
            return null;
        });
        // This time the value is confirmed by clicking the next label instead of pressing Enter,
        // and the hex secret is stored in its Base32 form.
        click(main, "nex_text");
        awaitShown("code");
        assertEquals(SECRET, main.getKey());
        assertTrue(Files.readString(CONF.toPath()).contains("code: " + SECRET));
    }

    @Test
    void getCodeShowsTheCurrentCodeSpacedWithTheBarAndClearsItAtThePeriodEnd() throws Exception {
        main = activated();
        click(main, "copy_text");
        // The click is queued, so the test waits for the code before comparing.
        await(() -> !main.raw_code.isEmpty());
        // Recomputed from the program's own time ts with the default 30-second, 6-digit settings.
        assertEquals(new TwoFactorAuthUtil(30, 6).generateNumber(SECRET, main.ts), main.raw_code);
        // The digits are shown one space apart: split("") yields single characters, so 123456
        // shows as 1 2 3 4 5 6.
        assertEquals(String.join(" ", main.raw_code.split("")), text("code"));
        assertEquals(TEXT.get("code_copy"), text("copy_text"));
        assertTrue((boolean) field(field(main, "progress"), "paint"));

        // Moving ts 31 s into the past makes more than one 30-second period appear elapsed, so the
        // program must clear the code.
        main.ts -= 31000;
        await(() -> main.raw_code.isEmpty());
        assertEquals("— — — — — —", text("code"));
        assertEquals(TEXT.get("code_get"), text("copy_text"));
        assertFalse((boolean) field(field(main, "progress"), "paint"));
    }

    @Test
    void copyPutsTheCodeOnTheClipboardAndClearsItAfterOk() throws Exception {
        main = activated();
        click(main, "copy_img");
        await(() -> !main.raw_code.isEmpty());
        String code = main.raw_code;
        // The first click fetched the code; the second click copies it.
        click(main, "copy_img");
        HMsg copied = dialog();
        assertEquals(TEXT.get("code_copy_title"), copied.getTitle());
        assertEquals(code, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        press(copied, 1);
        assertEquals("", main.raw_code);
    }

    @Test
    void deactivateCancelGoesBackAndConfirmRemovesTheSecret() throws Exception {
        main = activated();
        assertTrue(visible(main, "menu_deactivate"));
        menu(main, "menu_deactivate");
        awaitShown("deactivate_title");
        click(main, "d_cancel_text");
        awaitShown("code");

        menu(main, "menu_deactivate");
        awaitShown("deactivate_title");
        click(main, "d_d_text");
        awaitShown("jLabel_caption");
        assertEquals("", main.getKey());
        assertFalse(visible(main, "menu_deactivate"));
        // Deactivation writes an empty code rather than dropping the key.
        assertTrue(Files.readString(CONF.toPath()).contains("code: ''"));
    }

    @Test
    void activationIsRememberedAfterARestart() throws Exception {
        fresh(settings(""));
        main = launch();
        type(SECRET_HEX);
        await(() -> SECRET.equals(main.getKey()));
        close(main);

        main = launch();
        // A restart with a stored code opens on the code-generating panel.
        assertTrue(visible(main, "panel_gen_code"));
        assertEquals(SECRET, main.getKey());
    }

    @Test
    void aboutShowsTitleVersionAndReleaseDate() throws Exception {
        fresh(settings(""));
        main = launch();
        menu(main, "menu_about");
        awaitShown("about_msg");
        assertTrue(text("about_msg").contains("1.0.20"));
        assertTrue(text("about_msg").contains("09.10.2019"));
        assertEquals(TEXT.get("about_title"), text("about_title"));
    }

    @Test
    void licenceShowsTheLicenceTextFromItsStart() throws Exception {
        fresh(settings(""));
        main = launch();
        menu(main, "menu_license");
        JTextArea licence = field(main, "license_text");
        awaitShown("license_text");
        assertEquals(new String(Ui.class.getResourceAsStream("texts/license_en.txt").readAllBytes(), StandardCharsets.UTF_8), onEdt(licence::getText));
        assertEquals(0, (int) onEdt(licence::getCaretPosition));
    }

    @Test
    void getCodeMenuOpensTheScanScreenOrTheCodeScreen() throws Exception {
        fresh(settings(""));
        main = launch();
        menu(main, "menu_about");
        awaitShown("about_msg");
        // Without a secret, the get-code menu leads to the scan screen; with one, as below, it
        // leads to the code screen.
        menu(main, "menu_get_code");
        awaitShown("jLabel_caption");
        close(main);

        main = activated();
        menu(main, "menu_about");
        awaitShown("about_msg");
        menu(main, "menu_get_code");
        awaitShown("code");
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        fresh(settings(""));
        main = launch();
        // From here on, System.exit records its status and then throws SecurityException, so the
        // JVM stays up.
        List<Integer> exits = blockExit();
        onEdt(() -> {
            try {
                ((JMenuItem) field(main, "menu_exit")).doClick();
            } catch (SecurityException expected) {
            }
            return null;
        });
        assertEquals(List.of(0), exits);
    }

    @Test
    void everyLabelAndMenuShowsTheLanguagesText() throws Exception {
        fresh(settings(""));
        main = launch();
        // Maps the field name of each label or menu to the key of its text in the language file.
        Map<String, String> keys = Map.ofEntries(Map.entry("additional", "qr_comment"), Map.entry("jLabel_caption", "qr_title"),
                Map.entry("no_cam", "qr_no_camera"), Map.entry("nex_text", "next"), Map.entry("code_title", "code_title"),
                Map.entry("code_desc", "code_msg"), Map.entry("copy_text", "code_get"), Map.entry("jMenu_file", "menulist_flie"),
                Map.entry("jMenu_about", "menulist_about"), Map.entry("menu_about", "menu_about"),
                Map.entry("menu_deactivate", "menu_deactivate"), Map.entry("menu_exit", "menu_exit"),
                Map.entry("menu_license", "menu_license"), Map.entry("menu_get_code", "menu_get_code"),
                Map.entry("deactivate_title", "deactivate_title"), Map.entry("deactimate_msg", "deactivate_msg"),
                Map.entry("d_cancel_text", "deactivate_btn_cancel"), Map.entry("d_d_text", "deactivate_btn_d"),
                Map.entry("about_title", "about_title"), Map.entry("a_update_text", "a_update_text"),
                Map.entry("license_title", "license"), Map.entry("about_alert", "about_alert"));
        for (Map.Entry<String, String> e : keys.entrySet()) {
            String shown = onEdt(() -> {
                Object c = field(main, e.getKey());
                return c instanceof JLabel ? ((JLabel) c).getText() : ((JMenuItem) c).getText();
            });
            // Checked first, so a key missing from the file fails here rather than in a comparison
            // against null.
            assertNotNull(TEXT.get(e.getValue()), e.getValue());
            assertEquals(TEXT.get(e.getValue()), shown, e.getKey());
        }
    }
}
