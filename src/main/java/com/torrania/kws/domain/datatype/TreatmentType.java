/*
 * Integer codes telling standard treatments (1) from soy ones (2).
 */
package com.torrania.kws.domain.datatype;

public class TreatmentType {
    public static final int Standard = 1;
    public static final int Soy = 2;
}
