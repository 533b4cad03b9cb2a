/*
 * Holds a title, an icon string and a list of Code entries, all set once in the constructor and
 * read only through getters, since there are no setters.
 */
package com.torrador.linuxcommand.models;

import java.util.List;

public class BasicModel {
    private String title;
    private String icon;
    private List<Code> code;

    public BasicModel(String title, String icon, List<Code> code) {
        this.title = title;
        this.icon = icon;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public List<Code> getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }
}
