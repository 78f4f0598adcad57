package com.renlelix.historycode;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel with a background image over its whole area and a logo in its top left corner.
 */
public class ImagePanel extends JPanel {

    private static final int LOGO_MARGIN = 20;
    private final Image background;
    private final Image logo;
    boolean printLogo = true;

    public ImagePanel(Image background, Image logo) {
        this.background = background;
        this.logo = logo;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
        if (printLogo)
            g.drawImage(logo, LOGO_MARGIN, LOGO_MARGIN, this);
    }
}
