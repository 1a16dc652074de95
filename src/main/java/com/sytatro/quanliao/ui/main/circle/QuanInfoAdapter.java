/*
 * Declares QuanInfoAdapter as an empty class with no fields or methods.
 */
package com.sytatro.quanliao.ui.main.circle;

public class QuanInfoAdapter {

}
