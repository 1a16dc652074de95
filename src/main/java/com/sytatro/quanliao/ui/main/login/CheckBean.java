/*
 * Plain holder for a status code and a message.
 */
package com.sytatro.quanliao.ui.main.login;

public class CheckBean {

    public int status;
    public String msg;

}
