/*
 * Holds a shared integer result code used for closing.
 */
package com.torrania.kws.domain.datatype;

public class GenericResultCode {
    public static int RESULT_CODE_CLOSE = 1;
}
