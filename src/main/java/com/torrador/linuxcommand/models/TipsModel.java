/*
 * Holds a title and a list of Code entries, like BasicModel without an icon, set once and read
 * through getters.
 */
package com.torrador.linuxcommand.models;

import java.util.List;

public class TipsModel {
    private String title;
    private List<Code> code;

    public TipsModel(String title, List<Code> code) {
        this.title = title;
        this.code = code;
    }
    public String getTitle() {
        return title;
    }

    public List<Code> getCode() {
        return code;
    }
}
