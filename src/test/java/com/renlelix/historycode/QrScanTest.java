/*
 * Checks activation by camera end to end. A webcam driver built on a picture that the test
 * repaints serves what the camera sees, so drawing a QR code into the picture puts it in view of
 * the program's scan. The first test runs from a code with no otpauth address, through a refused
 * secret, to a full otpauth activation that survives a restart. The second test gives the program
 * a driver with no devices.
 */
package com.renlelix.historycode;

import static com.renlelix.historycode.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.Test;

import webcam.PictureWebcam;

/** Activation by a QR code in view of the camera (the webcam stand-in). */
class QrScanTest {

    /**
     * Paints a 300 by 300 QR code of the text over the whole picture, replacing the previous one.
     */
    private static void show(BufferedImage picture, String text) throws Exception {
        Graphics2D g = picture.createGraphics();
        g.drawImage(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)), 0, 0, null);
        g.dispose();
    }

    @Test
    void anOtpauthQrCodeActivatesWithItsPeriodDigitsAndAlgorithmKeptAfterARestartAndOtherCodesKeepTheScanGoing() throws Exception {
        BufferedImage picture = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        show(picture, "no address, just text");
        Webcam.setDriver(new PictureWebcam.Driver(new PictureWebcam(picture)));
        // RFC 6238's SHA256 seed; unpadded Base32, as otpauth addresses carry it
        String secret = new Base32().encodeAsString("12345678901234567890123456789012".getBytes(StandardCharsets.US_ASCII)).replace("=", "");
        fresh(null);
        Main main = launch();
        try {
            // With no settings the camera question comes up, and button 2 is yes.
            press(dialog(), 2);
            await(() -> visible(main, "jPanel5"));
            // Plain text in view for 2.5 s must neither activate anything nor leave the scan
            // panel.
            sleep(2500);
            assertTrue(visible(main, "jPanel5"));
            assertEquals("", main.getKey());

            // A three-character secret is refused with the error dialog.
            show(picture, "otpauth://totp/Acme:me?secret=ABC");
            HMsg refused = dialog();
            assertEquals(TEXT.get("msg_code_err_name"), refused.getTitle());
            // Swapped in while the error dialog is open, so that once OK closes the dialog the
            // scan can find the full address.
            show(picture, "otpauth://totp/Acme:me?secret=" + secret + "&period=60&digits=8&algorithm=SHA256");
            press(refused, 1);
            await(() -> visible(main, "panel_gen_code"));
            assertEquals(secret, main.getKey());
            assertEquals(60, main.util.getPeriod());
            // RFC 6238, SHA256 at 59 s is counter 1; with a period of 60 that is the time 60 s
            assertEquals("46119246", main.util.generateNumber(secret, 60000));
            assertTrue(Files.readString(CONF.toPath()).contains("camera: true"));
            show(picture, "no address, just text");
        } finally {
            close(main);
        }
        // A fresh start must rebuild the 60-second SHA256 generator from the settings file alone.
        Main restarted = launch();
        try {
            assertEquals(secret, restarted.getKey());
            assertEquals("46119246", restarted.util.generateNumber(secret, 60000));
        } finally {
            close(restarted);
        }
    }

    @Test
    void yesOnAMachineWithNoCameraShowsTheNoCameraNotice() throws Exception {
        Webcam.setDriver(new WebcamDriver() {
            @Override
            public List<WebcamDevice> getDevices() {
                // With no devices, the program has no camera to open.
                return List.of();
            }

            @Override
            public boolean isThreadSafe() {
                return true;
            }
        });
        fresh(null);
        Main main = launch();
        try {
            press(dialog(), 2);
            await(() -> visible(main, "no_cam"));
            // The yes answer is still stored even though no camera was found.
            assertTrue(Files.readString(CONF.toPath()).contains("camera: true"));
        } finally {
            close(main);
        }
    }
}
