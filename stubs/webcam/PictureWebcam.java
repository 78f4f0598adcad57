/*
 * Stand-in for a webcam (a device these machines lack): a webcam-capture driver with one
 * camera whose frames show a picture, centred on a 640x480 frame. Its main sets the driver
 * and starts the program with the picture file named on the command line:
 *
 *   java -cp "target/historycode-1.0.20.jar:target/lib/*" stubs/webcam/PictureWebcam.java qr.png
 */
package webcam;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.renlelix.historycode.Main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

public class PictureWebcam implements WebcamDevice {

    static final Dimension FRAME = new Dimension(640, 480);
    private final BufferedImage picture;
    private volatile boolean open = false;

    public PictureWebcam(BufferedImage picture) {
        this.picture = picture;
    }

    public static void main(String[] args) throws IOException {
        Webcam.setDriver(new Driver(new PictureWebcam(ImageIO.read(new File(args[0])))));
        Main.main(args);
    }

    @Override
    public String getName() {
        return "Picture camera";
    }

    @Override
    public Dimension[] getResolutions() {
        return new Dimension[]{FRAME};
    }

    @Override
    public Dimension getResolution() {
        return FRAME;
    }

    @Override
    public void setResolution(Dimension size) {
    }

    @Override
    public BufferedImage getImage() {
        BufferedImage frame = new BufferedImage(FRAME.width, FRAME.height, BufferedImage.TYPE_INT_RGB);
        double scale = Math.min((double) FRAME.width / picture.getWidth(), (double) FRAME.height / picture.getHeight());
        int width = (int) (picture.getWidth() * scale);
        int height = (int) (picture.getHeight() * scale);
        Graphics2D g = frame.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, FRAME.width, FRAME.height);
        g.drawImage(picture, (FRAME.width - width) / 2, (FRAME.height - height) / 2, width, height, null);
        g.dispose();
        return frame;
    }

    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    /** The driver that hands the picture camera to webcam-capture. */
    public static class Driver implements WebcamDriver {

        private final WebcamDevice device;

        public Driver(WebcamDevice device) {
            this.device = device;
        }

        @Override
        public List<WebcamDevice> getDevices() {
            return List.of(device);
        }

        @Override
        public boolean isThreadSafe() {
            return true;
        }
    }
}
