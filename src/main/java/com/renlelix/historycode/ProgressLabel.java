/*
 * Paints a centred, outlined bar whose filled part grows with current measured against maxval;
 * each setter stores its value and asks for a repaint.
 */
package com.renlelix.historycode;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A label that draws a bar of a fixed length, filled by current / maxval.
 */
public class ProgressLabel extends JLabel {

    private static final int BAR_HEIGHT = 4;
    private int maxval;
    private final int length;
    private int current = 0;
    private boolean paint = true;
    private Color color = Color.white;

    public ProgressLabel(int maxval, int length) {
        this.maxval = maxval;
        this.length = length;
    }

    public void setMaxval(int maxval) {
        this.maxval = maxval;
        repaint();
    }

    public void setCurrent(int current) {
        this.current = current;
        repaint();
    }

    public void setPaint(boolean paint) {
        this.paint = paint;
        repaint();
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!paint)
            return;
        // Centres the bar: in a 300-wide label, a 200-long bar starts at x = 50.
        int x = (getWidth() - length) / 2;
        int y = (getHeight() - BAR_HEIGHT) / 2;
        g.setColor(color);
        g.drawRect(x, y, length, BAR_HEIGHT);
        // Multiplies before dividing so the integer division keeps its precision: length 200,
        // current 15 and maxval 30 give 200 * 15 / 30 = 100 px. maxval must not be 0.
        g.fillRect(x, y, length * current / maxval, BAR_HEIGHT);
    }
}
