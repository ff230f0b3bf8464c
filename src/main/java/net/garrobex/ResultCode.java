/*
 * Integer result codes declared as interface constants, which are implicitly public, static and
 * final.
 */
package net.garrobex;

public interface ResultCode {
    int codeNeg1000 = -1000;
    int codeNeg1001 = -1001;
    int codeNeg1002 = -1002;
    int code0 = 0;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code6 = 6;
    int code7 = 7;
    int code8 = 8;
    int code9 = 9;
}
