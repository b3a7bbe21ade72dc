/*
 * Integer codes for treatment field value kinds: float, int, plague type.
 */
package com.torrania.kws.domain.datatype;

public class TreatmentFieldType {
    public static final int FLOAT = 1;
    public static final int INT = 2;
    public static final int PLAGUE_TYPE = 3;
}
