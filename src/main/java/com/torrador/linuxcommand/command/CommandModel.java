/*
 * Holds one manual section: its header text and its panel HTML, set once at construction with no
 * setters.
 */
package com.torrador.linuxcommand.command;

public class CommandModel {
    private String accordion, panel;

    public CommandModel(String accordion, String panel) {
        this.accordion = accordion;
        this.panel = panel;
    }

    public String getAccordion() {
        return accordion;
    }

    public String getPanel() {
        return panel;
    }
}
