package com.sytatro.quanliao.net;

import java.io.Serializable;

/**
 * The server's answer: {"status":1,"info":"…","data":…}; status 1 is success. getResult() is the data.
 */
public class LazyResponse<T> implements Serializable {
    public int status;
    public String info;
    public T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getResult() {
        return data;
    }
}
