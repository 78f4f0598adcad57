/*
 * Tests the update check that runs at launch and the update started from About, with the files
 * under STAND_IN served from a local HttpServer. Each test calls startWith first: it starts the
 * server, points fresh settings at it, deletes any earlier installer and launches Main with exit
 * blocked. tearDown undoes all of this after each test, and downloads follows the download path
 * that two tests share.
 */
package com.renlelix.historycode;

import static com.renlelix.historycode.Ui.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The update check at start and the update from About, against the update stand-in's files. */
class UpdateTest {

    private static final Path STAND_IN = Path.of("stubs/update");
    private static final Path INSTALLER = HOME.toPath().resolve("setup.dmg");
    private HttpServer server;
    private Main main;

    /** Serves the stand-in's files with their addresses on this server, the update file naming version. */
    private void startWith(String version) throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back into the
        // address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String address = "localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // The request path, minus its leading slash, names a file under STAND_IN.
            Path file = STAND_IN.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.readAllBytes(file);
            // Only update.yml is rewritten: its fixed host and port become this server's, and
            // 1.0.21 becomes the requested version, so passing "1.0.21" leaves the version
            // unchanged.
            if (file.endsWith("update.yml"))
                body = new String(body, UTF_8).replace("localhost:8765", address).replace("1.0.21", version).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Fresh settings aim at this server in place of localhost:1/.
        fresh(settings("").replace("localhost:1/", address + "/"));
        // Deleting any leftover installer means the absence checks and the byte comparison see
        // only this run's download.
        Files.deleteIfExists(INSTALLER);
        main = launch();
        blockExit();
    }

    @AfterEach
    void tearDown() {
        server.stop(0);
        allowExit();
        close(main);
    }

    /** Follows the download: the notice, the installer saved into the home folder, then the host's part. */
    private void downloads() throws Exception {
        HMsg notice = dialog();
        assertEquals(TEXT.get("msg_update_begin_title"), heading(notice));
        press(notice, 1);
        // the desktop cannot open the installer here, or the test keeps the exit that follows from ending the JVM
        HMsg manual = dialog();
        // The saved installer must match the served setup.dmg byte for byte.
        assertArrayEquals(Files.readAllBytes(STAND_IN.resolve("setup.dmg")), Files.readAllBytes(INSTALLER));
        press(manual, 1);
        assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString().endsWith("/setup.dmg"));
    }

    @Test
    void startOffersANewerVersionWithTheAboutAlertAndYesDownloadsIt() throws Exception {
        startWith("1.0.21");
        HMsg offer = dialog();
        assertEquals(TEXT.get("msg_update_exist_title"), heading(offer));
        assertTrue(visible(main, "about_alert"));
        press(offer, 2);
        downloads();
    }

    @Test
    void aboutUpdateDownloadsANewerVersion() throws Exception {
        startWith("1.0.21");
        // Pressing button 1 on the launch offer downloads nothing, as the next line checks.
        press(dialog(), 1);
        assertFalse(Files.exists(INSTALLER));
        menu(main, "menu_about");
        click(main, "a_update_text");
        downloads();
    }

    @Test
    void aboutUpdateOnTheSameVersionSaysThereIsNone() throws Exception {
        startWith(Main.VERSION);
        // Waits for the background check to fill in info.version, so the no-dialog and
        // hidden-alert checks run after it finishes.
        await(() -> ((Main.UpdateInfo) field(main, "info")).version != null);
        assertTrue(noDialog());
        assertFalse(visible(main, "about_alert"));
        menu(main, "menu_about");
        click(main, "a_update");
        HMsg none = dialog();
        assertEquals(TEXT.get("msg_update_no_text"), heading(none));
        press(none, 1);
        assertFalse(Files.exists(INSTALLER));
    }
}
