/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sytatro.quanliao.ui.main.message.complain;

class TouSuBean {
}
