package com.renlelix.historycode;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A label that keeps its place in the layout and draws nothing.
 */
public class EmptyLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
    }
}
