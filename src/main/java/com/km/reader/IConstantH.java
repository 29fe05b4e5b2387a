/*
 * String constants for punctuation, separators and line endings; as interface fields they are
 * implicitly public, static and final.
 */
package com.km.reader;

public interface IConstantH {
    String SEMICOLON = ";";
    String COLON = ":";
    String COMMA = ",";
    String SLASH = "/";
    String SPACE = " ";
    String EQUALS = "=";
    String ASTERISK = "*";
    String CRLF = "\r\n";
    String LF = "\n";
    String LESS_THAN = "<";
    String GREATER_THAN = ">";
    String AT = "@";
    String DOT = ".";
    String QUESTION_MARK = "?";
    String HASH = "#";
    String AMPERSAND = "&";
    String LEFT_PAREN = "(";
    String RIGHT_PAREN = ")";
    String DOUBLE_QUOTE = "\"";
    String SINGLE_QUOTE = "'";
    String TAB = "\t";
    String PERCENT = "%";
}
