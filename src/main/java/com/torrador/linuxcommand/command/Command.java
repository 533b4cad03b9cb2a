package com.torrador.linuxcommand.command;

/**
 * One entry of the command list: its id, title (the manual page's file name), description and
 * icon type.
 */
public class Command {
    /**
     * Arguments are stored as given, with no null check; id is kept but has no getter here.
     */
    private String id, title, description, icon;

    public Command(String id, String title, String description, String icon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
