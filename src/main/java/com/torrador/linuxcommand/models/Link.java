package com.torrador.linuxcommand.models;

public class Link {
    private String token;
    private int begin;
    private int length;

    public Link(String token, int begin, int length) {
        this.token = token;
        this.begin = begin;
        this.length = length;
    }

    public String getToken() {
        return token;
    }

    public int getBegin() {
        return begin;
    }

    public int getLength() {
        return length;
    }
}
