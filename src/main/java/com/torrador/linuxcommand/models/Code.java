/*
 * Pairs a code string with a list of Link entries; both are set in the constructor and only read
 * afterwards.
 */
package com.torrador.linuxcommand.models;

import java.util.List;

public class Code {
    private String code;
    private List<Link> links;

    public Code(String code, List<Link> links) {
        this.code = code;
        this.links = links;
    }

    public String getCode() {
        return code;
    }

    public List<Link> getLinks() {
        return links;
    }
}
