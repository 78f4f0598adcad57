/*
 * Builds a modal message dialog on black with a bold title, a plain body text and one or two
 * right-aligned buttons. Both public constructors put their button texts in an array for the
 * private one. The private constructor numbers each button from 1 and wires it to close the dialog
 * and report that number.
 */
package com.renlelix.historycode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The program's message dialog over the main window. A press on a button closes it and
 * hands the number of the button (1 for the first, 2 for the second) to the callback.
 */
public class HMsg extends JDialog {

    public HMsg(String name, String title, String text, String button, IntConsumer callback, JFrame owner) {
        this(name, title, text, new String[]{button}, callback, owner);
    }

    public HMsg(String name, String title, String text, String button1, String button2, IntConsumer callback, JFrame owner) {
        this(name, title, text, new String[]{button1, button2}, callback, owner);
    }

    private HMsg(String name, String title, String text, String[] buttons, IntConsumer callback, JFrame owner) {
        // The true argument makes the dialog modal over owner.
        super(owner, name, true);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBackground(Color.black);
        content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(20, 20, 20, 20)));
        // The title is added first, so it is the content pane's component 0, the label that the
        // test helper heading reads as the headline.
        content.add(whiteLabel(title, Font.BOLD, 16), BorderLayout.NORTH);
        content.add(whiteLabel(text, Font.PLAIN, 14), BorderLayout.CENTER);
        JPanel button_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        button_panel.setOpaque(false);
        for (int i = 0; i < buttons.length; i++) {
            // Copied on each pass so that each listener keeps its own number: the button at array
            // index i reports i + 1.
            final int num = i + 1;
            JButton button = new JButton(buttons[i]);
            button.setBackground(Color.black);
            button.setForeground(Color.white);
            button.addActionListener((e) -> {
                // Disposed before the callback runs, so whatever the callback does happens with
                // this dialog already closed.
                dispose();
                callback.accept(num);
            });
            button_panel.add(button);
        }
        content.add(button_panel, BorderLayout.SOUTH);
        setContentPane(content);
        // Packs first, because setLocationRelativeTo centres the dialog by its current size, and
        // pack is what sets that size.
        pack();
        setLocationRelativeTo(owner);
    }

    private static JLabel whiteLabel(String text, int style, float size) {
        JLabel label = new JLabel(text);
        label.setForeground(Color.white);
        label.setFont(Main.MAIN_FONT.deriveFont(style, size));
        return label;
    }
}
