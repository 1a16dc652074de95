/*
 * Declares an empty class with no fields or methods.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

public class ExpressionEvent {
}
