package com.sytatro.quanliao.net;

import java.io.Serializable;

/** The server's answer where only status and info are read. */
public class SimpleResponse implements Serializable {
    public int status;
    public String info;
}
