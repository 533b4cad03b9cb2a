/*
 * Read-only holder for one category row: a drawable name for its icon, the page name that selects
 * its details, and the shown title.
 */
package com.torrador.linuxcommand.basic;

public class BasicContext {
    private String icon;
    private String title;
    private String fileName;

    /**
     * Arguments come as icon, file name, title, an order unlike the field order.
     */
    public BasicContext(String icon, String fileName, String title) {
        this.icon = icon;
        this.title = title;
        this.fileName = fileName;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}
