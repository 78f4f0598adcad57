/*
 * A text field with no painted background, whose border is a rounded outline in the foreground
 * colour.
 */
package com.renlelix.historycode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * A transparent text field drawn with a rounded outline.
 */
public class RoundJTextField extends JTextField {

    private static final int ARC = 20;

    public RoundJTextField() {
        setOpaque(false);
    }

    @Override
    protected void paintBorder(Graphics g) {
        // Draws on a copy so the anti-aliasing hint does not stay on the caller's Graphics; the
        // copy is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getForeground());
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
        g2.dispose();
    }
}
