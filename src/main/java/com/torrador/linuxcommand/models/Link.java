/*
 * Holds a token string plus begin and end ints, fixed by the constructor and read through getters;
 * their order is not checked.
 */
package com.torrador.linuxcommand.models;

public class Link {
    private String token;
    private int begin;
    private int end;

    public Link(String token, int begin, int end) {
        this.token = token;
        this.begin = begin;
        this.end = end;
    }

    public String getToken() {
        return token;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}
